/*
 * Shows the win screen, revealing the chosen answer button (its number, 1 to 4, comes in
 * "view_id") with the label from "text". Tapping the layout or pressing back moves on to
 * SinglePlayerGuessActivity, and the share button opens a plain-text share chooser.
 */
package anime.music.quiz;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import anime.music.quiz.Utils.Utils;

import com.appodeal.ads.Appodeal;

public class WinActivity extends AppCompatActivity {

    private Button choice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        // A missing extra gives 0, which matches no case in the switch below, so no answer button
        // appears.
        int id=i.getIntExtra("view_id",0);
        String text=i.getStringExtra("text");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win);
        // On API 19 and up the status bar is made translucent so the layout can draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); }
        if( ! Utils.isNetworkOnline(this)) {
            Toast.makeText(this, "Check your internet connectivity!", Toast.LENGTH_SHORT).show();
        }
        ConstraintLayout layout=findViewById(R.id.activity_win);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadActivity(WinActivity.this,SinglePlayerGuessActivity.class);
            }
        });
        ImageButton share=findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt();
            }
        });

        // Only the matching button is filled and shown: for example, view_id 3 shows win_choice_3
        // with the text, and any other value leaves choice null.
        switch (id){
            case 1: choice=findViewById(R.id.win_choice_1);
                choice.setText(text);
                choice.setVisibility(View.VISIBLE);
                break;
            case 2: choice=findViewById(R.id.win_choice_2);
                choice.setText(text);
                choice.setVisibility(View.VISIBLE);

                break;
            case 3: choice=findViewById(R.id.win_choice_3);
                choice.setText(text);
                choice.setVisibility(View.VISIBLE);
                break;
            case 4: choice=findViewById(R.id.win_choice_4);
                choice.setText(text);
                choice.setVisibility(View.VISIBLE);
                break;
        }
        // Every fifth round shows an ad: ad type 128 if loaded, otherwise ad type 1
        if(App.getStarterMusicCounter()%5==0) {
            // Counter values 0, 5, 10 and so on pass this check, and an ad appears only if one is
            // already loaded.
            if (Appodeal.isLoaded(128))
                Appodeal.show(this, 128);
            else if (Appodeal.isLoaded(1))
                Appodeal.show(this, 1);
        }


    }
    @Override
    public void onBackPressed() {
        // The default handling closes this screen, then a new guess screen starts, so back leads
        // to the next round rather than the previous screen.
        super.onBackPressed();
        startActivity(new Intent(this, SinglePlayerGuessActivity.class));
    }
    /**
     * The subject and body come from string resources, and share_head is the chooser's title.
     */
    private void shareIt() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String head=getResources().getString(R.string.share_head);
        String shareSub = getResources().getString(R.string.share_subject);
        String shareBody = getResources().getString(R.string.share_body);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, head));
    }


}
