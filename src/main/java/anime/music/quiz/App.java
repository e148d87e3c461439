/*
 * Holds process-wide state for the quiz in static fields: the shared player, database and storage
 * handles, the user id, the music, anime and solved counts, the rating flag and a starter counter,
 * which screens read and write through static accessors. The launch screen calls initializeApp
 * first. It builds the player and handles and starts a remote config fetch on the calling thread's
 * looper, and getRemoteConfig repeats that setup when the config is missing. getProxy builds one
 * caching proxy per application object on first use. onCreate turns on StrictMode logging and
 * resets the rating flag and counter before any screen runs.
 */
package anime.music.quiz;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;

public class App extends Application {
    /**
     * Set by LoginActivity from the signed-in user and null until then.
     */
    private static String uid;
    private static App application;

    private static ExoPlayer exoPlayer;
    private static FirebaseDatabase database;
    private static FirebaseStorage storage;

    private static int music_count;
    private static int anime_count;
    private static int solved_count;

    private static int starter_music_counter;
    private static boolean rated;

    /**
     * Instance field, not static, so it lives with the application object; getProxy creates it on
     * its first call.
     */
    private HttpProxyCacheServer proxy;

    /**
     * Reached through getApplicationContext and null until initializeApp runs; getRemoteConfig
     * uses that null as its test for missing setup.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        // Both policies only log (penaltyLog), so disk or network access on the main thread writes
        // a log line rather than crashing.
        enableStrictMode();
        application = this;

        // These defaults stand for a new user, since LoginActivity overwrites them only for a user
        // already in the database.
        rated = false;
        starter_music_counter = 0;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        application = null;
        exoPlayer.stop();
        exoPlayer.release();
        exoPlayer = null;
        storage = null;
        database = null;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        App.uid = uid;
    }

    public static void setStarterMusicCounter(int count) {
        starter_music_counter = count;
    }

    public static int getStarterMusicCounter() {
        return starter_music_counter;
    }

    public static boolean isRated() {
        return rated;
    }

    public static void setRated(boolean rated) {
        App.rated = rated;
    }

    public static void setMusicCount(int count) {
        music_count = count;
    }

    public static int getMusicCount() {
        return music_count;
    }

    public static void setAnimeCount(int count) {
        anime_count = count;
    }

    public static int getAnimeCount() {
        return anime_count;
    }

    public static void setSolvedCount(int solved_count) {
        App.solved_count = solved_count;
    }

    public static int getSolvedCount() {
        return solved_count;
    }

    /**
     * Call once at startup, before getStorage, getDatabase or getExoPlayer. Until then those return
     * null; getRemoteConfig calls it when it has not run. The three counts are reset to zero on every
     * call.
     */
    public static void initializeApp(Context context) {
        // A later call, as when the splash runs again in a living process, frees the old player.
        if (App.exoPlayer != null) {
            App.exoPlayer.release();
        }
        // The argument is the renderer count, so the player is built with one renderer.
        App.exoPlayer = ExoPlayer.Factory.newInstance(1);
        App.storage = FirebaseStorage.getInstance();
        App.database = FirebaseDatabase.getInstance();

        // The cast requires App to be the manifest's application class; any other class throws
        // ClassCastException here.
        final App app = (App) context.getApplicationContext();
        app.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. A delay of 0 still defers the fetch until the current
        // callback returns. A getBoolean made right after initializeApp in the same onCreate
        // therefore reads the values already active, not the result of this fetch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An expiration of 0 seconds asks the server for fresh values instead of reusing a
                // cached fetch.
                long cacheExpiration = 0;
                app.mFirebaseRemoteConfig.fetch(cacheExpiration)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // Fetched values take effect only after activation; a failed
                                    // fetch leaves the previously active or default values in
                                    // place.
                                    app.mFirebaseRemoteConfig.activateFetched();
                                }
                            }
                        });
            }
        }, 0);

        music_count = 0;
        anime_count = 0;
        solved_count = 0;
    }

    public static FirebaseRemoteConfig getRemoteConfig(Context context) {
        App app = (App) context.getApplicationContext();
        // A screen restored after the process was killed skips the splash, so set up here too.
        if (app.mFirebaseRemoteConfig == null) {
            initializeApp(context);
        }
        return app.mFirebaseRemoteConfig;
    }

    public static FirebaseStorage getStorage() {
        return storage;
    }

    public static FirebaseDatabase getDatabase() {
        return database;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 1024 * 1024 * 1024 = 1,073,741,824 bytes, a 1 GiB ceiling on the on-disk cache.
        return new HttpProxyCacheServer.Builder(this).maxCacheSize(1024 * 1024 * 1024)
                .build();
    }

    public static ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public static App getApplication() {
        return application;
    }

    private void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build());
    }
}
