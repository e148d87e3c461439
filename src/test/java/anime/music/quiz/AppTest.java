/*
 * App's lifecycle is checked here. initializeApp resets the music, anime and solved counts and
 * creates the database, storage, remote config and application references, plus one proxy reused
 * across calls. onTerminate stops the shared player and clears the player, database and
 * application.
 */
package anime.music.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.exoplayer.ExoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends QuizTest {
    @Test
    public void initializeProxyAndTerminate() {
        // Nonzero counts are set first so that the zero sum proves initializeApp resets them.
        App.setMusicCount(3);
        App.setSolvedCount(2);
        App app = (App) RuntimeEnvironment.getApplication();
        App.initializeApp(app);
        assertEquals(0, App.getMusicCount() + App.getAnimeCount() + App.getSolvedCount());
        assertNotNull(App.getDatabase());
        assertNotNull(App.getStorage());
        assertNotNull(App.getRemoteConfig(app));
        assertSame(app, App.getApplication());
        assertSame(App.getProxy(app), App.getProxy(app));

        ExoPlayer player = App.getExoPlayer();
        player.setPlayWhenReady(true);
        app.onTerminate();
        assertFalse(player.getPlayWhenReady());
        assertNull(App.getExoPlayer());
        assertNull(App.getDatabase());
        assertNull(App.getApplication());
        // Robolectric terminates the application again after each test.
        App.initializeApp(app);
    }
}
