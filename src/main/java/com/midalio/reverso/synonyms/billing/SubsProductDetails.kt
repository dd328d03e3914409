/*
 * Holds one subscription product's details, filled from a billing JSON object or from a Parcel,
 * and written back to a Parcel so it can pass between Android components. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must change
 * together. The CREATOR companion is what the platform calls to rebuild instances and arrays.
 */
package com.midalio.reverso.synonyms.billing

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class SubsProductDetails : Parcelable {

    var id: String? = null
    var title: String? = null
    var description: String? = null
    var type: String? = null
    /**
     * Amount in micro-units taken from price_amount_micros, so 4.99 arrives as 4990000; the text
     * shown to users is kept separately in priceString.
     */
    var price: Long = 0
    var currency: String? = null

    private val titleKey = "title"
    private val priceKey = "price"
    private val typeKey = "type"
    private val descriptionKey = "description"
    private val priceAmountMicrosKey = "price_amount_micros"
    private val priceCurrencyCodeKey = "price_currency_code"
    private val productIdKey = "productId"
    private val freeTrialPeriodKey = "freeTrialPeriod"
    private val subscriptionPeriodKey = "subscriptionPeriod"

    var priceString: String? = null
    var freeTrialPeriod: String? = null
    var subscriptionPeriod: String? = null

    constructor()

    /**
     * Missing keys never leave these fields null: optString yields an empty string and optLong
     * yields 0, so absent values read as empty or zero.
     */
    constructor(jsonObject: JSONObject) {
        this.id = jsonObject.optString(productIdKey)
        this.title = jsonObject.optString(titleKey)
        this.description = jsonObject.optString(descriptionKey)
        this.type = jsonObject.optString(typeKey)
        this.price = jsonObject.optLong(priceAmountMicrosKey)
        this.currency = jsonObject.optString(priceCurrencyCodeKey)
        this.priceString = jsonObject.optString(priceKey)
        this.freeTrialPeriod = jsonObject.optString(freeTrialPeriodKey)
        this.subscriptionPeriod = jsonObject.optString(subscriptionPeriodKey)
    }

    /**
     * Price is read as a long between type and currency, matching its write position; reading any
     * field out of order shifts every later one.
     */
    constructor(parcel: Parcel) {
        id = parcel.readString()
        title = parcel.readString()
        description = parcel.readString()
        type = parcel.readString()
        price = parcel.readLong()
        currency = parcel.readString()
        priceString = parcel.readString()
        freeTrialPeriod = parcel.readString()
        subscriptionPeriod = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeLong(price)
        parcel.writeString(currency)
        parcel.writeString(priceString)
        parcel.writeString(freeTrialPeriod)
        parcel.writeString(subscriptionPeriod)
    }

    companion object CREATOR : Parcelable.Creator<SubsProductDetails> {
        override fun createFromParcel(parcel: Parcel): SubsProductDetails {
            return SubsProductDetails(parcel)
        }

        override fun newArray(size: Int): Array<SubsProductDetails?> {
            return arrayOfNulls(size)
        }
    }


}
