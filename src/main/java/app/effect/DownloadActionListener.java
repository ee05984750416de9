/*
 * Handles clicks on the download screen's dialogs by delegating each action code to the
 * DownLoadEffectActivity it holds. The codes open wireless settings, start the purchase check,
 * restart the download, or finish the screen. Every branch also dismisses the AlertBuilder dialog.
 */
package app.effect;

import dialog.AlertBuilder;

import android.content.Intent;
import android.view.View;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadActionListener implements View.OnClickListener {
    public final int action;
    public final DownLoadEffectActivity activity;
    public final AlertBuilder handler;

    /**
     * The two-argument form always uses action 0, the wireless-settings branch.
     */
    public DownloadActionListener(DownLoadEffectActivity downLoadEffectActivity, AlertBuilder alertBuilder) {
        this.action = 0;
        this.activity = downLoadEffectActivity;
        this.handler = alertBuilder;
    }

    public DownloadActionListener(int action, AlertBuilder alertBuilder, DownLoadEffectActivity downLoadEffectActivity) {
        this.action = action;
        this.handler = alertBuilder;
        this.activity = downLoadEffectActivity;
    }

    @Override
    public final void onClick(View view) {
        DownLoadEffectActivity downLoadEffectActivity;
        int requestCode;
        switch (this.action) {
            case 0:
                downLoadEffectActivity = this.activity;
                downLoadEffectActivity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                this.handler.dismiss();
                return;
            case 1:
                downLoadEffectActivity = this.activity;
                requestCode = DownLoadEffectActivity.NO_REQUEST_CODE;
                this.handler.dismiss();
                // The dialog is dismissed before the purchase check is handed to the activity.
                downLoadEffectActivity.openPurchaseIfNotPremium();
                return;
            case 2:
                downLoadEffectActivity = this.activity;
                requestCode = DownLoadEffectActivity.NO_REQUEST_CODE;
                this.handler.dismiss();
                // videoPath must already be set, or checkNotNull throws after the dialog has
                // closed. The file named videoPath plus .temp is deleted before startDownload is
                // called again, and delete() just returns false if that file does not exist.
                String str = downLoadEffectActivity.videoPath;
                Intrinsics.checkNotNull(str);
                new File(str.concat(".temp")).delete();
                downLoadEffectActivity.startDownload();
                return;
            default:
                downLoadEffectActivity = this.activity;
                requestCode = DownLoadEffectActivity.NO_REQUEST_CODE;
                this.handler.dismiss();
                // Any code other than 0, 1 or 2 finishes the activity.
                downLoadEffectActivity.finish();
                return;
        }
    }
}
