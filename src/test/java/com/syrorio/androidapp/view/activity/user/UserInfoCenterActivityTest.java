/*
 * Runs UserInfoCenterActivity under Robolectric against a live Backend, then checks both the
 * screen and what the server stores afterwards. Each test first registers a phone account and
 * signs it in. open() then reads the account back from account/get, so the screen starts from the
 * server's current values. edit() connects the profile screen to ModifyUserInfoActivity: it builds
 * the editor from the intent the row tap started, saves, waits for the editor to finish and hands
 * its result back. A change therefore only reaches the profile screen once that result is
 * delivered. The backend is stopped after every test, including failed ones.
 */
package com.syrorio.androidapp.view.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.data.SpUtil;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.modle.MenstruationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen, opened as the Mine tab opens it (account.info from account/get). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCenterActivityTest {

    private Backend backend;
    /**
     * The value register returns; it goes in as SessionID in every request body and is later used
     * as the user id and as part of a local record id.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        id = backend.register("13900000040", "secret0");
        // Runs before any activity is built, so open() always finds this account signed in.
        Backend.signIn(id, 1);
    }

    @After
    public void tearDown() {
        // In @After so the server is shut down even when an assertion throws, and the next test
        // starts its own.
        backend.stop();
    }

    private JsonObject account() throws Exception {
        // Asks the server each time rather than caching, so calls made after an edit see what was
        // actually saved.
        return backend.ok("account/get", "{\"SessionID\":\"" + id + "\"}").getAsJsonObject("data");
    }

    private UserInfoCenterActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoCenterActivity.class);
        // Gson fills AccountInfoBean from the JSON by field name; JSON keys with no matching field
        // are ignored and unmatched fields keep their defaults.
        intent.putExtra("account.info", new Gson().fromJson(account(), AccountInfoBean.class));
        // setup() drives the activity through create, start and resume, so its views exist and
        // take clicks before the test touches them.
        return Robolectric.buildActivity(UserInfoCenterActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks every text view under root that shows that text. */
    static void tapText(View root, String text) {
        // Depth-first walk: an exact text match is tapped and not searched further, and every
        // match is tapped, so two views with the same label both get a click.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            Backend.tap(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Opens the editor from that row, saves the new text there and hands the result back. */
    private void edit(UserInfoCenterActivity activity, int row, String content) throws Exception {
        Backend.tap(activity.findViewById(row));
        // getNextStartedActivity takes the intent off the queue, so a second edit() sees only the
        // intent its own row tap started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        final ModifyUserInfoActivity editor = Robolectric.buildActivity(ModifyUserInfoActivity.class, started)
                .setup().get();
        ((EditText) editor.findViewById(R.id.edit_content)).setText(content);
        Backend.tap(editor.findViewById(R.id.tv_save));
        // Saving may answer asynchronously, so the editor's result is only read once it has called
        // finish.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        // Returns the same started intent with the editor's code and data, as onActivityResult
        // would receive them; before this the profile screen shows the old values.
        shadowOf(activity).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void showsTheAccountAndSavesANewNicknameAndSignature() throws Exception {
        // Seeds both fields on the server before opening. The request sends "Signature", and the
        // same value is read back under "Autograph" further down.
        backend.ok("account/save", "{\"SessionID\":\"" + id + "\",\"NickName\":\"小红\",\"Signature\":\"你好\"}");
        UserInfoCenterActivity activity = open();
        assertEquals("小红", text(activity, R.id.tv_nick));
        assertEquals("你好", text(activity, R.id.tv_signature));
        assertEquals(account().get("ID").getAsString(), text(activity, R.id.tv_userid));

        edit(activity, R.id.lyt_nick, "小蓝");
        // The lyt_company row is the one that edits the signature, as the assertions below show.
        edit(activity, R.id.lyt_company, "每天开心");

        assertEquals("小蓝", text(activity, R.id.tv_nick));
        assertEquals("每天开心", text(activity, R.id.tv_signature));
        assertEquals("小蓝", account().get("NickName").getAsString());
        assertEquals("每天开心", account().get("Autograph").getAsString());

        // the title bar's back tells the caller the account changed
        Backend.tap(activity.findViewById(R.id.img_bar_back));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void galleryOpensWithStorageGranted() throws Exception {
        // Both storage permissions are granted up front, so the gallery intent can start without a
        // permission prompt coming first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoCenterActivity activity = open();

        Backend.tap(activity.findViewById(R.id.img_head));
        // The avatar tap shows a chooser; the option is found by its text anywhere under the
        // window's decor view.
        tapText(activity.getWindow().getDecorView(), "从手机相册选择");
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aCameraPhotoIsUploadedSavedAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final UserInfoCenterActivity activity = open();

        Backend.tap(activity.findViewById(R.id.img_head));
        tapText(activity.getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // the camera app writes the photo through the FileProvider uri into the temp file
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x8 image compressed to JPEG at quality 90. These exact bytes are compared later with
        // what the server serves back.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // PhotoUtil's temp file is the file the camera intent was given, so writing it here plays
        // the camera app's part.
        try (FileOutputStream out = new FileOutputStream(PhotoUtil.getInstance().getTempFile())) {
            out.write(jpeg.toByteArray());
        }
        // The camera answers with a null intent, because its output goes to the file rather than
        // into the result.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // After the camera result the screen starts another activity; answering it with RESULT_OK
        // lets the upload go on.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Upload and Glide loading run off the main thread. The check waits until the image view's
        // top layer is a GlideDrawable, meaning the loaded image has reached the view.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Drawable shown = ((ImageView) activity.findViewById(R.id.img_head)).getDrawable();
                return shown instanceof LayerDrawable && ((LayerDrawable) shown)
                        .getDrawable(((LayerDrawable) shown).getNumberOfLayers() - 1) instanceof GlideDrawable;
            }
        });

        String photo = account().get("Photo").getAsString();
        try (InputStream in = new URL(photo).openStream()) {
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            // Reads one byte at a time until read() returns -1 at the end of the stream.
            for (int b; (b = in.read()) >= 0; ) {
                served.write(b);
            }
            // Byte-for-byte equality shows the server stored and served exactly the JPEG written
            // to the temp file.
            assertArrayEquals(jpeg.toByteArray(), served.toByteArray());
        }
    }

    @Test
    public void logoutClearsTheStoredDataAndReturnsToLogin() throws Exception {
        MenstruationModel period = new MenstruationModel();
        // The record id is built from the user id, "R1" and 1; the assertion after logout looks it
        // up by that same id.
        period.setId(id + "R1" + 1);
        period.setUserId(id);
        new DataContext().addOrUpdate(period, MenstruationModel.class);
        UserInfoCenterActivity activity = open();

        Backend.tap(activity.findViewById(R.id.lyt_logout));
        // The logout tap opens a confirmation dialog; its confirm text is tapped in the latest
        // dialog's window.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Advances the main looper clock by 800 ms so delayed logout steps run before the checks.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);

        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After logout the stored user id reads as an empty string.
        assertEquals("", new SpUtil(activity, "system").getString("user.id"));
        assertNull(new DataContext().queryById(MenstruationModel.class, id + "R1" + 1));
        assertTrue(activity.isFinishing());
    }
}
