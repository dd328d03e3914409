/*
 * Wraps the Play Billing client in one shared instance that connects, starts subscription
 * purchases, fetches product details and sets the stored account type from active subscriptions.
 * Callers must call initBillingClient and then connectBillingClient with a listener before any
 * other call. Purchase updates, product details and connection state all come back through that
 * one listener field. A completed purchase acknowledges each purchase, re-queries subscriptions
 * and then notifies the listener. The subscription query writes the account type and then ends the
 * connection.
 */
package com.midalio.reverso.synonyms.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.midalio.reverso.synonyms.pref.SynPreferences
import org.json.JSONArray
import org.json.JSONObject

class BillingServiceClient : AcknowledgePurchaseResponseListener, PurchasesResponseListener {

    /**
     * Holder whose instance is created once, when the lazy companion property is first read.
     */
    private object InstanceHolder {
        val instance = BillingServiceClient()
    }

    private var billingClient: BillingClient? = null
    /**
     * Set only by connectBillingClient, so a purchase update or product-details result that
     * arrives before that call throws because the property is still uninitialized.
     */
    private lateinit var billingClientListener: IBillingClientListener
    /**
     * Kept between synchronizePurchasedProducts and the asynchronous query result, and passed only
     * to the monthly subscription update.
     */
    private var productPurchased = false
    /**
     * Acts only on an OK result with a non-null list, so cancelled or failed flows are ignored.
     * Subscriptions are re-queried with the flag set to true before the listener hears of the
     * purchase.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            for (purchase in purchases) {
                acknowledgePurchase(purchase)
            }
            synchronizePurchasedProducts(true)
            billingClientListener.onProductPurchased()
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Pending or already acknowledged purchases are skipped, so repeated updates for the same
        // purchase send at most one acknowledgement from here.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            && !purchase.isAcknowledged
        ) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient?.acknowledgePurchase(acknowledgePurchaseParams, this)
        }
    }

    fun disconnect() {
        // endConnection runs only on a ready client, so calling this twice or before connecting
        // does nothing.
        if (billingClient?.isReady == true) {
            billingClient?.endConnection()
        }
    }

    fun launchPurchaseFlow(activity: Activity, skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        val responseCode = billingClient?.launchBillingFlow(activity, flowParams)?.responseCode
    }

    /**
     * Initializes the billing client
     */
    fun initBillingClient(context: Context) {
        // Each call builds a fresh client with the shared purchase listener; the library requires
        // enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    fun connectBillingClient(context: Context, listener: IBillingClientListener) {
        billingClientListener = listener
        // before using method we should make sure that billingClient is not null
        if (billingClient == null) throw Exception(
            "Billing client is not initialized. " +
                    "Call initBillingClient() method "
        )
        // if billingClient is not ready, initialize it again
        if (billingClient?.isReady == false) {
            initBillingClient(context)
        }
        // start the connection and report its state to the listener
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener.onServiceConnected()
                } else {
                    // On setup failure the connection is ended only if the client reports ready,
                    // and then the listener is told the service is down.
                    disconnect()
                    listener.onServiceDisconnected()
                }
            }

            override fun onBillingServiceDisconnected() {
                disconnect()
                listener.onServiceDisconnected()
            }
        })
    }

    /**
     * Query all active subscriptions on user's account from BillingClient
     */
    private fun queryActiveSubscriptions() {
        // The result arrives in onQueryPurchasesResponse on this same object.
        billingClient?.queryPurchasesAsync(
            BillingClient.SkuType.SUBS,
            this
        )
    }


    /**
     * Callback to be executed after all OWNED purchases
     * are returned from client
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        updateAccountFromPurchases(purchases)
        // The connection is ended after every query, so later billing calls need
        // connectBillingClient again.
        disconnect()
    }

    private fun updateAccountFromPurchases(purchases: List<Purchase>) {
        // reset in case of refund or subscription expired
        SynPreferences.getInstance().accountType = 0
        try {
            // Only purchases with exactly one SKU are kept, keyed by that SKU; a later purchase
            // with the same SKU replaces an earlier one.
            val purchasesMap = hashMapOf<String, PurchaseBean>()
            for (purchase in purchases) {
                if (purchase.skus.size == 1) {
                    purchasesMap[purchase.skus[0]] = PurchaseBean(JSONObject(purchase.originalJson))
                }
            }
            val jsonArray = JSONArray()
            for (p in purchasesMap.values) {
                jsonArray.put(p.toJSONObject())
            }

            val annualPurchase = purchasesMap[SubsProduct.PRODUCT_SKU_SUBSCRIPTION_YEARLY]
            val monthlyPurchase = purchasesMap[SubsProduct.PRODUCT_SKU_SUBSCRIPTION_MONTHLY]
            // The yearly plan takes precedence: when both are in PURCHASED state, only the yearly
            // updater runs. Either match sets the account type to 2; otherwise it stays 0 from the
            // reset above.
            if (annualPurchase != null && annualPurchase.purchaseState == PurchaseBean.State.PURCHASED) {
                UserSubscriptionUpdater.instance.updateYearlySubscription(annualPurchase)
                SynPreferences.getInstance().accountType = 2
            } else if (monthlyPurchase != null && monthlyPurchase.purchaseState == PurchaseBean.State.PURCHASED) {
                SynPreferences.getInstance().accountType = 2
                UserSubscriptionUpdater.instance
                    .updateMonthlySubscription(monthlyPurchase, productPurchased)
            }
        } catch (ex: Exception) {
        }
    }

    fun synchronizePurchasedProducts(nowProductPurchased: Boolean) {
        productPurchased = nowProductPurchased
        queryActiveSubscriptions()
    }

    /**
     * Query details of the passed sku from google play;
     * once details are returned, they are passed to the listener
     * @param skuId
     * @param skuType
     */
    fun getProductDetails(skuId: String, skuType: String) {
        // building sku list query
        val skuList = ArrayList<String>()
        skuList.add(skuId)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(skuType)
        // Queries a single SKU and hands the asynchronous result to notifyProductDetails.
        billingClient?.querySkuDetailsAsync(
            params.build()
        ) { billingResult, skuDetailsList ->
            notifyProductDetails(billingResult, skuDetailsList)
        }
    }

    /**
     * Passes the queried product details to the listener
     * @param billingResult
     * @param skuDetailsList
     */
    private fun notifyProductDetails(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        // Details are parsed only when exactly one SKU comes back. With two or more, the listener
        // gets null product details but still receives the first SkuDetails.
        val details = if (skuDetailsList != null && skuDetailsList.size == 1) skuDetailsList[0].originalJson else null
        try {
            val jsonObject = if (details != null) JSONObject(details) else null
            val subsDetails = if (jsonObject != null) SubsProductDetails(jsonObject) else null
            // An empty list makes get(0) throw, so the catch disconnects and the listener is never
            // called; the same happens when JSONObject parsing throws.
            billingClientListener.onProductDetails(subsDetails, skuDetailsList?.get(0))
        } catch (e: Exception) {
            disconnect()
        }
    }

    companion object {
        /**
         * Both the lazy delegate and the holder defer creating the instance until it is first
         * accessed.
         */
        private val instanceLazy = lazy { InstanceHolder.instance }
        val instance: BillingServiceClient by instanceLazy
    }


    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    }
}
