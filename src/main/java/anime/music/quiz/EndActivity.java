/*
 * Final screen that offers a replay. When the remote maintenance flag is off, it deletes the
 * stored solved-music and solved-count files in the app's files directory, zeroes App's solved
 * count and opens the game as a fresh task. While the flag is on, a tap only shows a toast.
 */
package anime.music.quiz;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

public class EndActivity extends AppCompatActivity {
    private final String solved_music_filename = "solved_music";
    private final String solved_count_filename = "solved_count";
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Base directory for both files; FirstActivity reads solved_count from this same files
        // directory.
        path = getApplicationContext().getFilesDir().getAbsolutePath();

        Button replay = findViewById(R.id.replay);
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean server_maintaining = App.getRemoteConfig(v.getContext())
                        .getBoolean("server_maintaining");
                if(!server_maintaining) {
                    File f = new File(path + "/" + solved_music_filename);
                    // With no solved_music file there is nothing to clear, so the game opens
                    // directly and the solved_count file and App's count are left as they are.
                    if (f.exists()) {
                        if (f.delete()) {
                            File file = new File(path + "/" + solved_count_filename);
                            // The game opens only if both deletes succeed; if either fails, the
                            // tap does nothing visible.
                            if (file.delete()) {
                                App.setSolvedCount(0);
                                Intent loadActivity = new Intent(EndActivity.this, SinglePlayerGuessActivity.class);
                                // CLEAR_TASK together with NEW_TASK makes the game screen the only
                                // activity in the task, so Back cannot return here.
                                loadActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(loadActivity);
                            }
                        }
                    } else {
                        Intent loadActivity = new Intent(EndActivity.this, SinglePlayerGuessActivity.class);
                        loadActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loadActivity);
                    }
                }else {
                    Toast.makeText(v.getContext(), "Please check back in 5 minutes - " +
                            "now we're adding music", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
