/*
 * Exercises the shared BgMusicPlayer through its Companion methods, with ShadowMediaPlayer
 * standing in for the platform player. Each URL is registered with media info, or with an
 * exception, before play is called. The main looper is then idled so that preparation runs. Every
 * listener event is appended to one list as the listener's name plus the event, and tearDown
 * releases the player after each test.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's music player: a URL plays once prepared, stopping tells its listener, and a second
 * URL stops the first; a URL that cannot be played tells onPlayError.
 */
@RunWith(RobolectricTestRunner.class)
public class BgMusicPlayerTest {
    private static final String SONG = "http://localhost/music/1.mp3";
    private static final String OTHER = "http://localhost/music/2.mp3";

    /**
     * Holds events from all listeners in call order, for example "song start". Tests compare the
     * whole list, so an extra, missing or reordered event fails.
     */
    private final List<String> heard = new ArrayList<>();

    private MusicPlayListener listener(final String name) {
        return new MusicPlayListener() {
            @Override
            public void onPlayStart() {
                heard.add(name + " start");
            }

            @Override
            public void onPlayPause() {
                heard.add(name + " pause");
            }

            @Override
            public void onPlayError() {
                heard.add(name + " error");
            }
        };
    }

    @After
    public void tearDown() {
        // The player is reached through a companion object, so without release a playing URL or
        // listener from one test could remain for the next.
        BgMusicPlayer.Companion.release();
    }

    @Test
    public void playsStopsAndGivesWayToTheNextSong() {
        // ShadowMediaPlayer prepares a data source only if media info has been added for it. The
        // arguments are the duration in milliseconds (60000 here) and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OTHER), new ShadowMediaPlayer.MediaInfo(30000, 0));

        BgMusicPlayer.Companion.play(SONG, listener("song"));
        // Preparation runs through the main looper. Idling it lets the prepared song start, so
        // isPlaying holds.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BgMusicPlayer.INSTANCE.isPlaying());
        assertEquals(SONG, BgMusicPlayer.Companion.getPlayingUrl());

        // The expected list has "song pause" before "other start": playing a second URL stops the
        // first and tells the first listener.
        BgMusicPlayer.Companion.play(OTHER, listener("other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OTHER, BgMusicPlayer.Companion.getPlayingUrl());

        // stop is checked without idling the looper, so it must take effect at once and clear the
        // playing URL.
        BgMusicPlayer.Companion.stop();
        assertFalse(BgMusicPlayer.INSTANCE.isPlaying());
        assertNull(BgMusicPlayer.Companion.getPlayingUrl());
        assertEquals(java.util.Arrays.asList("song start", "song pause", "other start", "other pause"), heard);
    }

    @Test
    public void aSongThatCannotBePlayedTellsAnError() {
        // An exception registered for the source makes the shadow player fail on it. The test
        // expects this as the only event, onPlayError, with no URL left playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SONG), new java.io.IOException("gone"));

        BgMusicPlayer.Companion.play(SONG, listener("song"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList("song error"), heard);
        assertNull(BgMusicPlayer.Companion.getPlayingUrl());
    }
}
