package com.syrorio.androidapp;

import android.content.Intent;
import android.view.View;

import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrorio.androidapp.domain.db.DbHelp;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.view.activity.system.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.android.schedulers.AndroidSchedulers;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stand-in server of one test with the app pointed at it, direct calls to it (to set up state and
 * to check what the app saved there), and a wait for the app's background calls.
 */
public final class Backend {

    public final StubServer server;
    private final OkHttpClient http = new OkHttpClient();

    public Backend() throws Exception {
        // rxandroid keeps the main looper of the first test that asked for it
        AndroidSchedulers.reset();
        // Port 0 picks a free port, so the URL is known only after start.
        server = StubServer.start(0);
        System.setProperty("mb.api.url", server.url());
    }

    public void stop() {
        server.stop();
        // Cleared so a later test never reaches this stopped server.
        System.clearProperty("mb.api.url");
    }

    /** POSTs a JSON body to the stand-in; returns its envelope {err, errMsg, data}. */
    public JsonObject post(String path, String json) throws Exception {
        // The body is parsed as JSON whatever the HTTP status, and a non-JSON body throws.
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json)).build();
        // The response is closed so its connection goes back to the client.
        try (Response response = http.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Same, expecting success; returns the envelope. */
    public JsonObject ok(String path, String json) throws Exception {
        JsonObject bean = post(path, json);
        // err 0 is success. On failure the whole envelope becomes the assertion message.
        assertEquals(bean.toString(), 0, bean.get("err").getAsInt());
        return bean;
    }

    /** Registers an account on the stand-in and initialises its profile; returns its SessionID (the app's user.id). */
    public String register(String phone, String password) throws Exception {
        // For register, data is the SessionID string itself.
        String id = ok("account/register", "{\"Phone\":\"" + phone + "\",\"Password\":\"" + password + "\"}")
                .get("data").getAsString();
        // Registration alone leaves the profile uninitialised.
        ok("user/init", "{\"SessionID\":\"" + id + "\"}");
        return id;
    }

    /** Signs the app in as that account, as a finished login leaves it. */
    public static void signIn(String userId, int businessType) {
        SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication(), "system");
        // The "system" preferences with these keys are what a finished login leaves. business.type
        // 1 is period mode and 2 is pregnancy mode, as used below.
        sp.save("user.id", userId);
        sp.save("business.type", businessType);
    }

    /**
     * Signs a new account in (period mode), opens MainActivity, lets its startup sync finish and taps one of its
     * entries; returns the intent the tap started, checked to open that screen.
     */
    public static Intent openFromMain(int entryId, Class<?> screen) throws Exception {
        Backend backend = new Backend();
        try {
            String id = backend.register("13800000001", "secret1");
            backend.ok("user/changestatus", "{\"SessionID\":\"" + id + "\",\"Status\":1}");
            signIn(id, 1);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Tapping before the sync has written the cycle row would race with the startup calls.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !DbHelp.queryByUserId(MenstruationCycle.class).isEmpty();
                }
            });
            tap(main.findViewById(entryId));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            return intent;
        } finally {
            // The server is stopped even when an assertion fails. The returned intent does not
            // need it.
            backend.stop();
        }
    }

    /**
     * Opens MainActivity for the signed-in user and waits for its startup sync: the user's local periods are
     * deleted first, and the sync's last step (updateDB, which then refreshes home) writes them back.
     */
    public static MainActivity openMainAfterSync(String userId) throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("userId", userId);
        // The rows are deleted first, so a non-empty result proves this sync ran and is not left
        // from earlier.
        new DataContext().deleteForAll(user, MenstruationModel.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !DbHelp.queryByUserId(MenstruationModel.class).isEmpty();
            }
        });
        return main;
    }

    /**
     * Clicks a view, then runs the main looper: ButterKnife's click listeners ignore every click until the
     * runnable that one click posts has run, and they share that state across tests (a test that clicked without
     * idling leaves it off: its runnable is dropped with that test's looper, so it is switched on again here).
     */
    public static void tap(View view) {
        try {
            // Reaches a private static field of ButterKnife. If that field is missing, it fails as
            // an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Idling runs the runnable the click posted, which switches clicks back on.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, while the app's background calls finish. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock limit of 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check lets the main-thread callbacks of finished background calls
            // run.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeping gives the background threads time to progress between checks.
            Thread.sleep(20);
        }
    }
}
