/*
 * EndActivity's replay button is checked here. It must start SinglePlayerGuessActivity on a
 * cleared new task. When solved ids exist it also deletes both progress files and zeroes the
 * solved count. With only solved_count present it leaves the count alone. It starts nothing while
 * remote config reports maintenance.
 */
package anime.music.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import anime.music.quiz.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EndActivityTest extends QuizTest {
    private static Intent replay() {
        EndActivity end = Robolectric.setupActivity(EndActivity.class);
        end.findViewById(R.id.replay).performClick();
        // Gives null when the tap started nothing.
        return next(end);
    }

    private static void restartsOnClearedTask(Intent intent) {
        assertEquals(SinglePlayerGuessActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking with both flags checks that they are set, whatever other flags the intent
        // carries.
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void replayClearsSavedProgress() {
        Utils.addSolvedMusic(file("solved_music").getPath(), 0);
        Utils.saveSolvedCount(file("solved_count").getPath(), 1);
        App.setSolvedCount(1);
        restartsOnClearedTask(replay());
        assertFalse(file("solved_music").exists());
        assertFalse(file("solved_count").exists());
        assertEquals(0, App.getSolvedCount());
    }

    @Test
    public void replayWithoutSolvedMusicRestartsDirectly() {
        // No solved_music file is written, so the count of 2 and its file must survive the replay.
        Utils.saveSolvedCount(file("solved_count").getPath(), 2);
        App.setSolvedCount(2);
        restartsOnClearedTask(replay());
        assertTrue(file("solved_count").exists());
        assertEquals(2, App.getSolvedCount());
    }

    @Test
    public void maintenanceBlocksReplay() {
        // Maintenance is switched on through remote config defaults before the screen is created.
        maintenance();
        Utils.addSolvedMusic(file("solved_music").getPath(), 0);
        assertNull(replay());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please check back"));
        assertTrue(file("solved_music").exists());
    }
}
