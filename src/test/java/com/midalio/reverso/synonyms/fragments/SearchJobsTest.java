/*
 * Drives the home screen and the search results screen through Robolectric as a user would, then
 * checks the result rows, history, clipboard, share intent, offline counters and limit notices
 * that follow. Each test starts from a wiped Realm and reset preferences. The main activity is
 * built lazily on the first home() call and torn down in close after the main looper drains. The
 * helpers chain: search types into the home box and fires the search action, then results polls
 * through waitFor until the results fragment holds a response for that exact query. rows and text
 * flatten the laid-out list into bracketed strings that the assertions match against, and online
 * toggles connectivity through the shadow ConnectivityManager.
 */
package com.midalio.reverso.synonyms.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.activities.PremiumActivity;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import io.realm.Realm;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

/** The search jobs as a user does them from the home screen, answered by the replacement server. */
public class SearchJobsTest extends AppTestBase
{
    /**
     * Singleton shared by every test; reset writes each counter and choice back, so values set in
     * one test do not carry into the next.
     */
    final SynPreferences prefs = SynPreferences.getInstance();
    /**
     * Null until the first home() call builds the activity; close uses it unguarded, and every
     * test here reaches home() directly or through search.
     */
    ActivityController<BaseActivity> controller;
    BaseActivity activity;

    @Before
    public void reset()
    {
        // Deleting the Realm clears history stored by earlier tests, so counts such as
        // getHistoryRecord and the home history list start from zero.
        Realm.deleteRealm(SynRealmManager.getInstance().getRealmConfig());
        prefs.setPreferredTargetLanguage(SynLanguage.ENGLISH);
        // Several tests switch to other account types; this puts each test back on type 0.
        prefs.setAccountType(0);
        prefs.setTotalSearches(0);
        prefs.setNumOfOfflineSynonmsSearch(0);
        prefs.setNumberOfSearches(0);
        // Every test starts connected; the offline tests switch the network off themselves.
        online(true);
    }

    @After
    public void close()
    {
        // Runs the work still queued on the main looper while the activity is alive, before the
        // lifecycle is wound down.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    static void online(boolean on)
    {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A CONNECTED Wi-Fi NetworkInfo makes getActiveNetworkInfo report a connection, while null
        // leaves no active network; the offline tests rely on that null.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Like idleUntil, with the main looper's clock running too (the app posts delayed work). */
    static void waitFor(BooleanSupplier done)
    {
        // idleUntil repeats the lambda until it returns true.
        idleUntil(() -> {
            // Moving the clock 100 ms on each poll makes postDelayed work come due, which a plain
            // idle() would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** A tap, then the main looper runs as between a user's taps (ButterKnife drops a tap until it has). */
    static void click(View v)
    {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(AutoCompleteTextView box, String words)
    {
        box.setText(words);
        // setText alone only fills the box; autocomplete shows it merely brings suggestions.
        // Firing IME_ACTION_SEARCH, as the keyboard's search key does, starts the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    Fragment shown()
    {
        // Whatever fragment occupies the container right now, which can change between two calls.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    HomeFragment home()
    {
        if (controller == null)
        {
            // setup() takes the activity through create, start and resume, so the first fragment
            // can be committed.
            controller = Robolectric.buildActivity(BaseActivity.class).setup();
            activity = controller.get();
        }
        else if (shown() instanceof SearchResultsFragment)
        {
            // The clear button returns to Home with an empty box, as copyShareAndClear checks.
            click(shown().getView().findViewById(R.id.btn_clear_search));
        }
        // The wait also requires the fragment's view, because callers read widgets such as
        // autoComplete at once.
        waitFor(() -> shown() instanceof HomeFragment && shown().getView() != null);
        return (HomeFragment) shown();
    }

    SearchResultsFragment results(String query)
    {
        // Matching the response's search text stops an earlier response from ending the wait.
        // After tapping "well" the same fragment still holds "good" for a moment.
        waitFor(() -> shown() instanceof SearchResultsFragment && ((SearchResultsFragment) shown()).sectionedAdapter != null
                && ((SearchResultsFragment) shown()).synonymResponse != null && query.equals(((SearchResultsFragment) shown()).synonymResponse.getSearch()));
        return (SearchResultsFragment) shown();
    }

    SearchResultsFragment search(String query)
    {
        type(home().autoComplete, query);
        return results(query);
    }

    /** The texts of the result list, a line per row. */
    static String rows(SearchResultsFragment r)
    {
        // 100 ms of looper time lets pending adapter and layout updates land. Only children the
        // RecyclerView has laid out are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String s = "";
        for (int i = 0; i < r.recyclerView.getChildCount(); i++)
        {
            s += text(r.recyclerView.getChildAt(i)) + "\n";
        }
        return s;
    }

    static String text(View v)
    {
        // A visible TextView adds "[its text]" and a hidden one adds nothing. ViewGroups recurse
        // depth first, so a label "Antonyms" followed by " bad, evil" flattens to "[Antonyms][
        // bad, evil]".
        String s = v instanceof TextView && v.getVisibility() == View.VISIBLE ? "[" + ((TextView) v).getText() + "]" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /**
     * Returns the first laid-out row whose flattened text starts with the prefix, so a prefix
     * several rows share picks the upper one.
     */
    static View row(SearchResultsFragment r, String start)
    {
        // Called for its 100 ms settle, so the children scanned below are up to date.
        rows(r);
        int i = 0;
        while (!text(r.recyclerView.getChildAt(i)).startsWith(start))
        {
            i++;
        }
        return r.recyclerView.getChildAt(i);
    }

    static void history(int entries)
    {
        for (int i = 0; i < entries; i++)
        {
            SynonymResponse entry = new SynonymResponse();
            entry.setId(i);
            // Ids run 0 to entries-1, with searches "word0", "word1" and so on, all English.
            // homeHelpers stores 9 and expects the list to show 8.
            entry.setSearch("word" + i);
            entry.setSearchLanguageCode("en");
            SynRealmManager.getInstance().addObject(entry);
        }
    }

    String clipboard()
    {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The "free offline searches used up" notices shown so far. */
    static long limitNotices()
    {
        // Counts every dialog shown in the test so far, open or dismissed, so the totals in
        // offlineLimits only grow.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)
                && shadowOf((AlertDialog) d).getMessage().toString().startsWith("You have used all your free offline searches")).count();
    }

    @Test
    public void searchWord()
    {
        SearchResultsFragment r = search("good");
        // (?s) lets the dots cross newlines, so the pattern fixes the order of the adjective, noun
        // and adverb sections, each with its example and antonym rows.
        assertTrue(rows(r), rows(r).matches("(?s)\\[adjective].*\\[Examples]\\[good news from the hospital.*\\[Antonyms]\\[ bad, evil]\n"
                + "\\[noun]\n\\[advantage].*\\[adverb]\n\\[well].*\\[Antonyms]\\[ ill]\n"));
        // One successful search leaves exactly one history record for that word and language.
        assertEquals(1, SynUtils.getHistoryRecord("good", "en").size());

        // A query of one space ends in "No results", and no empty-string history record is stored.
        type(r.autoComplete, " ");
        waitFor(() -> r.textError.getVisibility() == View.VISIBLE);
        assertEquals("No results", r.textError.getText().toString());
        assertEquals(0, SynUtils.getHistoryRecord("", "en").size());

        // A misspelt word shows the "Did you mean:" heading with the corrected word as a row.
        type(r.autoComplete, "hapyy");
        waitFor(() -> r.textRedirected.getText().toString().equals("Did you mean:"));
        assertTrue(rows(r), rows(r).contains("[happy]\n"));

        type(r.autoComplete, "xqzvkw");
        waitFor(() -> r.textError.getVisibility() == View.VISIBLE);
        assertEquals("No results", r.textError.getText().toString());
        // With no results the list itself is hidden, not just emptied.
        assertEquals(View.GONE, r.recyclerView.getVisibility());
    }

    @Test
    public void browseResults()
    {
        // On account type 2, Show more expands without the upgrade banner; type 1 below expands
        // too, but shows the banner.
        prefs.setAccountType(2);
        SearchResultsFragment r = search("good");
        assertEquals("[n]", r.txtPos2.getText().toString());
        click(r.txtPos2);
        waitFor(() -> {
            // computeScroll steps the smooth scroll started by the tap. Without the call the
            // scroll position would not change while polling.
            r.nestedScrollView.computeScroll();
            return r.nestedScrollView.getScrollY() > 0;
        });

        click(row(r, "[Show more]"));
        assertTrue(rows(r), rows(r).contains("[well-behaved]"));
        assertEquals(View.GONE, r.upgradeBanner.getVisibility());
        // The section's less button collapses the rows Show more added.
        click(row(r, "[adjective]").findViewById(R.id.btn_less_synonyms));
        assertFalse(rows(r).contains("[well-behaved]"));

        prefs.setAccountType(1);
        click(row(r, "[Show more]"));
        assertTrue(rows(r).contains("[well-behaved]"));
        assertEquals(View.VISIBLE, r.upgradeBanner.getVisibility());
        click(r.upgradeBanner);
        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(row(r, "[adjective]").findViewById(R.id.btn_az));
        // The order after btn_az is pinned by the first four rows.
        assertTrue(rows(r), rows(r).startsWith("[adjective]\n[acceptable]\n[nifty]\n[ample]\n"));

        View antonyms = row(r, "[Antonyms][ bad, evil]");
        click(antonyms.findViewById(R.id.antonyms_toggle));
        // The toggle splits the comma-joined antonyms into one text per word; a second tap joins
        // them again.
        assertEquals("[Antonyms][ bad][ evil]", text(antonyms));
        click(antonyms.findViewById(R.id.antonyms_toggle));
        assertEquals("[Antonyms][ bad, evil]", text(antonyms));

        TextView example = ((ViewGroup) row(r, "[Examples][good news").findViewById(R.id.layoutExamples)).getChildAt(0).findViewById(R.id.example);
        click(example);
        // The first tap on an example only marks it with the selected colour, and no player exists
        // yet.
        assertEquals(activity.getColor(R.color.KSynonymsSelectedTextColor), example.getCurrentTextColor());
        assertNull(r.mediaPlayer);
        click(example);
        // The second tap on the same example creates the player.
        assertNotNull(r.mediaPlayer);
    }

    @Test
    public void tapLongPressAndGroupedSearch()
    {
        SearchResultsFragment r = search("good");
        row(r, "[well]").findViewById(R.id.container_synonym).performLongClick();
        // A long press copies the synonym and stays on the same results.
        assertEquals("well", clipboard());
        click(row(r, "[well]").findViewById(R.id.container_synonym));
        // The tap searches "well" in the same fragment, so r stays valid, as the later wait on r's
        // response shows.
        assertTrue(rows(results("well")).contains("[adverb]\n[good]\n[substantially]"));

        // "well" has several senses as an adverb: once its section is opened the group button shows, and its tap
        // lists each sense apart.
        click(row(r, "[adverb]").findViewById(R.id.btn_more_synonyms));
        View group = row(r, "[adverb]").findViewById(R.id.btn_search_groupable);
        assertEquals(View.VISIBLE, group.getVisibility());
        click(group);
        // Grouped mode is reached when the flag is set and the response for "well" comes back
        // unmerged.
        waitFor(() -> r.groupableMode && r.synonymResponse.getSearch().equals("well") && !r.synonymResponse.isMergeClusters());
        assertEquals(View.GONE, r.txtPos1.getVisibility());
        assertTrue(rows(r), rows(r).contains("[adverb]\n[good]\n[Examples]") && rows(r).contains("[adverb]\n[easily]\n"));
    }

    @Test
    public void autocomplete()
    {
        AutoCompleteTextView box = home().autoComplete;
        box.setText("hap");
        waitFor(() -> box.getAdapter() != null && box.isPopupShowing());
        // Suggestions come from the connected path; "happy" is the third for "hap".
        assertEquals("happy", box.getAdapter().getItem(2));
        box.setListSelection(2);
        // Choosing a suggestion is enough to start its search, without the search key.
        box.performCompletion();
        results("happy");

        online(false);
        // home() clears the results of "happy" first, so the offline box starts empty.
        AutoCompleteTextView offline = home().autoComplete;
        offline.setText("be");
        // Offline suggestions for "be" are exactly two, in this order.
        waitFor(() -> offline.getAdapter() != null && offline.getAdapter().getCount() == 2);
        assertEquals("beautiful", offline.getAdapter().getItem(0));
        assertEquals("begin", offline.getAdapter().getItem(1));
    }

    @Test
    public void rephraseRowKeepsSentence()
    {
        AutoCompleteTextView box = home().autoComplete;
        box.setText("the plan was easy");
        waitFor(() -> box.getAdapter() != null && box.isPopupShowing());
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // The last row of the popup is the one for the whole sentence.
        View rephrase = list.getChildAt(list.getChildCount() - 1);
        float x = rephrase.getLeft() + rephrase.getWidth() / 2f, y = rephrase.getTop() + rephrase.getHeight() / 2f;
        // A down/up pair at the row's centre, 50 ms apart, taps it as a finger would.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second later the box still holds the typed sentence.
        assertEquals("the plan was easy", box.getText().toString());
    }

    @Test
    public void offlineSearch()
    {
        search("happy");
        online(false);
        // The same word again, now offline, is answered with the offline banner.
        SearchResultsFragment r = search("happy");
        assertTrue(rows(r), rows(r).contains("[blissful]"));
        assertEquals(View.VISIBLE, r.synonmsOfflineResultLayout.getVisibility());
        // After the first offline search the banner reads 1/10; the search of "sad" brings both
        // counters to 2.
        assertTrue(r.synonmsOfflineResultTextView.getText().toString().startsWith("1/10"));

        assertTrue(rows(search("sad")).contains("[unhappy]"));
        assertEquals(2, prefs.getNumOfOfflineSynonmsSearch());
        assertEquals(2, prefs.getNumberOfOfflineSearches());
    }

    @Test
    public void offlineSearchInSecondLanguage()
    {
        online(false);
        assertTrue(rows(search("job")).contains("[employment]"));
        click(home().getView().findViewById(R.id.layout_select_language));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, SynManager.getInstance().getLanguages().indexOf(SynLanguage.FRENCH), 0);
        assertTrue(rows(search("travail")).contains("[emploi]"));

        AutoCompleteTextView box = home().autoComplete;
        box.setText("tri");
        // Offline suggestions now come from the French data: one word for "tri".
        waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() == 1);
        assertEquals("triste", box.getAdapter().getItem(0));
    }

    @Test
    public void offlineSearchWithoutOfflineDatabase()
    {
        online(false);
        // German has no offline data here; the search still opens results and shows the offline
        // no-results text.
        prefs.setPreferredTargetLanguage(SynLanguage.GERMAN);
        type(home().autoComplete, "Haus");
        waitFor(() -> shown() instanceof SearchResultsFragment && ((SearchResultsFragment) shown()).textError.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.KNoResultsOfflineMessage), ((SearchResultsFragment) shown()).textError.getText().toString());
    }

    @Test
    public void offlineLimits()
    {
        online(false);
        prefs.setAccountType(1);
        // Trace for type 1: from 28, "sad" and "big" run offline and take the total to 30 with no
        // notice.
        prefs.setNumberOfSearches(28);
        search("sad");
        search("big");
        assertEquals(2, prefs.getNumOfOfflineSynonmsSearch());
        assertEquals(30, prefs.getNumberOfOfflineSearches());
        assertEquals(0L, limitNotices());

        // At 30 the next search is refused. A notice shows, Home stays and the offline-synonym
        // counter stays at 2.
        type(home().autoComplete, "car");
        waitFor(() -> limitNotices() == 1);
        assertEquals(2, prefs.getNumOfOfflineSynonmsSearch());
        assertTrue(shown() instanceof HomeFragment);

        // At 31 the search runs, yet a notice shows as well. Only the offline-synonym counter
        // moves (2 to 3); the total stays 31.
        prefs.setNumberOfSearches(31);
        search("car");
        assertEquals(2L, limitNotices());
        assertEquals(3, prefs.getNumOfOfflineSynonmsSearch());
        assertEquals(31, prefs.getNumberOfOfflineSearches());

        prefs.setAccountType(0);
        // A type-0 account at 10 offline-synonym searches is refused with a third notice.
        prefs.setNumOfOfflineSynonmsSearch(10);
        type(home().autoComplete, "fast");
        waitFor(() -> limitNotices() == 3);
        assertEquals(10, prefs.getNumOfOfflineSynonmsSearch());
        assertTrue(shown() instanceof HomeFragment);

        // Type 2 passes at the same count: the counter goes to 11 and the total is not touched.
        prefs.setAccountType(2);
        search("fast");
        assertEquals(11, prefs.getNumOfOfflineSynonmsSearch());
        assertEquals(31, prefs.getNumberOfOfflineSearches());

        prefs.setAccountType(3);
        type(home().autoComplete, "house");
        // One 100 ms poll gives the typed search time to act. On type 3 it neither opens results
        // nor adds a notice.
        waitFor(() -> true);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(3L, limitNotices());
        assertEquals(11, prefs.getNumOfOfflineSynonmsSearch());
    }

    @Test
    public void changeLanguageAndSearchAgain()
    {
        HomeFragment h = home();
        // The text is typed but not submitted; choosing a language then searches it in that
        // language.
        h.autoComplete.setText("rapide");
        click(h.getView().findViewById(R.id.layout_select_language));
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        languages.performItemClick(null, SynManager.getInstance().getLanguages().indexOf(SynLanguage.FRENCH), 0);
        assertEquals("fr", prefs.getPreferredTargetLanguage().getLanguageCode());
        SearchResultsFragment r = results("rapide");
        assertEquals("fr", r.synonymResponse.getSearchLanguageCode());
        assertTrue(rows(r).startsWith("[adjective]\n[agile]\n"));
    }

    @Test
    public void copyShareAndClear()
    {
        SearchResultsFragment r = search("good");
        click(r.getView().findViewById(R.id.btn_copy_to_clipboard));
        assertEquals("good", clipboard());
        click(r.getView().findViewById(R.id.btn_share));
        // The started activity wraps the SEND intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Synonyms of \"good\": https://synonyms.service.example/synonym/en/good", send.getStringExtra(Intent.EXTRA_TEXT));
        // home() taps the clear button, which also empties the box.
        assertEquals("", home().autoComplete.getText().toString());
    }

    @Test
    public void homeHelpers()
    {
        history(9);
        prefs.setTotalSearches(4);
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "cheerful"));
        HomeFragment h = home();
        // Nine stored entries, eight shown.
        assertEquals(8, h.historyAdapter.getItemCount());
        assertEquals(View.VISIBLE, h.loginCardView.getVisibility());
        // With total searches at 4 on a type-0 account, the login card shows and the
        // word-to-discover card does not.
        assertEquals(View.GONE, h.wordToDiscoverCardView.getVisibility());
        // The suggested word is one of the quoted words in the English game list.
        assertTrue(SynUtils.loadSynonymsForGame("synonymsForGame/en.json").contains("\"" + h.wordtoDiscoverTextView.getText() + "\""));
        // The paste button shows because the clipboard holds text, and tapping it copies that text
        // into the box.
        assertEquals(View.VISIBLE, h.pasteButton.getVisibility());
        click(h.pasteButton);
        assertEquals("cheerful", h.autoComplete.getText().toString());

        click(h.btnReadMore);
        Spanned readMore = (Spanned) h.homepageText2.getText();
        ClickableSpan[] words = readMore.getSpans(0, readMore.length(), ClickableSpan.class);
        // The first clickable word in the expanded text is "happy"; clicking its span runs that
        // search.
        assertEquals("happy", readMore.subSequence(readMore.getSpanStart(words[0]), readMore.getSpanEnd(words[0])).toString());
        words[0].onClick(h.homepageText2);
        results("happy");

        assertEquals("Deployment was an easy plan.", home().tryText2.getText().toString());
        click(home().tryText2);
        // The home example sentence opens the results in rephrase mode, with the whole sentence as
        // the query.
        waitFor(() -> shown() instanceof SearchResultsFragment && ((SearchResultsFragment) shown()).rephraseMode);
        assertEquals("Deployment was an easy plan.", ((SearchResultsFragment) shown()).currentQuery);

        click(home().loginCardView);
        waitFor(() -> shown() instanceof LoginFragment);

        // The prompt is due for guests before any search, then in alternate blocks of three searches.
        int[] totals = {0, 3, 4, 7, 12};
        for (int i = 0; i < totals.length; i++)
        {
            prefs.setTotalSearches(totals[i]);
            // Expected: due at 0, 4 and 12, not due at 3 and 7.
            assertEquals("total " + totals[i], i % 2 == 0, h.shouldShowLoginPrompt());
        }
        prefs.setAccountType(1);
        // A type-1 account is not prompted at total 12.
        assertFalse(h.shouldShowLoginPrompt());
    }

    @Test
    public void shakeForRandomWord()
    {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // A 30 reading on the x axis is delivered to every registered listener as one shake.
        Runnable shake = () -> shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30f, 0f, 0f}).build());
        history(6);
        prefs.setAccountType(1);
        SearchResultsFragment typed = search("good");
        shake.run();
        // On results from a typed search, a shake only sets the pending flag.
        assertTrue(typed.shakePending);

        HomeFragment h = home();
        // With 6 history entries on a type-1 account, the word-to-discover card shows, unlike in
        // homeHelpers.
        assertEquals(View.VISIBLE, h.wordToDiscoverCardView.getVisibility());
        click(h.wordToDiscoverCardView);
        SearchResultsFragment r = results(h.wordtoDiscoverTextView.getText().toString());
        // A search opened from that card is marked as a long tap.
        assertTrue(r.wasLongTap);
        shake.run();
        // Here a shake clears the flag at once. The wait then sees it set again, with the response
        // for a word from the English game list.
        assertFalse(r.shakePending);
        waitFor(() -> r.shakePending);
        assertTrue(SynUtils.loadSynonymsForGame("synonymsForGame/en.json").contains("\"" + r.synonymResponse.getSearch() + "\""));

        online(false);
        // Offline, shakes repeat until the results fragment's dialog is added under DIALOG_TAG.
        idleUntil(() -> {
            shake.run();
            return activity.getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.DIALOG_TAG) != null;
        });
    }
}
