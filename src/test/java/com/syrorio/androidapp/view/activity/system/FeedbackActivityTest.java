/*
 * Exercises the feedback screen end to end against a Backend. Before each test, a fresh account is
 * registered and signed in, then FeedbackActivity is built and its picture grid kept. Picked
 * pictures enter through AlbumActivity's static result callback. Preview and removal go through
 * ImagePageActivity, whose result is handed back by hand. Sending is checked on
 * backend.server.feedback(). tearDown stops the backend after every test.
 */
package com.syrorio.androidapp.view.activity.system;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.view.fragment.imagebrowse.ImagePageActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback against the stand-in: text and pictures, a picture removed in the preview, upload and send. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FeedbackActivityTest {

    /**
     * Set in setUp and read by every test, so each test gets its own backend, account and
     * activity.
     */
    private Backend backend;
    private String id;
    private FeedbackActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // register returns the account id. That id is used both to sign in and to check the
        // AccountID the server stored.
        id = backend.register("13900000401", "secret1");
        // Sign-in happens before the activity is built, so the screen starts already signed in.
        Backend.signIn(id, 1);
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.grid_img);
    }

    @After
    public void tearDown() {
        // Running in @After stops the backend even when a test fails.
        backend.stop();
    }

    @Test
    public void sendsTheTextAndThePicturesLeftAfterThePreview() throws Exception {
        // "add" opens the album; the test hands back what the album would: two pictures it wrote
        Backend.tap(grid.getChildAt(0).findViewById(R.id.img_add));
        // The album is only captured as an intent and never launched. The next line checks that
        // the manifest resolves it.
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(album, 0));
        ArrayList<AlbumFile> picked = new ArrayList<>(Arrays.asList(picture("a.jpg", "first"), picture("b.jpg", "second")));
        // The picked files are delivered through the static AlbumActivity.sResult callback, the
        // same way the album would deliver them.
        AlbumActivity.sResult.onAction(picked);
        // Idling the main looper applies grid updates posted to the main thread before the count
        // is read.
        ShadowLooper.idleMainLooper();
        // 3 means the two picked pictures plus the trailing "add" cell.
        assertEquals(3, grid.getAdapter().getCount());

        // the second picture, previewed and removed
        Backend.tap(grid.getChildAt(1).findViewById(R.id.img_subject));
        // The preview is started for a result, which Robolectric does not deliver by itself; it is
        // passed back at receiveResult below.
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        ImagePageActivity pager = Robolectric.buildActivity(ImagePageActivity.class, preview.intent).setup().get();
        // "2/2" shows the pager opened on the tapped second picture of two.
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        pager.findViewById(R.id.lyt_bar_right).performClick();
        assertTrue(pager.isFinishing());
        // The pager's result code and result intent go back to the feedback screen paired with the
        // preview's own request intent.
        shadowOf(activity).receiveResult(preview.intent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        // After the removal, the grid holds the first picture's path and then the literal "add"
        // item.
        assertEquals(Arrays.asList(picked.get(0).getPath(), "add"),
                Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.edit_content)).setText("记录很方便");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        // Sending is asynchronous, so the test waits for the screen to finish before checking the
        // toast and the server.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server.feedback().size());
        Map<String, String> sent = backend.server.feedback().get(0);
        assertEquals(id, sent.get("AccountID"));
        assertEquals("记录很方便", sent.get("Content"));
        // imgs holds a URL. Downloading it yields "first", the content of a.jpg, so only the
        // picture left after the preview was uploaded.
        assertEquals("first", read(sent.get("imgs")));
    }

    @Test
    public void previewOfResourcesAndFilesOpensAtTheTappedOneAndBackCloses() throws Exception {
        // Index 1 of two drawables should open the pager on the second one, shown as "2/2".
        ImagePageActivity.imageResBrower(activity, 1, new int[]{R.drawable.ic_photo, R.drawable.top2});
        ImagePageActivity pager = Robolectric.buildActivity(ImagePageActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        pager.findViewById(R.id.lyt_back).performClick();
        assertTrue(pager.isFinishing());

        // Only the indicator is checked for the file variant, so the paths a.jpg and b.jpg are not
        // created in this test.
        ImagePageActivity.imageFileBrower(activity, 1, new ArrayList<>(Arrays.asList("a.jpg", "b.jpg")));
        pager = Robolectric.buildActivity(ImagePageActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        ((EditText) activity.findViewById(R.id.edit_content)).setText("   ");
        // The content is whitespace only, so it counts as empty.
        Backend.tap(activity.findViewById(R.id.tv_submit));

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The refusal is local: a toast, no finish, and nothing reaches the server.
        assertTrue(backend.server.feedback().isEmpty());
    }

    /**
     * Writes content into a cache-dir file and wraps its path in an AlbumFile, so the upload check
     * can tell pictures apart by their content.
     */
    private AlbumFile picture(String name, String content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(file.getPath());
        return albumFile;
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes the whole stream a single token; an empty stream makes
            // next() throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
