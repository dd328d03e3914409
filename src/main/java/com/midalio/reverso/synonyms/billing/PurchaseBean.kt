/*
 * Holds one purchase record read from a billing JSON string or from a Parcel, and writes it back
 * out as JSON or to a Parcel. The purchase state is stored as an enum looked up by its integer
 * value. A missing state is written as Int.MIN_VALUE, so it reads back as null. Parcel fields must
 * be read in the same order they are written.
 */
package com.midalio.reverso.synonyms.billing

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class PurchaseBean() : Parcelable {

    /**
     * Key names are instance properties that are initialized before any secondary constructor body
     * runs, so the JSON constructor can use them after this() returns.
     */
    var productIdKey = "productId"
    var purchaseTimeKey = "purchaseTime"
    var purchaseStateKey = "purchaseState"
    var purchaseTokenKey = "purchaseToken"
    var orderIdKey = "orderId"
    var packageNameKey = "packageName"
    var developerPayloadKey = "developerPayload"

    var productId: String? = null
    /**
     * Long.MIN_VALUE marks a time that was never set. The JSON constructor replaces it with 0 when
     * the key is missing, because optLong defaults to 0.
     */
    var purchaseTime = Long.MIN_VALUE
    var purchaseState: PurchaseBean.State? = null
    var purchaseToken: String? = null
    var orderId: String? = null
    var packageName: String? = null
    var developerPayload: String? = null

    enum class State(val value: Int) {
        PURCHASED(0), CANCELED(1), REFUNDED(2), SUBSCRIPTION_EXPIRED(3);

        companion object {
            /**
             * Linear scan over the four states; any value that matches none of them, including
             * Int.MIN_VALUE, yields null.
             */
            fun findByValue(value: Int): State? {
                for (state in values()) {
                    if (state.value == value) {
                        return state
                    }
                }
                return null
            }
        }
    }

    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        val obj = JSONObject()
        // JSONObject.put with a null value removes the key, so null fields are simply absent from
        // the output.
        obj.put(productIdKey, productId)
        obj.put(purchaseTimeKey, purchaseTime)
        obj.put(purchaseStateKey, if (purchaseState != null) purchaseState!!.value else Int.MIN_VALUE)
        obj.put(purchaseTokenKey, purchaseToken)
        obj.put(orderIdKey, orderId)
        obj.put(packageNameKey, packageName)
        obj.put(developerPayloadKey, developerPayload)
        return obj
    }

    constructor(jsonObject: JSONObject) : this() {
        productId = jsonObject.optString(productIdKey)
        purchaseTime = jsonObject.optLong(purchaseTimeKey)
        // optInt returns 0 for a missing or non-numeric value, which maps to PURCHASED.
        purchaseState = State.findByValue(jsonObject.optInt(purchaseStateKey))
        purchaseToken = jsonObject.optString(purchaseTokenKey)
        orderId = jsonObject.optString(orderIdKey)
        packageName = jsonObject.optString(packageNameKey)
        developerPayload = jsonObject.optString(developerPayloadKey)
    }

    /**
     * For Parcelable
     * @param parcel
     */
    constructor(parcel: Parcel) : this() {
        // Reads must follow the exact order of writeToParcel: a string, a long, the state integer,
        // then the remaining four strings.
        productId = parcel.readString()
        purchaseTime = parcel.readLong()
        purchaseState = State.findByValue(parcel.readInt())
        purchaseToken = parcel.readString()
        orderId = parcel.readString()
        packageName = parcel.readString()
        developerPayload = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeLong(purchaseTime)
        parcel.writeInt(purchaseState?.value ?: Int.MIN_VALUE)
        parcel.writeString(purchaseToken)
        parcel.writeString(orderId)
        parcel.writeString(packageName)
        parcel.writeString(developerPayload)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PurchaseBean> {
        override fun createFromParcel(parcel: Parcel): PurchaseBean {
            return PurchaseBean(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseBean?> {
            return arrayOfNulls(size)
        }
    }
}
