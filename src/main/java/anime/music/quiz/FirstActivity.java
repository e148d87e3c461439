/*
 * Splash screen that warns when offline and runs App.initializeApp. Unless the remote maintenance
 * flag is set, it then loads the solved count from the solved_count file, or 0 when the file is
 * absent, into App. After about two seconds it opens LoginActivity and finishes itself. In
 * maintenance it stays on screen with a toast.
 */
package anime.music.quiz;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import anime.music.quiz.Utils.Utils;

import java.io.File;

public class FirstActivity extends AppCompatActivity {
    private final String solved_count_filename = "solved_count";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if(!Utils.isNetworkOnline(this)){
            Toast.makeText(this, "Check your internet connectivity!", Toast.LENGTH_SHORT).show();
        }

        // Sets up the player, database and remote config for the screens that follow.
        App.initializeApp(this);

        // The flag read here comes from values activated before this launch, because the fetch
        // initializeApp posted has not run yet.
        boolean server_maintaining = App.getRemoteConfig(this)
                .getBoolean("server_maintaining");
        if(!server_maintaining) {
            if (new File(getApplicationContext().getFilesDir().getAbsolutePath()
                    + "/" + solved_count_filename).exists()) {
                App.setSolvedCount(Utils.getSolvedCount(getApplicationContext()
                        .getFilesDir().getAbsolutePath() + "/" + solved_count_filename));
            }else{
                App.setSolvedCount(0);
            }

            Thread timerThread = new Thread() {
                @Override
                public void run() {
                    try {
                        int wait_time = 0;
                        // Twenty sleeps of 100 ms add up to 2000 ms before LoginActivity opens.
                        while (wait_time < 2000) {
                            sleep(100);
                            wait_time += 100;
                        }
                        Utils.loadActivity(FirstActivity.this, LoginActivity.class);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // Placed in finally, so the splash closes even when the sleep is
                        // interrupted and LoginActivity was never opened.
                        finish();
                    }
                }
            };
            timerThread.start();
        }else{
            Toast.makeText(this, "Please check back in 5 minutes - " +
                    "now we're adding music", Toast.LENGTH_SHORT).show();
        }
    }
}
