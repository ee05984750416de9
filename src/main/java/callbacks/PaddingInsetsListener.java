/*
 * One object type serves both as a window-insets listener and as a billing purchases listener. The
 * kind passed in tells which screen built it, and neither callback branches on it.
 */
package callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The edge-to-edge insets listener of the screens (kinds 14, 15, 19, 20, 21, one per screen): the
 * view is padded by the system bars so that no content lies under them.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener, PurchasesUpdatedListener {
    public final int kind;

    public PaddingInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // This replaces any padding the view already had. For example, a 24 px status bar and a 48
        // px navigation bar give top 24 and bottom 48, so padding set in XML is lost.
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    /**
     * Kind 16: the purchases listener of the purchase screen's second client (PurchaseActivity.connectBilling),
     * which only queries owned subscriptions and launches no purchase, so there is nothing to handle.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
