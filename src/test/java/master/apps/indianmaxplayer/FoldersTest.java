/*
 * Tests the Folders screen and the drawer: which folders are listed and in what order, opening a
 * folder, selection by long press and taps, deleting folders, and the details dialog. Each test
 * starts from four videos in three folders, one of them nested, so that counting and deleting only
 * direct videos can be seen. Deletion ends in the background, so those checks wait with waitUntil
 * on MainActivity's shared lists.
 */
package master.apps.indianmaxplayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import master.apps.indianmaxplayer.fragment.Folder_Fragment;
import master.apps.indianmaxplayer.fragment.Videos_Fragment;
import master.apps.indianmaxplayer.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FoldersTest extends AppTestBase {

    /**
     * The files behind the four media store rows, kept to check which ones a delete removed.
     */
    private File a1, a2, b1, inner;

    private void startWithFolders() throws Exception {
        // Alpha holds a1 and a2, 4000 bytes together; Alpha/Inner holds inner, and Beta holds b1.
        // inner lies below Alpha but is not counted in it.
        a1 = video("Alpha", "a1", 1000);
        a2 = video("Alpha", "a2", 3000);
        inner = video("Alpha/Inner", "inner", 500);
        b1 = video("Beta", "b1", 2048);
        start();
    }

    @Test
    public void startShowsEachFolderWithItsVideoCount() throws Exception {
        startWithFolders();
        assertTrue(screen() instanceof Folder_Fragment);
        assertEquals("Folders", title());
        assertEquals(R.id.nav_folders, ((NavigationView) activity.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
        // Three folders ordered by path: Alpha, Alpha/Inner, Beta. Alpha counts 2, not 3, because
        // inner is only in its subfolder.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("Alpha|2 Videos", rowText(0));
        assertEquals("Inner|1 Videos", rowText(1));
        assertEquals("Beta|1 Videos", rowText(2));
        assertEquals(4, MainActivity.videos.size());
    }

    @Test
    public void drawerShowsEachScreen() throws Exception {
        startWithFolders();
        showScreen(R.id.nav_all_videos);
        assertTrue(screen() instanceof Videos_Fragment);
        // All Videos is made without arguments, while History gets the "history" argument.
        assertNull(screen().getArguments());
        assertEquals("All Videos", title());
        assertEquals(4, list().getAdapter().getItemCount());
        showScreen(R.id.nav_history);
        assertEquals("history", screen().getArguments().getString("history"));
        assertEquals("History", title());
        // Empty, because no video was played in this test.
        assertEquals(0, list().getAdapter().getItemCount());
        showScreen(R.id.nav_folders);
        assertTrue(screen() instanceof Folder_Fragment);
        assertEquals("Folders", title());
    }

    @Test
    public void tapOpensTheFolderAndBackReturns() throws Exception {
        startWithFolders();
        tap(0);
        assertTrue(screen() instanceof Videos_Fragment);
        // The folder screen gets the full parent path of its videos as "folder_path".
        assertEquals(a1.getParent(), screen().getArguments().getString("folder_path"));
        assertEquals("Alpha", title());
        // Only Alpha's direct videos, sorted by title.
        assertEquals(2, list().getAdapter().getItemCount());
        assertTrue(rowText(0).startsWith("a1|"));
        assertTrue(rowText(1).startsWith("a2|"));
        // Back, as the framework's Activity.onBackPressed does it (Robolectric's only finishes).
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        settle();
        assertTrue(screen() instanceof Folder_Fragment);
        assertEquals("Folders", title());
    }

    @Test
    public void longPressSelectsAndTapsToggleUntilNoneIsLeft() throws Exception {
        startWithFolders();
        longPress(1);
        assertEquals("1 selected", actionMode().getTitle().toString());
        // A BitmapDrawable background marks a selected row.
        assertTrue(row(1).findViewById(R.id.folder_item_layout).getBackground() instanceof BitmapDrawable);
        assertFalse(row(0).findViewById(R.id.folder_item_layout).getBackground() instanceof BitmapDrawable);
        tap(2);
        assertEquals("2 selected", actionMode().getTitle().toString());
        tap(1);
        assertEquals("1 selected", actionMode().getTitle().toString());
        tap(2);
        // Deselecting the last row ends selection mode, which leaves actionMode null.
        assertNull(actionMode());
        assertFalse(row(2).findViewById(R.id.folder_item_layout).getBackground() instanceof BitmapDrawable);
        assertTrue(screen() instanceof Folder_Fragment);
    }

    @Test
    public void deleteAsksThenRemovesTheFolderVideosAndTheirRows() throws Exception {
        startWithFolders();
        longPress(0);
        actionMode().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete Folder", text(dialog, R.id.alertTitle));
        // Cancelling deletes nothing and keeps the selection, so delete can be chosen again below.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(3, list().getAdapter().getItemCount());
        assertTrue(a1.exists());

        actionMode().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion ends in the background; the reload leaves Alpha/Inner and Beta.
        waitUntil(() -> MainActivity.folders.size() == 2);
        assertFalse(a1.exists());
        assertFalse(a2.exists());
        // inner survives because deleteFolders takes only the videos directly in Alpha.
        assertTrue(inner.exists());
        assertTrue(b1.exists());
        // Two media store rows remain, those of inner and b1.
        assertEquals(2, RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Inner|1 Videos", rowText(0));
        assertEquals(2, MainActivity.videos.size());

        // Row 1 is now Beta.
        longPress(1);
        actionMode().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // All Videos is shown before the delete ends; the checks below show that the later reload
        // rebuilt this new screen.
        confirmDeleteAndShow(R.id.nav_all_videos);
        waitUntil(() -> MainActivity.videos.size() == 1);
        assertFalse(b1.exists());
        // inner is the only video left.
        assertTrue(rowText(0).startsWith("inner|"));
    }

    @Test
    public void detailsShowOneFolderOrTheSumOfSeveral() throws Exception {
        startWithFolders();
        longPress(0);
        actionMode().getMenu().performIdentifierAction(R.id.menu_details, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        // Alpha holds 1000 + 3000 = 4000 bytes, and 4000 / 1024 ≈ 3.9, so "3.9 KiB".
        assertEquals(Arrays.asList("Alpha", a1.getParent(), "2", "3.9 KiB"), Arrays.asList(
                text(details, R.id.folder_name), text(details, R.id.folder_path),
                text(details, R.id.total_videos), text(details, R.id.size)));
        details.findViewById(R.id.btn_ok).performClick();
        assertFalse(details.isShowing());

        // Adds Beta: 4000 + 2048 = 6048 bytes, and 6048 / 1024 ≈ 5.9 gives "5.9 KiB".
        tap(2);
        actionMode().getMenu().performIdentifierAction(R.id.menu_details, 0);
        details = ShadowDialog.getLatestDialog();
        assertEquals("2", text(details, R.id.total_selected));
        assertEquals("5.9 KiB", text(details, R.id.video_size));
    }

    /**
     * Text of a TextView in a dialog; VideosTest uses it too.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
