/*
 * Plays the prenatal music screen against a PlaybackService built directly and registered with the
 * shadow application, so the activity's bindService reaches this instance. Because every track is
 * ready at once, one main-looper idle after each tap or service call is enough to see the title,
 * the play button's drawable and Player's state change. The service's own playNext and playLast
 * switch songs too, and the screen's title follows them.
 */
package com.syrorio.androidapp.view.activity.pregnancy;

import android.app.Application;
import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrorio.androidapp.Backend;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.util.player.PlaybackService;
import com.syrorio.androidapp.util.player.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PrenatalMusicActivityTest {

    @Test
    public void playsTapsNextPreviousAndPauses() throws Exception {
        // every song streams as a one-minute track, ready at once
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        // Binding is answered with this service's own binder, so the activity and the test drive
        // one service and one Player.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlaybackService.class), service.onBind(null));

        ActivityController<PrenatalMusicActivity> controller = Robolectric.buildActivity(PrenatalMusicActivity.class,
                Backend.openFromMain(R.id.tv_entry_prenatal_music, PrenatalMusicActivity.class)).setup();
        PrenatalMusicActivity activity = controller.get();
        TextView title = (TextView) activity.findViewById(R.id.tv_music_name);
        // The library holds six songs, and all six rows are laid out on this tall screen.
        assertEquals("音乐库(6)", ((TextView) activity.findViewById(R.id.tv_music)).getText().toString());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.rlv_music)).getChildCount());

        // Pressing play before any song is chosen starts the first one.
        activity.findViewById(R.id.rb_play).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Player.getInstance().isPlaying());
        assertEquals("Memory Of Heart", title.getText().toString());
        // While playing, the button shows the stop drawable, and after the pause below it shows
        // the play drawable again.
        assertEquals(R.drawable.stop_51_51, shadowOf(activity.findViewById(R.id.rb_play).getBackground()).getCreatedFromResId());

        ((RecyclerView) activity.findViewById(R.id.rlv_music)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Unchained Melody", title.getText().toString());

        // Switching through the service rather than a view shows the title follows switches made
        // elsewhere. Next from the third row gives the fourth song, and previous returns to the
        // third.
        service.playNext();
        ShadowLooper.idleMainLooper();
        assertEquals("Believe In", title.getText().toString());

        service.playLast();
        ShadowLooper.idleMainLooper();
        assertEquals("Unchained Melody", title.getText().toString());
        assertTrue(Player.getInstance().isPlaying());

        activity.findViewById(R.id.rb_play).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(Player.getInstance().isPlaying());
        assertEquals(R.drawable.play_51_51, shadowOf(activity.findViewById(R.id.rb_play).getBackground()).getCreatedFromResId());

        // the fifth song plays its own track
        ((RecyclerView) activity.findViewById(R.id.rlv_music)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Thinking Of You", title.getText().toString());
        // The stored path keeps its spaces percent-encoded as %20.
        assertEquals("http://media-host.example/music/Thinking%20Of%20You.mp3", Player.getInstance().getPlayingSong().getPath());

        // Torn down while still bound and after playback.
        controller.pause().stop().destroy();

        // closed again before the playback service has bound
        Robolectric.buildActivity(PrenatalMusicActivity.class).create().destroy();
    }
}
