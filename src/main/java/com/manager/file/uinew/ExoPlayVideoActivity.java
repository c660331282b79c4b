/*
 * Plays a local video file in the platform VideoView with its default controls and closes when
 * playback ends. The path comes from an intent extra; the screen closes at once when that extra is
 * missing or empty or the file does not exist.
 */
package com.manager.file.uinew;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.manager.file.R;
import com.spark.boost.clean.StringDecryptor;

import java.io.File;

/**
 * Plays a video file whose path comes in the intent, as when a video is shared to the app.
 */
public class ExoPlayVideoActivity extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_play_video);
        String path = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            finish();
            return;
        }
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.fromFile(new File(path)));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView stays null when onCreate finished early, hence the check; playback is paused
        // on leaving and not resumed on return.
        if (videoView != null) {
            videoView.pause();
        }
    }
}
