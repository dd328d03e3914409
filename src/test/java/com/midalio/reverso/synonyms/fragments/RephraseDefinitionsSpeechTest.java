/*
 * Exercises the results screen of the main activity under Robolectric. Each test resets
 * preferences in setUp, and most then build the activity with start, whose argument becomes the
 * preferred target language; one test builds a rephrase adapter on the application context without
 * any activity. Queries are typed into the autocomplete box, and the test waits on fields of the
 * results fragment, which is found by tag. The asserts read stored Realm rows, preference
 * counters, started intents, and the data-source URLs of the media players, whose inputText
 * parameter carries the spoken text in Base64.
 */
package com.midalio.reverso.synonyms.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.activities.PremiumActivity;
import com.midalio.reverso.synonyms.adapters.conjugator.RephrasedWordsAdapter;
import com.midalio.reverso.synonyms.models.RephraseModel;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

/** Rephrasing and its row actions, the definitions panel, reading aloud and voice search, from the main screen. */
public class RephraseDefinitionsSpeechTest extends AppTestBase
{
    /**
     * Stays null in a test that never calls start, which is why tearDown checks it.
     */
    ActivityController<BaseActivity> controller;
    BaseActivity activity;

    @Before
    public void setUp()
    {
        // Every test begins with rephrase and phrasebook counts of 0, a free account, voice speed
        // 100, continue-speaking off and an English interface, and changes only what it checks.
        SynPreferences prefs = SynPreferences.getInstance();
        prefs.setRephraseCount(0);
        prefs.setAccountType(0);
        prefs.setPhrasebookCount(0);
        prefs.setVeryFirstLaunch(false);
        prefs.setVoiceSpeed(100);
        prefs.setContinueSpeaking(false);
        prefs.setEnglishMale(false);
        prefs.setInterfaceLanguage(SynLanguage.ENGLISH);
        // Gives every data source a 1000 ms duration and no preparation delay, so a player set to
        // any voice URL can be prepared under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown()
    {
        // ButterKnife enables clicks again by a message on the main looper, and the screens leave the event bus:
        // both outlive each test.
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null)
        {
            controller.pause().stop().destroy();
        }
    }

    void start(SynLanguage language)
    {
        // Set before the activity is built, so the activity starts with that target language.
        SynPreferences.getInstance().setPreferredTargetLanguage(language);
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
    }

    void type(String query)
    {
        TextView box = activity.findViewById(R.id.autocompleteTextView);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    SearchResultsFragment results()
    {
        // Looked up by tag, so it is null until the results screen has been added.
        return (SearchResultsFragment) activity.getSupportFragmentManager().findFragmentByTag(SearchResultsFragment.TAG);
    }

    void search(String word)
    {
        type(word);
        // Matching the response's search text keeps an earlier search's response from ending the
        // wait too soon.
        idleUntil(() -> results() != null && results().synonymResponse != null && word.equals(results().synonymResponse.getSearch()));
    }

    /** Waits until the rephrasings of the sentence are listed. */
    RecyclerView listed(String sentence)
    {
        // Waits for the adapter to hold this sentence and for at least one row to be laid out, so
        // callers can read getChildAt(0) at once.
        idleUntil(() -> results() != null && results().rephrasedWordsAdapter != null && sentence.equals(results().rephrasedWordsAdapter.searchText)
                && ((RecyclerView) activity.findViewById(R.id.rephraseRecyclerView)).getChildCount() > 0);
        return activity.findViewById(R.id.rephraseRecyclerView);
    }

    static String playing(MediaPlayer player)
    {
        // The shadow's data source wraps the string the player was given, and its private field is
        // read by reflection to get that URL.
        return ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource");
    }

    static String base64(String text)
    {
        // Standard Base64 of the UTF-8 bytes, the form found in the inputText parameter; for
        // example "happy" gives aGFwcHk=.
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String texts(View view)
    {
        // Collects each TextView's text followed by a newline, depth first. The loop runs only for
        // a ViewGroup, so any other view adds nothing.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void sentenceIsRephrasedListedSavedAndColoured()
    {
        start(SynLanguage.ENGLISH);
        type("I want a big house today");
        TextView first = listed("I want a big house today").getChildAt(0).findViewById(R.id.rephrasedSentence);
        // The first rephrasing must keep "I", "a" and "big" and may replace the other three words,
        // with an optional trailing space.
        assertTrue(first.getText().toString(), first.getText().toString().matches("I \\w+ a big \\w+ \\w+ ?"));
        // Exactly one stored record is both a rephrase and a history entry for the typed sentence.
        assertEquals(1, SynRealmManager.getInstance().fetchAll(SynonymResponse.class, new WhereDatabaseCondition()
                .put("isRephraseSentence", Boolean.TRUE).put("isHistory", Boolean.TRUE).put("search", "I want a big house today")).size());
        assertEquals(activity.getResources().getColor(R.color.searchResultRephraseMainBackground),
                ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        // Typing the sentence raises the counter from 0 to 1.
        assertEquals(1, SynPreferences.getInstance().getRephraseCount());
    }

    @Test
    public void freeTrialCounterAndItsGate()
    {
        // The count is set before start, so the counter text shows 40/40 from the first screen.
        SynPreferences.getInstance().setRephraseCount(40);
        start(SynLanguage.ENGLISH);
        // A try sentence of the home screen is rephrased but not counted: 40 is not over the limit.
        activity.findViewById(R.id.homePage_tryText2).performClick();
        listed("Deployment was an easy plan.");
        assertEquals(40, SynPreferences.getInstance().getRephraseCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(((TextView) activity.findViewById(R.id.rephraseFreeTrial_text)).getText().toString().startsWith("40/40 "));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rephraseFreeTrial_mainLayout).getVisibility());

        // The 41st counted rephrase lists its results and opens Premium over them.
        type("We need a small car now");
        listed("We need a small car now");
        assertEquals(41, SynPreferences.getInstance().getRephraseCount());
        // getNextStartedActivity removes the intent it returns, so the later null check means no
        // further Premium start.
        Intent premium = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("Purchase Premium from Rephrase counter", premium.getStringExtra("purchaseFrom"));

        // A premium user is counted too, but never sent to Premium.
        SynPreferences.getInstance().setAccountType(2);
        type("They bought a new house");
        listed("They bought a new house");
        assertEquals(42, SynPreferences.getInstance().getRephraseCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rephraseRowActions()
    {
        start(SynLanguage.SPANISH);
        type("Quiero comprar una casa grande");
        RecyclerView list = listed("Quiero comprar una casa grande");
        RephrasedWordsAdapter adapter = results().rephrasedWordsAdapter;
        String sentence = adapter.rephrases.get(0).sentence;
        View row = list.getChildAt(0);

        // Matches a stored favourite rephrase by its result sentence, so the count moves only for
        // this row's sentence.
        WhereDatabaseCondition favourite = new WhereDatabaseCondition().put("isRephraseSentence", Boolean.TRUE)
                .put("isFavourite", Boolean.TRUE).put("rephraseResult", sentence);
        // The star toggles: the first click stores the favourite and raises the phrasebook count
        // to 1, and the second click removes it and lowers the count to 0.
        row.findViewById(R.id.rephraseFavImage).performClick();
        assertEquals(1, SynRealmManager.getInstance().fetchAll(SynonymResponse.class, favourite).size());
        assertEquals(1, SynPreferences.getInstance().getPhrasebookCount());
        row.findViewById(R.id.rephraseFavImage).performClick();
        assertEquals(0, SynRealmManager.getInstance().fetchAll(SynonymResponse.class, favourite).size());
        assertEquals(0, SynPreferences.getInstance().getPhrasebookCount());

        // The row menu: Copy, Pronounce, Rephrase, Translate (the interface is English), Share.
        menu(row, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(sentence, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(row, 1);
        // Pronounce gives the adapter's synthesizer player a voice URL whose inputText is the
        // sentence in Base64; with the Spanish target the voice is Maria22k.
        String url = playing(adapter.speechSynthesizer.primaryPlayer);
        assertTrue(url, url.contains("/GetVoiceStream/voiceName=Maria22k?inputText=" + base64(sentence) + "&"));
        menu(row, 4);
        // Share starts a chooser whose wrapped intent carries the sentence as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(sentence, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        menu(row, 3);
        // The translation shows later, so the test waits for the row's translation layout to be
        // visible and then matches the English text only loosely.
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.translationLayout).getVisibility() == View.VISIBLE);
        TextView translation = list.getChildAt(0).findViewById(R.id.translationTV);
        assertTrue(translation.getText().toString(), translation.getText().toString().matches("I want .*"));

        // A tap rephrases the row's sentence in turn.
        list.getChildAt(0).performClick();
        listed(sentence);
        assertEquals(sentence, ((TextView) activity.findViewById(R.id.autocompleteTextView)).getText().toString());
    }

    void menu(View row, int item)
    {
        // Opens the row's options popup, clicks the item at that index, then idles the main looper
        // so the item's posted work has run before the asserts.
        row.findViewById(R.id.rephraseOptionsButton).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pronounceWorksFromAnOverlay()
    {
        // The clipboard and hover overlays build the adapter on a service's context, not an activity's.
        RephraseModel model = new RephraseModel();
        model.sentence = "I need a big house";
        // The adapter is built on the application context, so pronouncing is shown to work without
        // any activity.
        RephrasedWordsAdapter adapter = new RephrasedWordsAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Collections.singletonList(model)), "en", "I want a big house", true, null);
        adapter.pronounceSentence(model);
        assertTrue(playing(adapter.speechSynthesizer.primaryPlayer).contains("?inputText=" + base64(model.sentence) + "&"));
    }

    @Test
    public void definitionsPanelUnderTheResults()
    {
        start(SynLanguage.ENGLISH);
        search("happy");
        ViewGroup panel = activity.findViewById(R.id.container_dictionary_details);
        idleUntil(() -> texts(panel).contains("enjoying or showing or marked by joy or pleasure"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(texts(panel).contains(activity.getString(R.string.KEnglishCopyright)));
    }

    @Test
    public void definitionsForFrenchSpanishGermanOnly()
    {
        start(SynLanguage.FRENCH);
        // Each row holds a language code, a query and a word expected in its definitions; the
        // target language changes through preferences while the activity keeps running.
        for (String[] c : new String[][] {{"fr", "maison", "baraque"}, {"es", "feliz", "dichoso"}, {"de", "Haus", "Eigenheim"}})
        {
            SynPreferences.getInstance().setPreferredTargetLanguage(SynLanguage.getLanguage(c[0]));
            search(c[1]);
            idleUntil(() -> texts(activity.findViewById(R.id.container_dictionary_details)).contains(c[2]));
        }
        SynPreferences.getInstance().setPreferredTargetLanguage(SynLanguage.ITALIAN);
        search("casa");
        // With the Italian target, the definitions container gets no children.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.container_dictionary_details)).getChildCount());
    }

    @Test
    public void definitionsWithATranslatedInterface()
    {
        // The dictionary's name holds the language's label in the interface language: "Французский-definition".
        SynPreferences.getInstance().setAppFirstTime(false);
        SynPreferences.getInstance().setInterfaceLanguage(SynLanguage.RUSSIAN);
        start(SynLanguage.FRENCH);
        search("maison");
        idleUntil(() -> texts(activity.findViewById(R.id.container_dictionary_details)).contains("baraque"));
    }

    @Test
    public void queryIsReadAloudWithTheVoiceSettings() throws Exception
    {
        // Speed 80 and a male English voice appear in the URL as voiceName=Ryan22k and
        // voiceSpeed=80.
        SynPreferences.getInstance().setVoiceSpeed(80);
        SynPreferences.getInstance().setEnglishMale(true);
        start(SynLanguage.ENGLISH);
        search("happy");
        activity.findViewById(R.id.btn_play_query).performClick();
        String url = playing(results().mediaPlayer);
        assertTrue(url, url.contains("/GetVoiceStream/voiceName=Ryan22k?inputText=" + base64("happy") + "&mp3BitRate=48&voiceSpeed=80"));
        // The URL is then fetched over the network, and the voice server must answer 200 with
        // audio/wav.
        HttpURLConnection stream = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, stream.getResponseCode());
        assertEquals("audio/wav", stream.getContentType());
    }

    @Test
    public void hebrewAndRomanianGoThroughTheSynthesizer()
    {
        start(SynLanguage.ROMANIAN);
        for (String[] c : new String[][] {{"ro", "casă"}, {"he", "שלום"}})
        {
            SynPreferences.getInstance().setPreferredTargetLanguage(SynLanguage.getLanguage(c[0]));
            // The server has no Hebrew thesaurus: that search finds nothing, but its query is still read.
            SynonymResponse before = results() == null ? null : results().synonymResponse;
            type(c[1]);
            idleUntil(() -> results() != null && results().synonymResponse != before);
            activity.findViewById(R.id.btn_play_query).performClick();
            // These languages play through the results screen's synthesizer, and the screen's own
            // mediaPlayer stays null.
            String url = playing(results().speechSynthesizer.primaryPlayer);
            // Both are spoken 15 slower than the set speed.
            assertTrue(url, url.contains("voiceName=" + c[0] + "22k?inputText=" + base64(c[1]) + "&mp3BitRate=48&voiceSpeed=85"));
            assertNull(results().mediaPlayer);
        }
    }

    @Test
    public void voiceSearchReadsItsResultsAloud()
    {
        SynPreferences.getInstance().setContinueSpeaking(true);
        start(SynLanguage.ENGLISH);
        // The search box has the focus, as on a phone (Robolectric keeps the activity's focus apart).
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.autocompleteTextView));
        activity.findViewById(R.id.btn_voice).performClick();
        // The recognizer request is taken from the started-for-result queue, and its result is fed
        // back as if speech had returned the single word happy.
        Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        assertEquals("en-US", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("happy"))));
        idleUntil(() -> results() != null && results().synonymResponse != null && "happy".equals(results().synonymResponse.getSearch()));
        // Takes the first synonym of the first cluster in the first result group.
        String first = results().synonymResponse.getResults().get(0).getCluster().get(0).getSynonym();
        MediaPlayer reading = results().mediaPlayer;
        // The regex keeps only the inputText value, between "inputText=" and the next "&", and
        // decodes it back to text; the reading must start with that first synonym followed by " ,
        // ".
        String spoken = new String(Base64.getDecoder().decode(playing(reading).replaceAll(".*inputText=([^&]*)&.*", "$1")), StandardCharsets.UTF_8);
        assertTrue(spoken, spoken.startsWith(first + " , "));

        // Continue-speaking on: a synonym tapped next is read too; off: it is only searched.
        tapSynonym();
        // With continue-speaking on, tapping a synonym puts a new player in place; with it off,
        // the same player object remains.
        assertNotSame(reading, results().mediaPlayer);
        SynPreferences.getInstance().setContinueSpeaking(false);
        reading = results().mediaPlayer;
        tapSynonym();
        assertSame(reading, results().mediaPlayer);
    }

    void tapSynonym()
    {
        // Clicks the first synonym view found in the results list, then waits until another word's
        // results are loaded and non-empty.
        String before = results().synonymResponse.getSearch();
        results().getView().findViewById(R.id.recycler).findViewById(R.id.container_synonym).performClick();
        idleUntil(() -> !before.equals(results().synonymResponse.getSearch()) && results().synonymResponse.getResults().size() > 0);
    }
}
