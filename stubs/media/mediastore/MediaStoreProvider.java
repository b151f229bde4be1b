// Stand-in for the device's media store, which Robolectric lacks: a ContentProvider that the
// launcher and the tests register for the authority "media". It keeps the video rows and the video
// thumbnails rows in SQLite under the MediaStore column names, and answers query, insert and
// delete on content://media/external/video/media (and .../media/<id>) and
// content://media/external/video/thumbnails.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import com.drew.imaging.mp4.Mp4MetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.mp4.Mp4Directory;
import com.drew.metadata.mp4.media.Mp4VideoDirectory;

import java.io.File;
import java.net.URLConnection;

public class MediaStoreProvider extends ContentProvider {
    private static final int VIDEOS = 1;
    private static final int VIDEO = 2;
    private static final int THUMBNAILS = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/video/media", VIDEOS);
        MATCHER.addURI("media", "external/video/media/#", VIDEO);
        MATCHER.addURI("media", "external/video/thumbnails", THUMBNAILS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // No name: the database lives in memory as long as this provider.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                        + " _display_name TEXT, _size INTEGER, date_added INTEGER, mime_type TEXT,"
                        + " duration INTEGER, resolution TEXT)");
                db.execSQL("CREATE TABLE videothumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " video_id INTEGER, kind INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The device's media store accepts updates to its rows, but this one throws on every
        // update.
        throw new UnsupportedOperationException("The app updates no media store row");
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, where the device's media store answers with a MIME type for its video
        // URIs.
        return null;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case VIDEOS:
            case VIDEO:
                return "video";
            case THUMBNAILS:
                return "videothumbnails";
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    private static String where(Uri uri, String selection) {
        return MATCHER.match(uri) == VIDEO ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        return MATCHER.match(uri) == VIDEO
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()})
                : selectionArgs;
    }

    /**
     * Adds a row for each video file in the folder tree at dir, as the device's media scanner
     * does. Duration and resolution come from an MP4 header and stay empty where none is read.
     */
    public static void scan(ContentResolver resolver, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            String mime = URLConnection.guessContentTypeFromName(name);
            if (file.isDirectory()) {
                scan(resolver, file);
            } else if (mime != null && mime.startsWith("video/")) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Video.Media.SIZE, file.length());
                values.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
                values.put(MediaStore.Video.Media.MIME_TYPE, mime);
                // Unlike the device's media scanner, which fills duration and resolution for any
                // video it can read, this one reads only MP4 headers. Other formats, and files
                // whose header fails to parse, keep both columns empty. For example, a header with
                // a duration of 90000 at a time scale of 600 gives 90000 * 1000 / 600 = 150000 ms.
                readMp4Header(file, values);
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }

    private static void readMp4Header(File file, ContentValues values) {
        try {
            Metadata metadata = Mp4MetadataReader.readMetadata(file);
            Mp4Directory movie = metadata.getFirstDirectoryOfType(Mp4Directory.class);
            if (movie != null && movie.containsTag(Mp4Directory.TAG_DURATION)) {
                values.put(MediaStore.Video.Media.DURATION, movie.getLong(Mp4Directory.TAG_DURATION) * 1000
                        / movie.getLong(Mp4Directory.TAG_TIME_SCALE));
            }
            Mp4VideoDirectory video = metadata.getFirstDirectoryOfType(Mp4VideoDirectory.class);
            if (video != null && video.containsTag(Mp4VideoDirectory.TAG_WIDTH)) {
                values.put(MediaStore.Video.Media.RESOLUTION, video.getInt(Mp4VideoDirectory.TAG_WIDTH) + "x"
                        + video.getInt(Mp4VideoDirectory.TAG_HEIGHT));
            }
        } catch (Exception e) {
            System.out.println("No MP4 header read from " + file + ": " + e);
        }
    }
}
