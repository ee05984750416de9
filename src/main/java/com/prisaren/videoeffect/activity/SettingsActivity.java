/*
 * Builds the settings screen, binds its rows and handles most taps through one click handler that
 * dispatches by view id. onCreate inflates and checks the layout and must store the binding before
 * any click arrives, because every branch of onClick reads it and asserts it is non-null. Three
 * checkbox rows toggle, show an ON/OFF alert and write the new state into the KEY_APP_SETTINGS
 * preferences, keyed by the PlaybackMode name. onCreate reads the same modes back through
 * AppUtils.loadSetting to seed the checkboxes. Other rows open dialogs, a share chooser, a
 * feedback page, a background fetch or the consent form, and the pause and resume callbacks
 * forward to the license dialog's video while it is showing.
 */
package com.prisaren.videoeffect.activity;

import app.effect.page.DismissClickListener;
import app.effect.page.RunnableTask2;

import app.effects.CodeFetchTask;
import app.effects.PremiumCheckTask;

import insets.Api26WindowInsets;
import insets.Api30WindowInsets;
import insets.Api35WindowInsets;
import insets.LegacyWindowInsets;
import androidx.core.view.ViewCompat;

import consent.ConsentHelper;
import consent.ConsentCallback;

import consentsdk.ConsentCallbackTask;
import consentsdk.ConsentForm;
import consentsdk.ConsentFormHolder;
import consentsdk.ConsentManager;
import consentsdk.ConsentRequestTask;
import consentsdk.ConsentState;
import consentsdk.ConsentSupplier;
import consentsdk.ConsentUtils;

import app.effect.PlaybackMode;
import app.effect.page.DismissClickListener;

import dialog.AlertBuilder;

import kotlin.jvm.internal.Intrinsics;

import utils.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.prisaren.videoeffect.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.internal.measurement.a2_2;

import callbacks.UpdateCheckCallback;
import callbacks.PaddingInsetsListener;

import image.transition.CallbackAdapter;

import java.util.Arrays;
import java.util.concurrent.Executor;

import tasks.ConsentUpdateTask;

import clicks.ButtonClickListener;

import status.ConsentStatus;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.SettingsLongClickListener;

import databinding.SettingsBinding;

import app.video.ui.MediaHolder;

/**
 * Registers itself as the click listener for its own rows in onCreate. The fields hold the view
 * binding and the objects that must outlive a single callback.
 */
public final class SettingsActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned once in onCreate after every required view is found; it is null before that, so any
     * use before setContentView would fail the non-null checks.
     */
    public SettingsBinding binding;
    /**
     * Holds the most recent fetch started from the refresh row, so a later tap can check whether
     * that fetch has finished.
     */
    public CodeFetchTask loadTask;
    public PremiumCheckTask extraHelper;
    /**
     * Replaced on every tap of the license row; onPause and onResume use whichever holder is
     * current to pause or resume its video.
     */
    public MediaHolder progressDialog;

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();
        SettingsBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        if (id == current.previewHdRow.getId()) {
            SettingsBinding inner = this.binding;
            Intrinsics.checkNotNull(inner);
            // The checkbox is toggled before it is read, so the isChecked call below, the alert
            // text and the saved value all reflect the new state.
            inner.previewHdCheck.toggle();
            SettingsBinding inner2 = this.binding;
            Intrinsics.checkNotNull(inner2);
            if (inner2.previewHdCheck.isChecked()) {
                AlertBuilder alert = new AlertBuilder(this);
                alert.setTitle(getString(R.string.preview_hd_enabled));
                alert.setMessage(getString(R.string.realtime_preview) + ": ON");
                alert.setCancelable(true);
                alert.setOkText(getString(R.string.got_it));
                alert.setOkListener(new DismissClickListener(alert, 19));
                alert.show();
            } else {
                AlertBuilder alert = new AlertBuilder(this);
                alert.setTitle(getString(R.string.preview_hd_disabled));
                alert.setMessage(getString(R.string.realtime_preview) + ": OFF");
                alert.setCancelable(true);
                alert.setOkText(getString(R.string.got_it));
                alert.setOkListener(new DismissClickListener(alert, 22));
                alert.show();
            }
            // The key is the enum constant's toString name in the KEY_APP_SETTINGS file, opened
            // with mode 0 (MODE_PRIVATE). apply updates the in-memory preferences at once and
            // writes them to disk asynchronously.
            PlaybackMode mode = PlaybackMode.PreviewHD;
            SettingsBinding inner3 = this.binding;
            Intrinsics.checkNotNull(inner3);
            boolean checked = inner3.previewHdCheck.isChecked();
            Intrinsics.checkNotNullParameter(mode, "settingMode");
            SharedPreferences.Editor editor = getSharedPreferences("KEY_APP_SETTINGS", 0).edit();
            editor.putBoolean(mode.toString(), checked);
            editor.apply();
            return;
        }
        int id2 = v.getId();
        SettingsBinding current2 = this.binding;
        Intrinsics.checkNotNull(current2);
        if (id2 == current2.fastModeRow.getId()) {
            SettingsBinding inner = this.binding;
            Intrinsics.checkNotNull(inner);
            inner.fastModeCheck.toggle();
            SettingsBinding inner2 = this.binding;
            Intrinsics.checkNotNull(inner2);
            // Same toggle, alert and save sequence as the preview row, stored under the FastMode
            // name.
            if (inner2.fastModeCheck.isChecked()) {
                AlertBuilder alert = new AlertBuilder(this);
                alert.setTitle(getString(R.string.fast_mode_enabled));
                alert.setMessage(getString(R.string.recording_mode) + ": ON");
                alert.setCancelable(true);
                alert.setOkText(getString(R.string.got_it));
                alert.setOkListener(new DismissClickListener(alert, 23));
                alert.show();
            } else {
                AlertBuilder alert = new AlertBuilder(this);
                alert.setTitle(getString(R.string.fast_mode_disabled));
                alert.setMessage(getString(R.string.recording_mode) + ": OFF");
                alert.setCancelable(true);
                alert.setOkText(getString(R.string.got_it));
                alert.setOkListener(new DismissClickListener(alert, 24));
                alert.show();
            }
            PlaybackMode mode = PlaybackMode.FastMode;
            SettingsBinding inner3 = this.binding;
            Intrinsics.checkNotNull(inner3);
            boolean checked = inner3.fastModeCheck.isChecked();
            Intrinsics.checkNotNullParameter(mode, "settingMode");
            SharedPreferences.Editor editor = getSharedPreferences("KEY_APP_SETTINGS", 0).edit();
            editor.putBoolean(mode.toString(), checked);
            editor.apply();
            return;
        }
        int id3 = v.getId();
        SettingsBinding current3 = this.binding;
        Intrinsics.checkNotNull(current3);
        // onCreate sets this row to GONE, so it receives no taps while it stays hidden.
        if (id3 == current3.xPlayerRow.getId()) {
            SettingsBinding inner = this.binding;
            Intrinsics.checkNotNull(inner);
            inner.xPlayerCheck.toggle();
            SettingsBinding inner2 = this.binding;
            Intrinsics.checkNotNull(inner2);
            // Unlike the other two toggles, only enabling shows an alert; turning it off saves the
            // value without a dialog.
            if (inner2.xPlayerCheck.isChecked()) {
                AlertBuilder alert = new AlertBuilder(this);
                alert.setTitle(getString(R.string.xplayer_enabled));
                alert.setMessage(getString(R.string.video_mode) + ": ON");
                alert.setCancelable(true);
                alert.setOkText(getString(R.string.got_it));
                alert.setOkListener(new DismissClickListener(alert, 25));
                alert.show();
            }
            PlaybackMode mode = PlaybackMode.XPlayer;
            SettingsBinding inner3 = this.binding;
            Intrinsics.checkNotNull(inner3);
            boolean checked = inner3.xPlayerCheck.isChecked();
            Intrinsics.checkNotNullParameter(mode, "settingMode");
            SharedPreferences.Editor editor = getSharedPreferences("KEY_APP_SETTINGS", 0).edit();
            editor.putBoolean(mode.toString(), checked);
            editor.apply();
            return;
        }
        int id4 = v.getId();
        SettingsBinding current4 = this.binding;
        Intrinsics.checkNotNull(current4);
        if (id4 == current4.licenseRow.getId()) {
            // A fresh holder is created and shown on each tap and overwrites the field, which the
            // lifecycle callbacks then follow.
            this.progressDialog = new MediaHolder(this);
            MediaHolder mediaHolder = this.progressDialog;
            mediaHolder.show();
            return;
        }
        int id5 = v.getId();
        SettingsBinding current5 = this.binding;
        Intrinsics.checkNotNull(current5);
        if (id5 == current5.languageRow.getId()) {
            AppUtils.showToast(this, getString(R.string.language_settings));
            return;
        }
        int id6 = v.getId();
        SettingsBinding current6 = this.binding;
        Intrinsics.checkNotNull(current6);
        if (id6 == current6.clearRow.getId()) {
            AlertBuilder alert = new AlertBuilder(this);
            alert.setMessage(getString(R.string.clear_data_message));
            alert.setTitle(getString(R.string.clear_data_title));
            alert.setPositiveText(getString(R.string.yes));
            alert.setNegativeText(getString(R.string.no));
            // Yes hands AppUtils.checkClearEffectCondition the dialog's dismiss method, so that
            // call decides when the dialog closes. No only dismisses it.
            alert.setPositiveListener(button -> AppUtils.checkClearEffectCondition(this, alert::dismiss));
            alert.setNegativeListener(new DismissClickListener(alert, 0));
            alert.show();
            return;
        }
        int id7 = v.getId();
        SettingsBinding current7 = this.binding;
        Intrinsics.checkNotNull(current7);
        if (id7 == current7.shareRow.getId()) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // The shared text is the share_message string followed directly by the package name;
            // no separator is added here.
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_message) + getPackageName());
            startActivity(Intent.createChooser(intent, "Share app with friends"));
            return;
        }
        int id8 = v.getId();
        SettingsBinding current8 = this.binding;
        Intrinsics.checkNotNull(current8);
        if (id8 == current8.feedbackRow.getId()) {
            AppUtils.openPage(this);
            return;
        }
        int id9 = v.getId();
        SettingsBinding current9 = this.binding;
        Intrinsics.checkNotNull(current9);
        if (id9 == current9.refreshRow.getId()) {
            // Ignore the tap while a previous fetch is still running
            AsyncTask asyncTask = this.loadTask;
            if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
            SettingsBinding inner = this.binding;
            Intrinsics.checkNotNull(inner);
            // The spinner is made visible before the task starts; nothing in this method hides it
            // again.
            inner.loadingSpinner.setVisibility(View.VISIBLE);
            CodeFetchTask codeFetchTask = new CodeFetchTask(this);
            // The field is set before execute, so a tap arriving while this task runs is caught by
            // the status guard above.
            this.loadTask = codeFetchTask;
            // The callback is attached before execute, so it is in place before the background
            // work can complete.
            codeFetchTask.callback = new UpdateCheckCallback(7, this);
            codeFetchTask.execute(new Void[0]);
            return;
        }
        int id10 = v.getId();
        SettingsBinding current10 = this.binding;
        Intrinsics.checkNotNull(current10);
        if (id10 == current10.backButton.getId()) {
            finish();
            return;
        }
        int id11 = v.getId();
        SettingsBinding current11 = this.binding;
        Intrinsics.checkNotNull(current11);
        if (id11 == current11.versionText.getId()) {
            String str = null;
            AppUtils.openLink(this, str);
            return;
        }
        int id12 = v.getId();
        SettingsBinding current12 = this.binding;
        Intrinsics.checkNotNull(current12);
        if (id12 == current12.consentRow.getId()) {
            // Show the privacy options form; if no form is available, retry the consent info request
            Context applicationContext = getApplicationContext();
            // The shared helper is created lazily with the application context if neither this
            // path nor onCreate has built it yet.
            if (ConsentHelper.instance == null) {
                ConsentHelper.instance = new ConsentHelper(applicationContext);
            }
            ConsentHelper consent = ConsentHelper.instance;
            // One callback object receives every outcome below; each branch posts it with a
            // different code (0 to 3) through the main handler, so it runs on the UI thread.
            ConsentCallback showCallback = new ConsentCallback(1, this);
            consent.getClass();
            ConsentManager consentManager = ConsentManager.getInstance(this);
            ConsentFormHolder formHolder = (ConsentFormHolder) ((ConsentSupplier) consentManager.formHolderSupplier).get();
            formHolder.getClass();
            ConsentUtils.prepare();
            ConsentManager consentManager2 = ConsentManager.getInstance(this);
            ConsentState state = (ConsentState) ((ConsentSupplier) consentManager2.stateSupplier).get();
            // Without a stored consent state, only code 0 is reported and nothing else happens.
            if (state == null) {
                ConsentUtils.mainHandler.post(new ConsentCallbackTask(showCallback, 0));
            } else if (state.consentHolder.activityRef.get() != null || state.getStatus() == ConsentStatus.NOT_REQUIRED) {
                // When consent is not required, code 2 is reported and no form is shown.
                if (state.getStatus() == ConsentStatus.NOT_REQUIRED) {
                    ConsentUtils.mainHandler.post(new ConsentCallbackTask(showCallback, 2));
                } else {
                    ConsentForm consentForm = (ConsentForm) formHolder.formRef.get();
                    // The form is shown only if the holder still has one; an empty reference
                    // reports code 3 instead.
                    if (consentForm == null) {
                        ConsentUtils.mainHandler.post(new ConsentCallbackTask(showCallback, 3));
                    } else {
                        consentForm.show(this, showCallback);
                        // After the form is shown, a follow-up task for the holder is queued on
                        // the holder's executor.
                        formHolder.executor.execute(new RunnableTask2(9, formHolder));
                    }
                }
            } else {
                // Retry branch: the callback is notified first, then a new info request starts
                // only if info was updated before and no retry is already running.
                ConsentUtils.mainHandler.post(new ConsentCallbackTask(showCallback, 1));
                if (state.isInfoUpdated()) {
                    boolean requestRunning;
                    // requestInProgress is only read or written while holding state.lock; setting
                    // it before submitting the request stops later taps from starting a second
                    // one.
                    synchronized (state.lock) {
                        requestRunning = state.requestInProgress;
                    }
                    if (!requestRunning) {
                        synchronized (state.lock) {
                            state.requestInProgress = true;
                        }
                        ConsentManager consentManager3 = state.manager;
                        CallbackAdapter callbackAdapter = state.adapter;
                        ConsentHelper successListener = new ConsentHelper(state);
                        ConsentUpdateTask failureRunnable = new ConsentUpdateTask(16, state);
                        consentManager3.getClass();
                        // The request runs on the manager's executor with success and failure
                        // handlers bound to the same state; returning right after skips the
                        // warning below.
                        ConsentRequestTask consentRequestTask = new ConsentRequestTask(consentManager3, this, callbackAdapter, successListener, failureRunnable, 0);
                        ((Executor) consentManager3.executor).execute(consentRequestTask);
                        return;
                    }
                }
                // Reached when info was never updated or a retry is already running; the warning
                // logs both values so the reason can be read from the log.
                boolean wasUpdated = state.isInfoUpdated();
                boolean inProgress;
                synchronized (state.lock) {
                    inProgress = state.requestInProgress;
                }
                Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + wasUpdated + ", retryRequestIsInProgress=" + inProgress);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so root becomes the content view itself; the cast further
        // down requires it to be a LinearLayout.
        View root = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        // Bind every required view; the first one missing is reported by its resource name
        SettingsBinding inflated = null;
        // missingId always holds the id of the lookup about to run, so whichever check fails
        // leaves exactly that id behind for the exception message.
        int missingId = 2131361926;
        Button backButton = (Button) a2_2.h(root, 2131361926);
        if (backButton != null) {
            missingId = 2131361989;
            CheckBox fastModeCheck = (CheckBox) a2_2.h(root, 2131361989);
            if (fastModeCheck != null) {
                missingId = 2131361990;
                CheckBox previewHdCheck = (CheckBox) a2_2.h(root, 2131361990);
                if (previewHdCheck != null) {
                    missingId = 2131361991;
                    CheckBox xPlayerCheck = (CheckBox) a2_2.h(root, 2131361991);
                    if (xPlayerCheck != null) {
                        missingId = 2131362161;
                        ImageView logoView = (ImageView) a2_2.h(root, 2131362161);
                        if (logoView != null) {
                            missingId = 2131362174;
                            // This view must be present, but it is not kept in the binding.
                            if ((ImageView) a2_2.h(root, 2131362174) != null) {
                                missingId = 2131362175;
                                ImageView infoIcon = (ImageView) a2_2.h(root, 2131362175);
                                if (infoIcon != null) {
                                    LinearLayout rootLayout = (LinearLayout) root;
                                    missingId = 2131362198;
                                    View consentDivider = a2_2.h(root, 2131362198);
                                    if (consentDivider != null) {
                                        missingId = 2131362204;
                                        LinearLayout refreshRow = (LinearLayout) a2_2.h(root, 2131362204);
                                        if (refreshRow != null) {
                                            missingId = 2131362208;
                                            LinearLayout fastModeRow = (LinearLayout) a2_2.h(root, 2131362208);
                                            if (fastModeRow != null) {
                                                missingId = 2131362209;
                                                LinearLayout feedbackRow = (LinearLayout) a2_2.h(root, 2131362209);
                                                if (feedbackRow != null) {
                                                    missingId = 2131362211;
                                                    LinearLayout languageRow = (LinearLayout) a2_2.h(root, 2131362211);
                                                    if (languageRow != null) {
                                                        missingId = 2131362218;
                                                        LinearLayout previewHdRow = (LinearLayout) a2_2.h(root, 2131362218);
                                                        if (previewHdRow != null) {
                                                            missingId = 2131362219;
                                                            LinearLayout clearRow = (LinearLayout) a2_2.h(root, 2131362219);
                                                            if (clearRow != null) {
                                                                missingId = 2131362220;
                                                                LinearLayout consentRow = (LinearLayout) a2_2.h(root, 2131362220);
                                                                if (consentRow != null) {
                                                                    missingId = 2131362222;
                                                                    LinearLayout shareRow = (LinearLayout) a2_2.h(root, 2131362222);
                                                                    if (shareRow != null) {
                                                                        missingId = 2131362227;
                                                                        LinearLayout licenseRow = (LinearLayout) a2_2.h(root, 2131362227);
                                                                        if (licenseRow != null) {
                                                                            missingId = 2131362230;
                                                                            LinearLayout xPlayerRow = (LinearLayout) a2_2.h(root, 2131362230);
                                                                            if (xPlayerRow != null) {
                                                                                missingId = 2131362421;
                                                                                SpinKitView loadingSpinner = (SpinKitView) a2_2.h(root, 2131362421);
                                                                                if (loadingSpinner != null) {
                                                                                    missingId = 2131362518;
                                                                                    TextView versionText = (TextView) a2_2.h(root, 2131362518);
                                                                                    if (versionText != null) {
                                                                                        inflated = new SettingsBinding(rootLayout, backButton,
                                                                                                fastModeCheck, previewHdCheck, xPlayerCheck, logoView,
                                                                                                infoIcon, consentDivider, refreshRow, fastModeRow,
                                                                                                feedbackRow, languageRow, previewHdRow, clearRow,
                                                                                                consentRow, shareRow, licenseRow, xPlayerRow,
                                                                                                loadingSpinner, versionText);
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
        // Any failed lookup leaves inflated null and aborts creation. For example, if every lookup
        // except the last succeeds, missingId still holds the last value assigned, and its
        // resource name appears in the message.
        if (inflated == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = inflated;
        // Edge-to-edge is enabled first. Then, for each bar, a helper is picked by SDK level (35
        // and up, 30 to 34, 26 to 29, below 26) and called with false. On SDK 33, for example,
        // Api30WindowInsets is used.
        EdgeToEdge.enable(this);
        Window window = getWindow();
        // The decor view is fetched before the helper is built; calling getDecorView installs the
        // window's decor if it does not exist yet.
        getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 35 ? new Api35WindowInsets(window) : sdkInt >= 30 ? new Api30WindowInsets(window) : sdkInt >= 26 ? new Api26WindowInsets(window) : new LegacyWindowInsets(window)).setLightStatusBars(false);
        Window window2 = getWindow();
        getWindow().getDecorView();
        int sdkInt2 = Build.VERSION.SDK_INT;
        (sdkInt2 >= 35 ? new Api35WindowInsets(window2) : sdkInt2 >= 30 ? new Api30WindowInsets(window2) : sdkInt2 >= 26 ? new Api26WindowInsets(window2) : new LegacyWindowInsets(window2)).setLightNavigationBars(false);
        SettingsBinding settingsBinding = this.binding;
        Intrinsics.checkNotNull(settingsBinding);
        // The content view is set only after the binding is complete, so the window never shows a
        // partially checked layout.
        setContentView(settingsBinding.rootView);
        View findViewById = findViewById(R.id.main_layout);
        PaddingInsetsListener insetsListener = new PaddingInsetsListener(19);
        // main_layout is looked up after setContentView, so it resolves inside the bound
        // hierarchy; the listener handles the window insets for that view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, insetsListener);
        SettingsBinding settingsBinding2 = this.binding;
        Intrinsics.checkNotNull(settingsBinding2);
        // Each row handled by onClick is registered here; the consent row is registered further
        // down, and only under a condition.
        settingsBinding2.previewHdRow.setOnClickListener(this);
        SettingsBinding settingsBinding3 = this.binding;
        Intrinsics.checkNotNull(settingsBinding3);
        settingsBinding3.fastModeRow.setOnClickListener(this);
        SettingsBinding settingsBinding4 = this.binding;
        Intrinsics.checkNotNull(settingsBinding4);
        settingsBinding4.xPlayerRow.setOnClickListener(this);
        SettingsBinding settingsBinding5 = this.binding;
        Intrinsics.checkNotNull(settingsBinding5);
        settingsBinding5.licenseRow.setOnClickListener(this);
        SettingsBinding settingsBinding6 = this.binding;
        Intrinsics.checkNotNull(settingsBinding6);
        settingsBinding6.languageRow.setOnClickListener(this);
        SettingsBinding settingsBinding7 = this.binding;
        Intrinsics.checkNotNull(settingsBinding7);
        settingsBinding7.clearRow.setOnClickListener(this);
        SettingsBinding settingsBinding8 = this.binding;
        Intrinsics.checkNotNull(settingsBinding8);
        settingsBinding8.shareRow.setOnClickListener(this);
        SettingsBinding settingsBinding9 = this.binding;
        Intrinsics.checkNotNull(settingsBinding9);
        settingsBinding9.feedbackRow.setOnClickListener(this);
        SettingsBinding settingsBinding10 = this.binding;
        Intrinsics.checkNotNull(settingsBinding10);
        settingsBinding10.refreshRow.setOnClickListener(this);
        SettingsBinding settingsBinding11 = this.binding;
        Intrinsics.checkNotNull(settingsBinding11);
        settingsBinding11.backButton.setOnClickListener(this);
        SettingsBinding settingsBinding12 = this.binding;
        Intrinsics.checkNotNull(settingsBinding12);
        TextView versionTextView = settingsBinding12.versionText;
        String string = getString(R.string.version_format);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The version falls back to the literal text "null" when the package info has no version
        // name, and to an empty string when the package lookup throws.
        String versionName = "null";
        try {
            PackageManager pm = getPackageManager();
            String packageName = getPackageName();
            String version = pm.getPackageInfo(packageName, 0).versionName;
            if (version != null) {
                versionName = version;
            }
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        Object[] formatArgs = Arrays.copyOf(new Object[]{versionName}, 1);
        // The single argument fills the version_format string; with no version name, the format
        // receives the text "null".
        versionTextView.setText(String.format(string, formatArgs));
        SettingsBinding settingsBinding13 = this.binding;
        Intrinsics.checkNotNull(settingsBinding13);
        settingsBinding13.versionText.setClickable(true);
        SettingsBinding settingsBinding14 = this.binding;
        Intrinsics.checkNotNull(settingsBinding14);
        // Short taps on the version text go to onClick, and long presses go to
        // SettingsLongClickListener.
        settingsBinding14.versionText.setOnClickListener(this);
        SettingsBinding settingsBinding15 = this.binding;
        Intrinsics.checkNotNull(settingsBinding15);
        settingsBinding15.versionText.setOnLongClickListener(new SettingsLongClickListener(this));
        SettingsBinding settingsBinding16 = this.binding;
        Intrinsics.checkNotNull(settingsBinding16);
        // Each checkbox is restored through AppUtils.loadSetting for the same PlaybackMode value
        // that onClick saves when its row is toggled.
        settingsBinding16.previewHdCheck.setChecked(AppUtils.loadSetting(this, PlaybackMode.PreviewHD));
        SettingsBinding settingsBinding17 = this.binding;
        Intrinsics.checkNotNull(settingsBinding17);
        settingsBinding17.fastModeCheck.setChecked(AppUtils.loadSetting(this, PlaybackMode.FastMode));
        SettingsBinding settingsBinding18 = this.binding;
        Intrinsics.checkNotNull(settingsBinding18);
        settingsBinding18.xPlayerCheck.setChecked(AppUtils.loadSetting(this, PlaybackMode.XPlayer));
        SettingsBinding settingsBinding19 = this.binding;
        Intrinsics.checkNotNull(settingsBinding19);
        settingsBinding19.xPlayerRow.setVisibility(View.GONE);
        // If this call creates the shared helper, it is built with the activity itself, whereas
        // the onClick path passes the application context.
        if (ConsentHelper.instance == null) {
            ConsentHelper.instance = new ConsentHelper(this);
        }
        // The privacy options row is only offered where consent is required
        if (ConsentHelper.instance.consentState.getStatus() == ConsentStatus.REQUIRED) {
            SettingsBinding settingsBinding20 = this.binding;
            Intrinsics.checkNotNull(settingsBinding20);
            settingsBinding20.consentRow.setOnClickListener(this);
        } else {
            SettingsBinding settingsBinding20 = this.binding;
            Intrinsics.checkNotNull(settingsBinding20);
            settingsBinding20.consentDivider.setVisibility(View.GONE);
            SettingsBinding settingsBinding21 = this.binding;
            Intrinsics.checkNotNull(settingsBinding21);
            settingsBinding21.consentRow.setVisibility(View.GONE);
        }
        SettingsBinding settingsBinding22 = this.binding;
        Intrinsics.checkNotNull(settingsBinding22);
        // The info icon uses its own listener and never reaches onClick.
        settingsBinding22.infoIcon.setOnClickListener(new ButtonClickListener(4, this));
        SettingsBinding settingsBinding23 = this.binding;
        Intrinsics.checkNotNull(settingsBinding23);
        settingsBinding23.logoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_loop_rotate)); // 0x7f010030: aapt v1 keeps type 0x01 for attr
    }

    @Override
    public final void onPause() {
        if (this.progressDialog != null) {
            MediaHolder mediaHolder = this.progressDialog;
            Intrinsics.checkNotNull(mediaHolder);
            if (mediaHolder.isShowing()) {
                MediaHolder mediaHolder2 = this.progressDialog;
                Intrinsics.checkNotNull(mediaHolder2);
                mediaHolder2.pauseVideo();
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.progressDialog != null) {
            MediaHolder mediaHolder = this.progressDialog;
            Intrinsics.checkNotNull(mediaHolder);
            if (mediaHolder.isShowing()) {
                MediaHolder mediaHolder2 = this.progressDialog;
                Intrinsics.checkNotNull(mediaHolder2);
                mediaHolder2.resumeVideo();
            }
        }
    }
}
