/*
 * Handles clicks on dialog buttons, with the behaviour fixed by an integer action code given at
 * construction. Each branch does one thing with the stored context: it opens wireless settings,
 * shows a toast, or opens this app's store listing. Each branch then dismisses the AlertBuilder
 * dialog, so a click closes the dialog unless an earlier step throws. Actions 0 and 2 cast the
 * context to Activity, so they need an Activity there.
 */
package app.effect;

import dialog.AlertBuilder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import com.prisaren.videoeffect.activity.HomeActivity;

import utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AppActionListener implements View.OnClickListener {
    public final int action;
    public final Context context;
    public final AlertBuilder handler;

    /**
     * Both constructors store the same three values and differ only in parameter order, so either
     * can be used.
     */
    public AppActionListener(Context context, AlertBuilder alertBuilder, int action) {
        this.action = action;
        this.context = context;
        this.handler = alertBuilder;
    }

    public AppActionListener(AlertBuilder alertBuilder, Context context, int action) {
        this.action = action;
        this.handler = alertBuilder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int requestCode;
        // Codes 0 to 4 have their own branch, and every other value goes to the default branch.
        switch (this.action) {
            case 0:
                ((Activity) this.context).startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                this.handler.dismiss();
                return;
            case 1:
                Context context = this.context;
                // Unlike actions 4 and default, this message has a fixed download-error prefix
                // before the localized text, and the toast is shown before the dialog is
                // dismissed.
                AppUtils.showToast(context, "[ERROR: DOWNLOAD FILE] - " + context.getString(R.string.shared_file_no_found));
                this.handler.dismiss();
                return;
            case 2:
                Context activityContext = this.context;
                String packageName = ((Activity) activityContext).getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                Intrinsics.checkNotNullParameter(activityContext, "context");
                // The store URI is built from the running app's own package name, so the listing
                // opened is always this app's.
                String str = "market://details?id=".concat(packageName);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                intent.addFlags(1208483840);
                // The market: scheme is tried first, and if no installed app handles it,
                // ActivityNotFoundException switches to the web listing. The web attempt is not
                // guarded, so if it also has no handler, the preference below is not written and
                // the dialog stays open.
                try {
                    activityContext.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    activityContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName))));
                }
                // Records in a private preferences file that the store was opened from this
                // dialog, whether or not a rating is given; apply() writes asynchronously.
                activityContext.getSharedPreferences("KEY_IS_VOTE_APP", Context.MODE_PRIVATE).edit().putBoolean("KEY_IS_VOTE_APP", true).apply();
                this.handler.dismiss();
                return;
            case 3:
                Context rateContext = this.context;
                AppUtils.showToast(rateContext, rateContext.getString(R.string.rate_template_error));
                this.handler.dismiss();
                return;
            case 4:
                Context downloadContext = this.context;
                requestCode = DownLoadEffectActivity.NO_REQUEST_CODE;
                // Here the dialog is dismissed before the toast, which is the reverse of the order
                // in actions 1 to 3.
                this.handler.dismiss();
                AppUtils.showToast(downloadContext, downloadContext.getString(R.string.shared_file_no_found));
                return;
            default:
                Context homeContext = this.context;
                requestCode = HomeActivity.NO_REQUEST_CODE;
                this.handler.dismiss();
                AppUtils.showToast(homeContext, homeContext.getString(R.string.shared_file_no_found));
                return;
        }
    }
}
