/*
 * The splash screen is checked here. It must load solved_count into App at once. After a delay it
 * opens LoginActivity and finishes, unless remote config reports maintenance; then it shows a
 * toast and stays.
 */
package anime.music.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FirstActivityTest extends QuizTest {
    @Test
    public void splashLoadsSolvedCountThenOpensLogin() throws Exception {
        try (FileWriter writer = new FileWriter(file("solved_count"))) {
            writer.write("3");
        }
        FirstActivity splash = Robolectric.setupActivity(FirstActivity.class);
        assertEquals(3, App.getSolvedCount());
        // Right after setup no screen has been started yet.
        assertNull(next(splash));

        // Real time passes first, then idle runs whatever the splash had scheduled and is now due.
        Thread.sleep(2500);
        idle();
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void maintenanceShowsToastAndStays() throws Exception {
        maintenance();
        FirstActivity splash = Robolectric.setupActivity(FirstActivity.class);
        Thread.sleep(2500);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please check back"));
        assertNull(next(splash));
        assertFalse(splash.isFinishing());
    }
}
