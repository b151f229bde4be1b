/*
 * Keeps the play history as one serialized list of Video in a private file, most recent first.
 * Every operation reads the whole file through getHistory, changes the list and writes it back
 * whole through save, so no cached copy needs to be kept in step. Nothing here checks whether a
 * listed video still exists.
 */
package master.apps.indianmaxplayer.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import master.apps.indianmaxplayer.model.Video;

/** The history of played videos, most recent first, kept in a file of the app's own storage. */
public class RecentUtil {
    /**
     * File name inside the app's files directory.
     */
    private static final String HISTORY_FILE = "recent_videos";

    /** The history, or null when none was ever stored. */
    @SuppressWarnings("unchecked")
    public static List<Video> getHistory(Context context) {
        File file = new File(context.getFilesDir(), HISTORY_FILE);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<Video>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A file that cannot be read counts as no history, so the next addToHistory starts a
            // new list and overwrites the file.
            e.printStackTrace();
            return null;
        }
    }

    /** Puts the video at the top of the history; an earlier entry of it is dropped. */
    public static void addToHistory(Context context, Video video) {
        List<Video> history = getHistory(context);
        if (history == null) {
            history = new ArrayList<>();
        }
        // Going backward keeps the indices still to be visited valid after a removal. Matching by
        // _ID also catches entries read back from the file, which are never the same objects as
        // the video passed in.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).get_ID() == video.get_ID()) {
                history.remove(i);
            }
        }
        // E.g. history [v03, v02] with v02 played becomes [v02, v03].
        history.add(0, video);
        save(context, history);
    }

    /** Drops the entry at position; a position outside the history is ignored. */
    public static void removeItemAt(Context context, int position) {
        List<Video> history = getHistory(context);
        if (history != null && position >= 0 && position < history.size()) {
            // position indexes the stored order, most recent at 0.
            history.remove(position);
            save(context, history);
        }
    }

    private static void save(Context context, List<Video> history) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), HISTORY_FILE)))) {
            // An ArrayList copy is written, which is serializable whatever List type was passed
            // in.
            out.writeObject(new ArrayList<>(history));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
