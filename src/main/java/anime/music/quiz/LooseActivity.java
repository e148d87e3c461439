/*
 * Shows the text from the "text" extra on one of four buttons chosen by the "view_id" extra. It
 * also offers a share chooser and returns to SinglePlayerGuessActivity on a tap anywhere on the
 * root layout or on Back. When App's starter counter is a multiple of five, it shows whichever of
 * the two Appodeal types initialized in LoginActivity is loaded.
 */
package anime.music.quiz;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import anime.music.quiz.Utils.Utils;

import com.appodeal.ads.Appodeal;

public class LooseActivity extends AppCompatActivity {
    private Button choice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no case in the switch below, so no button is
        // revealed.
        final int id = intent.getIntExtra("view_id", 0);
        String text = intent.getStringExtra("text");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loose);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if(!Utils.isNetworkOnline(this)){
            Toast.makeText(this, "Check your internet connectivity!", Toast.LENGTH_SHORT).show();
        }

        ConstraintLayout clickable = findViewById(R.id.activity_loose);
        // The whole root layout is the tap target that leaves this screen.
        clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadActivity(LooseActivity.this, SinglePlayerGuessActivity.class);
            }
        });

        ImageButton share_it = findViewById(R.id.share);
        share_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });

        // Ids 1 to 4 map to win_choice_1 to win_choice_4. For example, view_id 3 with text "A"
        // makes win_choice_3 visible showing "A"; any other id leaves all four as laid out.
        switch (id){
            case 1:
                choice = findViewById(R.id.win_choice_1);
                choice.setText(text);
                choice.setVisibility(View.VISIBLE);
                break;
            case 2:
                choice = findViewById(R.id.win_choice_2);
                choice.setText(text);
                choice.setVisibility(View.VISIBLE);
                break;
            case 3:
                choice = findViewById(R.id.win_choice_3);
                choice.setText(text);
                choice.setVisibility(View.VISIBLE);
                break;
            case 4:
                choice = findViewById(R.id.win_choice_4);
                choice.setText(text);
                choice.setVisibility(View.VISIBLE);
                break;
        }

        // Every fifth track: show ad type 128 if loaded, otherwise ad type 1
        // A counter of 0 also passes the % 5 test, so a user whose counter is still 0 gets an ad
        // here.
        if(App.getStarterMusicCounter() % 5 == 0) {
            if (Appodeal.isLoaded(128)) {
                Appodeal.show(this, 128);
            } else {
                // When neither type is loaded, nothing is shown and this screen does not retry.
                if(Appodeal.isLoaded(1)) {
                    Appodeal.show(this, 1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and a new game screen is then started instead of returning
        // to whatever lay below.
        super.onBackPressed();
        startActivity(new Intent(this, SinglePlayerGuessActivity.class));
    }

    private void shareIt() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // head becomes the chooser title, while subject and body form the shared plain-text
        // message.
        String head = getResources().getString(R.string.share_head);
        String subject = getResources().getString(R.string.share_subject);
        String body = getResources().getString(R.string.share_body);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(sharingIntent, head));

    }
}
