/*
 * Plays a video bundled in the app's resources inside a VideoView with a MediaController.
 * initViews inflates the layout, looks up the resource id by name, builds a URI from a prefix, the
 * package name and that id, and starts playback. savedPosition links onPause, which stores the
 * playback point, with the prepared listener, which seeks back to it, so returning to the screen
 * resumes where it left off. When playback ends the video pauses and the controls appear, and
 * tapping the body toggles them.
 */
package com.beltera.mcs.views;

import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

public class UserGuideVideoPlay extends BaseActivity {
    private VideoView videoView;
    /**
     * Playback position in milliseconds from getCurrentPosition; 0 makes the first preparation
     * start from the beginning.
     */
    private int savedPosition = 0;
    /**
     * Needs no setup before layout.
     */
    @Override
    public void onPreLayout() {

    }

    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decodeString("", 62));
        
        View bodyView = inflater.inflate(R.layout.layout_learnmore_video, null);
        this.setBodyView(bodyView);

        // Color.parseColor throws IllegalArgumentException if the decoded text is not a colour it
        // recognises.
        this.setThemeColor(Color.parseColor(StringDecoder.decodeString("", 41 - 23)));        

        // Create media controller
        MediaController mediaController = new MediaController(this);
        videoView = bodyView.findViewById(R.id.videoview);
        videoView.setMediaController(mediaController);
        
        // Look up the bundled video resource by name
        Resources resources = getResources();
        // getIdentifier returns 0 when no resource with that name and type exists in this package.
        int videoResourceId = resources.getIdentifier(StringDecoder.decodeString("", 1083), StringDecoder.decodeString("", 3), this.getPackageName());

        StringBuilder videoUrl = new StringBuilder();
        videoUrl.append(StringDecoder.decodeString("", 5 + 63));
        videoUrl.append(getPackageName());
        videoUrl.append("");
        videoUrl.append(videoResourceId);

        Uri uri = Uri.parse(videoUrl.toString());
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();

        // Runs on each preparation, including after returning from a pause.
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(player -> onVideoCompleted(mediaController, player));
        // Click to toggle media controls
        bodyView.setOnClickListener(view -> toggleControls(mediaController, view));
    }
    
    // Resume from the saved position once the video is ready
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        if (videoView != null) {
            // For example, pausing at 42000 ms stores 42000, and the next preparation seeks there.
            videoView.seekTo(savedPosition);
        }
    }
    
    /**
     * Pauses and shows the controls so the user can replay or seek after the end.
     */
    private void onVideoCompleted(MediaController mediaController, MediaPlayer mediaPlayer) {
        if (videoView != null) {
            videoView.pause();
        }
        if (mediaController != null) {
            mediaController.show();
        }
    }
    
    /**
     * Static, since all state comes from the controller argument; the view argument is not read.
     */
    private static void toggleControls(MediaController mediaController, View view) {
        if (mediaController != null) {
            try {
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the field makes later prepared or completion callbacks skip their work through
        // their null checks.
        super.onDestroy();
        if (videoView != null) {
            videoView.removeCallbacks(null);
            videoView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Save current position when pausing
            savedPosition = videoView.getCurrentPosition();
            // Paused after the position is read, so the stored value is where playback stopped.
            videoView.pause();
        }
    }
}
