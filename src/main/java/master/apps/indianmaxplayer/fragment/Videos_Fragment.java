/*
 * Lists videos in a vertical RecyclerView from one of three sources chosen by the fragment's
 * arguments: MainActivity's shared list when there are none, recent history when a history string
 * is present, and otherwise the videos of the folder whose path was passed. Touches go through a
 * gesture detector. A confirmed tap plays the video when no action mode is open, a long press
 * starts a mode, and taps inside the mode toggle rows. The mode's menu plays, deletes or shows
 * details of the selection; deletion removes the rows, also drops them from history on the history
 * screen, and deletes from the device on a background task that then reloads MainActivity's lists.
 * onResume uses the same argument checks to pick the action bar title.
 */
package master.apps.indianmaxplayer.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import master.apps.indianmaxplayer.R;
import master.apps.indianmaxplayer.adapter.Video_Adapter;
import master.apps.indianmaxplayer.model.Video;
import master.apps.indianmaxplayer.ui.MainActivity;
import master.apps.indianmaxplayer.ui.VideoPlayerActivity;
import master.apps.indianmaxplayer.util.DataUtility;
import master.apps.indianmaxplayer.util.RecentUtil;
import master.apps.indianmaxplayer.util.TheUtility;

/**
 * Takes the same touch, click and action-mode roles as the folder list, with playback in place of
 * navigation.
 */
public class Videos_Fragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener, ActionMode.Callback {
    private View view;
    private Context context;
    private RecyclerView rvVideos;
    private Video_Adapter videoAdapter;
    /**
     * Saved at create and checked again in onResume and in the delete handler to tell the three
     * screens apart.
     */
    private Bundle fragArgs;

    /**
     * Non-null only while a selection mode is open.
     */
    private ActionMode actionMode;

    /**
     * The list that playback, details and deletion index into; onCreateView replaces it with one
     * of three sources.
     */
    private List<Video> videos = new ArrayList<>();
    private GestureDetectorCompat gestureDetector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_videos_list, container, false);
        fragArgs = getArguments();
        // No arguments means the all-videos screen.
        if (fragArgs == null) {
            // Get the list of Video from MainActivity
            videos = MainActivity.videos;
        } else {
            // Only the presence of the history string is tested; its value is not used.
            if (fragArgs.getString("history") != null) {
                List<Video> history = RecentUtil.getHistory(context);
                // If history is null, the list stays the empty ArrayList from the field
                // initializer and the screen shows no rows.
                if (history != null) {
                    videos = history;
                }
            } else {
                // The folder screen, where folder_path, set when a folder row is opened, picks
                // which videos are fetched.
                videos = new DataUtility(getActivity()).fetchVideosByFolder(fragArgs.getString("folder_path"));
            }
        }

        // Set Adapter
        videoAdapter = new Video_Adapter(context, videos);
        rvVideos = view.findViewById(R.id.rv_videos);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideos.setLayoutManager(llm);
        rvVideos.setHasFixedSize(true);
        rvVideos.setAdapter(videoAdapter);
        // This second layout manager replaces the one configured above; a new LinearLayoutManager
        // is vertical by default, so the orientation stays the same.
        rvVideos.setLayoutManager(new LinearLayoutManager(context));
        rvVideos.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new RecyclerViewOnGestureListener());

        return view;
    }

    @Override
    public void onPause() {
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the same three-way choice as onCreateView.
        if (fragArgs == null) {
            ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.all_videos));
        } else {
            if (fragArgs.getString("history") != null) {
                ((MainActivity) getActivity()).setActionBarTitle(context.getResources().getString(R.string.history));
            } else {
                ((MainActivity) getActivity()).setActionBarTitle(fragArgs.getString("folder_name"));
            }
        }
    }

    /**
     * Builds the all-videos screen, since no arguments are set.
     */
    public static Videos_Fragment newInstance() {
        return new Videos_Fragment();
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.video_item:
                    // Playback maps the adapter position through getRealPosition here, while the
                    // toggle path passes the raw position because myToggleSelection does that
                    // mapping itself.
                    int position = videoAdapter.getRealPosition(rvVideos.getChildAdapterPosition(view));
                    if (actionMode != null) {
                        myToggleSelection(rvVideos.getChildAdapterPosition(view));
                        // invalidate makes onPrepareActionMode run again, so the play item's
                        // visibility follows the new selection count.
                        actionMode.invalidate();
                        if (videoAdapter.getSelectedItemCount() == 0)
                            actionMode.finish();
                    } else {
                        playVideo(position);
                    }
            }
        }
    }

    // Play the selected Video
    private void playVideo(int position) {
        // isAdded guards getActivity and startActivity once the fragment is detached, and a
        // negative position is ignored.
        if (isAdded()) {
            if (position >= 0) {

                Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
                // A video with no data path is not started.
                if (videos.get(position).getData() != null) {

                    Bundle extras = new Bundle();
                    // The player gets the start index and the whole list. For position 3 it
                    // receives video_index 3 and the list, both inside the video_info bundle; the
                    // cast requires the list's runtime class to be Serializable.
                    extras.putInt("video_index", position);
                    extras.putSerializable("video_list", (Serializable) videos);
                    i.putExtra("video_info", extras);

                    startActivity(i);
                }
            }
        }
    }

    /**
     * Takes a raw adapter position and converts it before toggling, so callers pass
     * getChildAdapterPosition's value unchanged.
     */
    private void myToggleSelection(int position) {
        videoAdapter.toggleSelection(videoAdapter.getRealPosition(position));
        actionMode.setTitle(getString(R.string.selected_count, videoAdapter.getSelectedItemCount()));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event goes to the detector, but false is returned so scrolling still works and
        // onTouchEvent below is not given the gesture.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // Inflates menu_video into the mode; returning true lets the mode start.
        inflater.inflate(R.menu.menu_video, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Show the first menu item only while a single video is selected
        if (videoAdapter.getSelectedItemCount() == 1) {
            menu.getItem(0).setVisible(true);
        } else if (videoAdapter.getSelectedItemCount() > 1) {
            menu.getItem(0).setVisible(false);
        }
        // Returning true makes the framework refresh the menu; with no selection, neither branch
        // runs and the visibility stays as last set.
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Read now and captured by the delete listener, which uses it when its button is pressed.
        final List<Integer> selectedItemPositions = videoAdapter.getSelectedItems();
        int currPos;
        switch (menuItem.getItemId()) {

            case R.id.menu_play:
                // The play item is visible only with a single selection, so element 0 is that
                // selection.
                playVideo(selectedItemPositions.get(0));
                return true;

            case R.id.menu_delete:

                AlertDialog.Builder aBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle("Delete Video")
                        .setMessage("Do you really want to Delete?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                int currPos = 0;
                                List<Long> videoIds = new ArrayList<Long>();

                                // Walking the selection from the end keeps lower positions valid
                                // while rows are removed, when positions are ascending. Each id is
                                // read before its row is removed. On the History screen the same
                                // position is dropped from recent history.
                                for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                                    currPos = selectedItemPositions.get(i);
                                    videoIds.add(videos.get(currPos).get_ID());
                                    videoAdapter.removeItem(currPos);
                                    if (fragArgs != null && fragArgs.getString("history") != null)
                                        RecentUtil.removeItemAt(context, currPos);
                                }
                                // Only the ids are passed to the background thread.
                                new AsyncDeleteVideos().execute(videoIds);
                                dialog.dismiss();
                                // Ending the mode also clears the adapter's selection through
                                // onDestroyActionMode.
                                actionMode.finish();
                            }
                        })
                        .setNegativeButton("Cancel", null);
                aBuilder.show();
                return true;

            case R.id.menu_details:
                View dialogLayout;
                ImageView btnOk ;
                // One selected video gets the full detail layout; several get a count and a total
                // size.
                if (videoAdapter.getSelectedItemCount()==1) {
                    dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_detailvideos, null);
                    TextView videoTitle = dialogLayout.findViewById(R.id.video_title);
                    TextView videoName = dialogLayout.findViewById(R.id.video_name);
                    TextView videoPath = dialogLayout.findViewById(R.id.video_path);
                    TextView videoDateAdd = dialogLayout.findViewById(R.id.video_date_added);
                    TextView videoMime = dialogLayout.findViewById(R.id.video_mime);
                    TextView videoResolution = dialogLayout.findViewById(R.id.video_resolution);
                    TextView videoDuration = dialogLayout.findViewById(R.id.video_duration);
                    TextView videoSize = dialogLayout.findViewById(R.id.video_size);
                    btnOk = dialogLayout.findViewById(R.id.btn_ok);

                    // With one selection this loop runs once and fills the fields for that video.
                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        currPos = selectedItemPositions.get(i);
                        videoTitle.setText(videos.get(currPos).getTitle());
                        videoName.setText(videos.get(currPos).getName());
                        videoPath.setText(videos.get(currPos).getData());
                        videoDateAdd.setText(videos.get(currPos).getDateAdded());
                        videoMime.setText(videos.get(currPos).getMime());

                        videoResolution.setText(videos.get(currPos).getResolution());
                        videoDuration.setText(videos.get(currPos).getDuration());
                        videoSize.setText(videos.get(currPos).getSizeReadable());
                    }

                }else{
                    dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_detailmultiplevideo, null);
                    TextView totalSelected = dialogLayout.findViewById(R.id.total_selected);
                    TextView videoSize = dialogLayout.findViewById(R.id.video_size);
                    btnOk = dialogLayout.findViewById(R.id.btn_ok);

                    totalSelected.setText(""+videoAdapter.getSelectedItemCount());
                    // Summed as a long. Example: 700000000 and 900000000 bytes give 1600000000,
                    // and a third such file goes past an int's limit of 2147483647, which a long
                    // still holds.
                    long totalSize = 0;
                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        currPos = selectedItemPositions.get(i);
                        totalSize += videos.get(currPos).getSize();
                    }
                    videoSize.setText( TheUtility.humanReadableByteCount(totalSize,false));

                }

                // A bottom sheet without a title, as wide as the screen and as tall as its
                // content.
                final Dialog detailsDialog = new BottomSheetDialog(getActivity());
                detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                detailsDialog.setContentView(dialogLayout);
                detailsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                detailsDialog.show();


                // Both layouts have a btn_ok view, so btnOk is set whichever branch ran.
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    { detailsDialog.dismiss(); }
                });
                return true;

            default:
                // Any other item is left to the framework.
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Clearing the field lets the next long press start a new mode and sends later taps back
        // to playback.
        this.actionMode = null;
        videoAdapter.clearSelections();
    }

    /**
     * Turns raw touch events into confirmed single taps and long presses on rows.
     */
    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Null when the tap falls outside any row; onClick ignores null.
            View view = rvVideos.findChildViewUnder(e.getX(), e.getY());
            onClick(view);
            return super.onSingleTapConfirmed(e);
        }

        public void onLongPress(MotionEvent e) {
            View view = rvVideos.findChildViewUnder(e.getX(), e.getY());
            // A long press starts a mode only when none is open and a row is under the finger;
            // inside a mode, taps toggle rows instead.
            if (actionMode == null && view != null) {
                actionMode = getActivity()
                        .startActionMode(Videos_Fragment.this);
                // The raw position is passed, because myToggleSelection maps it through
                // getRealPosition.
                myToggleSelection(rvVideos
                        .getChildAdapterPosition(view));
                super.onLongPress(e);
            }
        }
    }

    //AsyncTask for deleting video
    public class AsyncDeleteVideos extends AsyncTask<List<Long>, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<Long>... listLongs) {

            // Runs on a background thread, with the id list as the single varargs element.
            DataUtility dataSource = new DataUtility(context);
            dataSource.deleteVideos(listLongs[0]);
            return null;
        }

        /**
         * Back on the UI thread, the shared video and folder lists are reloaded after the
         * deletion, through the activity kept at create: getActivity() is null once the user has
         * left this screen.
         */
        protected void onPostExecute(Void result) {
            ((MainActivity) context).loadVideosAndFoldersList(true);
        }
    }

}
