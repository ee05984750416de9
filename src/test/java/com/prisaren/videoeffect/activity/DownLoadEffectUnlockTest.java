/*
 * Each test opens the effect screen through open, which reads the effect from the server's
 * catalog, puts its preview clip on disk and waits until the screen is ready; shared helpers then
 * tap the unlock, answer the permission request or check which activity was started. Started
 * activities are read with getNextStartedActivity, which removes them, so each check sees only the
 * starts since the previous one. The failure tests rebuild the server's data in a temporary folder
 * and restart the server on it. The static no-fill switch of MobileAds is reset after every test.
 */
package com.prisaren.videoeffect.activity;

import static com.prisaren.videoeffect.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import ads.RewardedAdManager;
import app.effect.EffectPaths;
import app.effects.EffectRepository;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.application.MyApplication;
import model.Effect;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import okhttp3.ConnectionPool;
import stubserver.StubServer;
import stubserver.StubServerRule;

/**
 * The effect screen with the stand-in API server, beyond the free download of DownLoadEffectActivityTest: the
 * purchase offer of a premium effect, denied permissions, failed downloads and unzips and the rewarded unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadEffectUnlockTest {
    /**
     * Both constants serve for granting and for the order expected in the screen's permission
     * request: camera first, then microphone.
     */
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    @Rule public StubServerRule server = new StubServerRule();

    /**
     * stubNoFill is static and would otherwise leave every ad load in later tests without a fill.
     */
    @After
    public void fill() {
        MobileAds.stubNoFill = false;
    }

    @Test
    public void premiumEffectOffersPurchaseToUserWithoutPremium() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The premium "Fire Wings"; the stand-in store owns no purchase
        ActivityController<DownLoadEffectActivity> controller = open(app, 102);
        DownLoadEffectActivity activity = controller.get();
        // The stored subscription type shows that the app recorded no purchase for this user.
        assertEquals("No Subscription", app.getSharedPreferences("KEY_PURCHASE_COMMON_VALUE", Context.MODE_PRIVATE).getString("subType", null));
        // The premium notice on opening, unlock-all and the premium badge each offer the purchase screen
        VideoDetailActivityTest.click(ShadowDialog.getLatestDialog(), app.getString(R.string.lbl_get_premium));
        assertPurchaseStarted(activity);
        // binding.d must stay disabled for this premium effect while no purchase is owned.
        assertFalse(activity.binding.d.isEnabled());
        activity.binding.g.performClick();
        // This click's start is waited for, while the other two are checked right away.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertPurchaseStarted(activity);
        activity.binding.l.performClick();
        assertPurchaseStarted(activity);
        // Back from the purchase screen still without premium: nothing is downloaded or recorded
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // isNetworkChecked left false, with no activity started, shows the resume began no
        // download.
        assertFalse(activity.isNetworkChecked);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The premium notice, once dismissed, is not shown again
        assertFalse(app.getSharedPreferences("KEY_IS_WARNING_PREMIUM_EFFECT_AVAILABLE", Context.MODE_PRIVATE)
                .getBoolean("KEY_IS_WARNING_PREMIUM_EFFECT_AVAILABLE", true));
    }

    @Test
    public void deniedPermissionsShowRationaleOrSettingsPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<DownLoadEffectActivity> controller = open(app, 101);
        DownLoadEffectActivity activity = controller.get();
        activity.binding.d.performClick();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // The request must name camera before microphone, since answer() sends its results in that
        // same order.
        assertArrayEquals(new String[] {CAMERA, MIC}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Camera denied, the system would explain: the rationale bar, whose OK asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        answer(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        View decor = activity.getWindow().getDecorView();
        assertNotNull(HomeActivityTest.shown(decor, app.getString(R.string.msg_camera_permission_rationale)));
        HomeActivityTest.shown(decor, app.getString(R.string.lbl_ok)).performClick(); // the next answer() finds this request

        // Microphone denied for good: the dialog's OK opens the app's settings; granted there, the recorder opens on return
        shadowOf(app).grantPermissions(CAMERA);
        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(HomeActivityTest.shown(dialog.getWindow().getDecorView(), app.getString(R.string.msg_audio_permission_denied_forever)));
        VideoDetailActivityTest.click(dialog, app.getString(R.string.lbl_ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(MIC);
        // Returning from settings with both permissions granted opens the recorder from the resume
        // alone, with no further tap.
        controller.pause().resume();
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedZipDownloadAndFailedRefetchGiveTheButtonBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CAMERA, MIC);
        // The server from a copy of its data without fire_ring.zip: that zip answers 404
        File data = dataCopy("files/fire_ring.mp4", "files/fire_ring.png");
        HomeActivityServerTest.restartOn(data.toPath());
        DownLoadEffectActivity activity = open(app, 101).get();
        Button unlock = activity.binding.d;
        File zip = new File(EffectPaths.sourceEffectDir(app), "fire_ring.zip");
        unlock.performClick();
        // The wait ends only once the zip file is present, the network check has finished and the
        // button is enabled again.
        waitFor(() -> zip.exists() && !activity.isNetworkChecked && unlock.isEnabled());
        assertTrue(unlock.isEnabled());
        // Full alpha together with isEnabled shows the button was fully handed back.
        assertEquals(1f, unlock.getAlpha(), 0f);
        assertEquals(View.GONE, activity.binding.h.getVisibility());
        // No unpacked folder is left after the failed download.
        assertFalse(new File(EffectPaths.sourceEffectDir(app), "fire_ring").exists());
        assertEquals(app.getString(R.string.msg_download_link_error), VideoDetailActivityTest.toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The failed download's response is closed, so its connection goes back to the pool
        ConnectionPool pool = EffectPaths.slowNetworkConfig.connectionPool();
        waitFor(() -> pool.idleConnectionCount() == pool.connectionCount());
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());

        // With the server gone the effect can't be refetched: the download error dialog
        StubServer.stop();
        unlock.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(HomeActivityTest.shown(dialog, app.getString(R.string.title_download_error)));
        assertNotNull(HomeActivityTest.shown(dialog, app.getString(R.string.msg_download_link_error)));
        assertTrue(unlock.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the server is back, the button downloads again
        StubServer.start(app);
        unlockOpensRecorder(activity, "fire_ring");
    }

    @Test
    public void failedUnzipGivesTheButtonBackWithoutRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CAMERA, MIC);
        // The server from a copy of its data whose fire_ring.zip has its last frame encrypted:
        // the other entries unpack, then extraction fails on that one
        File data = dataCopy("files/fire_ring.mp4", "files/fire_ring.png", "files/fire_ring.zip");
        // The frame's three bytes are only content for an entry and are never read as an image.
        File frame = new File(data, "d8.png");
        Files.write(frame.toPath(), new byte[] {1, 2, 3});
        ZipParameters encrypted = new ZipParameters();
        encrypted.setEncryptFiles(true);
        encrypted.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // The entry is placed in the same fire_ring folder as the zip's other entries, so it is
        // reached during the same extraction.
        encrypted.setFileNameInZip("fire_ring/d8.png");
        // try-with-resources closes the zip so its new entry is written before the server serves
        // the file.
        try (ZipFile zip = new ZipFile(new File(data, "files/fire_ring.zip"), "key".toCharArray())) {
            zip.addFile(frame, encrypted);
        }
        HomeActivityServerTest.restartOn(data.toPath());
        DownLoadEffectActivity activity = open(app, 101).get();
        Button unlock = activity.binding.d;
        String failed = app.getString(R.string.msg_unzip_failed);
        unlock.performClick();
        // The wait stops on either outcome, a started activity or the failure toast, so the
        // assertions below tell which one happened.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null && failed.equals(VideoDetailActivityTest.toastText()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(failed, VideoDetailActivityTest.toastText());
        // The other entries were unpacked first, so the missing folder shows the partial
        // extraction was removed.
        assertFalse(new File(EffectPaths.sourceEffectDir(app), "fire_ring").exists());
        assertFalse(activity.isEffectDownloaded());
        assertTrue(unlock.isEnabled());
    }

    @Test
    public void freeUnlockShowsRewardedAdOrGoesOnWithoutOne() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CAMERA, MIC);
        SearchEffectsActivityServerTest.online();
        // A video made before, so no first video free; the home screen gives the ad manager its ad
        File made = new File(EffectPaths.finalOutputDir(app), "made.mp4");
        // The output folder may not exist yet; createNewFile returns true only when the file did
        // not already exist, which the assertion requires.
        made.getParentFile().mkdirs();
        assertTrue(made.createNewFile());
        // Opening the home screen is what starts the ad manager's load; the test then waits for
        // the ad to arrive.
        Robolectric.buildActivity(HomeActivity.class).setup();
        RewardedAdManager ads = app.rewardAdManager;
        waitFor(() -> ads.rewardedAd != null);
        assertNull(app.giftBoxAdManager.rewardedAd); // only the unlock's ad is loaded
        RewardedAd ad = ads.rewardedAd;
        assertNotNull(ad);
        shadowOf(app).clearNextStartedActivities(); // home's own purchase offer
        // Set only after the first ad arrived, so that ad stays loaded while every load after it
        // finds no fill.
        MobileAds.stubNoFill = true; // every later load finds no fill

        // The loaded ad is shown and used up, then the effect downloads and the recorder opens
        unlockOpensRecorder(open(app, 101).get(), "fire_ring");
        // A content callback on the ad shows the screen took it up for showing.
        assertNotNull(ad.getFullScreenContentCallback());
        // The used ad is dropped and, since no fill is forced, none replaces it.
        assertNull(ads.rewardedAd);
        assertFalse(ads.isShowingAd);

        // No ad loaded: the unlock goes on without one
        unlockOpensRecorder(open(app, 104).get(), "neon_halo");
        assertNull(ads.rewardedAd);
    }

    /** A copy of the server's data folder with its effect list, its config and the given files only. */
    private static File dataCopy(String... files) throws Exception {
        // The data folder comes from the stubserver.data system property, with a relative default.
        String source = System.getProperty("stubserver.data", "stubs/stubserver/data");
        // The temporary folder is not deleted here.
        File data = Files.createTempDirectory("stubdata").toFile();
        new File(data, "files").mkdirs();
        // The effect list and config are always copied, since the server reads them whatever files
        // a test keeps.
        for (String name : new String[] {"effects.json", "config.json"}) {
            Files.copy(new File(source, name).toPath(), new File(data, name).toPath());
        }
        for (String name : files) {
            // Names keep their subpath, such as files/fire_ring.mp4, so copies land in the same
            // place under the new folder; Files.copy throws if a source is missing or a name is
            // given twice.
            Files.copy(new File(source, name).toPath(), new File(data, name).toPath());
        }
        return data;
    }

    /** Opens the screen on the server's effect {@code id} and waits for its preview clip. */
    private static ActivityController<DownLoadEffectActivity> open(Application app, long id) throws Exception {
        SearchEffectsActivityServerTest.online();
        Effect effect = null;
        // As in the download test, the last effect with the id wins, and the cache is cleared
        // afterwards.
        for (Object e : EffectRepository.loadEffects(app)) {
            if (((Effect) e).getId() == id) {
                effect = (Effect) e;
            }
        }
        EffectRepository.cachedEffects = null;
        assertNotNull(effect);
        // The clip is named after the effect's address, for example …/fire_ring.zip gives
        // fire_ring.mp4.
        String clip = EffectPaths.fileNameWithoutExtension(effect.getUrl()) + ".mp4";
        EffectFixture.media(app, new File(EffectPaths.sourceEffectDir(app), clip), 1000);
        Intent intent = new Intent(app, DownLoadEffectActivity.class)
                .putExtra(app.getString(R.string.INTENT_EFFECT), effect);
        ActivityController<DownLoadEffectActivity> controller =
                Robolectric.buildActivity(DownLoadEffectActivity.class, intent).setup();
        View unlockAll = (View) controller.get().binding.g;
        // binding.g turning visible marks the screen as ready; the assertion fails the test if it
        // never does.
        waitFor(() -> unlockAll.getVisibility() == View.VISIBLE); // after the preview clip is in
        assertEquals(View.VISIBLE, unlockAll.getVisibility());
        return controller;
    }

    /** Taps the free unlock and expects the record screen for the effect's zip. */
    private static void unlockOpensRecorder(DownLoadEffectActivity activity, String zip) throws Exception {
        activity.binding.d.performClick();
        // peek waits without removing the intent, and getNextStartedActivity then takes it, so the
        // next check starts from an empty list.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RecordVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(zip, next.getStringExtra("KEY_NAME_ZIP_FILE"));
    }

    /** The system's answer to the screen's pending camera and microphone request. */
    private static void answer(DownLoadEffectActivity activity, int camera, int mic) {
        // Robolectric records a permission request as a started activity, so popping it both
        // checks the request and removes it.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The result carries the names and the grant codes, camera then microphone, in the extras
        // that the framework turns into the activity's permission callback.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {CAMERA, MIC})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {camera, mic}));
        // Idling lets the screen run what its permission callback posted, such as the rationale
        // bar or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes the intent it checks, so the next call needs a new start of the purchase
     * screen.
     */
    private static void assertPurchaseStarted(DownLoadEffectActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
    }
}
