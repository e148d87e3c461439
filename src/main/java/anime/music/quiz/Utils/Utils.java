package anime.music.quiz.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the screens: network state, screen changes, and the progress files kept in
 * the app's files folder (solved_count holds one number, solved_music one track id per line).
 */
public class Utils {
    public static boolean isNetworkOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the screen and closes the calling one. Safe to call from any thread: the work runs on
     * the UI thread.
     */
    public static void loadActivity(final Activity activity, final Class<?> screen) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, screen));
                activity.finish();
            }
        });
    }

    /** The count saved in the file, 0 when it cannot be read. */
    public static int getSolvedCount(String path) {
        List<String> lines = readLines(path);
        try {
            return lines.isEmpty() ? 0 : Integer.parseInt(lines.get(0).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void saveSolvedCount(String path, int count) {
        write(path, String.valueOf(count), false);
    }

    /** The track ids saved in the file, none when it is absent. */
    public static List<Integer> getSolvedMusic(String path) {
        List<Integer> ids = new ArrayList<>();
        for (String line : readLines(path)) {
            ids.add(Integer.parseInt(line.trim()));
        }
        return ids;
    }

    public static void addSolvedMusic(String path, int id) {
        write(path, id + "\n", true);
    }

    private static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) lines.add(line);
            }
        } catch (IOException e) {
            // An absent or unreadable file holds nothing.
        }
        return lines;
    }

    private static void write(String path, String text, boolean append) {
        try (FileWriter writer = new FileWriter(path, append)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
