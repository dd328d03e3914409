/*
 * Pairs a product SKU with its billing type and defines the SKU and type constants used to query
 * and match subscriptions. BillingServiceClient matches purchases against the monthly and yearly
 * SKU constants to choose which subscription update to run.
 */
package com.midalio.reverso.synonyms.billing

import com.android.billingclient.api.BillingClient

class SubsProduct(var sku: String, var type: String) {

    companion object {
        const val PRODUCT_SKU_SUBSCRIPTION_MONTHLY = "com.midalio.reverso.synonyms.2021_prod_20211007"
        const val PRODUCT_SKU_SUBSCRIPTION_YEARLY = "com.midalio.reverso.synonyms.2021_prod_20211008"

        const val PRODUCT_TYPE_SUBSCRIPTION = BillingClient.SkuType.SUBS
        const val PRODUCT_TYPE_IN_APP = BillingClient.SkuType.INAPP

        var PRODUCT_ANNUAL: SubsProduct =
            SubsProduct(PRODUCT_SKU_SUBSCRIPTION_YEARLY, PRODUCT_TYPE_SUBSCRIPTION)

        var PRODUCT_MONTHLY: SubsProduct =
            SubsProduct(PRODUCT_SKU_SUBSCRIPTION_YEARLY, PRODUCT_TYPE_SUBSCRIPTION)

    }

}
