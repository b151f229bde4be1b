/*
 * Base of the app tests under Robolectric. Each test gets a temporary folder for video files and a
 * MediaStoreProvider registered under the media authority, so the app's media store queries and
 * deletes reach it. Tests add videos with video() before start(), then drive the app through the
 * drawer and through taps and long presses on list rows, and read back the screen, title and rows.
 * settle and waitUntil advance the paused main looper and give real time to background work;
 * waitUntil is the one to use when a result comes only after background work ends.
 */
package master.apps.indianmaxplayer;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import master.apps.indianmaxplayer.ui.MainActivity;
import mediastore.MediaStoreProvider;
import mediastore.StartApp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app over the media store stand-in and acts on its lists as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    protected MainActivity activity;

    @Before
    public void registerMediaStore() {
        // "media" is the authority of the MediaStore content Uris, so the app's calls on
        // EXTERNAL_CONTENT_URI go to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** An empty file at folder/title.mp4 and its media store row with the given size. */
    protected File video(String folder, String title, long size) throws Exception {
        // The file stays empty; the sizes the app shows come from the row's SIZE value, not from
        // the file.
        File file = new File(storage.getRoot(), folder + "/" + title + ".mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DATE_ADDED, 1700000000L);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RESOLUTION, "640x360");
        values.put(MediaStore.Video.Media.DURATION, 65000L);
        // Rows must be in place before start(), as MainActivity loads its lists once in onCreate.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    protected void start() {
        // setup takes the activity through create, start and resume, so the Folders screen exists
        // afterwards.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /** Lets background tasks finish and the main looper run what they posted. */
    protected void settle() {
        // With a condition that always holds, this runs exactly five rounds.
        waitUntil(() -> true);
    }

    protected void waitUntil(BooleanSupplier done) {
        // At least five rounds run even when done already holds, and at most 100. Each round
        // advances the main looper by 100 ms and sleeps 20 ms of real time so background threads
        // can post their results; if done still fails after 100 rounds, the assertion fails.
        for (int i = 0; i < 5 || (i < 100 && !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    protected void showScreen(int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        settle();
    }

    /** Confirms the delete dialog, then shows another screen before the deletion has ended. */
    protected void confirmDeleteAndShow(int drawerItem) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // No settle runs between the click and the drawer action, so the delete's background work
        // is still going when the new screen is committed here.
        activity.getFragmentManager().executePendingTransactions();
    }

    protected Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.flyt_show_frag);
    }

    protected RecyclerView list() {
        // Expects the screen's root view to be its RecyclerView.
        return (RecyclerView) screen().getView();
    }

    protected String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    protected ActionMode actionMode() {
        // Read by reflection from the screen's private field; null when no selection mode is
        // active.
        return ReflectionHelpers.getField(screen(), "actionMode");
    }

    /** The row at an adapter position, scrolled to the top; an ad that loads above may move it. */
    protected View row(int position) {
        // Up to five rounds of scrolling and settling; the result is still null if the row never
        // appears.
        for (int i = 0; i < 5 && list().getLayoutManager().findViewByPosition(position) == null; i++) {
            ((LinearLayoutManager) list().getLayoutManager()).scrollToPositionWithOffset(position, 0);
            settle();
        }
        return list().getLayoutManager().findViewByPosition(position);
    }

    /** The texts of the row at an adapter position, joined by "|". */
    protected String rowText(int position) {
        // substring(1) drops the first character of what StartApp.texts returns.
        return StartApp.texts(row(position)).substring(1);
    }

    protected void tap(int position) {
        // 50 ms is well under the platform's long-press timeout, and the 1000 ms of longPress is
        // past it.
        touch(position, 50);
    }

    protected void longPress(int position) {
        touch(position, 1000);
    }

    private void touch(int position, long millis) {
        View row = row(position);
        // The row's coordinates are relative to the list, which receives the events.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger down is simulated by advancing the main looper's clock, which also
        // runs the long-press callback once it is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Uses the same downTime as ACTION_DOWN, so the two events form one gesture.
        list().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
