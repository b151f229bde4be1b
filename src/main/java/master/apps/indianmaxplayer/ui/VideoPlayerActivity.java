/*
 * Plays one video of a list handed over in the starting intent and lets the media controller step
 * through that list. onCreate reads the list from the "video_info" bundle, wires the controller's
 * buttons to playVideo with the current index plus or minus one, then plays the given index.
 * playVideo is the only place that changes videoIndex. Each call it accepts also records the video
 * through RecentUtil.addToHistory.
 */
package master.apps.indianmaxplayer.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.List;

import master.apps.indianmaxplayer.R;
import master.apps.indianmaxplayer.model.Video;
import master.apps.indianmaxplayer.util.RecentUtil;

/**
 * Plays the video at "video_index" of "video_list", both in the "video_info" Bundle extra. The
 * controller's previous and next buttons move through the list; each video played enters the
 * history.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    private VideoView videoView;
    private List<Video> videos;
    /**
     * Position in videos of what is playing now; playVideo sets it only after its bounds check.
     */
    private int videoIndex;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_view);

        Bundle videoInfo = getIntent().getBundleExtra("video_info");
        videos = (List<Video>) videoInfo.getSerializable("video_list");

        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // setPrevNextListeners takes the next listener first and the previous one second.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(videoIndex + 1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(videoIndex - 1);
            }
        });
        // getInt gives 0 when the key is absent; an index outside the list leaves nothing playing,
        // as playVideo returns early.
        playVideo(videoInfo.getInt("video_index"));
    }

    /** Positions outside the list are ignored, so the ends of the list stay where they are. */
    private void playVideo(int position) {
        if (position < 0 || position >= videos.size()) {
            return;
        }
        videoIndex = position;
        Video video = videos.get(position);
        getSupportActionBar().setTitle(video.getTitle());
        videoView.setVideoPath(video.getData());
        videoView.start();
        // Runs on every accepted play, so each video reached with the controller is added as well.
        RecentUtil.addToHistory(this, video);
    }
}
