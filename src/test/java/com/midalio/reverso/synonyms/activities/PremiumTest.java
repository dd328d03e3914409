/*
 * Drives the premium purchase path end to end under Robolectric. A user is registered, logged in
 * and stored, and the Settings card opens the premium screen, where billing answering unavailable
 * lets no plan be bought. The test then reports a monthly purchase itself: first through the
 * billing client's private purchases listener, then through its purchase-query callback. It checks
 * that the premium screen closes, preferences mark the user premium, the server keeps the expiry
 * and plan, and Settings hides the premium card. The user must be stored before
 * UserHandler.setPremiumDate runs, and the purchase reported before the purchase list.
 */
package com.midalio.reverso.synonyms.activities;

import static com.midalio.reverso.synonyms.fragments.SettingsTest.next;
import static com.midalio.reverso.synonyms.fragments.SettingsTest.openSettings;
import static com.midalio.reverso.synonyms.fragments.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.billing.BillingServiceClient;
import com.midalio.reverso.synonyms.fragments.SettingsFragment;
import com.midalio.reverso.synonyms.models.login.LoginResponse;
import com.midalio.reverso.synonyms.models.login.SynUser;
import com.midalio.reverso.synonyms.models.login.UserHandler;
import com.midalio.reverso.synonyms.models.login.UserInfo;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** The premium screen: billing here answers unavailable, so nobody becomes premium unless a test reports a purchase. */
public class PremiumTest extends AppTestBase
{
    @Test
    public void premiumAndPurchase() throws Exception
    {
        // a logged-in user
        String email = "buyer@example.com";
        // answer runs a callback-style SynManager call and returns what its callback hands back;
        // registering first gives the login below an account to succeed on.
        answer(cb -> SynManager.getInstance().register(email, "secret12", "15", "device", cb));
        // The login response becomes the stored user, which carries the access token used later to
        // read the server's user info.
        SynUser user = new SynUser((LoginResponse) answer(cb -> SynManager.getInstance().login(email, "secret12", cb)));
        user.setId(1);
        SynRealmManager.getInstance().addObject(user);
        // The premium date arrives asynchronously, so the account type is only checked once the
        // user info has reached the preferences.
        UserHandler.setPremiumDate(user);
        idleUntil(() -> SynPreferences.getInstance().getUserInfo() != null);
        // Account type 1 is a logged-in user without premium; AccountTest shows a past premium
        // date gives 1 and a future one gives 2.
        assertEquals(1, SynPreferences.getInstance().getAccountType());

        // setup() takes the activity through create, start and resume so Settings can be opened
        // from it.
        ActivityController<BaseActivity> main = Robolectric.buildActivity(BaseActivity.class).setup();
        SettingsFragment settings = openSettings(main.get());
        tap(settings.getView().findViewById(R.id.settings_premiumCardView));
        PremiumActivity premium = next(main.get(), PremiumActivity.class);

        // billing is unavailable: the loading dialog is gone, no price is shown, and tapping a plan buys nothing
        assertFalse(premium.progressDialog.isShowing());
        // No product details come back from unavailable billing, so monthlyDetails stays null and
        // the price text below is empty.
        assertNull(premium.monthlyDetails);
        assertEquals("", premium.monthlySubscribeText.getText().toString());
        // Each plan tap must leave the screen open and the account type unchanged, since without
        // product details no purchase can start.
        tap(premium.findViewById(R.id.premiumActivity_otherPlansButton));
        tap(premium.findViewById(R.id.premiumActivity_yearlySubscribeLayout));
        tap(premium.findViewById(R.id.premiumActivity_monthlySubscribeLayout));
        assertFalse(premium.isFinishing());
        assertEquals(1, SynPreferences.getInstance().getAccountType());

        // test code only: the store reports that the monthly plan was bought, then lists it among the purchases
        Purchase bought = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.midalio.reverso.synonyms\","
                + "\"productId\":\"com.midalio.reverso.synonyms.2021_prod_20211007\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The listener field is private, so reflection fetches it from the singleton billing
        // client; it is the object the store calls after a purchase.
        Field listener = BillingServiceClient.class.getDeclaredField("purchasesUpdatedListener");
        listener.setAccessible(true);
        ((PurchasesUpdatedListener) listener.get(BillingServiceClient.Companion.getInstance())).onPurchasesUpdated(ok, Collections.singletonList(bought));
        // The purchase handling posts work to the main looper, so the looper is drained before
        // checking that the premium screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(premium.isFinishing());
        // The purchase-query callback is the step after which the user is checked as premium and
        // the subscription is looked for on the server.
        BillingServiceClient.Companion.getInstance().onQueryPurchasesResponse(ok, Collections.singletonList(bought));
        assertTrue(SynPreferences.getInstance().isUserPremium());

        // the subscription reaches the account server: expiry three days on, monthly plan
        assertEquals(3, Math.round((SynPreferences.getInstance().getSubscriptionExpireTimestamp() - System.currentTimeMillis()) / 86400000.0));
        // The expected text uses the pattern and default locale the server's premium date is
        // compared in, down to the second.
        String expiry = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date(SynPreferences.getInstance().getSubscriptionExpireTimestamp()));
        UserInfo[] info = new UserInfo[1];
        // The one-slot array lets the lambda keep the last user info it read; the server is polled
        // until the subscription update has reached it.
        idleUntil(() -> (info[0] = (UserInfo) answer(cb -> SynManager.getInstance().getUserInfo(false, false, user.getAccessToken(), cb))).getPremiumDate() != null);
        assertEquals(expiry, info[0].getPremiumDate());
        assertEquals("Monthly", info[0].getPremiumPlan());

        // back on Settings the premium card is gone and the subscription row stays put
        main.pause().resume();
        assertEquals(View.GONE, settings.getView().findViewById(R.id.settings_premiumCardView).getVisibility());
        assertEquals(main.get().getString(R.string.Premium), ((TextView) settings.getView().findViewById(R.id.tv_subscribe_type)).getText().toString());
        // For a premium user the subscription row starts no activity.
        tap(settings.getView().findViewById(R.id.linearSubscriptionLayout));
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
