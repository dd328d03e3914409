/*
 * Checks search history and the logged-in user on a BaseActivity that is rebuilt before each test
 * and stopped after it. Each test starts from an empty Realm, account type 0 and an offline search
 * count of 0, with the network reported online. Words are typed into whatever screen is in the
 * fragment container, and the tests wait for the results screen. They cover back navigation
 * through stored previous searches, a login that survives an activity restart, and offline lookups
 * that use history before offline data.
 */
package com.midalio.reverso.synonyms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.events.LoginWithReversoEvent;
import com.midalio.reverso.synonyms.fragments.HomeFragment;
import com.midalio.reverso.synonyms.fragments.LoginFragment;
import com.midalio.reverso.synonyms.fragments.MyAccountFragment;
import com.midalio.reverso.synonyms.fragments.SearchResultsFragment;
import com.midalio.reverso.synonyms.models.SynPreviousSearch;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.login.SynUser;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class SavedSearchesAndUserTest extends AppTestBase
{
    /**
     * Static, so the network read in the first test is restored in every later one, after the
     * offline test has set the active network to null.
     */
    private static NetworkInfo online;
    private ActivityController<BaseActivity> controller;
    private BaseActivity activity;

    @Before
    public void setUp()
    {
        ConnectivityManager connectivity = NetworkManager.getInstance().connectivityManager;
        // Only the first run reads the connectivity manager's network; later runs reuse the saved
        // value because a previous test may have cleared it.
        online = online == null ? connectivity.getActiveNetworkInfo() : online;
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Deleting the Realm file clears stored users, previous searches and history, so counts
        // and lookups below start empty.
        Realm.deleteRealm(SynRealmManager.getInstance().getRealmConfig());
        // Account type 0 is the logged-out state the login test starts from.
        SynPreferences.getInstance().setAccountType(0);
        SynPreferences.getInstance().setNumOfOfflineSynonmsSearch(0);
        start();
    }

    @After
    public void tearDown()
    {
        // Stopping the activity after each test keeps it from running into the next test's setUp.
        controller.pause().stop();
    }

    private void start()
    {
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        // One second of main looper time lets the work the activity posted at start-up run before
        // tests look for views.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private Fragment shown()
    {
        // Idling first lets pending fragment transactions commit, so the container holds the
        // current screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types a word in the search box shown (Home or results) and sends it. */
    private void type(String word)
    {
        AutoCompleteTextView box = shown().getView().findViewById(R.id.autocompleteTextView);
        box.setText(word);
        // The search editor action starts the search as the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until the results screen shows the synonyms of the word. */
    private SearchResultsFragment resultsOf(String word)
    {
        // The wait needs a response for this very word, so the response of an earlier search on
        // the same screen can't end it.
        idleUntil(() -> shown() instanceof SearchResultsFragment && ((SearchResultsFragment) shown()).synonymResponse != null
                && word.equals(((SearchResultsFragment) shown()).synonymResponse.getSearch()));
        return (SearchResultsFragment) shown();
    }

    @Test
    public void backReplaysThePreviousSearch()
    {
        type("happy");
        resultsOf("happy");
        type("sad");
        resultsOf("sad");
        // Searching a second word stores the first one as a previous search, which back replays.
        assertEquals("happy", SynRealmManager.getInstance().fetchObject(SynPreviousSearch.class, null).getQuery());

        activity.onBackPressed();
        // Back replays the stored search and removes it, leaving the store empty.
        assertEquals("happy", resultsOf("happy").currentQuery);
        assertTrue(SynRealmManager.getInstance().fetchAll(SynPreviousSearch.class, null).isEmpty());

        activity.onBackPressed();
        // With no previous search left, back returns to Home.
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void loggedInUserIsKeptAndReadBack()
    {
        View header = activity.<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
        // Logged out, the drawer header shows the login prompt, and tapping it opens Login.
        assertEquals(activity.getString(R.string.KLoginOrRegisterForFree), header.<TextView>findViewById(R.id.txt_full_name).getText().toString());
        header.performClick();
        assertTrue(shown() instanceof LoginFragment);

        boolean[] registered = {false};
        // The account is registered directly through SynManager; only an HTTP 200 marks it as
        // done.
        SynManager.getInstance().register("reader@mail.example", "secret1", "14", "device", new RetrofitCallback()
        {
            public String onSuccess(Object result, int status)
            {
                registered[0] = status == 200;
                return null;
            }

            public void onFailure(Throwable t)
            {
            }
        });
        idleUntil(() -> registered[0]);
        // Posting the login event runs the login the login screen would, ending on My account with
        // one user stored.
        EventBus.getDefault().post(new LoginWithReversoEvent("reader@mail.example", "secret1"));
        idleUntil(() -> shown() instanceof MyAccountFragment);
        assertEquals(1, SynRealmManager.getInstance().fetchAll(SynUser.class, null).size());

        // Stopping and rebuilding the activity checks that the stored user is read back at
        // start-up rather than kept in memory.
        controller.pause().stop();
        start();
        View newHeader = activity.<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
        // The header shows the email's part before the at sign, once the stored user has loaded.
        idleUntil(() -> "reader".equals(newHeader.<TextView>findViewById(R.id.txt_full_name).getText().toString()));
        assertEquals(1, SynPreferences.getInstance().getAccountType());
        newHeader.performClick();
        idleUntil(() -> shown() instanceof MyAccountFragment
                && "reader@mail.example".equals(shown().getView().<TextView>findViewById(R.id.et_email).getText().toString()));
    }

    /** Goes Home, searches the word and returns the stored result that the results screen shows. */
    private SynonymResponse shownFromStore(String word)
    {
        // Going Home first means each search starts from the Home box, not from the results
        // screen.
        activity.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.nav_home, 0);
        type(word);
        // pendingResponse is the stored result handed to the results screen for an offline search.
        idleUntil(() -> shown() instanceof SearchResultsFragment && ((SearchResultsFragment) shown()).pendingResponse != null);
        return ((SearchResultsFragment) shown()).pendingResponse;
    }

    @Test
    public void offlineSearchReadsHistoryFirstThenOfflineData()
    {
        type("happy");
        resultsOf("happy");
        // A null active network makes the app treat the device as offline.
        shadowOf(NetworkManager.getInstance().connectivityManager).setActiveNetworkInfo(null);

        // happy was searched online, so the offline lookup finds it in history.
        assertTrue(shownFromStore("happy").isHistory());
        // sad was never searched, yet it still gets results from offline data.
        SynonymResponse offline = shownFromStore("sad");
        assertEquals("sad", offline.getSearch());
        assertTrue(offline.getResultsCount() > 0);
        // Both offline lookups are counted, so the counter reset to 0 in setUp reaches 2.
        assertEquals(2, SynPreferences.getInstance().getNumOfOfflineSynonmsSearch());
    }
}
