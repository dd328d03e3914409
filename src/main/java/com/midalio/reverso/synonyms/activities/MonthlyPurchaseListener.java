/*
 * Runs one monthly purchase attempt for PremiumActivity. When the shared billing client connects,
 * it requests the product details and starts the purchase flow with the returned SkuDetails. After
 * a successful purchase it records analytics and finishes the activity it holds.
 */
package com.midalio.reverso.synonyms.activities;

import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.billing.BillingServiceClient;
import com.midalio.reverso.synonyms.billing.IBillingClientListener;
import com.midalio.reverso.synonyms.billing.SubsProductDetails;

public class MonthlyPurchaseListener implements IBillingClientListener {
    public final PremiumActivity activity;

    public MonthlyPurchaseListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected() {
        BillingServiceClient.Companion.getInstance().getProductDetails("com.midalio.reverso.synonyms.2021_prod_20211007", "subs");
    }

    /**
     * No progress dialog is shown during a purchase attempt, so a disconnect needs no cleanup.
     */
    @Override
    public void onServiceDisconnected() {

    }

    @Override
    public void onProductDetails(@Nullable SubsProductDetails details, @Nullable SkuDetails details2) {
        BillingServiceClient.Companion.getInstance().launchPurchaseFlow(this.activity, details2);
    }

    @Override
    public void onProductPurchased() {
        // The premium event is sent only for a non-empty purchaseFrom, while the generic purchase
        // event is always sent.
        if (PremiumActivity.getPurchaseFrom (this.activity) != null && !PremiumActivity.getPurchaseFrom (this.activity).isEmpty())
            SYNAnalytics.getInstance().recordPremiumEvent(PremiumActivity.getPurchaseFrom (this.activity), "Monthly", 0L);
        SYNAnalytics.getInstance().recordInAppPurchaseEvent("purchase", "monthly", 0L);
        activity.finish();
    }
}
