/*
 * LoginActivity is checked here. A new player sees sign-in started with request code 16. On
 * RESULT_OK a user record is created, the totals seeded by totals are loaded and a round opens. A
 * returning player's counter and rating are restored. A refused sign-in shows a toast and writes
 * nothing.
 */
package anime.music.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import anime.music.quiz.Utils.UserElement;

import com.appodeal.ads.Appodeal;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LoginActivityTest extends QuizTest {
    private void totals() {
        App.getDatabase().getReference("allmusic").setValue(12);
        App.getDatabase().getReference("allanime").setValue(5);
    }

    @Test
    public void newPlayerSignsInGetsRecordAndOpensGame() {
        totals();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // receiveResult below must answer this same intent for the result to reach the screen.
        assertEquals(16, signIn.requestCode);

        // Signing in before the result is delivered gives FirebaseAuth a current user, whose uid
        // keys the new record.
        FirebaseAuth.getInstance().signInAnonymously();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, App.getUid());
        UserElement user = read(FirebaseDatabase.getInstance().getReference("users").child(uid),
                UserElement.class);
        // A new record starts with count 0 and billingToken "0".
        assertEquals(0, user.count);
        assertEquals("0", user.billingToken);
        assertEquals(12, App.getMusicCount());
        assertEquals(5, App.getAnimeCount());
        assertEquals(SinglePlayerGuessActivity.class.getName(),
                next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());

        // After login both ad types are initialized, so marking them loaded takes effect.
        Appodeal.markLoaded(1 | 128);
        assertTrue(Appodeal.isLoaded(1) && Appodeal.isLoaded(128));
    }

    @Test
    public void returningPlayerRestoresRatedAndCount() {
        totals();
        // Already signed in with a stored record, and no sign-in result is delivered, yet the
        // screen must still read users/<uid>.
        FirebaseAuth.getInstance().signInAnonymously();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The stored count 7 and the rated flag are expected back through App.
        App.getDatabase().getReference("users").child(uid)
                .setValue(new UserElement(false, 7, "0", "0", true));
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        idle();
        assertEquals(7, App.getStarterMusicCounter());
        assertTrue(App.isRated());
        // The count is written back unchanged.
        assertEquals(7, (int) read(App.getDatabase().getReference("users/" + uid + "/count"),
                Integer.class));
        assertEquals(SinglePlayerGuessActivity.class.getName(),
                next(login).getComponent().getClassName());
    }

    @Test
    public void refusedSignInShowsToast() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Authorization failed!", ShadowToast.getTextOfLatestToast());
        // Nothing is expected under users after a refusal.
        assertNull(read(App.getDatabase().getReference("users"), Object.class));
        assertFalse(login.isFinishing());
    }

    @Test
    public void screenRestoredWithoutSplashStillStartsSignIn() {
        // Clearing the app's remote config field and App's static database imitates a screen
        // recreated without the splash having run; sign-in must still start.
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication(), "mFirebaseRemoteConfig", null);
        ReflectionHelpers.setStaticField(App.class, "database", null);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(16, shadowOf(login).getNextStartedActivityForResult().requestCode);
    }
}
