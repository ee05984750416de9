/*
 * Plays an intro video from the app's raw resources on an edge-to-edge splash screen, and passes
 * the completion event to a CompletionListener built with this activity. onCreate clears a stored
 * app-open ad flag, builds the resource URI and starts playback. onPause records the playback
 * position, and onResume seeks back to it and restarts, so an interruption continues from the same
 * point.
 */
package com.prisaren.videoeffect.activity;

import app.core.PathUtils;

import insets.Api26WindowInsets;
import insets.Api30WindowInsets;
import insets.Api35WindowInsets;
import insets.LegacyWindowInsets;
import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.PaddingInsetsListener;

import com.prisaren.videoeffect.R;


import app.ui.listeners.CompletionListener;

public final class SplashActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;
    /**
     * Built in onCreate; onResume restarts playback only once it is set.
     */
    public String videoUri;
    public VideoView videoView;
    /**
     * The position in milliseconds captured in onPause; it is stored as a long and narrowed back
     * to int for seekTo.
     */
    public long savedPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 35 ? new Api35WindowInsets(window) : sdkInt >= 30 ? new Api30WindowInsets(window) : sdkInt >= 26 ? new Api26WindowInsets(window) : new LegacyWindowInsets(window)).setLightStatusBars(false);
        Window window2 = getWindow();
        getWindow().getDecorView();
        int sdkInt2 = Build.VERSION.SDK_INT;
        (sdkInt2 >= 35 ? new Api35WindowInsets(window2) : sdkInt2 >= 30 ? new Api30WindowInsets(window2) : sdkInt2 >= 26 ? new Api26WindowInsets(window2) : new LegacyWindowInsets(window2)).setLightNavigationBars(false);
        setContentView(R.layout.act_splash);
        View findViewById = findViewById(R.id.main_layout);
        PaddingInsetsListener insetsListener = new PaddingInsetsListener(20);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, insetsListener);
        // Clear the app-open ad flag before the intro video plays
        SharedPreferences adStatus = getSharedPreferences("KEY_APP_OPEN_AD_STATUS", 0);
        SharedPreferences.Editor editor = adStatus.edit();
        editor.putBoolean("KEY_APP_OPEN_AD_STATUS", false);
        editor.apply();
        // The last part is "/" followed by the raw resource's integer id.
        this.videoUri = PathUtils.join("android.resource://", getPackageName(), "/" + R.raw.intro_video);
        this.videoView = (VideoView) findViewById(R.id.vvIntro);
        VideoView view = this.videoView;
        // Each use of videoView is null-checked, because findViewById returns null when the layout
        // has no vvIntro view.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        view = this.videoView;
        if (view != null) {
            // The completion listener is attached before playback starts, so a short video cannot
            // finish without it.
            view.setOnCompletionListener(new CompletionListener(3, this));
        }
        Uri uri = Uri.parse(this.videoUri);
        view = this.videoView;
        if (view != null) {
            view.setVideoURI(uri);
        }
        view = this.videoView;
        if (view != null) {
            view.start();
        }
    }

    @Override
    public final void onPause() {
        VideoView videoView2 = this.videoView;
        if (videoView2 != null) {
            Intrinsics.checkNotNull(videoView2);
            if (videoView2.isPlaying()) {
                VideoView videoView3 = this.videoView;
                Intrinsics.checkNotNull(videoView3);
                videoView3.pause();
            }
            VideoView videoView4 = this.videoView;
            Intrinsics.checkNotNull(videoView4);
            // The position is saved whether or not the video was playing.
            this.savedPosition = (long) videoView4.getCurrentPosition();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.videoView != null && this.videoUri != null) {
            VideoView videoView2 = this.videoView;
            Intrinsics.checkNotNull(videoView2);
            // Restarts only when the video is not playing, so an already-playing video keeps its
            // position instead of jumping back.
            if (!videoView2.isPlaying()) {
                VideoView videoView3 = this.videoView;
                Intrinsics.checkNotNull(videoView3);
                videoView3.seekTo((int) this.savedPosition);
                VideoView videoView4 = this.videoView;
                Intrinsics.checkNotNull(videoView4);
                videoView4.start();
            }
        }
    }
}
