/*
 * Checks how intents enter and leave the app. Incoming links and shared text are first resolved
 * against the manifest's filters through the package manager. The resolved screen is then built
 * and must show results for the word carried in. Screen changes and taps reuse helpers from
 * SettingsTest. The companion case runs first with that app absent, then again after a launcher
 * activity for its package is registered in the shadow package manager.
 */
package com.midalio.reverso.synonyms.activities;

import static com.midalio.reverso.synonyms.fragments.SettingsTest.next;
import static com.midalio.reverso.synonyms.fragments.SettingsTest.openSettings;
import static com.midalio.reverso.synonyms.fragments.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.fragments.SearchResultsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Links into the app (a shared synonym link, shared text) and out of it (the companion app). */
public class LinksTest extends AppTestBase
{
    /** Waits for the main screen to show the results of the word. */
    static SearchResultsFragment results(BaseActivity main, String word)
    {
        // Both conditions are needed: the container must hold a SearchResultsFragment, and that
        // fragment's response must no longer be null before its fields are read.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchResultsFragment
                && ((SearchResultsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).synonymResponse != null);
        SearchResultsFragment results = (SearchResultsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(word, results.synonymResponse.getSearch());
        // The search must match the word carried in and have at least one result.
        assertTrue(results.synonymResponse.getResultsCount() > 0);
        return results;
    }

    /** The activity the system picks for the intent, from the manifest's filters. */
    static Class<?> handler(Intent intent) throws Exception
    {
        // resolveActivity returns null when no filter matches, which makes this line throw; the
        // name is loaded as a class so that tests compare class objects.
        return Class.forName(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void sharedLinkAndText() throws Exception
    {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://synonyms.service.example/synonym/en/happy"));
        assertEquals(WebRedirectActivity.class, handler(link));
        WebRedirectActivity redirect = Robolectric.buildActivity(WebRedirectActivity.class, link).setup().get();
        // The redirect screen finishes itself after passing the word on to the main screen.
        assertTrue(redirect.isFinishing());
        results(next(redirect, BaseActivity.class), "happy");

        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "quick");
        assertEquals(BaseActivity.class, handler(text));
        // Shared text needs no redirect: the main screen built from the send intent searches the
        // extra text itself.
        results(Robolectric.buildActivity(BaseActivity.class, text).setup().get(), "quick");
    }

    @Test
    public void sharedLinkWithPercentSign()
    {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://synonyms.service.example/synonym/en/100%25"));
        WebRedirectActivity redirect = Robolectric.buildActivity(WebRedirectActivity.class, link).setup().get();
        // The percent sign arrives encoded in the path and must reach the search extra as a
        // literal "100%".
        assertEquals("100%", shadowOf(redirect).getNextStartedActivity().getStringExtra("DEEPLINK_SEARCHED_QUERY"));
    }

    @Test
    public void companionApp() throws Exception
    {
        String companion = "com.midalio.reverso.context";
        // This send intent carries no type, yet its extra text still becomes the search.
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "bright")).setup().get();
        SearchResultsFragment results = results(main, "bright");

        // not installed: the results screen opens the translation page of the word in the web view
        tap(results.getView().findViewById(R.id.btn_open_reverso));
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals(page.url, shadowOf(page.mWebView).getLastLoadedUrl());
        // The page must use https and end with the searched word.
        assertTrue(page.url, page.url.startsWith("https://") && page.url.endsWith("/bright"));

        // not installed: the Settings row opens its store page
        tap(openSettings(main).getView().findViewById(R.id.linearLayout_reversoContext));
        // The store page is a market URI built from the companion's package name.
        assertEquals(Uri.parse("market://details?id=" + companion), shadowOf(main).getNextStartedActivity().getData());

        // installed: the Settings row opens the app itself
        ComponentName launcher = new ComponentName(companion, companion + ".Main");
        // Both the activity and a MAIN/LAUNCHER filter for it are added to the shadow package
        // manager before the row is tapped a second time.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        tap(openSettings(main).getView().findViewById(R.id.linearLayout_reversoContext));
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }
}
