/*
 * Shows the shared folder list in a vertical RecyclerView and turns taps and long presses on its
 * rows into either navigation or multi-selection. Every touch reaches a gesture detector through
 * the item-touch listener. A confirmed single tap goes to onClick, which opens a Videos_Fragment
 * for that folder when no action mode is active. A long press starts an action mode and selects
 * the row, after which taps toggle rows and the mode's menu either deletes the selected folders,
 * with the device deletion run by a background task, or shows their details in a bottom sheet.
 * Ending the mode clears both the selection and the actionMode field, which lets the next long
 * press start a new one.
 */
package master.apps.indianmaxplayer.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import master.apps.indianmaxplayer.R;
import master.apps.indianmaxplayer.adapter.Folder_Adapter;
import master.apps.indianmaxplayer.model.Folder;
import master.apps.indianmaxplayer.ui.MainActivity;
import master.apps.indianmaxplayer.util.DataUtility;
import master.apps.indianmaxplayer.util.TheUtility;

/**
 * Acts as its own item-touch listener, click handler and action mode callback, so whether
 * actionMode is set is what decides if a tap navigates or toggles a selection.
 */
public class Folder_Fragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener, ActionMode.Callback {
    private GestureDetectorCompat gestureDetector;
    /**
     * Non-null only between a long press starting the mode and onDestroyActionMode clearing it.
     */
    private ActionMode actionMode;
    private RecyclerView rvFolders;
    private Folder_Adapter folderAdapter;

    /**
     * Replaced in onCreateView by the list held in MainActivity; adapter positions are used to
     * index this list in onClick and onActionItemClicked.
     */
    private List<Folder> folders = new ArrayList<>();
    private View view;
    /**
     * Used as the Context for the adapter, layout manager, gesture detector and data access.
     */
    private Context context;


    public Folder_Fragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_folders, container, false);

        // Get list of Folder from MainActivity
        folders = MainActivity.folders;

        folderAdapter = new Folder_Adapter(context,folders);
        rvFolders = view.findViewById(R.id.rv_folders);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvFolders.setLayoutManager(llm);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip a
        // full relayout of itself on each change.
        rvFolders.setHasFixedSize(true);
        // Set Adapter
        rvFolders.setAdapter(folderAdapter);
        // Add onItemTouch listener
        rvFolders.addOnItemTouchListener(this);
        // Gesture detector
        gestureDetector = new GestureDetectorCompat(context, new RecyclerViewOnGestureListener());

        return view;
    }


    @Override
    public void onPause() {
        // Finishing the mode here runs onDestroyActionMode, so a user coming back finds no rows
        // selected.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Title and drawer item are set on every resume, not only at create, so they are restored
        // when this fragment comes back from the back stack; the casts require the host to be
        // MainActivity.
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.folders));
        ((MainActivity) getActivity()).checkNavigationDrawerItem("folders");
    }

    /**
     * Takes no arguments, because the fragment reads its data from MainActivity.
     */
    public static Folder_Fragment newInstance() {
        return new Folder_Fragment();
    }

    @Override
    public void onClick(View view) {
        // view is null when a tap lands outside any row, because the gesture listener passes
        // findChildViewUnder's result straight in.
        if (view != null) {
            switch (view.getId()) {

                case R.id.folder_item:
                    // The adapter position of the tapped row is both the selection index and the
                    // index into folders.
                    int position = rvFolders.getChildAdapterPosition(view);
                    if (actionMode != null) {
                        myToggleSelection(position);
                        // Once the last row is unselected, finishing the mode leaves selection
                        // mode, and onDestroyActionMode resets the state.
                        if (folderAdapter.getSelectedItemCount() == 0)
                            actionMode.finish();
                    } else {
                        // Open the  Videos_Fragment  of this Folder
                        // Pass the path & Title of Item Folder to Next Fragment Bundle

                        Bundle folderInfo = new Bundle();
                        // Videos_Fragment reads folder_path to fetch the folder's videos and
                        // folder_name for its action bar title.
                        folderInfo.putString("folder_path", folders.get(position).getPath());
                        folderInfo.putString("folder_name", folders.get(position).getName());
                        Videos_Fragment nextFrag = new Videos_Fragment();
                        nextFrag.setArguments(folderInfo);

                        // Replaces the content of flyt_show_frag, fading the new fragment in with
                        // no exit animation.
                        FragmentTransaction transaction = getFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.animator.fade_in, 0)
                                .replace(R.id.flyt_show_frag,nextFrag,"open_folder");

                            // The transaction is pushed only when the back stack is empty.
                            // Example: from a folder list with count 0 the entry is added and Back
                            // returns here; with count 1 the replacement is committed without a
                            // new entry, so the count stays 1.
                            if(getFragmentManager().getBackStackEntryCount()>0){
                                transaction.commit();
                            }else{
                                transaction.addToBackStack(null).commit();

                            }
                    }
            }
        }
    }

    /**
     * Toggles the row in the adapter and retitles the mode with the new count; actionMode must
     * already be set, since it is dereferenced here.
     */
    private void myToggleSelection(int position) {
        folderAdapter.toggleSelection(position);
        actionMode.setTitle(getString(R.string.selected_count, folderAdapter.getSelectedItemCount()));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event is fed to the detector, but false is returned, so the RecyclerView keeps
        // scrolling normally and onTouchEvent below is never given the gesture.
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
        // Inflates menu_folder into the mode; returning true lets the mode start.
        inflater.inflate(R.menu.menu_folder, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed, since this menu stays the
        // same for any selection count.
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Read before the dialog opens; the delete listener captures this list and uses it later,
        // when the button is pressed.
        final List<Integer> selectedItemPositions = folderAdapter.getSelectedItems();

        int currPos;
        switch (menuItem.getItemId()) {
            case R.id.menu_delete:


                AlertDialog.Builder aBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle("Delete Folder")
                        .setMessage("Do you really want to Delete?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                List<String> folderPaths = new ArrayList<String>();
                                int currPos;
                                // Walking from the end removes higher positions first, so with
                                // ascending positions the lower ones still point at the same
                                // folders; each path is read before its row is removed.
                                for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                                    currPos = selectedItemPositions.get(i);
                                    folderPaths.add(folders.get(currPos).getPath());
                                    folderAdapter.removeItem(currPos);
                                }
                                // Paths are gathered on the UI thread, and only the finished list
                                // is passed to the background task.
                                new AsyncDeleteFolders().execute(folderPaths);
                                dialog.dismiss();
                                actionMode.finish();

                            }
                        })
                        .setNegativeButton("Cancel", null);
                aBuilder.show();
                return true;

            case R.id.menu_details:
                View dialogLayout;
                ImageView btnOk ;
                // One selected folder gets the full detail layout; two or more get a count and a
                // summed size.
                if (folderAdapter.getSelectedItemCount()==1) {
                    dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_detailfolder, null);
                    TextView folderName = dialogLayout.findViewById(R.id.folder_name);
                    TextView folderPath = dialogLayout.findViewById(R.id.folder_path);
                    TextView totalVideos = dialogLayout.findViewById(R.id.total_videos);
                    TextView folderSize = dialogLayout.findViewById(R.id.size);
                    btnOk = dialogLayout.findViewById(R.id.btn_ok);
                    // With exactly one selected position this loop runs once and fills the fields
                    // for that folder.
                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        currPos = selectedItemPositions.get(i);
                        folderName.setText(folders.get(currPos).getName());
                        folderPath.setText(folders.get(currPos).getPath());
                        // Locale.US keeps the digits in the same format whatever the device locale
                        // is.
                        totalVideos.setText(String.format(Locale.US, "%d", (folders.get(currPos).getTotalVideos())));
                        folderSize.setText(TheUtility.humanReadableByteCount(folders.get(currPos).getTotalSize(), false));
                    }


                }else{
                    dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_detailmultiplefolder, null);
                    TextView totalSelected = dialogLayout.findViewById(R.id.total_selected);
                    TextView videoSize = dialogLayout.findViewById(R.id.video_size);
                    btnOk = dialogLayout.findViewById(R.id.btn_ok);

                    // Assign the value to information text views

                    totalSelected.setText(""+folderAdapter.getSelectedItemCount());

                    // Summed as a long, so totals past an int's limit of 2147483647 bytes, for
                    // example three folders of 900000000 bytes each, still add up correctly.
                    long totalSize = 0;
                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        currPos = selectedItemPositions.get(i);
                        totalSize += folders.get(currPos).getTotalSize();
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


                // Both layouts have a btn_ok view, so btnOk is set on either branch before this
                // listener is attached.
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
        // Clearing the field is what allows the next long press to start a new mode.
        this.actionMode = null;
        folderAdapter.clearSelections();
    }

    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Null when the tap falls between or below rows; onClick ignores null.
            View view = rvFolders.findChildViewUnder(e.getX(), e.getY());
            onClick(view);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View view = rvFolders.findChildViewUnder(e.getX(), e.getY());
            // A long press starts a mode only when none is open and a row is under the finger;
            // while a mode is open, long presses do nothing and taps toggle instead.
            if (actionMode == null && view != null) {
                // Passing the fragment as the callback connects the mode to the menu and destroy
                // handling above.
                actionMode = getActivity().startActionMode(Folder_Fragment.this);
                myToggleSelection(rvFolders.getChildAdapterPosition(view));
                super.onLongPress(e);
            }
        }
    }

    //AsyncTask for deleting folders from the device
    public class AsyncDeleteFolders extends AsyncTask<List<String>, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<String>... listFPath) {
            // Runs on a background thread, with the path list as the single varargs element.
            DataUtility dataSource = new DataUtility(context);
            dataSource.deleteFolders(listFPath[0]);
            return null;
        }

        /**
         * Back on the UI thread, the shared lists are reloaded so they match the deleted folders,
         * through the activity kept at create: getActivity() is null once the user has left this
         * screen.
         */
        protected void onPostExecute(Void result) {
            ((MainActivity) context).loadVideosAndFoldersList(true);
        }
    }
}
