/*
 * A round is checked against seeded data: five anime names and two tracks, track 0 of anime 1 and
 * track 1 of anime 3. Track 0 is already in solved_music and the played counter starts at 4. Only
 * track 1 is unsolved, so every round must pick it, and rightChoice finds the answer as the button
 * showing "Trigun". The tests cover four distinct names, playback and the counter reaching 5, both
 * answer paths, and the end screen once the count reaches the total.
 */
package anime.music.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import anime.music.quiz.Utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SinglePlayerGuessActivityTest extends QuizTest {
    private static final String[] ANIME = {"Naruto", "Bleach", "Monster", "Trigun", "Akira"};

    /** Two tracks, of anime 1 and 3; track 0 is already solved. */
    @Before
    public void data() {
        for (int i = 0; i < ANIME.length; i++) {
            // Anime ids are the array indices, stored as keys "0" to "4" under anime.
            App.getDatabase().getReference("anime").child("" + i).setValue(ANIME[i]);
        }
        for (int id = 0; id < 2; id++) {
            Map<String, Object> music = new HashMap<>();
            // Track id gives anime 2*id+1: track 0 gets Bleach (1), track 1 gets Trigun (3).
            music.put("anime", ANIME[2 * id + 1]);
            music.put("url", "http://music.example/" + id + ".mp3");
            music.put("animeid", 2 * id + 1);
            music.put("id", id);
            App.getDatabase().getReference("music/" + id).setValue(music);
        }
        // Solved count 1 agrees with the single id in solved_music.
        App.setMusicCount(2);
        App.setAnimeCount(ANIME.length);
        App.setSolvedCount(1);
        App.setUid("player");
        // Starting at 4 makes the round's increment visible as 5.
        App.setStarterMusicCounter(4);
        Utils.addSolvedMusic(file("solved_music").getPath(), 0);
    }

    private SinglePlayerGuessActivity round() {
        SinglePlayerGuessActivity round = Robolectric.setupActivity(SinglePlayerGuessActivity.class);
        // Lets the track and anime callbacks run so the buttons carry their names.
        idle();
        return round;
    }

    private Button choice(SinglePlayerGuessActivity round, int viewId) {
        int[] ids = {R.id.choice_1, R.id.choice_2, R.id.choice_3, R.id.choice_4};
        return round.findViewById(ids[viewId - 1]);
    }

    private int rightChoice(SinglePlayerGuessActivity round) {
        for (int i = 1; i <= 4; i++) {
            if (choice(round, i).getText().toString().equals("Trigun")) return i;
        }
        throw new AssertionError("the track's anime is on no button");
    }

    @Test
    public void roundPlaysUnsolvedTrackOffersFourAnimeAndCountsIt() {
        SinglePlayerGuessActivity round = round();
        // Called only for its check that some button shows Trigun.
        rightChoice(round);
        HashSet<String> names = new HashSet<>();
        for (int i = 1; i <= 4; i++) {
            String name = choice(round, i).getText().toString();
            assertTrue(name, Arrays.asList(ANIME).contains(name));
            names.add(name);
        }
        // No repeated name means the answer was offered once and the three wrong names differ.
        assertEquals(4, names.size());
        assertTrue(App.getExoPlayer().getPlayWhenReady());
        assertEquals(5, App.getStarterMusicCounter());
        assertEquals(5, (int) read(App.getDatabase().getReference("users/player/count"),
                Integer.class));
    }

    @Test
    public void rightAnswerSavesProgressAndOpensWin() {
        SinglePlayerGuessActivity round = round();
        int right = rightChoice(round);
        choice(round, right).performClick();

        Intent win = next(round);
        assertEquals(WinActivity.class.getName(), win.getComponent().getClassName());
        assertEquals(right, win.getIntExtra("view_id", 0));
        assertEquals("Trigun", win.getStringExtra("text"));
        assertTrue(round.isFinishing());
        assertEquals(2, App.getSolvedCount());
        assertEquals(2, Utils.getSolvedCount(file("solved_count").getPath()));
        assertEquals(Arrays.asList(0, 1), Utils.getSolvedMusic(file("solved_music").getPath()));
    }

    @Test
    public void wrongAnswerOpensLooseOnTheRightButton() {
        SinglePlayerGuessActivity round = round();
        int right = rightChoice(round);
        // right % 4 + 1 always picks another button: 4 maps to 1, 2 maps to 3.
        choice(round, right % 4 + 1).performClick();

        Intent loose = next(round);
        assertEquals(LooseActivity.class.getName(), loose.getComponent().getClassName());
        assertEquals(right, loose.getIntExtra("view_id", 0));
        assertEquals("Trigun", loose.getStringExtra("text"));
        assertEquals(1, App.getSolvedCount());
        // This setup never writes solved_count, so its absence shows nothing was saved.
        assertFalse(file("solved_count").exists());
    }

    @Test
    public void everythingSolvedOpensEnd() {
        // A solved count equal to the total of 2 sends the round straight to EndActivity.
        App.setSolvedCount(2);
        SinglePlayerGuessActivity round = round();
        assertEquals(EndActivity.class.getName(), next(round).getComponent().getClassName());
        assertTrue(round.isFinishing());
        // The counter stays at 4 because no track was played.
        assertEquals(4, App.getStarterMusicCounter());
    }
}
