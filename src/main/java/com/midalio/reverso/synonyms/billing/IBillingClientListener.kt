/*
 * Callbacks through which BillingServiceClient reports product details, completed purchases and
 * connection state changes.
 */
package com.midalio.reverso.synonyms.billing

import com.android.billingclient.api.SkuDetails

interface IBillingClientListener {
    fun onProductDetails(subsProductDetails: SubsProductDetails?, skuDetails: SkuDetails?)
    fun onProductPurchased()
    fun onServiceConnected()
    fun onServiceDisconnected()
}
