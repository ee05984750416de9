/*
 * Closes the activity given at construction. onReceive reads neither the intent's action nor its
 * extras, so any broadcast delivered to this receiver finishes that activity.
 */
package receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes a screen when the broadcast it is registered for arrives; kind 11 is the effect screen,
 * registered for "KEY_FINISH_DOWNLOAD_ACTIVITY".
 */
public final class FinishReceiver extends BroadcastReceiver {
    public final int kind;
    public final Activity activity;

    public FinishReceiver(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
