/*
 * Hosts the screens in the flyt_show_frag container, with a navigation drawer choosing among
 * Folders, All Videos and History. onCreate fills the static videos and folders lists from the
 * media store before the first screen is made, and loadVideosAndFoldersList refills them later,
 * optionally rebuilding the screen on show. The lists are cleared and refilled rather than
 * replaced, so code holding them sees the new contents. Fragments call back in to set the title
 * and the checked drawer item.
 */
package master.apps.indianmaxplayer.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import master.apps.indianmaxplayer.R;
import master.apps.indianmaxplayer.fragment.Folder_Fragment;
import master.apps.indianmaxplayer.fragment.Videos_Fragment;
import master.apps.indianmaxplayer.model.Folder;
import master.apps.indianmaxplayer.model.Video;
import master.apps.indianmaxplayer.util.DataUtility;

/**
 * The start: loads all videos and folders, shows the Folders screen, and switches screens from the
 * navigation drawer. The fragments keep the same list objects as videos and folders.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Shared with the fragments; loadVideosAndFoldersList only refills it in place and never
     * reassigns it.
     */
    public static List<Video> videos = new ArrayList<>();
    public static List<Folder> folders = new ArrayList<>();

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Shows the drawer icon on the home button; syncState after adding the listener makes the
        // icon match the drawer's current state.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        // Runs synchronously on the main thread, so the lists are full before any screen reads
        // them.
        loadVideosAndFoldersList(false);
        // After a recreation the fragment manager restores the screen that was shown, so a new
        // Folders screen is made only on the first start.
        if (savedInstanceState == null) {
            showFragment(Folder_Fragment.newInstance());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; other items get the
        // default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_folders:
                showFragment(Folder_Fragment.newInstance());
                break;
            case R.id.nav_all_videos:
                showFragment(Videos_Fragment.newInstance());
                break;
            // History is the video list screen with a "history" argument; All Videos is the same
            // screen without arguments.
            case R.id.nav_history:
                Bundle args = new Bundle();
                args.putString("history", "history");
                Videos_Fragment history = Videos_Fragment.newInstance();
                history.setArguments(args);
                showFragment(history);
                break;
        }
        drawerLayout.closeDrawers();
        // Returning true lets the drawer mark the chosen item as checked.
        return true;
    }

    /** A screen of the drawer replaces whatever is shown, an opened folder included. */
    private void showFragment(Fragment fragment) {
        // Popping every back stack entry first means Back from the new screen does not return to
        // an opened folder; the pop and the replace are queued and run in that order.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment).commit();
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void checkNavigationDrawerItem(String item) {
        // Only "folders" is handled; any other string leaves the checked item as it is.
        if (item.equals("folders")) {
            navigationView.setCheckedItem(R.id.nav_folders);
        }
    }

    /**
     * Reloads videos and folders from the media store into the same list objects. With
     * refreshScreen, the screen on show is rebuilt so that it lists what is there now, unless this
     * activity is already destroyed. Detached and attached in one transaction, a fragment keeps
     * its old view, so each step runs on its own; the app may be in the background by then.
     */
    public void loadVideosAndFoldersList(boolean refreshScreen) {
        DataUtility dataUtility = new DataUtility(this);
        // Clearing and then calling addAll keeps the list object the fragments share.
        videos.clear();
        videos.addAll(dataUtility.fetchAllVideos());
        folders.clear();
        // fetchAllFolders groups the videos just loaded, so folders must be rebuilt after videos.
        folders.addAll(dataUtility.fetchAllFolders(videos));
        if (refreshScreen && !isDestroyed()) {
            // Whichever screen is in the container, folder, video list or history.
            Fragment shown = getFragmentManager().findFragmentById(R.id.flyt_show_frag);
            getFragmentManager().beginTransaction().detach(shown).commitNowAllowingStateLoss();
            getFragmentManager().beginTransaction().attach(shown).commitNowAllowingStateLoss();
        }
    }
}
