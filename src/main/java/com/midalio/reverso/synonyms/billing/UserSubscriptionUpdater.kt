/*
 * Derives a subscription expiry from a purchase time, stores it in preferences while the device is
 * online, and, for logged-in users, sends it to the server when it is later than the saved premium
 * date. The monthly and yearly entry points mark the user premium, build the expiry with Calendar,
 * then pass it to updateExpireTimestamp, whose changed-or-not result gates updateUserInfo. One
 * shared instance is created lazily through a holder object.
 */
package com.midalio.reverso.synonyms.billing

import com.midalio.reverso.synonyms.SynManager
import com.midalio.reverso.synonyms.SynRealmManager
import com.midalio.reverso.synonyms.models.login.SynUser
import com.midalio.reverso.synonyms.models.login.UserHandler
import com.midalio.reverso.synonyms.models.login.UserInfo
import com.midalio.reverso.synonyms.pref.SynPreferences
import com.midalio.reverso.synonyms.utils.network.NetworkManager
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UserSubscriptionUpdater {

    companion object {
        val instance: UserSubscriptionUpdater by lazy {
            InstanceHolder.instance
        }
    }

    private object InstanceHolder {
        val instance: UserSubscriptionUpdater = UserSubscriptionUpdater()
    }

    fun updateExpireTimestamp(subsDate: Calendar): Boolean {
        // The stored expiry is only updated while the network is available
        var setTimeStamp = false
        if (isNetworkConnected) {
            //we should compare with preference time stamp
            if (subsDate.getTimeInMillis() != SynPreferences.getInstance().getSubscriptionExpireTimestamp()) {
                setTimeStamp = true
            }
            // The value is written whenever online, even if unchanged, but true is returned only
            // when it differs from the stored one.
            SynPreferences.getInstance().setSubscriptionExpireTimestamp(subsDate.getTimeInMillis())
        }
        return setTimeStamp
    }

    val isNetworkConnected: Boolean
        get() = NetworkManager.getInstance().isConnected()

    fun isOlderThanThreeDays(subsDate: Long): Boolean {
        val nowDate: Date = Date()
        val diff = nowDate.getTime() - subsDate
        val minutes = (diff / (60 * 1000) % 60)
        // Whole days by integer division: a 71-hour gap gives 2 and returns false, 72 hours gives
        // 3 and returns true; a future date gives zero or a negative count.
        val days = (diff / (60 * 60 * 1000 * 24))
        return days >= 3
    }

    fun updateUserInfo(planType: String, canUpdate: Boolean) {
        try {
            //Sync subscription data with server
            if (canUpdate && UserHandler.isUserLoggedIn()) {
                val userInfo: UserInfo = SynPreferences.getInstance().getUserInfo()
                val str = userInfo.getPremiumDate()
                val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val calendar: Long = SynPreferences.getInstance().getSubscriptionExpireTimestamp()
                // Formatting to seconds in the default time zone and parsing back drops
                // milliseconds, so date2 and the saved premium date compare at the same precision.
                val compareDate: String = formatter.format(Date(calendar))

                //compare 2 date
                var date1: Date? = null
                val date2: Date? = formatter.parse(compareDate)
                str?.let { if (!(it.length <= 0)) date1 = formatter.parse(str) }
                // The server is called when no premium date is saved or the stored expiry is later
                // than it; the callback discards both outcomes.
                if (date1 == null || (date2 != null && date2.after(date1))) {
                    val userDetails = SynRealmManager.getInstance().fetchObject(SynUser::class.java, null)
                    SynManager.getInstance().updateUserSubscription(compareDate, planType, "Android", userDetails.getAccessToken(), object : RetrofitCallback {
                        override fun onSuccess(result: Any?, code: Int): String {
                            return ""
                        }

                        override fun onFailure(throwable: Throwable?) {
                        }
                    })
                }
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

    fun updateMonthlySubscription(monthlySubs: PurchaseBean, nowProductPurchased: Boolean) {
        SynPreferences.getInstance().setUserPremium()
        val calendar = Calendar.getInstance()
        val nowDateInMS = System.currentTimeMillis()
        val pubPurchaseTimeInMS = monthlySubs.purchaseTime
        calendar.setTimeInMillis(pubPurchaseTimeInMS) // create purchase day
        if (nowProductPurchased) {
            // Example: a purchase 10 days ago gives 10 + 3 = 13, so the expiry lands 3 days from
            // now.
            var days = (nowDateInMS - pubPurchaseTimeInMS) / 86400000L
            //3 day more
            days += 3 //added 3 day more with time diff
            val diffDays = days.toInt()
            calendar.add(Calendar.DAY_OF_MONTH, diffDays)
            val updateUi = updateExpireTimestamp(calendar)
            //Sync subscription data with server
            updateUserInfo("Monthly", updateUi)
        }
        // When the branch above ran, calendar holds that roughly three-days-ahead expiry and this
        // check fails; otherwise it holds the purchase time, so purchases under three days old get
        // no expiry here.
        if (isOlderThanThreeDays(calendar.getTimeInMillis())) {
            //we want to get the difference value by consider month has different day count
            var months = (nowDateInMS - pubPurchaseTimeInMS) / 2629746000L
            months += 1 //added 1 month with diff dates
            calendar.setTimeInMillis(pubPurchaseTimeInMS) //reset time with purchase date
            calendar.add(Calendar.MONTH, months.toInt())
            val updateUi = updateExpireTimestamp(calendar)
            //Sync subscription data with server
            updateUserInfo("Monthly", updateUi)
        }
    }

    fun updateYearlySubscription(yearlySubs: PurchaseBean) {
        SynPreferences.getInstance().setUserPremium()
        val calendar = Calendar.getInstance()
        val yearNowDateInMS = System.currentTimeMillis()
        val yearPubPurchaseTimeInMS = yearlySubs.purchaseTime
        //calculate the year diff
        var diffYears = (yearNowDateInMS - yearPubPurchaseTimeInMS) / 31536000000L
        diffYears += 1 //added 1 year
        calendar.setTimeInMillis(yearPubPurchaseTimeInMS) //reset time with purchase date
        calendar.add(Calendar.YEAR, diffYears.toInt())
        val updateUi: Boolean = updateExpireTimestamp(calendar)
        //Sync subscription data with server
        updateUserInfo("Annual", updateUi)
    }
}
