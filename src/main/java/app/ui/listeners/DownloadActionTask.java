/*
 * Runs one of three actions on a DownLoadEffectActivity as a Kotlin Function0 returning Unit,
 * chosen by mode. Mode 0 decides how the user reaches recording. A free first video, a pending
 * check with files present, or an application that is not MyApplication goes straight to download
 * or recording. Otherwise a rewarded ad is shown through the application's RewardedAdManager, and
 * the outcome goes to a DispatchAdapter. Mode 1 opens the purchase flow, and any other mode shows
 * a one-button alert whose text depends on the effect type.
 */
package app.ui.listeners;

import android.app.Application;
import android.content.Context;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.application.MyApplication;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Date;

import ads.AdFullScreenCallback;
import ads.RewardResult;
import ads.RewardedAdManager;
import app.compat.DispatchAdapter;
import app.core.TaskDispatcher;
import app.effect.page.DismissClickListener;
import model.Effect;
import kotlin.Unit;
import dialog.AlertBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadActionTask implements Function0 {
    public final int mode;
    public final DownLoadEffectActivity owner;

    public DownloadActionTask(DownLoadEffectActivity downLoadEffectActivity, int mode) {
        this.mode = mode;
        this.owner = downLoadEffectActivity;
    }

    @Override
    public final Object invoke() {
        int n = this.mode;
        Unit unit = Unit.INSTANCE;
        DownLoadEffectActivity downLoadEffectActivity = this.owner;
        switch (n) {
            // Any mode other than 0 and 1 requires a non-null effect; type 1 picks one message
            // string and every other type picks the other. The dialog cannot be cancelled, so it
            // closes only through the OK listener.
            default: {
                AlertBuilder alertBuilder = new AlertBuilder(downLoadEffectActivity);
                alertBuilder.setTitle(downLoadEffectActivity.getString(2131886509));
                Effect effect = downLoadEffectActivity.effect;
                Intrinsics.checkNotNull((Object)effect);
                alertBuilder.setMessage(downLoadEffectActivity.getString(effect.getType() == 1 ? 2131886293 : 2131886294));
                alertBuilder.setCancelable(false);
                alertBuilder.setOkListener(new DismissClickListener(alertBuilder, 8));
                alertBuilder.show();
                return unit;
            }
            case 1: {
                downLoadEffectActivity.openPurchaseIfNotPremium();
                return unit;
            }
            case 0: {
                // n5 is 1 only for the first video of an effect not marked premium; a null effect,
                // or isPremium returning null or false, counts as not premium. Example:
                // isFirstVideo true with isPremium FALSE gives 1, while isPremium TRUE gives 0.
                int n5 = (!downLoadEffectActivity.isFirstVideo || downLoadEffectActivity.effect != null && Intrinsics.areEqual(
                        (Object)downLoadEffectActivity.effect.isPremium(),
                        (Object)Boolean.TRUE)) ? 0 : 1;
                if (n5 != 0) {
                    if (downLoadEffectActivity.isEffectDownloaded()) {
                        downLoadEffectActivity.checkPermissionsAndRecord();
                        return unit;
                    }
                    // Tags the download as first_video_free; the branch below that runs without
                    // MyApplication uses normal instead.
                    downLoadEffectActivity.startDownloadIfAllowed("first_video_free");
                    return unit;
                }
                // A pending record check skips the ad only when the effect files are already
                // present; otherwise the ad path below still runs.
                if (downLoadEffectActivity.pendingRecordCheck && downLoadEffectActivity.isEffectDownloaded()) {
                    downLoadEffectActivity.checkPermissionsAndRecord();
                    return unit;
                }
                Application application = downLoadEffectActivity.getApplication();
                // Without a MyApplication instance there is no ad manager, so the else branch
                // downloads or records directly.
                Object object = application instanceof MyApplication ? (MyApplication)application : null;
                if (object != null) {
                    boolean bl;
                    Object object2 = new DispatchAdapter(9, downLoadEffectActivity);
                    RewardedAdManager rewardedAdManager = ((MyApplication)object).rewardAdManager;
                    // An unset rewardAdManager throws an uninitialized-property exception instead
                    // of returning.
                    if (rewardedAdManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rewardAdManager");
                        throw null;
                    }
                    // The manager's activity is needed both to read preferences and to show the
                    // ad; without it, NOT_READY is reported at once.
                    if ((object = rewardedAdManager.activity) == null) {
                        ((DispatchAdapter)object2).onRewardResult(RewardResult.NOT_READY);
                        return unit;
                    }
                    // If either premium flag is set in shared preferences, control goes to the
                    // else branch, which also reports NOT_READY without showing an ad.
                    if (!((Context)object).getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0)
                            .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) &&
                            !((Context)object).getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0)
                                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
                        // An ad is usable when it is loaded and was loaded less than 14,400,000 ms
                        // (four hours) ago. Example: an ad loaded 3,600,000 ms ago is shown; one
                        // loaded 15,000,000 ms ago is reported NOT_READY and a fresh load starts.
                        bl = rewardedAdManager.rewardedAd != null && new Date().getTime() - rewardedAdManager.loadTime < 14400000L;
                        if (!bl) {
                            ((DispatchAdapter)object2).onRewardResult(RewardResult.NOT_READY);
                            object = rewardedAdManager.activity;
                            Intrinsics.checkNotNull((Object)object);
                            // The reload does not retry this tap, which has already received
                            // NOT_READY.
                            rewardedAdManager.loadAd((HomeActivity)object);
                            return unit;
                        } else {
                            // One BooleanRef is handed to both the full-screen callback and the
                            // reward listener, so both work on the same earned flag.
                            kotlin.jvm.internal.Ref.BooleanRef rewardEarned = new kotlin.jvm.internal.Ref.BooleanRef();
                            RewardedAd rewardedAd = rewardedAdManager.rewardedAd;
                            Intrinsics.checkNotNull((Object)rewardedAd);
                            rewardedAd.setFullScreenContentCallback(new AdFullScreenCallback(rewardedAdManager, rewardedAdManager.application, (DispatchAdapter)object2, rewardEarned,
                                            1));
                            // isShowingAd is set before show() is called, not after.
                            rewardedAdManager.isShowingAd = true;
                            rewardedAd = rewardedAdManager.rewardedAd;
                            // rewardedAd is read again after the callback is attached; if it is
                            // now null, nothing is shown and no result is reported.
                            if (rewardedAd != null) {
                                HomeActivity homeActivity = rewardedAdManager.activity;
                                Intrinsics.checkNotNull((Object)homeActivity);
                                rewardedAd.show(homeActivity, new TaskDispatcher(27, rewardEarned, (DispatchAdapter)object2));
                                return unit;
                            } else {
                                return unit;
                            }
                        }
                    } else {
                        ((DispatchAdapter)object2).onRewardResult(RewardResult.NOT_READY);
                        return unit;
                    }
                } else {
                    if (downLoadEffectActivity.isEffectDownloaded()) {
                        downLoadEffectActivity.checkPermissionsAndRecord();
                        return unit;
                    }
                    downLoadEffectActivity.startDownloadIfAllowed("normal");
                    return unit;
                }
            }
        }
    }
}
