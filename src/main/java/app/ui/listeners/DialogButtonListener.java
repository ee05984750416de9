package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.prisaren.videoeffect.activity.PurchaseActivity;

import dialog.AlertBuilder;

/**
 * Click handler for the buttons of a dialog on the purchase screen. Both cases first call dismiss()
 * on the dialog. Case 0 then opens wireless settings, and any other case finishes the activity.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int caseId;
    public final PurchaseActivity activity;
    public final AlertBuilder dialog;

    public DialogButtonListener(AlertBuilder alertBuilder, PurchaseActivity purchaseActivity, int caseId) {
        this.caseId = caseId;
        this.dialog = alertBuilder;
        this.activity = purchaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        AlertBuilder alertBuilder = this.dialog;
        PurchaseActivity purchaseActivity = this.activity;
        switch (i) {
            case 0:
                alertBuilder.dismiss();
                purchaseActivity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
            default:
                alertBuilder.dismiss();
                purchaseActivity.finish();
                return;
        }
    }
}
