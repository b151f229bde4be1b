/*
 * Looks up media store rows: a video's content Uri from its file path, and a thumbnail file path
 * from that Uri. The two lookups chain, as getThumbnailPathForLocalFile takes the Uri the first
 * one gives and returns null at once for null. firstString is the shared step that reads one value
 * and closes the cursor, and DataUtility uses it too.
 */
package master.apps.indianmaxplayer.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Finds a video's media store Uri and the media store's thumbnail of it. */
public class ThumbUtil {

    /** The content Uri of the video at file's path, or null when the media store lacks it. */
    public static Uri getVideoContentUri(Context context, File file) {
        // The row's path must equal the file's absolute path exactly.
        String id = firstString(context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null));
        return id == null ? null : Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The path of the mini thumbnail of the video at videoUri, or null when there is none. */
    public static String getThumbnailPathForLocalFile(Context context, Uri videoUri) {
        if (videoUri == null) {
            return null;
        }
        // parseId reads the number at the end of the Uri, which is the video's row id; only
        // MINI_KIND thumbnails match.
        return firstString(context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA},
                MediaStore.Video.Thumbnails.VIDEO_ID + "=? AND " + MediaStore.Video.Thumbnails.KIND + "=?",
                new String[]{String.valueOf(ContentUris.parseId(videoUri)),
                        String.valueOf(MediaStore.Video.Thumbnails.MINI_KIND)}, null));
    }

    /** The first column of the cursor's first row, or null; the cursor is closed. */
    static String firstString(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Only the first row is read; a query with no rows gives null.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }
}
