package clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prisaren.videoeffect.activity.PurchaseActivity;

/**
 * Opens the subscriptions screen: kind 4 from the premium icon of the settings screen, kind 5 from
 * the close button of the watermark on the result screen.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ButtonClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, PurchaseActivity.class));
    }
}
