/*
 * Base for the Robolectric tests. Before each test it reinitializes App, wipes the database, signs
 * out, clears remote config defaults and resets Appodeal, so no test sees another's state. The
 * helpers give the app's files folder, a maintenance switch, a run of pending main-looper tasks,
 * the next started activity and a read of a database value.
 */
package anime.music.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.appodeal.ads.Appodeal;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Common ground: the stand-ins' process-wide state starts empty and App is initialized. */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTest {
    @Before
    public void resetOutsideState() {
        // App goes first because the database wipe below goes through App.getDatabase().
        App.initializeApp(RuntimeEnvironment.getApplication());
        App.getDatabase().getReference("").setValue(null);
        FirebaseAuth.getInstance().signOut();
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
        Appodeal.reset();
    }

    static void maintenance() {
        // A server_maintaining default of true is how tests switch on maintenance;
        // resetOutsideState clears it again.
        FirebaseRemoteConfig.getInstance()
                .setDefaults(Collections.<String, Object>singletonMap("server_maintaining", true));
    }

    static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        // Each call takes the next started intent off Robolectric's queue, so a second call gives
        // the one after; null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What the database holds at the reference now. */
    static <T> T read(DatabaseReference reference, Class<T> type) {
        // A one-element array lets the anonymous listener hand the value out, since captured
        // locals must be effectively final.
        final Object[] value = new Object[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Runs pending main-looper tasks so that a callback posted there has run before value[0]
        // is read.
        idle();
        return type.cast(value[0]);
    }
}
