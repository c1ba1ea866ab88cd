/*
 * Preview screen whose only view is an ImageView built in code. The path in the image extra goes
 * through ImageLoader, so a missing extra or an unreadable file leaves the view blank.
 */
package com.pelsatra.chattools.UnseenMessages.UnseenMessages.downloads;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.image.loader.ImageLoader;

/**
 * Shows the picture whose path comes in the "image" extra.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        setContentView(imageView);
        ImageLoader.with(this).load(getIntent().getStringExtra("image")).into(imageView);
    }
}
