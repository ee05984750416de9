/*
 * Shows one finished effect video in a VideoView and offers play/pause, delete, save to gallery,
 * share, rating and two outside channel links. onCreate builds the view binding by hand, reads the
 * video path, orientation and position from the launching intent, bumps a stored save counter
 * unless a vote flag is set, and starts the background effect-loading tasks. Save and share use
 * the source file directly when either premium preference is true. Otherwise exportVideo first
 * runs an asynchronous ffmpeg command into outputPath, which overlays an image on the video.
 * onPause stores the playback position that onResume seeks back to, and onDestroy stops the timer,
 * dialog and export and deletes outputPath.
 */
package com.prisaren.videoeffect.activity;

import com.prisaren.videoeffect.R;
import app.core.FragmentHolder;

import app.effect.page.DismissClickListener;

import model.Effect;
import app.video.ui.Orientation;

import com.arthenica.ffmpegkit.FFmpegKit;

import insets.Api26WindowInsets;
import insets.Api30WindowInsets;
import insets.Api35WindowInsets;
import insets.LegacyWindowInsets;
import androidx.core.view.ViewCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.effects.ActionDispatcher;
import app.effects.EffectLoadTask;
import app.effects.VideoDetailEffectsTask;

import app.effect.EffectPaths;
import app.effect.SaveVideoTask;

import callbacks.WatermarkExportCallback;
import K1.SnackbarUtils;

import dialog.AlertBuilder;

import utils.AppUtils;
import androidx.activity.OnBackPressedDispatcherKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.prisaren.videoeffect.widgets.SquareByWidthImageView;
import com.github.ybq.android.spinkit.SpinKitView;
import databinding.ActivityVideoDetailBinding;
import com.google.android.gms.internal.measurement.a2_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.PaddingInsetsListener;

import text.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import app.ui.listeners.ActivityHolder;
import app.ui.listeners.CompletionListener;
import app.ui.listeners.DialogActionListener;
import app.ui.listeners.MediaSourceType;
import app.ui.listeners.VideoPreparedListener;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;
import t0.ProviderPathStrategy;

import widget.ButtonType;

public final class VideoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Temp .mp4 path made once in onCreate from "vfx_" plus the current milliseconds. exportVideo
     * writes the overlaid copy here and reuses it once it exists, and onDestroy deletes it.
     */
    public String outputPath;
    /**
     * Both image fields are hidden by onResume, but only when both are non-null and one of the
     * premium preferences is true.
     */
    public ImageView adImageView;
    public ImageView watermarkImageView;
    /**
     * Source video file path from the KEY_URL_FINAL_VIDEO extra. onCreate finishes the activity
     * when it is null, so the click and permission handlers assert it non-null.
     */
    public String videoUrl;
    /**
     * Kept so that loadEffect starts a new task only when there is none or the previous one has
     * finished.
     */
    public VideoDetailEffectsTask effectLoadTask;
    /**
     * Set only on a launch with isFromPreview. loadEffect sends its id, or -1 while it is null.
     */
    public Effect effect;
    /**
     * Stays -1 from the constructor on a preview launch. Otherwise it takes the KEY_POSITION
     * extra, or -999 when that extra is absent.
     */
    public int position;
    /**
     * Started only in onCreate and only when neither premium preference is true, behind the same
     * finished-or-absent guard as effectLoadTask.
     */
    public EffectLoadTask watermarkLoadTask;
    /**
     * Read once in onCreate. While false, each onCreate increments the stored KEY_SAVE_VIDEO_TIMER
     * count.
     */
    public boolean isVoteApp;
    /**
     * Comes from the effect on a preview launch. Otherwise it comes from the KEY_ORIENTATION
     * extra.
     */
    public Orientation orientation;
    /**
     * onDestroy cancels it whenever it is non-null.
     */
    public Timer timer;
    public int retryCount;
    /**
     * Holds the stored count after this onCreate's increment; for example, a stored 4 becomes 5.
     * It stays 0 when isVoteApp is true.
     */
    public int exportCount;
    /**
     * Playback position in milliseconds as reported by VideoView.getCurrentPosition. It is written
     * in onPause and narrowed to int for seekTo in onResume.
     */
    public long savedPosition;
    public long startTime;
    /**
     * Built lazily by the first exportVideo call that has to encode, then reused for later
     * exports; onDestroy dismisses it.
     */
    public AlertBuilder progressDialog;
    /** The running watermark export's ffmpeg session, 0 before the first; onDestroy cancels it. */
    public long exportSessionId;
    /**
     * Assigned in onCreate only after every required view was found. Every later handler asserts
     * it non-null, so any handler that runs after a failed onCreate throws.
     */
    public ActivityVideoDetailBinding binding;
    /**
     * Starts position at -1 so that a preview launch, which never reads KEY_POSITION, keeps that
     * value.
     */
    public VideoDetailActivity() {
        this.position = -1;
    }

    /**
     * Launches a VideoDetailEffectsTask for the current effect's id (-1 when there is no effect)
     * and passes product through unchanged; onCreate passes 3 when a premium preference is true
     * and 1 otherwise. An AsyncTask can execute only once, so a finished task is replaced by a new
     * one, while a pending or running task makes this call do nothing.
     */
    public final void loadEffect(int product) {
        AsyncTask<?, ?, ?> existingTask = this.effectLoadTask;
        if (existingTask == null || existingTask.getStatus() == AsyncTask.Status.FINISHED) {
            ActivityHolder holder = new ActivityHolder(this);
            Effect effect = this.effect;
            VideoDetailEffectsTask task = new VideoDetailEffectsTask(this, effect != null ? effect.getId() : -1L, product);
            this.effectLoadTask = task;
            // The holder is attached before execute so that it is already in place when the task's
            // work begins.
            task.holder = holder;
            task.execute(new Void[0]);
        }
    }

    /**
     * Passes the effect to DownLoadEffectActivity under the key held in the INTENT_EFFECT string
     * resource. It then issues a back press, which goes through the ActionDispatcher callback that
     * onCreate registered, rather than calling finish directly.
     */
    public final void openDownloadScreen(Effect effect) {
        Intent intent = new Intent(this, DownLoadEffectActivity.class);
        intent.putExtra(getString(R.string.INTENT_EFFECT), effect);
        startActivity(intent);
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Routes every button registered in onCreate by view id; ids that match no branch are ignored.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (v.getId() == R.id.detail_back) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v.getId() == R.id.detail_delete) {
            ActivityVideoDetailBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((VideoView) binding.o).pause();
            AlertBuilder dialog = new AlertBuilder(this);
            dialog.setTitle(getString(R.string.action_delete));
            dialog.setMessage(getString(R.string.msg_delete_video));
            dialog.setButtonType(ButtonType.NEGATIVE);
            dialog.setOnPositiveClick(new DialogActionListener(dialog, this, 2));
            dialog.setOnNegativeClick(new DismissClickListener(dialog, 26));
            dialog.show();
        } else {
            if (v.getId() == R.id.detail_save) {
                // Below API 29 writing to shared storage needs WRITE_EXTERNAL_STORAGE. A result of
                // 0 is PERMISSION_GRANTED; anything else requests it with code 101 and stops, and
                // onRequestPermissionsResult repeats the save once it is granted.
                if (Build.VERSION.SDK_INT < 29) {
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
                        return;
                    }
                }
                // When either premium preference is true the source file is saved as it is.
                // Otherwise exportVideo must first produce the overlaid copy in outputPath.
                if (getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
                    String str = this.videoUrl;
                    Intrinsics.checkNotNull(str);
                    saveToGallery(str);
                    return;
                }
                exportVideo(MediaSourceType.GALLERY);
                return;
            } else if (v.getId() == R.id.detail_share) {
                ActivityVideoDetailBinding binding2 = this.binding;
                Intrinsics.checkNotNull(binding2);
                ((VideoView) binding2.o).pause();
                if (getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
                    String str2 = this.videoUrl;
                    Intrinsics.checkNotNull(str2);
                    shareFile(str2);
                    return;
                }
                exportVideo(MediaSourceType.FILE);
                return;
            } else if (v.getId() == R.id.detail_play_frame) {
                ActivityVideoDetailBinding binding3 = this.binding;
                Intrinsics.checkNotNull(binding3);
                // Toggles playback: a playing video is paused, and a paused or finished one is
                // started.
                if (((VideoView) binding3.o).isPlaying()) {
                    ActivityVideoDetailBinding binding4 = this.binding;
                    Intrinsics.checkNotNull(binding4);
                    ((VideoView) binding4.o).pause();
                    return;
                }
                ActivityVideoDetailBinding binding5 = this.binding;
                Intrinsics.checkNotNull(binding5);
                ((VideoView) binding5.o).start();
            } else if (v.getId() == R.id.detail_tiktok) {
                Uri webpage = Uri.parse("https://www.tiktok.com/@samplechannel");
                Uri appUri = Uri.parse("snssdk1233://user/profile/@samplechannel");
                // The intent is restricted to one app package first. If that app is absent,
                // startActivity throws ActivityNotFoundException, and the plain web URL is tried
                // with any handler; if no handler exists either, only a snackbar is shown.
                Intent appIntent = new Intent("android.intent.action.VIEW", appUri);
                appIntent.setPackage("com.zhiliaoapp.musically");
                try {
                    startActivity(appIntent);
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
                    Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
                    // This analytics event is logged only when the app-specific intent succeeded,
                    // not on the web fallback.
                    analytics.logEvent("event_open_tiktok", new Bundle());
                } catch (ActivityNotFoundException e) {
                    Intrinsics.checkNotNull(webpage);
                    try {
                        Intent webIntent = new Intent("android.intent.action.VIEW", webpage);
                        startActivity(webIntent);
                    } catch (ActivityNotFoundException e2) {
                        SnackbarUtils.make(SnackbarUtils.ERROR, this, "No app found to open this link").show();
                    }
                }
            } else if (v.getId() == R.id.detail_youtube) {
                Uri webpage2 = Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000");
                // Unlike the branch above, the app attempt and the web fallback use the same https
                // URI and differ only in the package restriction.
                Intent intent2 = new Intent("android.intent.action.VIEW", webpage2);
                intent2.setPackage("com.google.android.youtube");
                try {
                    startActivity(intent2);
                    FirebaseAnalytics analytics2 = FirebaseAnalytics.getInstance(this);
                    Intrinsics.checkNotNullExpressionValue(analytics2, "getInstance(...)");
                    analytics2.logEvent("event_open_youtube", new Bundle());
                } catch (ActivityNotFoundException e3) {
                    Intrinsics.checkNotNull(webpage2);
                    try {
                        Intent webIntent = new Intent("android.intent.action.VIEW", webpage2);
                        startActivity(webIntent);
                    } catch (ActivityNotFoundException e4) {
                        SnackbarUtils.make(SnackbarUtils.ERROR, this, "No app found to open this link").show();
                    }
                }
            } else if (v.getId() == R.id.detail_rate) {
                AppUtils.rateApp(this);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The binding is built by hand: the layout is inflated and each required view is looked up
        // in turn. Only when every lookup returns non-null is the binding assigned and the setup
        // run, and otherwise control falls through to the exception at the end.
        super.onCreate(savedInstanceState);
        Runtime.getRuntime().gc();
        View viewFromResources = getLayoutInflater().inflate(R.layout.activity_video_detail, null, false);
        // resId is updated before each lookup, so after the first null it still holds the id whose
        // lookup failed, and the exception names that view.
        int resId = 2131361927;
        Button buttonBack = (Button) a2_2.h(viewFromResources, 2131361927);
        if (buttonBack != null) {
            resId = 2131361936;
            Button buttonSave = (Button) a2_2.h(viewFromResources, 2131361936);
            if (buttonSave != null) {
                resId = 2131361941;
                Button buttonDelete = (Button) a2_2.h(viewFromResources, 2131361941);
                if (buttonDelete != null) {
                    resId = 2131361949;
                    Button buttonRate = (Button) a2_2.h(viewFromResources, 2131361949);
                    if (buttonRate != null) {
                        resId = 2131361968;
                        Button buttonShare = (Button) a2_2.h(viewFromResources, 2131361968);
                        if (buttonShare != null) {
                            resId = 2131361975;
                            Button buttonTiktok = (Button) a2_2.h(viewFromResources, 2131361975);
                            if (buttonTiktok != null) {
                                resId = 2131361978;
                                Button buttonYoutube = (Button) a2_2.h(viewFromResources, 2131361978);
                                if (buttonYoutube != null) {
                                    resId = 2131361985;
                                    CardView cardEffectInfo = (CardView) a2_2.h(viewFromResources, 2131361985);
                                    if (cardEffectInfo != null) {
                                        resId = 2131362029;
                                        CardView cardTiktok = (CardView) a2_2.h(viewFromResources, 2131362029);
                                        if (cardTiktok != null) {
                                            resId = 2131362030;
                                            CardView cardTiktok2 = (CardView) a2_2.h(viewFromResources, 2131362030);
                                            if (cardTiktok2 != null) {
                                                resId = 2131362031;
                                                CardView cardTiktok3 = (CardView) a2_2.h(viewFromResources, 2131362031);
                                                if (cardTiktok3 != null) {
                                                    resId = 2131362113;
                                                    FrameLayout frameLayoutPlay = (FrameLayout) a2_2.h(viewFromResources, 2131362113);
                                                    if (frameLayoutPlay != null) {
                                                        resId = 2131362160;
                                                        ImageView imageViewPlay = (ImageView) a2_2.h(viewFromResources, 2131362160);
                                                        if (imageViewPlay != null) {
                                                            resId = 2131362177;
                                                            SquareByWidthImageView squareByWidthView = (SquareByWidthImageView) a2_2.h(viewFromResources, 2131362177);
                                                            if (squareByWidthView != null) {
                                                                resId = 2131362178;
                                                                SquareByWidthImageView squareByWidthView2 = (SquareByWidthImageView) a2_2.h(viewFromResources, 2131362178);
                                                                if (squareByWidthView2 != null) {
                                                                    resId = 2131362179;
                                                                    SquareByWidthImageView squareView3 = (SquareByWidthImageView) a2_2.h(viewFromResources, 2131362179);
                                                                    if (squareView3 != null) {
                                                                        // The root itself is cast rather than looked up, so
                                                                        // it has no null check of its own.
                                                                        LinearLayout linearLayoutMain = (LinearLayout) viewFromResources;
                                                                        resId = 2131362214;
                                                                        LinearLayout linearLayoutTiktok = (LinearLayout) a2_2.h(viewFromResources, 2131362214);
                                                                        if (linearLayoutTiktok != null) {
                                                                            resId = 2131362224;
                                                                            LinearLayout linearLayoutYoutube = (LinearLayout) a2_2.h(viewFromResources, 2131362224);
                                                                            if (linearLayoutYoutube != null) {
                                                                                resId = 2131362344;
                                                                                ProgressBar progressBar = (ProgressBar) a2_2.h(viewFromResources, 2131362344);
                                                                                if (progressBar != null) {
                                                                                    resId = 2131362497;
                                                                                    TextView textViewLess = (TextView) a2_2.h(viewFromResources, 2131362497);
                                                                                    if (textViewLess != null) {
                                                                                        resId = 2131362498;
                                                                                        TextView textViewMore = (TextView) a2_2.h(viewFromResources, 2131362498);
                                                                                        if (textViewMore != null) {
                                                                                            resId = 2131362526;
                                                                                            VideoView videoView = (VideoView) a2_2.h(viewFromResources, 2131362526);
                                                                                            if (videoView != null) {
                                                                                                // The three cardTiktok views, imageViewPlay and the
                                                                                                // three SquareByWidthImageView lookups are not
                                                                                                // passed to the binding. A null from any of them
                                                                                                // still aborts onCreate.
                                                                                                this.binding = new ActivityVideoDetailBinding(linearLayoutMain, buttonBack, buttonSave, buttonDelete, buttonRate, buttonShare, buttonTiktok, buttonYoutube, cardEffectInfo, frameLayoutPlay, linearLayoutTiktok, progressBar, textViewLess, textViewMore, videoView);
                                                                                                // Edge-to-edge lets the content draw behind the
                                                                                                // system bars. The two controller blocks below then
                                                                                                // turn off the light appearance for the status bar
                                                                                                // and for the navigation bar.
                                                                                                androidx.activity.EdgeToEdge.enable(this);
                                                                                                // Pick the insets controller matching the running API level
                                                                                                Window window = getWindow();
                                                                                                getWindow().getDecorView();
                                                                                                int sdkInt = Build.VERSION.SDK_INT;
                                                                                                (sdkInt >= 35 ? new Api35WindowInsets(window)
                                                                                                        : sdkInt >= 30 ? new Api30WindowInsets(window)
                                                                                                        : sdkInt >= 26 ? new Api26WindowInsets(window)
                                                                                                        : new LegacyWindowInsets(window)).setLightStatusBars(false);
                                                                                                // The same API-level choice as above is repeated for
                                                                                                // the navigation bar setting.
                                                                                                Window window2 = getWindow();
                                                                                                getWindow().getDecorView();
                                                                                                int sdkInt2 = Build.VERSION.SDK_INT;
                                                                                                (sdkInt2 >= 35 ? new Api35WindowInsets(window2)
                                                                                                        : sdkInt2 >= 30 ? new Api30WindowInsets(window2)
                                                                                                        : sdkInt2 >= 26 ? new Api26WindowInsets(window2)
                                                                                                        : new LegacyWindowInsets(window2)).setLightNavigationBars(false);
                                                                                                ActivityVideoDetailBinding binding = this.binding;
                                                                                                Intrinsics.checkNotNull(binding);
                                                                                                setContentView((LinearLayout) binding.a);
                                                                                                // The callback is tied to this activity's lifecycle
                                                                                                // and enabled from the start, so every back press
                                                                                                // here, including the one in openDownloadScreen, is
                                                                                                // handled by ActionDispatcher.
                                                                                                OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new ActionDispatcher(10, this));
                                                                                                View findViewById = findViewById(R.id.main_layout);
                                                                                                PaddingInsetsListener insetsListener = new PaddingInsetsListener(21);
                                                                                                ViewCompat.setOnApplyWindowInsetsListener(findViewById, insetsListener);
                                                                                                this.videoUrl = getIntent().getStringExtra("KEY_URL_FINAL_VIDEO");
                                                                                                ActivityVideoDetailBinding binding2 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding2);
                                                                                                ((TextView) binding2.m).setVisibility(View.INVISIBLE);
                                                                                                ActivityVideoDetailBinding binding3 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding3);
                                                                                                ((TextView) binding3.n).setVisibility(View.INVISIBLE);
                                                                                                // On a missing path the activity finishes before any
                                                                                                // listener, task or video is set up. onPause and
                                                                                                // onResume can still run during finishing, and
                                                                                                // onResume skips playback because videoUrl is null.
                                                                                                if (this.videoUrl == null) {
                                                                                                    SnackbarUtils.make(SnackbarUtils.ERROR, this, "Error: Cannot open this video!").show();
                                                                                                    finish();
                                                                                                    return;
                                                                                                }
                                                                                                ActivityVideoDetailBinding binding4 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding4);
                                                                                                ((ProgressBar) binding4.l).setMax(100);
                                                                                                ActivityVideoDetailBinding binding5 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding5);
                                                                                                ((Button) binding5.d).setOnClickListener(this);
                                                                                                ActivityVideoDetailBinding binding6 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding6);
                                                                                                ((Button) binding6.c).setOnClickListener(this);
                                                                                                ActivityVideoDetailBinding binding7 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding7);
                                                                                                ((Button) binding7.f).setOnClickListener(this);
                                                                                                ActivityVideoDetailBinding binding8 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding8);
                                                                                                ((Button) binding8.b).setOnClickListener(this);
                                                                                                ActivityVideoDetailBinding binding9 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding9);
                                                                                                ((FrameLayout) binding9.j).setOnClickListener(this);
                                                                                                ActivityVideoDetailBinding binding10 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding10);
                                                                                                ((CardView) binding10.i).setOnClickListener(this);
                                                                                                ActivityVideoDetailBinding binding11 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding11);
                                                                                                ((Button) binding11.g).setOnClickListener(this);
                                                                                                ActivityVideoDetailBinding binding12 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding12);
                                                                                                ((Button) binding12.h).setOnClickListener(this);
                                                                                                ActivityVideoDetailBinding binding13 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding13);
                                                                                                ((Button) binding13.e).setOnClickListener(this);
                                                                                                // Example: a stored count of 4 gives exportCount 5,
                                                                                                // and 5 is written back. apply stores
                                                                                                // asynchronously, so the new value is not guaranteed
                                                                                                // to be on disk when onCreate returns.
                                                                                                this.isVoteApp = getSharedPreferences("KEY_IS_VOTE_APP", 0).getBoolean("KEY_IS_VOTE_APP", false);
                                                                                                if (!this.isVoteApp) {
                                                                                                    SharedPreferences sharedPreferencesTempVideo = getSharedPreferences("KEY_SAVE_VIDEO_TIMER", 0);
                                                                                                    int countSaveVideo = sharedPreferencesTempVideo.getInt("KEY_SAVE_VIDEO_TIMER", 0) + 1;
                                                                                                    this.exportCount = countSaveVideo;
                                                                                                    SharedPreferences.Editor putInt = getSharedPreferences("KEY_SAVE_VIDEO_TIMER", 0).edit();
                                                                                                    putInt.putInt("KEY_SAVE_VIDEO_TIMER", countSaveVideo);
                                                                                                    putInt.apply();
                                                                                                }
                                                                                                // A preview launch must carry a Serializable Effect
                                                                                                // under the INTENT_EFFECT key; the checkNotNull
                                                                                                // throws if it is absent, and the orientation is
                                                                                                // then taken from that effect.
                                                                                                if (getIntent().getBooleanExtra("isFromPreview", false)) {
                                                                                                    this.effect = (Effect) getIntent().getSerializableExtra(getString(R.string.INTENT_EFFECT));
                                                                                                    ActivityVideoDetailBinding binding14 = this.binding;
                                                                                                    Intrinsics.checkNotNull(binding14);
                                                                                                    ((Button) binding14.d).setVisibility(View.GONE);
                                                                                                    Effect effect = this.effect;
                                                                                                    Intrinsics.checkNotNull(effect);
                                                                                                    this.orientation = effect.getOrientation();
                                                                                                } else {
                                                                                                    // KEY_ORIENTATION defaults to 1, so a missing extra
                                                                                                    // gives VERTICAL; any value other than 1, such as 0
                                                                                                    // or 2, gives HORIZONTAL.
                                                                                                    this.orientation = getIntent().getIntExtra("KEY_ORIENTATION", 1) == 1 ? Orientation.VERTICAL : Orientation.HORIZONTAL;
                                                                                                    this.position = getIntent().getIntExtra("KEY_POSITION", -999);
                                                                                                }
                                                                                                ActivityVideoDetailBinding binding15 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding15);
                                                                                                ((CardView) binding15.i).setVisibility(View.INVISIBLE);
                                                                                                // With currentTimeMillis 1700, for example, the name
                                                                                                // is "vfx_1700.mp4". The append of "" adds nothing,
                                                                                                // and EffectPaths.tempFilePath decides the
                                                                                                // directory.
                                                                                                StringBuilder append = new StringBuilder("vfx_").append(System.currentTimeMillis());
                                                                                                append.append("");
                                                                                                String filePathTmp = EffectPaths.tempFilePath(this, append.toString() + ".mp4");
                                                                                                this.outputPath = filePathTmp;
                                                                                                // Premium users get loadEffect(3) alone. Everyone
                                                                                                // else gets loadEffect(1) plus an EffectLoadTask,
                                                                                                // started only when no earlier one is pending or
                                                                                                // running.
                                                                                                if (getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
                                                                                                    loadEffect(3);
                                                                                                } else {
                                                                                                    loadEffect(1);
                                                                                                    AsyncTask<?, ?, ?> existingWatermarkTask = this.watermarkLoadTask;
                                                                                                    if (existingWatermarkTask == null || existingWatermarkTask.getStatus() == AsyncTask.Status.FINISHED) {
                                                                                                        ActivityHolder activityHolder = new ActivityHolder(this);
                                                                                                        EffectLoadTask task2 = new EffectLoadTask(this);
                                                                                                        this.watermarkLoadTask = task2;
                                                                                                        // As with the effect task, the state is attached
                                                                                                        // before execute so that the task already has it
                                                                                                        // when it runs.
                                                                                                        task2.state = activityHolder;
                                                                                                        task2.execute(new Void[0]);
                                                                                                    }
                                                                                                }
                                                                                                ActivityVideoDetailBinding binding16 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding16);
                                                                                                ((VideoView) binding16.o).setVisibility(View.VISIBLE);
                                                                                                ActivityVideoDetailBinding binding17 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding17);
                                                                                                ((VideoView) binding17.o).setOnPreparedListener(new VideoPreparedListener(3, this));
                                                                                                ActivityVideoDetailBinding binding18 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding18);
                                                                                                ((VideoView) binding18.o).setOnCompletionListener(new CompletionListener(4, this));
                                                                                                String str = this.videoUrl;
                                                                                                Intrinsics.checkNotNull(str);
                                                                                                Uri videoUri = Uri.fromFile(new File(str));
                                                                                                videoUri.toString();
                                                                                                ActivityVideoDetailBinding binding19 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding19);
                                                                                                ((VideoView) binding19.o).setVideoURI(videoUri);
                                                                                                ActivityVideoDetailBinding binding20 = this.binding;
                                                                                                Intrinsics.checkNotNull(binding20);
                                                                                                ((VideoView) binding20.o).start();
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the first id that failed,
        // which makes the error message readable.
        String resourceName = viewFromResources.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer, the progress dialog, a running export and the temp export are all released
        // here. Dismissing the dialog keeps its window from outliving the activity.
        Timer timer = this.timer;
        if (timer != null) {
            Intrinsics.checkNotNull(timer);
            timer.cancel();
        }
        AlertBuilder dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The export is cancelled before its output is deleted. Id 0 would cancel every session.
        if (this.exportSessionId != 0L) {
            FFmpegKit.cancel(this.exportSessionId);
        }
        String str = this.outputPath;
        if (str != null) {
            new File(str).delete();
        }
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActivityVideoDetailBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        if (((VideoView) binding.o).isPlaying()) {
            ActivityVideoDetailBinding binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            ((VideoView) binding2.o).pause();
        }
        ActivityVideoDetailBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        this.savedPosition = ((VideoView) binding3.o).getCurrentPosition();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length == 0 || grantResults[0] != 0) {
                // When the rationale flag is true the user may still be asked again, so a snackbar
                // is enough. When it is false after a denial, a non-cancelable dialog offers
                // DialogActionListener codes 0 and 1 for its two buttons.
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (shouldShowRequestPermissionRationale) {
                    SnackbarUtils.make(SnackbarUtils.ERROR, this, getString(R.string.msg_storage_permission_needed)).show();
                    return;
                } else {
                    AlertBuilder dialog = new AlertBuilder(this);
                    dialog.setMessage(getString(R.string.msg_storage_permission_settings));
                    dialog.setTitle(getString(R.string.title_attention));
                    dialog.setCancelable(false);
                    dialog.setPositiveText(getString(R.string.btn_open_settings));
                    dialog.setOnPositiveClick(new DialogActionListener(dialog, this, 0));
                    dialog.setNegativeText(getString(R.string.btn_not_now));
                    dialog.setOnNegativeClick(new DialogActionListener(dialog, this, 1));
                    dialog.show();
                    return;
                }
            }
            // The permission is checked again before continuing the save, which follows the same
            // premium branch as the save button.
            int checkPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (checkPermission == 0) {
                if (getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
                    String str = this.videoUrl;
                    Intrinsics.checkNotNull(str);
                    saveToGallery(str);
                    return;
                }
                exportVideo(MediaSourceType.GALLERY);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.videoUrl != null) {
            ActivityVideoDetailBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            ((VideoView) binding.o).seekTo((int) this.savedPosition);
            ActivityVideoDetailBinding binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            ((VideoView) binding2.o).start();
        }
        if (this.adImageView != null && this.watermarkImageView != null && (getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false))) {
            ImageView imageView = this.adImageView;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            ImageView imageView2 = this.watermarkImageView;
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a video_export_result event whose status is the given string. The watermark parameter
     * is "0" when either premium preference is true and "1" otherwise, read through the base
     * context.
     */
    public final void logExportResult(String status) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getBaseContext());
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        Bundle params = new Bundle();
        params.putString("status", status);
        Context base = getBaseContext();
        Intrinsics.checkNotNullExpressionValue(base, "getBaseContext(...)");
        params.putString("watermark", (base.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) || base.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) ? "0" : "1");
        analytics.logEvent("video_export_result", params);
    }

    /**
     * The save button is disabled and the copy runs on a new thread through SaveVideoTask, whose
     * two constructor argument orders are used for API 29 and up and for older versions. "ok" is
     * logged as soon as the thread starts, not when the copy ends.
     */
    public final void saveToGallery(String path) {
        Button buttonSave;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                File file = new File(path);
                ActivityVideoDetailBinding binding = this.binding;
                Intrinsics.checkNotNull(binding);
                buttonSave = (Button) binding.c;
                file.getAbsolutePath();
                buttonSave.setEnabled(false);
                Thread thread = new Thread(new SaveVideoTask(this, file, buttonSave));
                thread.start();
            } else {
                File file = new File(path);
                ActivityVideoDetailBinding binding2 = this.binding;
                Intrinsics.checkNotNull(binding2);
                buttonSave = (Button) binding2.c;
                File file2 = file;
                file2.getAbsolutePath();
                buttonSave.setEnabled(false);
                Thread thread = new Thread(new SaveVideoTask(file2, this, buttonSave));
                thread.start();
            }
            logExportResult("ok");
        } catch (IllegalArgumentException e) {
            logExportResult("save_error");
            e.printStackTrace();
            SnackbarUtils.make(SnackbarUtils.ERROR, this, "Error: Cannot save video to gallery at this time!").show();
            FirebaseCrashlytics.getInstance().log("Error = " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().sendUnsentReports();
        }
    }

    /**
     * When outputPath already exists, a second save or share reuses it without encoding again.
     * Otherwise a blocking progress dialog is shown and ffmpeg encodes asynchronously, with
     * WatermarkExportCallback given the requested type.
     */
    public final void exportVideo(MediaSourceType type) {
        String str = this.outputPath;
        Intrinsics.checkNotNull(str);
        if (new File(str).exists()) {
            if (type == MediaSourceType.GALLERY) {
                String str2 = this.outputPath;
                Intrinsics.checkNotNull(str2);
                saveToGallery(str2);
                return;
            }
            String str3 = this.outputPath;
            Intrinsics.checkNotNull(str3);
            shareFile(str3);
            return;
        }
        // The dialog keeps only its spinner: all three buttons are hidden and it cannot be
        // cancelled, so the user waits for the export. The message is uppercased with Locale.ROOT
        // so that the result does not depend on the device locale.
        if (this.progressDialog == null) {
            AlertBuilder dialog = new AlertBuilder(this);
            SpinKitView spinKitProgressBar = (SpinKitView) dialog.progressView;
            Intrinsics.checkNotNull(spinKitProgressBar);
            spinKitProgressBar.setVisibility(View.VISIBLE);
            Button buttonPositive = (Button) dialog.positiveButton;
            Intrinsics.checkNotNull(buttonPositive);
            buttonPositive.setVisibility(View.GONE);
            Button buttonNegative = (Button) dialog.negativeButton;
            Intrinsics.checkNotNull(buttonNegative);
            buttonNegative.setVisibility(View.GONE);
            Button buttonNeutral = (Button) dialog.neutralButton;
            Intrinsics.checkNotNull(buttonNeutral);
            buttonNeutral.setVisibility(View.GONE);
            String string = getString(R.string.msg_processing);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String upperCase = string.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            dialog.setMessage(upperCase);
            dialog.setCancelable(Boolean.FALSE);
            dialog.setCancelable(false);
            this.progressDialog = dialog;
        }
        // The dialog is shown again on each encode, including when it was built by an earlier
        // call.
        AlertBuilder dialog2 = this.progressDialog;
        if (dialog2 != null) {
            dialog2.show();
        }
        // Overlay the watermark image on the video and write the result to the temp output file
        String str4 = this.videoUrl;
        String watermarkPath = EffectPaths.watermarkPath(this);
        String str5 = this.outputPath;
        // Input 0 is the source video and input 1 is the image at EffectPaths.watermarkPath.
        // overlay=20:20 places the image's top-left corner 20 px right and 20 px down. The video
        // is encoded as mpeg4 at q:v 1 in yuv420p at 30 fps, audio is copied unchanged, -y
        // overwrites outputPath, and +faststart puts the index at the front of the file.
        String commandFFmpeg = StringUtils.newBuilder("-hide_banner -y -i ", str4, " -i ", watermarkPath, " -filter_complex [0:v][1:v]overlay=20:20 -vcodec mpeg4 -q:v 1 -pix_fmt yuv420p -crf 1 -r 30 -c:a copy -preset ultrafast -movflags +faststart  ").append(str5).toString();
        WatermarkExportCallback uiHandler = new WatermarkExportCallback(21, this, type);
        // The session id is stored so that onDestroy can cancel this export if the activity goes
        // away before it ends.
        this.exportSessionId = FFmpegKit.executeAsync(commandFFmpeg, new FragmentHolder(9, uiHandler)).getSessionId();
        ((VideoDetailActivity) uiHandler.host).getClass();
    }

    /**
     * Builds a content URI for the file the same way FileProvider maps paths through its
     * configured roots, then opens a chooser with a video/mp4 SEND intent. Both
     * IllegalArgumentExceptions propagate to the caller.
     */
    public final void shareFile(String filePath) {
        File file = new File(filePath);
        Context applicationContext = getApplicationContext();
        String packageName = applicationContext.getPackageName();
        // The authority is the package name plus ".provider"; ProviderPathStrategy.get supplies
        // that provider's root map.
        ProviderPathStrategy pathStrategy = ProviderPathStrategy.get(this, packageName + ".provider");
        String canonicalPath = null;
        try {
            // The canonical path resolves symlinks and "." or ".." segments, so the root
            // comparison below uses the real location of the file.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for ".concat(String.valueOf(file)));
        }
        Map.Entry<String, File> rootEntry = null;
        // When several roots contain the file, the one with the longest path wins. For example,
        // with roots /d/app and /d/app/files, the file /d/app/files/v.mp4 maps to the second root.
        Iterator<Map.Entry<String, File>> iterator = pathStrategy.roots.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, File> next = iterator.next();
            String rootPath = next.getValue().getPath();
            if (ProviderPathStrategy.isInsideRoot(canonicalPath, rootPath)) {
                rootEntry = rootEntry == null || rootPath.length() > rootEntry.getValue().getPath().length() ? next : rootEntry;
            }
        }
        if (rootEntry == null) {
            throw new IllegalArgumentException(StringUtils.concat("Failed to find configured root that contains ", canonicalPath));
        }
        String rootKey = rootEntry.getKey();
        String rootPath2 = rootEntry.getValue().getPath();
        // The root prefix and its separator are stripped. For example, root /d/app/files with file
        // /d/app/files/v.mp4 gives "v.mp4"; a root ending in "/" skips the extra character.
        String path = rootPath2.endsWith("/")
                ? canonicalPath.substring(rootPath2.length())
                : canonicalPath.substring(rootPath2.length() + 1);
        StringBuilder encodedPath = new StringBuilder();
        Uri.Builder builder = new Uri.Builder();
        encodedPath.append(Uri.encode(rootKey));
        encodedPath.append('/');
        // The root key is fully encoded, but "/" is allowed in the relative path so that
        // subdirectories stay as path segments.
        encodedPath.append(Uri.encode(path, "/"));
        String outputPath = encodedPath.toString();
        String authority = pathStrategy.authority;
        Uri fileUri = builder.scheme("content").authority(authority).encodedPath(outputPath).build();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/mp4");
        shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share File");
        PackageManager packageManager = getPackageManager();
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY. Each resolved package is granted access to
        // the URI before the chooser starts.
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(chooserIntent, 65536);
        Intrinsics.checkNotNullExpressionValue(resInfoList, "queryIntentActivities(...)");
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName2 = resolveInfo.activityInfo.packageName;
            // 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and FLAG_GRANT_WRITE_URI_PERMISSION
            // (2).
            grantUriPermission(packageName2, fileUri, 3);
        }
        startActivity(chooserIntent);
    }
}
