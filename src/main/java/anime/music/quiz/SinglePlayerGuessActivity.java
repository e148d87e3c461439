/*
 * onCreate reads the solved ids from the app's files folder and picks a random unsolved track id.
 * When no id is left it hands over to EndActivity. Otherwise it asks the Firebase database for
 * that track's record. Only in that callback do play and showChoices run. play starts the shared
 * ExoPlayer and raises the played counter, and showChoices fills the buttons and attaches their
 * listeners. answer therefore runs only after music and right_choice are set. It stops the player,
 * records progress on a right pick and passes right_choice and the anime name to the result
 * screen.
 */
package anime.music.quiz;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import anime.music.quiz.Utils.MusicElement;
import anime.music.quiz.Utils.Utils;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Guessing round: plays a random unsolved track and offers its anime among three others. A right
 * answer saves progress and opens WinActivity, a wrong one opens LooseActivity.
 */
public class SinglePlayerGuessActivity extends AppCompatActivity {
    /**
     * The allocator hands out 64 KiB segments and the sample source may buffer up to 256 of them,
     * so 64 * 1024 * 256 bytes, 16 MiB in all.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    /**
     * Each file name is joined to path with "/" before every read or write.
     */
    private final String solved_music_filename = "solved_music";
    private final String solved_count_filename = "solved_count";
    private final Random random = new Random();
    private String path;
    private Button[] choices;
    /**
     * The picked track's id is the key under "music" and is also what answer appends to
     * solved_music.
     */
    private int music_id;
    /**
     * Stays null until the database callback; the choice listeners that read it are attached only
     * after that.
     */
    private MusicElement music;
    /** The button, 1 to 4, that holds the track's anime. */
    private int right_choice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_player_guess);

        // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The toast only warns: the round still goes on to query the database.
        if(!Utils.isNetworkOnline(this)){
            Toast.makeText(this, "Check your internet connectivity!", Toast.LENGTH_SHORT).show();
        }

        path = getApplicationContext().getFilesDir().getAbsolutePath();
        choices = new Button[]{findViewById(R.id.choice_1),
                findViewById(R.id.choice_2), findViewById(R.id.choice_3),
                findViewById(R.id.choice_4)};

        // A missing file gives an empty list, so every track then counts as unsolved.
        List<Integer> solved = Utils.getSolvedMusic(path + "/" + solved_music_filename);
        List<Integer> unsolved = new ArrayList<>();
        // Track ids are taken as 0 to getMusicCount() - 1; with 5 tracks and solved [0, 3],
        // unsolved is [1, 2, 4].
        for (int i = 0; i < App.getMusicCount(); i++) {
            if (!solved.contains(i)) {
                unsolved.add(i);
            }
        }
        // The second check matters because random.nextInt(0) on an empty list would throw; the
        // first ends the game when the saved count has reached the total, even if the id file
        // lists fewer.
        if (App.getSolvedCount() >= App.getMusicCount() || unsolved.isEmpty()) {
            Utils.loadActivity(this, EndActivity.class);
            // Without return a track would still be picked and fetched while EndActivity opens.
            return;
        }
        music_id = unsolved.get(random.nextInt(unsolved.size()));

        // The record arrives asynchronously, and only one value is delivered per round because the
        // listener is single-event.
        App.getDatabase().getReference("music").child(String.valueOf(music_id))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        music = dataSnapshot.getValue(MusicElement.class);
                        play(music.getUrl());
                        showChoices();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    private void play(String url) {
        // Playback reads the address the app's proxy gives for url, not url itself.
        String proxyUrl = App.getProxy(this).getProxyUrl(url);
        DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        DefaultUriDataSource dataSource = new DefaultUriDataSource(this, "anime.music.quiz");
        // The buffer cap handed to the source is the 16 MiB product of the two constants.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(Uri.parse(proxyUrl),
                dataSource, allocator, BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT);
        ExoPlayer player = App.getExoPlayer();
        player.prepare(new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT));
        // Starts the audio as soon as enough has been buffered.
        player.setPlayWhenReady(true);

        // The played count is kept with the user's record, where LoginActivity restores it.
        App.setStarterMusicCounter(App.getStarterMusicCounter() + 1);
        // Stored under users/<uid>/count; the counter rises on every played track, including
        // rounds later answered wrong.
        App.getDatabase().getReference("users").child(App.getUid()).child("count")
                .setValue(App.getStarterMusicCounter());
    }

    /** The track's anime goes on a random button, three other anime on the rest. */
    private void showChoices() {
        // Gives 1 to 4; a value of 3, for example, puts the answer on choices[2].
        right_choice = random.nextInt(4) + 1;
        choices[right_choice - 1].setText(music.getAnime());

        // Every anime id except the track's own, so the right anime is not offered twice; with 5
        // anime and animeid 3 this is [0, 1, 2, 4] before shuffling.
        List<Integer> others = new ArrayList<>();
        for (int i = 0; i < App.getAnimeCount(); i++) {
            if (i != music.getAnimeid()) {
                others.add(i);
            }
        }
        // Uses the same Random, and the first three shuffled ids become the wrong choices.
        Collections.shuffle(others, random);
        int next = 0;
        // Every button gets a listener, the right one too. If there are fewer than three other
        // anime, the buttons left over keep their layout text.
        for (int i = 0; i < choices.length; i++) {
            final Button choice = choices[i];
            // A final copy per iteration lets each listener report its own button.
            final int view_id = i + 1;
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(view_id);
                }
            });
            if (view_id != right_choice && next < others.size()) {
                // next advances only on wrong buttons; their names load asynchronously, so they
                // may appear after the right one.
                App.getDatabase().getReference("anime").child(String.valueOf(others.get(next++)))
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                choice.setText(dataSnapshot.getValue(String.class));
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
            }
        }
    }

    private void answer(int view_id) {
        // Playback stops on either outcome before the result screen opens.
        App.getExoPlayer().stop();
        Intent intent;
        if (view_id == right_choice) {
            // The solved id is appended to solved_music, and the incremented count overwrites
            // solved_count, with App's in-memory count kept in step.
            Utils.addSolvedMusic(path + "/" + solved_music_filename, music_id);
            App.setSolvedCount(App.getSolvedCount() + 1);
            Utils.saveSolvedCount(path + "/" + solved_count_filename, App.getSolvedCount());
            intent = new Intent(this, WinActivity.class);
        } else {
            intent = new Intent(this, LooseActivity.class);
        }
        // Either way the screen shows the track's anime on the button that held it.
        intent.putExtra("view_id", right_choice);
        intent.putExtra("text", music.getAnime());
        startActivity(intent);
        // Closes this round, so the next round starts as a fresh instance.
        finish();
    }
}
