/*
 * Tests the video list screens: row texts, the ad rows mixed among the videos and how adapter
 * positions map to videos, selection and its menu, deleting from All Videos and from History,
 * details, thumbnails, and playback with the player's next button. Most tests build their videos
 * with clips(), which also starts the app and opens All Videos. Ad rows push later videos down, so
 * after each ad row a row's position and the video index the adapter reports differ by the number
 * of ad rows above it.
 */
package master.apps.indianmaxplayer;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.facebook.ads.NativeAdScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import master.apps.indianmaxplayer.adapter.Video_Adapter;
import master.apps.indianmaxplayer.ui.MainActivity;
import master.apps.indianmaxplayer.ui.VideoPlayerActivity;
import master.apps.indianmaxplayer.util.RecentUtil;

import static master.apps.indianmaxplayer.FoldersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideosTest extends AppTestBase {

    /** Videos v01, v02, ... in the folder Clips, listed in that order. */
    private List<File> clips(int count) throws Exception {
        // Each clip is 1000 bytes; only order and count matter here.
        List<File> files = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Two digits keep title order equal to number order, so v10 comes after v09.
            files.add(video("Clips", String.format("v%02d", i), 1000));
        }
        start();
        showScreen(R.id.nav_all_videos);
        return files;
    }

    private boolean highlighted(int position) {
        // A BitmapDrawable background marks a selected row, as on the Folders screen.
        return row(position).findViewById(R.id.video_item_layout).getBackground() instanceof BitmapDrawable;
    }

    private int thumbnailWidth(int position) {
        // Width of the bitmap the row's thumbnail view shows, which tells a loaded thumbnail from
        // the placeholder.
        return ((BitmapDrawable) ((ImageView) row(position).findViewById(R.id.iv_video_thumb)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void allVideosShowTitleDurationAndSizeLabel() throws Exception {
        video("A", "small", 512);
        video("A", "medium", 1572864);
        video("B", "large", 3L * 1024 * 1024 * 1024);
        start();
        showScreen(R.id.nav_all_videos);
        // Rows sort by title. The label has its own units: 3·1024³ bytes is "3.00 Gb", 1572864 /
        // 1048576 = 1.50 gives "1.50 Mb", and 512 / 1024 = 0.50 gives "0.50 Kb". 1:05 is the 65000
        // ms that every row gets.
        assertEquals("large|1:05|3.00 Gb", rowText(0));
        assertEquals("medium|1:05|1.50 Mb", rowText(1));
        assertEquals("small|1:05|0.50 Kb", rowText(2));
    }

    @Test
    public void adRowsFollowEveryFifthVideoAndHoldOneAdAfterARebind() throws Exception {
        clips(12);
        Video_Adapter adapter = (Video_Adapter) list().getAdapter();
        // 12 videos plus 2 ad rows: rows 0–4 are v01–v05, row 5 an ad, rows 6–9 v06–v09, row 10 an
        // ad, and rows 11–13 v10–v12.
        assertEquals(14, adapter.getItemCount());
        for (int position = 0; position < 14; position++) {
            assertEquals(position == 5 || position == 10 ? Video_Adapter.Banner : 0, adapter.getItemViewType(position));
        }
        // The last row still holds the last video.
        assertEquals("v12", rowText(13).split("\\|")[0]);
        // Ending the selection mode rebinds every row on show, the ad rows too.
        longPress(11);
        tap(11);
        for (int position : new int[]{5, 10}) {
            ViewGroup ad = (ViewGroup) row(position);
            // The ad view is added once it has loaded, so the test waits for it; exactly one child
            // shows that the rebind added no second one.
            waitUntil(() -> ad.getChildCount() > 0);
            assertEquals(1, ad.getChildCount());
            assertTrue(ad.getChildAt(0) instanceof NativeAdScrollView);
        }
    }

    @Test
    public void noAdRowAtFiveVideos() throws Exception {
        clips(5);
        // No ad row is added after the fifth and last video.
        assertEquals(5, list().getAdapter().getItemCount());
        assertEquals(0, list().getAdapter().getItemViewType(4));
    }

    @Test
    public void theLastVideoKeepsItsRowPastTheThirdAd() throws Exception {
        clips(14);
        // 14 videos fill rows 0–4, 6–9, 11–14 and 16, with ad rows at 5, 10 and 15: 14 + 3 = 17.
        assertEquals(17, list().getAdapter().getItemCount());
        assertEquals(Video_Adapter.Banner, list().getAdapter().getItemViewType(15));
        assertTrue(rowText(16).startsWith("v14|"));
    }

    @Test
    public void selectionPastAnAdRowMarksTheTappedVideoAndPlayPlaysIt() throws Exception {
        clips(12);
        Video_Adapter adapter = (Video_Adapter) list().getAdapter();
        // Row 7 holds v07, video index 6, since one ad row lies above it.
        longPress(7);
        assertEquals(Arrays.asList(6), adapter.getSelectedItems());
        assertTrue(highlighted(7));
        // Play is offered only while exactly one video is selected.
        assertTrue(actionMode().getMenu().findItem(R.id.menu_play).isVisible());
        tap(8);
        // Selected items are indices into the video list, not adapter positions.
        assertEquals(Arrays.asList(6, 7), adapter.getSelectedItems());
        assertEquals("2 selected", actionMode().getTitle().toString());
        assertTrue(highlighted(7));
        assertTrue(highlighted(8));
        // Row 9 holds v09, which is not selected.
        assertFalse(highlighted(9));
        assertFalse(actionMode().getMenu().findItem(R.id.menu_play).isVisible());
        // Deselects v08, leaving one selection, so Play shows again.
        tap(8);
        assertTrue(actionMode().getMenu().findItem(R.id.menu_play).isVisible());
        actionMode().getMenu().performIdentifierAction(R.id.menu_play, 0);
        Bundle videoInfo = shadowOf(activity).getNextStartedActivity().getBundleExtra("video_info");
        // The player gets the video index 6, not the adapter position 7.
        assertEquals(6, videoInfo.getInt("video_index"));
    }

    @Test
    public void deleteAsksThenRemovesVideosAndDropsHistoryOnlyOnTheHistoryScreen() throws Exception {
        List<File> files = clips(3);
        // After these two calls the history is [v03, v01].
        RecentUtil.addToHistory(activity, MainActivity.videos.get(0));
        RecentUtil.addToHistory(activity, MainActivity.videos.get(2));
        longPress(0);
        actionMode().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete Video", text(dialog, R.id.alertTitle));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // Cancelling kept all three rows.
        assertEquals(3, list().getAdapter().getItemCount());

        actionMode().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting from All Videos ends in the background; v01 is then gone from the files, the
        // rows and the list.
        waitUntil(() -> MainActivity.videos.size() == 2);
        assertFalse(files.get(0).exists());
        assertEquals(2, RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        assertEquals(2, list().getAdapter().getItemCount());
        assertTrue(rowText(0).startsWith("v02|"));
        // Deleting outside the History screen leaves the history as it was, v01's entry included.
        assertEquals(2, RecentUtil.getHistory(activity).size());

        showScreen(R.id.nav_history);
        // Row 0 of History is v03, the entry added most recently.
        longPress(0);
        actionMode().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> MainActivity.videos.size() == 1);
        assertFalse(files.get(2).exists());
        // Deleting on the History screen also drops the entry from the history.
        assertEquals(1, RecentUtil.getHistory(activity).size());
        assertEquals(1, list().getAdapter().getItemCount());
        // The remaining entry is v01, still listed though its file was deleted earlier.
        assertTrue(rowText(0).startsWith("v01|"));

        showScreen(R.id.nav_all_videos);
        longPress(0);
        actionMode().getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // Folders is shown before the delete ends, so the reload must rebuild that screen.
        confirmDeleteAndShow(R.id.nav_folders);
        waitUntil(() -> MainActivity.folders.isEmpty());
        assertFalse(files.get(1).exists());
        // The last video is gone, so no folder is left.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void detailsShowOneVideoOrTheSumOfSeveral() throws Exception {
        File one = video("A", "one", 1536);
        video("A", "two", 2560);
        start();
        showScreen(R.id.nav_all_videos);
        longPress(0);
        actionMode().getMenu().performIdentifierAction(R.id.menu_details, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        // 1536 / 1024 = 1.5 gives "1.5 KiB"; path, mime, resolution and duration come from the row
        // that video() inserts.
        assertEquals(Arrays.asList("one", "one.mp4", one.getPath(), "video/mp4", "640x360", "1:05", "1.5 KiB"),
                Arrays.asList(text(details, R.id.video_title), text(details, R.id.video_name),
                        text(details, R.id.video_path), text(details, R.id.video_mime),
                        text(details, R.id.video_resolution), text(details, R.id.video_duration),
                        text(details, R.id.video_size)));
        // The time of day follows the default time zone, so only part of the date text is checked.
        assertTrue(text(details, R.id.video_date_added).contains("Nov 2023"));
        details.findViewById(R.id.btn_ok).performClick();
        assertFalse(details.isShowing());

        tap(1);
        actionMode().getMenu().performIdentifierAction(R.id.menu_details, 0);
        details = ShadowDialog.getLatestDialog();
        assertEquals("2", text(details, R.id.total_selected));
        // 1536 + 2560 = 4096 bytes, exactly 4.0 KiB.
        assertEquals("4.0 KiB", text(details, R.id.video_size));
    }

    @Test
    public void rowShowsTheMediaStoreThumbnailOrThePlaceholder() throws Exception {
        video("A", "with", 1000);
        video("A", "without", 1000);
        File thumbnail = storage.newFile("thumbnail.png");
        // A 3 by 2 image, so its width tells it from the placeholder.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", thumbnail);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Thumbnails.DATA, thumbnail.getPath());
        // The test expects VIDEO_ID 1 to be the row of "with", which was inserted first.
        values.put(MediaStore.Video.Thumbnails.VIDEO_ID, 1);
        values.put(MediaStore.Video.Thumbnails.KIND, MediaStore.Video.Thumbnails.MINI_KIND);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, values);
        start();
        showScreen(R.id.nav_all_videos);
        // Thumbnails load in the background; "with" sorts before "without", so row 0 shows the
        // image that is 3 pixels wide.
        waitUntil(() -> thumbnailWidth(0) == 3);
        // The row without a thumbnail keeps the placeholder image.
        assertEquals(16, thumbnailWidth(1));
    }

    @Test
    public void tapPlaysNextMovesOnAndHistoryListsThePlayedMostRecentFirst() throws Exception {
        List<File> files = clips(3);
        tap(1);
        // Tapping row 1, v02, asked for the player; the test takes that intent and starts the
        // player itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        VideoView videoView = player.findViewById(R.id.video_view);
        // The player opened the tapped video's path.
        assertEquals(files.get(1).getPath(), shadowOf(videoView).getVideoPath());
        assertEquals("v02", player.getSupportActionBar().getTitle().toString());
        // Read by reflection because VideoView keeps its controller private.
        MediaController controller = ReflectionHelpers.getField(videoView, "mMediaController");
        // VideoView anchors its controller once the file is open; Robolectric's opens none.
        controller.setAnchorView(videoView);
        ((View) ReflectionHelpers.getField(controller, "mNextButton")).performClick();
        // Next moved on to index 2, v03.
        assertEquals(files.get(2).getPath(), shadowOf(videoView).getVideoPath());

        showScreen(R.id.nav_history);
        // Both played videos are in the history, most recent first.
        assertEquals(2, list().getAdapter().getItemCount());
        assertTrue(rowText(0).startsWith("v03|"));
        assertTrue(rowText(1).startsWith("v02|"));
    }
}
