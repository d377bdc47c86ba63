/*
 * Exercises the shared Player singleton on a three-song list a, b, c, with a callback that logs
 * switch and completion events as strings. Because getInstance returns one object for all tests,
 * setUp releases it before installing the list, and tearDown unregisters the recorder, releases it
 * again and empties the list. Each test fixes what every media source reports through tracksOf,
 * then advances the main looper by set amounts of virtual time to let playback progress.
 */
package com.syrorio.androidapp.util.player;

import com.syrorio.androidapp.util.player.model.PlayList;
import com.syrorio.androidapp.util.player.model.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The playback rules under the music screen: resume after pause, the end of a song, wrap-around, stream errors. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final Player player = Player.getInstance();
    /** what the callbacks reported, e.g. "complete:b", "last:c" */
    private final List<String> events = new ArrayList<>();
    private final IPlayback.Callback recorder = new IPlayback.Callback() {
        @Override
        public void onSwitchLast(Song last) {
            events.add("last:" + last.getTitle());
        }

        @Override
        public void onSwitchNext(Song next) {
            events.add("next:" + next.getTitle());
        }

        @Override
        public void onComplete(Song next) {
            events.add("complete:" + next.getTitle());
        }

        @Override
        public void onPlayStatusChanged(boolean isPlaying) {
        }
    };

    @Before
    public void setUp() {
        player.releasePlayer();
        List<Song> songs = new ArrayList<>();
        for (String title : new String[]{"a", "b", "c"}) {
            Song song = new Song();
            song.setTitle(title);
            song.setPath("http://media.test/" + title + ".mp3");
            songs.add(song);
        }
        PlayList list = new PlayList();
        list.setSongs(songs);
        player.setPlayList(list);
        player.registerCallback(recorder);
    }

    @After
    public void tearDown() {
        player.unregisterCallback(recorder);
        player.releasePlayer();
        player.setPlayList(new PlayList());
    }

    /**
     * Every data source gets the same MediaInfo whatever its path, so the song URLs only need to
     * differ, not be reachable.
     */
    private static void tracksOf(final ShadowMediaPlayer.MediaInfo info) {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return info;
            }
        });
    }

    @Test
    public void playAfterPauseResumesTheSongAndItsEndPlaysTheNext() {
        // Ten-second tracks with no preparation delay.
        tracksOf(new ShadowMediaPlayer.MediaInfo(10000, 0));
        player.playByIndex(0);
        // Four seconds are played, then a 60-second idle while paused with no events shows the
        // paused song does not run on to its end.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        player.pause();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(events.isEmpty());

        // Playing index 0 again resumes rather than restarts: only the remaining 6 of 10 seconds
        // pass before completion moves to b, logged as complete:b.
        player.playByIndex(0);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("[complete:b]", events.toString());
        assertEquals(1, player.getmPlayList().getPlayingIndex());
        assertTrue(player.isPlaying());
    }

    @Test
    public void previousOfTheFirstIsTheLastAndNextOfTheLastIsTheFirst() {
        tracksOf(new ShadowMediaPlayer.MediaInfo(10000, 0));
        player.playByIndex(0);
        // Previous from a (index 0) wraps to c, and next from c wraps back to a.
        player.playLast();
        player.playNext();
        assertEquals("[last:c, next:a]", events.toString());
    }

    @Test
    public void aStreamErrorStopsWithoutSkippingToTheNextSong() {
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // The error fires 1000 ms into playback. Three seconds of looper time reach it but never
        // the 10-second end, so no completion can be what stopped playback.
        broken.scheduleErrorAtOffset(1000, 1, -1004);
        tracksOf(broken);
        player.playByIndex(0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(events.isEmpty());
        assertEquals(0, player.getmPlayList().getPlayingIndex());
        assertFalse(player.isPlaying());
    }
}
