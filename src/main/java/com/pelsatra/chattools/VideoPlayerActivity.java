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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.what_activity_video_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backButton = findViewById(R.id.backIV);
        backButton.setOnClickListener((l)->onBackPressed());


        // The path comes from the static VideoHolder field, so it must be set before this activity
        // starts; it is not checked for null here.
        videoPath = VideoHolder.videoPath;

        videoView=(VideoView)findViewById(R.id.displayVV);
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
    public void onResume(){
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the path is set and playback
        // started twice; after returning, the video restarts.
        videoView.setVideoPath(videoPath);
        videoView.start();
    }
}
