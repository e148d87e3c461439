/*
 * Both result screens are checked with the same two helpers. The screens are opened with view_id 3
 * and text "Trigun", the extras SinglePlayerGuessActivity sends. Each must show only that button
 * with the name and offer a share chooser. A tap on its root view or Back must start a new round.
 * The ad helper checks, via Appodeal's markLoaded and getLastShown, that ads follow the
 * played-track counter.
 */
package anime.music.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.appodeal.ads.Appodeal;

import org.junit.Test;
import org.robolectric.Robolectric;

/** WinActivity and LooseActivity: the answer, the next round, sharing and the ads. */
public class AnswerScreenTest extends QuizTest {
    /**
     * setup() runs create, start and resume, so the screen is fully shown before any assert.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent().putExtra("view_id", 3).putExtra("text", "Trigun");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void showsAnswerSharesAndMovesOn(Class<? extends Activity> screen, int root) {
        Activity activity = open(screen);
        // Button 1 is not the answer, so it must be hidden while button 3 carries the name.
        assertEquals(View.GONE, activity.findViewById(R.id.win_choice_1).getVisibility());
        Button answer = activity.findViewById(R.id.win_choice_3);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Trigun", answer.getText().toString());

        activity.findViewById(R.id.share).performClick();
        // The share tap must start an ACTION_CHOOSER that wraps the real share intent, whose
        // subject and body come from string resources.
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(root).performClick();
        // The root tap's screen change is expected only once pending main-looper tasks have run.
        idle();
        assertEquals(SinglePlayerGuessActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh screen is needed because the first one is finishing; Back must also open a new
        // round.
        activity = open(screen);
        activity.onBackPressed();
        assertEquals(SinglePlayerGuessActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Every fifth track shows type 128 when loaded, else type 1 when loaded; other tracks none. */
    private static void adEveryFifthTrack(Class<? extends Activity> screen) {
        // Setting up LoginActivity is what makes types 1 and 128 initialized, since markLoaded
        // keeps only initialized types.
        Robolectric.setupActivity(LoginActivity.class);
        // 10 is a multiple of 5, so an ad is due.
        App.setStarterMusicCounter(10);
        Appodeal.markLoaded(1 | 128);
        open(screen);
        assertEquals(128, Appodeal.getLastShown());

        // With only type 1 loaded the screen falls back to it.
        Appodeal.markLoaded(1);
        open(screen);
        assertEquals(1, Appodeal.getLastShown());

        Appodeal.markLoaded(1 | 128);
        // At 11 no ad is shown, so both types stay loaded; at 15 type 128 is shown and so is no
        // longer loaded.
        App.setStarterMusicCounter(11);
        open(screen);
        assertTrue(Appodeal.isLoaded(1) && Appodeal.isLoaded(128));
        App.setStarterMusicCounter(15);
        open(screen);
        assertFalse(Appodeal.isLoaded(128));
    }

    @Test
    public void winShowsAnswerSharesAndMovesOn() {
        showsAnswerSharesAndMovesOn(WinActivity.class, R.id.activity_win);
    }

    @Test
    public void looseShowsAnswerSharesAndMovesOn() {
        showsAnswerSharesAndMovesOn(LooseActivity.class, R.id.activity_loose);
    }

    @Test
    public void winShowsAdEveryFifthTrack() {
        adEveryFifthTrack(WinActivity.class);
    }

    @Test
    public void looseShowsAdEveryFifthTrack() {
        adEveryFifthTrack(LooseActivity.class);
    }
}
