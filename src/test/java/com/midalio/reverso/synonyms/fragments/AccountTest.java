/*
 * Exercises login, registration, password reset, profile editing, premium type, logout, token
 * refresh, social logins and the web login return through BaseActivity and the replacement account
 * server. Each test starts with no stored user, account type 0 and one-hour access tokens, and
 * destroys the activity afterward. The helpers act on whichever fragment is in the container.
 * click taps and drains the main looper, dialogMessage waits for the next alert dialog, and pick
 * chooses a picker row by tag. register and login build accounts with nanoTime-based emails, so
 * each one is new on the server.
 */
package com.midalio.reverso.synonyms.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.activities.WebRedirectActivity;
import com.midalio.reverso.synonyms.activities.WebViewActivity;
import com.midalio.reverso.synonyms.enums.LoginType;
import com.midalio.reverso.synonyms.models.GeneralItemForIndexedAdapter;
import com.midalio.reverso.synonyms.models.login.LoginResponse;
import com.midalio.reverso.synonyms.models.login.SynUser;
import com.midalio.reverso.synonyms.models.login.UserHandler;
import com.midalio.reverso.synonyms.models.login.UserInfo;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import stubserver.ReplacementServer;

/** The account jobs, from the drawer's Account item, on accounts made on the replacement server. */
public class AccountTest extends AppTestBase
{
    private ActivityController<BaseActivity> controller;
    private BaseActivity activity;

    @Before
    public void openApp()
    {
        // accessTokenSeconds is static on the server, so it is reset here after the expiry test
        // shortens it to 1 s.
        ReplacementServer.accessTokenSeconds = 3600;
        // With users cleared, user() returns null until a login stores one.
        SynRealmManager.getInstance().deleteAll(SynUser.class, null);
        SynPreferences.getInstance().setAccountType(0);
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
    }

    /** A stopped activity leaves the event bus. */
    @After
    public void closeApp()
    {
        controller.pause().stop().destroy();
    }

    @Test
    public void emailLogin()
    {
        // register leaves the app on the Login screen, where the email form is opened next.
        String email = register("ann");
        click(R.id.loginEmailIV);
        // Tapping login with empty fields only shows a validation toast.
        click(R.id.loginTV);
        assertEquals(activity.getString(R.string.KFieldValidationLogin), ShadowToast.getTextOfLatestToast());
        type(R.id.emailAddressET, email);
        type(R.id.passwordET, "wrong1");
        click(R.id.loginTV);
        // The app only records a refused login.
        idleUntil(() -> ShadowLog.getLogsForTag("Tracker").stream().anyMatch(log -> log.msg.contains("error_user_not_found")));
        // After the refusal, the email login screen stays and no user is stored.
        assertTrue(screen() instanceof LoginReversoFragment);
        assertNull(user());
        type(R.id.passwordET, "secret1");
        click(R.id.loginTV);
        idleUntil(() -> screen() instanceof MyAccountFragment);
        // A successful email login stores the user with the REVERSO login type.
        assertEquals(LoginType.REVERSO, user().getLoginType());
        TextView header = activity.navigationView.getHeaderView(0).findViewById(R.id.txt_full_name);
        idleUntil(() -> header.getText().toString().equals(email.split("@")[0]));
    }

    @Test
    public void registerChecksFormAndShowsServerMessage()
    {
        openAccount();
        click(R.id.createNewAccountTV);
        // Each row fails one check, with the same validation toast: an email with no domain,
        // passwords that differ, then empty passwords.
        for (String[] form : new String[][] {{"bob@", "a1", "a1"}, {"bob@example.org", "a1", "a2"}, {"bob@example.org", "", ""}})
        {
            // Resetting toasts first keeps a toast from the previous row from passing this one.
            ShadowToast.reset();
            type(R.id.emailAddressET, form[0]);
            type(R.id.passwordET, form[1]);
            type(R.id.confirmPasswordET, form[2]);
            click(R.id.loginTV);
            assertEquals(form[0], activity.getString(R.string.KFieldValidationRegister), ShadowToast.getTextOfLatestToast());
        }
        // The email from the last row stays in its field, so only the passwords need refilling.
        type(R.id.passwordET, "a1");
        type(R.id.confirmPasswordET, "a1");
        // The same email sent twice gives first the created message, then the already-exists
        // message, both worded by the server.
        assertEquals("Your account was created for bob@example.org", dialogMessage(R.id.loginTV));
        assertEquals("An account already exists for this email", dialogMessage(R.id.loginTV));
        // Confirming the duplicate's dialog leaves the Register screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(screen() instanceof RegisterFragment);
    }

    @Test
    public void forgotPasswordShowsServerMessage()
    {
        openAccount();
        click(R.id.loginEmailIV);
        click(R.id.forgotPasswordTV);
        type(R.id.emailAddressET, "cid@");
        click(R.id.resetButtonTV);
        // An email without a domain is refused before any request is made.
        assertEquals(activity.getString(R.string.KFieldValidationLogin), ShadowToast.getTextOfLatestToast());
        type(R.id.emailAddressET, "cid@example.org");
        assertEquals("If an account exists for cid@example.org, a password reset link was sent to it", dialogMessage(R.id.resetButtonTV));
        // The phone turns while the request is out: the answer reaches the screen that is gone.
        view(R.id.resetButtonTV).performClick();
        // The progress dialog is captured before recreate, since the screen that showed it is
        // replaced.
        Dialog progress = ShadowDialog.getLatestDialog();
        controller.recreate();
        // The wait ends once the answer has dismissed the old screen's progress dialog.
        idleUntil(() -> !progress.isShowing());
    }

    @Test
    public void myAccountShowsAndUpdatesProfile()
    {
        String email = login("dee");
        // No premium date: account type 1, as UserHandler decides.
        idleUntil(() -> email.equals(text(R.id.et_email)) && SynPreferences.getInstance().getAccountType() == 1);
        // A new account shows the male option selected.
        assertTrue(((RadioButton) view(R.id.radio_btn_male)).isChecked());
        click(R.id.et_country);
        // pick matches rows by tag, so these are the picker's tags rather than positions.
        pick("France");
        click(R.id.et_occupation);
        pick("Translator");
        click(R.id.radio_btn_female);
        click(R.id.btn_update_account);
        idleUntil(() -> activity.getString(R.string.KUpdateProfileSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // The profile is read back from the server with the stored user's access token, not from
        // the screen.
        UserInfo info = (UserInfo) answer(callback -> SynManager.getInstance().getUserInfo(false, false, user().getAccessToken(), callback));
        // The server keeps numeric codes for the choices; joining them checks all three in one
        // assertion, in the order country, gender, occupation.
        assertEquals("75 1 2", info.getCountry() + " " + info.getGender() + " " + info.getOccupation());
    }

    @Test
    public void premiumDateSetsAccountType()
    {
        // This account is made through SynManager directly, since only its premium date matters
        // here.
        String email = "eve" + System.nanoTime() + "@example.org";
        answer(callback -> SynManager.getInstance().register(email, "secret1", Build.VERSION.RELEASE, "device", callback));
        SynUser user = new SynUser((LoginResponse) answer(callback -> SynManager.getInstance().login(email, "secret1", callback)));
        // A past date leaves account type 1, and a future one gives 2.
        for (String[] date : new String[][] {{"2001-01-01T00:00:00", "1"}, {"2999-01-01T00:00:00", "2"}})
        {
            answer(callback -> SynManager.getInstance().updateUserSubscription(date[0], "Monthly", "Android", user.getAccessToken(), callback));
            // Resetting to 0 before each call lets the wait tell when setPremiumDate has written
            // its answer.
            SynPreferences.getInstance().setAccountType(0);
            UserHandler.setPremiumDate(user);
            idleUntil(() -> SynPreferences.getInstance().getAccountType() != 0);
            // The date is the assertion message, so a failure names the row.
            assertEquals(date[0], date[1], String.valueOf(SynPreferences.getInstance().getAccountType()));
        }
    }

    @Test
    public void logoutAfterConfirm()
    {
        String email = login("fay");
        // The profile's fetch answers first, so it can't set the account type after the logout.
        idleUntil(() -> email.equals(text(R.id.et_email)) && SynPreferences.getInstance().getAccountType() == 1);
        // The token is kept before logout because logout deletes the stored user.
        String token = user().getAccessToken();
        click(R.id.btn_logout_account);
        // Answering no keeps the user on My account.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof MyAccountFragment);
        click(R.id.btn_logout_account);
        // Answering yes logs out: Login shows, no user is stored and the account type is 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idleUntil(() -> screen() instanceof LoginFragment);
        assertNull(user());
        assertEquals(0, SynPreferences.getInstance().getAccountType());
        // After logout the server refuses the old access token with 401.
        assertEquals(401, answer(callback -> SynManager.getInstance().getUserInfo(false, false, token, callback)));
    }

    @Test
    public void expiredTokenIsRefreshedOrUserLoggedOut() throws Exception
    {
        // Access tokens now last 1 s, so each 1.1 s sleep below lets the current token expire.
        ReplacementServer.accessTokenSeconds = 1;
        String email = login("gil");
        idleUntil(() -> email.equals(text(R.id.et_email)));
        // The refresh token is kept to show later that it was replaced.
        String refresh = user().getRefreshToken();
        Thread.sleep(1100);
        openAccount();
        // Opening the account with an expired token makes the app refresh it, so the stored
        // refresh token changes and the profile still loads.
        idleUntil(() -> !refresh.equals(user().getRefreshToken()) && email.equals(text(R.id.et_email)));
        Thread.sleep(1100);
        // A refresh token the server doesn't know makes the refresh fail, and the next open logs
        // the user out.
        SynRealmManager.getInstance().getDefaultRealm().executeTransaction(realm -> realm.where(SynUser.class).findFirst().setRefreshToken("revoked"));
        openAccount();
        idleUntil(() -> screen() instanceof LoginFragment);
        assertNull(user());
    }

    @Test
    public void facebookAndGoogleLogin() throws Exception
    {
        openAccount();
        click(R.id.loginFacebookIV);
        // Facebook's button starts the SDK's activity, and Google's starts its sign-in activity
        // for a result; their results are then handed in directly.
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.loginGoogleIV);
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName().endsWith("SignInHubActivity"));
        // Where each SDK hands its result in: Facebook's profile request, Google's sign-in result.
        Method facebookData = BaseActivity.class.getDeclaredMethod("onFacebookDataReceived", AccessToken.class, JSONObject.class, GraphResponse.class);
        facebookData.setAccessible(true);
        AccessToken token = new AccessToken("fb-token", "000000000000000", "fb-1", null, null, null, null, null, null, null);
        // With no profile data, the Facebook path stops and clears loginInProgress.
        facebookData.invoke(activity, token, null, null);
        assertFalse(activity.loginInProgress);
        // With an email and names, the user is logged in with the FACEBOOK type.
        facebookData.invoke(activity, token, new JSONObject("{email:'hal@example.org',name:'Hal Ek',first_name:'Hal',last_name:'Ek'}"), null);
        idleUntil(() -> screen() instanceof MyAccountFragment);
        assertEquals("FACEBOOK hal@example.org", user().getLoginType() + " " + user().getEmail());
        // A cancelled Google result shows the failure toast and logs no one in.
        activity.handleGoogleSignInResult(new GoogleSignInResult(null, Status.RESULT_CANCELED));
        assertEquals("Login with Google failed.", ShadowToast.getTextOfLatestToast());
        // The account's expiry is one hour ahead, in seconds since the epoch.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{id:'g-1',tokenId:'g-token',email:'ida@example.org',displayName:'Ida',"
                + "expirationTime:'" + (System.currentTimeMillis() / 1000 + 3600) + "',grantedScopes:[],obfuscatedIdentifier:'g-1'}");
        activity.handleGoogleSignInResult(new GoogleSignInResult(account, Status.RESULT_SUCCESS));
        idleUntil(() -> user().getLoginType() == LoginType.GOOGLE);
        assertEquals("ida@example.org", user().getEmail());
    }

    @Test
    public void webLoginReturnOpensLogin()
    {
        Intent page = new Intent(activity, WebViewActivity.class).putExtra("WEB_VIEW_GENERATOR_KEY", 3)
                .putExtra("WEB_VIEW_GENERATOR_QUERY_KEY", "").putExtra("url", "http://127.0.0.1/login");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The login-reverso app link is caught by the web view client, which closes the page and
        // brings up Login in the main activity.
        web.webViewClient.shouldOverrideUrlLoading(null, "reversosynonyms://context.reverso.net/login-reverso/");
        assertTrue(web.isFinishing());
        idleUntil(() -> screen() instanceof LoginFragment);
        // The same link opened from outside goes through WebRedirectActivity, which starts the
        // main activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("reversosynonyms://context.reverso.net/login-reverso/done"));
        WebRedirectActivity redirect = Robolectric.buildActivity(WebRedirectActivity.class, link).setup().get();
        // The old main activity is destroyed first, so only the one built from the redirect's
        // intent is live.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(BaseActivity.class, shadowOf(redirect).getNextStartedActivity()).setup();
        activity = controller.get();
        assertTrue(screen() instanceof LoginFragment);
    }

    /** The drawer's Account item. */
    private void openAccount()
    {
        // performIdentifierAction runs the item's handler as a tap on it would.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_account, 0);
        // 300 ms of looper time lets the account screen reach the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Makes an account through the app's Register screen; the Login screen shows again. */
    private String register(String name)
    {
        String email = name + System.nanoTime() + "@example.org";
        openAccount();
        click(R.id.createNewAccountTV);
        type(R.id.emailAddressET, email);
        type(R.id.passwordET, "secret1");
        type(R.id.confirmPasswordET, "secret1");
        // dialogMessage waits for the server's created-account dialog, whose OK button then
        // returns to Login.
        dialogMessage(R.id.loginTV);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return email;
    }

    /** Registers and logs in through the app: My account shows. */
    private String login(String name)
    {
        String email = register(name);
        click(R.id.loginEmailIV);
        type(R.id.emailAddressET, email);
        type(R.id.passwordET, "secret1");
        click(R.id.loginTV);
        // My account appears only after the server accepts the login.
        idleUntil(() -> screen() instanceof MyAccountFragment);
        return email;
    }

    private Fragment screen()
    {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View view(int id)
    {
        // Views are looked up in the current screen, so the helpers follow navigation.
        return screen().getView().findViewById(id);
    }

    private String text(int id)
    {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id)
    {
        view(id).performClick();
        // Draining the main looper after a tap commits any fragment change it started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text)
    {
        ((EditText) view(id)).setText(text);
    }

    /** Taps the item of the picker (shown 100 ms after the tap on its field) that shows this text. */
    private void pick(String text)
    {
        // The picker shows 100 ms after its field is tapped, so looper time is advanced before the
        // latest popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_picker_listview);
        for (int i = 0; i < list.getCount(); i++)
        {
            if (((GeneralItemForIndexedAdapter) list.getItemAtPosition(i)).getTag().equals(text))
            {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A tag that matches no row fails the test with the text as its message.
        throw new AssertionError(text);
    }

    /** Clicks and returns the message of the dialog that the server's answer brings. */
    private String dialogMessage(int clickId)
    {
        // The dialog shown before the click is kept, so the wait ends only on a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(clickId);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static SynUser user()
    {
        try
        {
            // An IllegalArgumentException from the fetch is read as no stored user.
            return SynRealmManager.getInstance().fetchObject(SynUser.class, null);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
