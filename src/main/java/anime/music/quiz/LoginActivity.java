/*
 * Signs the user in and loads what the game needs before opening it. With a current Firebase user
 * it goes straight to registerUserToDB; otherwise it launches the FirebaseUI sign-in flow with
 * request code 16 and continues in onActivityResult. registerUserToDB stores the uid in App and
 * reads users/<uid> once. It writes a default UserElement for a new user or copies rated and count
 * into App for a known one, and in both cases reads the allmusic and allanime counts into App. The
 * counter field joins those two reads so the game opens after both.
 */
package anime.music.quiz;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import anime.music.quiz.Utils.UserElement;
import anime.music.quiz.Utils.Utils;

import com.appodeal.ads.Appodeal;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class LoginActivity extends AppCompatActivity {
    /**
     * Counts finished count reads. It starts at 0 and is never reset, and each registerUserToDB
     * call adds at most two, so a byte is enough.
     */
    private byte counter = 0;
    private FirebaseAuth auth;
    private ProgressBar loadingBar;
    /**
     * Set from whether users/<uid> holds a UserElement; it picks which branch of registerUserToDB
     * runs.
     */
    private boolean registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        loadingBar = findViewById(R.id.login_loading);

        if(!Utils.isNetworkOnline(this)){
            Toast.makeText(this, "Check your internet connectivity!", Toast.LENGTH_SHORT).show();
        }

        boolean server_maintaining = App.getRemoteConfig(this)
                .getBoolean("server_maintaining");
        if(!server_maintaining) {
            auth = FirebaseAuth.getInstance();

            // A session kept from an earlier sign-in skips the sign-in screen.
            if (auth.getCurrentUser() != null) {
                registerUserToDB();
            } else {
                // Offers email, Google and Facebook sign-in. The 16 passed here is the request
                // code onActivityResult checks for.
                startActivityForResult(
                        AuthUI.getInstance().
                                createSignInIntentBuilder()
                                .setProviders("email",
                                        "google",
                                        "facebook")
                                .setTheme(R.style.LoginTheme)
                                .build(), 16);
            }

            Appodeal.disableLocationPermissionCheck();
            Appodeal.disableWriteExternalStoragePermissionCheck();
            // Turns off the ad network with that name before initialization, so it takes no part
            // in ad loading.
            Appodeal.disableNetwork(this, "cheetah");
            // 1 | 128 = 129 requests both ad types that LooseActivity later tests with
            // isLoaded(128) and isLoaded(1).
            Appodeal.initialize(this, getString(R.string.appodeal_key), 1 | 128);
        }else{
            // In maintenance, neither sign-in nor ad setup starts, and the screen stays here with
            // only the toast.
            Toast.makeText(this, "Please check back in 5 minutes - " +
                    "now we're adding music", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the sign-in flow started in onCreate are handled.
        if (requestCode == 16) {
            // A RESULT_OK with no current user does nothing. Any other result, including backing
            // out of sign-in, shows the failure toast.
            if (resultCode == RESULT_OK) {
                if (auth.getCurrentUser() != null) {
                    registerUserToDB();
                }
            } else {
                Toast.makeText(this, "Authorization failed!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadActivity(){
            // Reached from whichever count read finishes second.
            loadingBar.setVisibility(View.GONE);
            Utils.loadActivity(LoginActivity.this, SinglePlayerGuessActivity.class);
    }

    private void registerUserToDB() {
        // Needs a signed-in user; both callers check getCurrentUser before calling.
        final String uid = auth.getCurrentUser().getUid();
        // Stored in App before the read starts, so later screens can use it whatever the read
        // returns.
        App.setUid(uid);

        App.getDatabase().getReference("users").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        UserElement userElement = dataSnapshot.getValue(UserElement.class);
                        // A missing node gives null, which marks a first-time user.
                        if (userElement != null) {
                            registered = true;
                        } else {
                            registered = false;
                        }

                        if(!registered) {
                            // The default record is written without waiting for completion, and
                            // the count reads below start at once. A new user's rated flag and
                            // count are not copied into App here, so App keeps the false and 0 set
                            // in its onCreate.
                            App.getDatabase().getReference("users").child(uid)
                                    .setValue(new UserElement(false, 0, "0", "0", false));

                            App.getDatabase().getReference("allmusic")
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // The node must hold a number; getValue returns an
                                            // Integer that is unboxed into this int.
                                            int music_count = dataSnapshot
                                                    .getValue(Integer.class);
                                            App.setMusicCount(music_count);
                                            counter++;

                                            // Whichever of the two reads finishes second opens the
                                            // game, in either order. If a read is cancelled,
                                            // counter stays below 2, loadActivity is not called
                                            // and a toast says so.
                                            if (counter == 2){
                                                loadActivity();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            loadingBar.setVisibility(View.GONE);
                                            Toast.makeText(LoginActivity.this, "Loading failed!",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });

                            App.getDatabase().getReference("allanime")
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            int anime_count = dataSnapshot
                                                    .getValue(Integer.class);
                                            App.setAnimeCount(anime_count);
                                            counter++;

                                            // Example: if allanime finishes first, counter becomes
                                            // 1 here and nothing opens; the allmusic callback then
                                            // raises it to 2 and calls loadActivity.
                                            if (counter == 2){
                                                loadActivity();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            loadingBar.setVisibility(View.GONE);
                                            Toast.makeText(LoginActivity.this, "Loading failed!",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            // A returning user's stored rating flag and count go into App.
                            // LooseActivity uses that count to decide whether to show an ad.
                            App.setRated(userElement.rated);
                            App.setStarterMusicCounter(userElement.count);
                            // From here on, the known-user branch repeats the new-user count reads
                            // and the same counter join.
                            App.getDatabase().getReference("allmusic")
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            int music_count = dataSnapshot
                                                    .getValue(Integer.class);
                                            App.setMusicCount(music_count);
                                            counter++;

                                            if (counter == 2){
                                                loadActivity();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            loadingBar.setVisibility(View.GONE);
                                            Toast.makeText(LoginActivity.this, "Loading failed!",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });

                            App.getDatabase().getReference("allanime")
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            int anime_count = dataSnapshot
                                                    .getValue(Integer.class);
                                            App.setAnimeCount(anime_count);
                                            counter++;

                                            if (counter == 2){
                                                loadActivity();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            loadingBar.setVisibility(View.GONE);
                                            Toast.makeText(LoginActivity.this, "Loading failed!",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // If the users/<uid> read fails, no count reads start and the game does
                        // not open.
                        loadingBar.setVisibility(View.GONE);
                        Toast.makeText(LoginActivity.this, "Loading failed!",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
