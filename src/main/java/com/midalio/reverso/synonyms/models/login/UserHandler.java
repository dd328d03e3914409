/*
 * Decides whether the account is premium by comparing a premium subscription date string with
 * today's date in yyyy-MM-dd form, then stores the result in SynPreferences as account type 2
 * (date later than today) or 1 (no date, today or earlier). checkUserPremium applies this to a
 * UserInfo already at hand. setPremiumDate first fetches the UserInfo through SynManager using the
 * user's access token, saves it to preferences, and applies the same rule in the callback.
 * isUserLoggedIn looks up the stored SynUser in Realm.
 */
package com.midalio.reverso.synonyms.models.login;

import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserHandler  {

    /**
     * Unlike isDateAfter, a null date gives false here.
     */
    public static boolean isPremiumActive(String premiumDate, String currentDate) {
        return premiumDate != null && isDateAfter(premiumDate, currentDate);
    }

    public static int accountType() {
        return SynPreferences.getInstance().getAccountType();
    }

    public static String getCurrentDate() {
        return formatCurrentDate();
    }

    // A missing premium date counts as "after"
    public static boolean isDateAfter(String premiumDate, String currentDate) {
        // String comparison matches date order only when both values share the yyyy-MM-dd shape,
        // where year, then month, then day digits decide in turn. Equal strings give false, so a
        // premium date equal to today counts as expired.
        return premiumDate == null || premiumDate.compareTo(currentDate) > 0;
    }

    public static void checkUserPremium(UserInfo userInfo){
        String premiumDate = userInfo.getPremiumDate();
        // Null is handled first because isDateAfter would return true for it and wrongly grant
        // type 2.
        if (premiumDate == null) {
            LogHelper.logThis("UserHandler", "onSuccess: it equals null");
            SynPreferences.getInstance().setAccountType(1);
        } else if (isDateAfter(premiumDate, formatCurrentDate())) {
            LogHelper.logThis("UserHandler", "onSuccess: subscription" + premiumDate);
            LogHelper.logThis("UserHandler", "onSuccess: getDate" + formatCurrentDate());
            SynPreferences.getInstance().setAccountType(2);
        } else {
            SynPreferences.getInstance().setAccountType(1);
        }

    }
    public static String formatCurrentDate() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; it
        // uses the device's default time zone.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dt.format(date);
    }

    public static boolean isUserLoggedIn() {
        SynUser user = null;
        try {
            // Any exception is printed and treated as no user, so the method returns false instead
            // of throwing.
            user = SynRealmManager.getInstance().fetchObject(SynUser.class,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user != null && user.getAccessToken() != null;
    }

    public static void setPremiumDate(SynUser user) {
        // Single-element arrays let the anonymous callback write results, since captured locals
        // must be effectively final.
        final String[] premiumDate = new String[1];
        final UserInfo[] userInfo = new UserInfo[1];
        // The method returns nothing; its only effects come from the callback writing to
        // SynPreferences.
        SynManager.getInstance().getUserInfo(false, true, user.getAccessToken(), new RetrofitCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                // On failure only a log line is written; the stored user info and account type
                // keep their old values.
                LogHelper.logThis("UserHandler", "onFailure: " + throwable.getMessage());

            }

            @Override
            public String onSuccess(Object o, int httpResponseCode) {
                // The cast expects SynManager to deliver a UserInfo; a null result skips every
                // update and makes onSuccess return null.
                userInfo[0] = (UserInfo) o;
                if (userInfo[0] != null) {
                    SynPreferences.getInstance().setUserInfo(userInfo[0]);
                    premiumDate[0] = userInfo[0].getPremiumDate();
                    // isPremiumActive already gives false for null, so this branch differs from
                    // the else branch only by its log line.
                    if (premiumDate[0] == null) {
                        LogHelper.logThis("UserHandler", "onSuccess: it equals null");
                        SynPreferences.getInstance().setAccountType(1);
                    } else if (isPremiumActive(premiumDate[0],getCurrentDate())) {
                        LogHelper.logThis("UserHandler", "onSuccess: subscription" + premiumDate[0]);
                        LogHelper.logThis("UserHandler", "onSuccess: getDate" + getCurrentDate());
                        SynPreferences.getInstance().setAccountType(2);
                    } else {
                        SynPreferences.getInstance().setAccountType(1);
                    }
                }
                return premiumDate[0];
            }
        });
    }
}
