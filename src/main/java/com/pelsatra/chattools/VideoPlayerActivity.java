/*
 * Plays a video full screen with standard media controls. The path comes from the static
 * VideoHolder.videoPath when the activity is created. Playback starts at once, the back icon
 * behaves like the Back key, and the position saved in onPause is restored in onResume.
 */
package com.pelsatra.chattools;

import app.status.files.video.VideoHolder;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.daina.chattools.R;

public class VideoPlayerActivity extends AppCompatActivity {

    public ImageView backButton;
    public VideoView videoView;
    public String videoPath;
    public int position;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.what_activity_video_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backButton = findViewById(R.id.backIV);
        backButton.setOnClickListener((l)->onBackPressed());


        // The path is read only here, so VideoHolder.videoPath must be set before this activity
        // starts.
        videoPath = VideoHolder.videoPath;

        videoView=findViewById(R.id.displayVV);
        videoView.setVideoPath(videoPath);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);


        videoView.start();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The position is in milliseconds. On the first onResume it is still 0, so playback seeks
        // to the start.
        position = videoView.getCurrentPosition();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The path is set once in onCreate; after returning, playback goes on from where it paused.
        videoView.seekTo(position);
        videoView.start();
    }
}
