/*
 * Stand-in for the store's billing client; no store can be reached here. It answers as the store
 * does for a user who has bought nothing: no product is owned, a restore finds nothing, and a
 * purchase fails with an error.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    public interface IBillingHandler {
        void onProductPurchased(String productId);
        void onPurchaseHistoryRestored();
        void onBillingError(int errorCode);
    }

    IBillingHandler m_handler;

    public BillingProcessor(Context context, IBillingHandler handler) {
        m_handler = handler;
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        m_handler.onBillingError(BILLING_RESPONSE_RESULT_ERROR);
        return false;
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        m_handler.onPurchaseHistoryRestored();
        return true;
    }
}
