/*
 * Turns media store video rows into Video objects, groups them into Folder values, and deletes
 * videos by id or by folder. fetchVideos is the single query path, used with no filter for all
 * videos and with a path filter for one folder. fetchAllFolders works on a list already loaded
 * instead of querying again. deleteFolders builds on fetchVideosByFolder and deleteVideos,
 * removing both the file and the row of each video.
 */
package master.apps.indianmaxplayer.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import master.apps.indianmaxplayer.model.Folder;
import master.apps.indianmaxplayer.model.Video;

/**
 * Reads and deletes the device's videos through the media store
 * (MediaStore.Video.Media.EXTERNAL_CONTENT_URI).
 */
public class DataUtility {
    /**
     * fetchVideos reads the columns by index, so this order must stay: 0 id, 1 title, 2 display
     * name, 3 path, 4 date added, 5 mime, 6 resolution, 7 duration, 8 size.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE};
    private Context context;

    public DataUtility(Context context) {
        this.context = context;
    }

    /** Every video of the media store, by title. */
    public List<Video> fetchAllVideos() {
        // Sorted by title in ascending order, as every fetchVideos query is.
        return fetchVideos(null, null);
    }

    /** The videos directly in the folder at folderPath; those of its subfolders are left out. */
    public List<Video> fetchVideosByFolder(String folderPath) {
        List<Video> videos = new ArrayList<>();
        // The LIKE pattern narrows the query to paths under folderPath, and the parent check then
        // drops videos of subfolders and any path that matched only because folderPath holds % or
        // _. E.g. for "/s/Alpha", "/s/Alpha/a1.mp4" stays and "/s/Alpha/Inner/x.mp4" is dropped.
        for (Video video : fetchVideos(MediaStore.Video.Media.DATA + " LIKE ?", new String[]{folderPath + "/%"})) {
            if (folderPath.equals(new File(video.getData()).getParent())) {
                videos.add(video);
            }
        }
        return videos;
    }

    /** The folders that directly hold the given videos, by path, each with its count and total size. */
    public List<Folder> fetchAllFolders(List<Video> allVideos) {
        // The TreeMap keeps folders sorted by path string, so "/s/Alpha" comes before
        // "/s/Alpha/Inner" and that before "/s/Beta".
        Map<String, List<Video>> videosByFolder = new TreeMap<>();
        for (Video video : allVideos) {
            String path = new File(video.getData()).getParent();
            if (!videosByFolder.containsKey(path)) {
                videosByFolder.put(path, new ArrayList<Video>());
            }
            videosByFolder.get(path).add(video);
        }
        List<Folder> folders = new ArrayList<>();
        for (Map.Entry<String, List<Video>> entry : videosByFolder.entrySet()) {
            long totalSize = 0;
            for (Video video : entry.getValue()) {
                totalSize += video.getSize();
            }
            // The name is the last part of the path; count and size cover only videos directly
            // inside. E.g. two videos of 1000 and 3000 bytes give 2 and 4000.
            folders.add(new Folder(new File(entry.getKey()).getName(), entry.getKey(), entry.getValue().size(), totalSize));
        }
        return folders;
    }

    /** Deletes each video's file and its media store row. */
    public void deleteVideos(List<Long> videoIds) {
        ContentResolver resolver = context.getContentResolver();
        for (long id : videoIds) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            // The file path is read before the row is removed; firstString closes the cursor and
            // gives null when the row is missing.
            String path = ThumbUtil.firstString(resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null));
            if (path != null) {
                new File(path).delete();
            }
            // The row is deleted whether or not a path was found.
            resolver.delete(uri, null, null);
        }
    }

    /** Deletes the video files directly in each folder, and their media store rows. */
    public void deleteFolders(List<String> folderPaths) {
        // All ids are collected before anything is deleted, so every folder query sees the media
        // store unchanged.
        List<Long> videoIds = new ArrayList<>();
        for (String path : folderPaths) {
            for (Video video : fetchVideosByFolder(path)) {
                videoIds.add(video.get_ID());
            }
        }
        deleteVideos(videoIds);
    }

    private List<Video> fetchVideos(String selection, String[] selectionArgs) {
        List<Video> videos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, selectionArgs, MediaStore.Video.Media.TITLE + " ASC");
        // A null cursor gives an empty list.
        if (cursor == null) {
            return videos;
        }
        // SimpleDateFormat uses the default time zone, so the text depends on the device's zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US);
        while (cursor.moveToNext()) {
            // DATE_ADDED holds seconds, and multiplying by 1000 gives the milliseconds Date
            // expects.
            videos.add(new Video(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), dateFormat.format(new Date(cursor.getLong(4) * 1000)),
                    cursor.getString(5), cursor.getString(6), readableDuration(cursor.getLong(7)),
                    cursor.getLong(8)));
        }
        cursor.close();
        return videos;
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour on. Example: 65000 gives "1:05". */
    private static String readableDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // E.g. 3725000 ms is 3725 s, which gives 1, 62 % 60 = 2 and 5, so "1:02:05". Below an
            // hour minutes are not wrapped, so 3599 s gives "59:59".
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
