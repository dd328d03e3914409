/*
 * Shows the results of a synonyms or rephrase search in one Android fragment. performSearch sends
 * a query to the rephrase service, to the synonyms service or to stored history, and the synonyms
 * success callback saves the response and hands it to initRecycler. createSectionData,
 * filterSections and groupAntonyms turn a response into the flat row list that the sectioned grid
 * adapter shows. Expand, sort and favourite events arriving over EventBus rebuild those rows from
 * the same shared maps and fields. Views are bound in onCreateView, EventBus is registered in
 * onStart and unregistered in onStop, and the shake listener lives between onResume and onPause.
 */
package com.midalio.reverso.synonyms.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midalio.reverso.synonyms.Constants.Constants;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SpeechSynthesizer;
import com.midalio.reverso.synonyms.SynApplication;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.activities.PremiumActivity;
import com.midalio.reverso.synonyms.adapters.AutoCompleteAdapter;
import com.midalio.reverso.synonyms.adapters.SynTargetLanguageAdapter;
import com.midalio.reverso.synonyms.adapters.conjugator.RephrasedWordsAdapter;
import com.midalio.reverso.synonyms.adapters.sectioned_grid.SectionData;
import com.midalio.reverso.synonyms.adapters.sectioned_grid.SectionedGridRecyclerViewAdapter;
import com.midalio.reverso.synonyms.adapters.syn_results.SynExamplesAdapter;
import com.midalio.reverso.synonyms.adapters.syn_results.SynResultsAdapter;
import com.midalio.reverso.synonyms.enums.FilterMode;
import com.midalio.reverso.synonyms.events.FavoritesEvent;
import com.midalio.reverso.synonyms.events.GoHomeFromLanguageEvent;
import com.midalio.reverso.synonyms.events.GoToHomeFragmentEvent;
import com.midalio.reverso.synonyms.events.ItemRephraseTranslateEvent;
import com.midalio.reverso.synonyms.events.LoadHomeFragmentEvent;
import com.midalio.reverso.synonyms.events.MoreSynonymsEvent;
import com.midalio.reverso.synonyms.events.OpenReversoTranslationEvent;
import com.midalio.reverso.synonyms.events.PlayExampleEvent;
import com.midalio.reverso.synonyms.events.ProgressDialogDismissEvent;
import com.midalio.reverso.synonyms.events.RephraseCallEvent;
import com.midalio.reverso.synonyms.events.SearchSynonymInHistoryEvent;
import com.midalio.reverso.synonyms.events.ShowErrorEvent;
import com.midalio.reverso.synonyms.events.ShowFromHistory;
import com.midalio.reverso.synonyms.events.SortSynonymsEvent;
import com.midalio.reverso.synonyms.events.StartSearchEvent;
import com.midalio.reverso.synonyms.events.StartVoiceSearchEvent;
import com.midalio.reverso.synonyms.events.SynonymPressEvent;
import com.midalio.reverso.synonyms.models.BSTOneTranslateRequest;
import com.midalio.reverso.synonyms.models.BSTTranslatorResult;
import com.midalio.reverso.synonyms.models.ContextLauncher;
import com.midalio.reverso.synonyms.models.DictionaryObject;
import com.midalio.reverso.synonyms.models.DictionaryResponse;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.RephraseResponse;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynPreviousSearch;
import com.midalio.reverso.synonyms.models.SynVoice;
import com.midalio.reverso.synonyms.models.SynonymCluster;
import com.midalio.reverso.synonyms.models.SynonymExample;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.SynonymResult;
import com.midalio.reverso.synonyms.models.synonyms.BSTSynonymCluster;
import com.midalio.reverso.synonyms.models.synonyms.BSTSynonymResult;
import com.midalio.reverso.synonyms.networking.SynRestClient;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.SynRealmMigration;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.sensors.ShakeDetector;
import com.midalio.reverso.synonyms.utils.CustomLinkedHashMap;
import com.midalio.reverso.synonyms.utils.Dialog.DialogFrag;
import com.midalio.reverso.synonyms.utils.autocomplete.CustomAutocomplete;
import com.midalio.reverso.synonyms.utils.autocomplete.CustomAutocompletePresenter;
import com.midalio.reverso.synonyms.utils.autocomplete.SynonymsPresenter;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;
import com.midalio.reverso.synonyms.utils.span.CustomClickableSpan;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment shows the search results
 */
public class SearchResultsFragment extends BaseFragment implements ShakeDetector.OnShakeListener, Constants.onAutoCompleteArrayReceivedListener {

    public static final String TAG = SearchResultsFragment.class.getSimpleName();
    public static final String DIALOG_TAG = "DIALOG TAG";
    /**
     * Scheme, authority and first path segment of the link that onShareClick builds; the language
     * code and the query are appended after them as further path segments.
     */
    public static final String SYNONYMS_SHARE_PATH = "synonym";
    public static final String SYNONYMS_SHARE_AUTHORITHY = "synonyms.service.example";
    public static final String SYNONYMS_SHARE_SCHEME = "https";

    /**
     * Visible synonym counts per part of speech: getMinNoOfSynonyms returns 16 when the response
     * has one distinct part of speech and 12 when it has several. MAX_NO_OF_SYNONYMS is the limit
     * sent with every synonyms request.
     */
    public static final int MIN_NO_OF_SYNONYMS = 16;
    public static final int MINIMORUM_NO_OF_SYNONYMS = 12;
    public static final int MAX_NO_OF_SYNONYMS = 50;
    /**
     * Bit rate placed into the third slot of VOICE_API_PATH when a voice stream is requested.
     */
    public static final int MP3_BIT_RATE = 48;

    /**
     * Format template filled by playText: slot 1 is the voice name, slot 2 the Base64 text, slot 3
     * the bit rate and slot 4 the speed, so the argument order passed to String.format must stay
     * the same.
     */
    public static final String VOICE_API_PATH =
            "https://voice.service.example/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=%1$s?inputText=%2$s&mp3BitRate=%3$s&voiceSpeed=%4$s";
    public static final String VOICE_API_HOST =
            "https://voice.service.example";

    /**
     * Codes for which isOnlineLanguage returns true while a network is up; the result is passed to
     * the sectioned adapter as its online flag.
     */
    public static final List<String> ONLINE_LANGUAGE_CODES = Arrays.asList("fr", "en", "es", "de", "he", "it", "pt", "ar", "ru", "ja");

    /**
     * Flat row list built by createSectionData. It is cleared and refilled on every rebuild and is
     * shared by the main list and the extra list.
     */
    public ArrayList<SectionData> sections;

    /**
     * Popup wrapper around the search box, built in setupAutocomplete; setEditTextQuery turns its
     * popup off while text is set from code.
     */
    public CustomAutocomplete<String> autocomplete;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.autocompleteTextView)
    AutoCompleteTextView autoComplete;

    @BindView(R.id.btn_copy_to_clipboard)
    ImageView btnCopyToClipboard;

    @BindView(R.id.btn_open_reverso)
    ImageView btnOpenReverso;

    @BindView(R.id.btn_play_query)
    ImageView btnPlayQuery;

    @BindView(R.id.btn_share)
    ImageView btnShare;

    @BindView(R.id.btn_clear_search)
    ImageView btnClearSearch;

    @BindView(R.id.btn_voice)
    ImageView btnVoice;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.baseSearchBoxMainLayout)
    LinearLayout mainLayout;

    @BindView(R.id.text_error)
    TextView textError;

    @BindView(R.id.img_rude)
    ImageView imgRude;

    @BindView(R.id.img_colloquial)
    ImageView imgColloquial;

    @BindView(R.id.text_redirected)
    TextView textRedirected;

    @BindView(R.id.reversoButtonsLinearLayout)
    LinearLayout reversoButtonsLinearLayout;

    @BindView(R.id.redirectTextLayout)
    LinearLayout redirectTextLayout;

    @BindView(R.id.btnPasteButton)
    LinearLayoutCompat pasteButton;

    @BindView(R.id.language_flag)
    ImageView languageFlag;

    @BindView(R.id.language_name)
    TextView languageName;

    @BindView(R.id.layout_select_language)
    LinearLayout layoutSelectLanguage;

    @BindView(R.id.container_dictionary_details)
    LinearLayout llDictionaryDetails;

    @BindView(R.id.banner_upgrade)
    ViewGroup upgradeBanner;

    @BindView(R.id.synonmsLayout)
    LinearLayout synonmsLinearLayout;

    @BindView(R.id.rephraseLayout)
    LinearLayout rephraseLinearLayout;

    @BindView(R.id.synonmsOfflineResults_mainLayout)
    LinearLayout synonmsOfflineResultLayout;

    @BindView(R.id.synonmsOfflineResults_text)
    TextView synonmsOfflineResultTextView;

    @BindView(R.id.extra_recycler)
    RecyclerView extraRecyclerView;

    @BindView(R.id.txt_extra_search)
    TextView txtExtraSearch;

    @BindView(R.id.rephraseFreeTrial_mainLayout)
    LinearLayout rephraseFreeTrialLayout;

    @BindView(R.id.rephraseFreeTrial_text)
    TextView rephraseFreeTrialText;

    @BindView(R.id.rephraseRecyclerView)
    RecyclerView rephraseRecyclerView;

    /**
     * Created on the first rephrase result and reused afterwards, so later results only swap its
     * sentences and source query.
     */
    public RephrasedWordsAdapter rephrasedWordsAdapter;

    /**
     * Banner text and visibility can be set before the view exists; onCreateView copies both onto
     * the offline banner views.
     */
    public SpannableStringBuilder offlineResultText;
    public boolean offlineResultVisible;

    /**
     * Posts a voice search request for the current target language; in rephrase mode a rephrase
     * voice event is recorded first.
     */
    @OnClick(R.id.btn_voice)
    public void onButtonVoiceInputPressed() {

        if (rephraseMode) {
            SYNAnalytics.getInstance().recordResultsEvent("voice_rephrase", null, 0L);
        }
        EventBus.getDefault().post(new StartVoiceSearchEvent(targetLanguage.getLanguageCode()));
    }


    /**
     * Local synthesizer used for Hebrew and Romanian playback, created in onCreateView with the
     * saved voice speed.
     */
    public SpeechSynthesizer speechSynthesizer;

    /**
     * Response currently on screen. The favourite, sort, more-synonyms and share handlers all read
     * it, so it must be set before those events arrive.
     */
    public SynonymResponse synonymResponse;
    /**
     * This variable keeps the message text, joined by ","
     */
    public StringBuilder synonymsText;
    /**
     * This variable keeps the synonym language preference for the target language
     */
    public SynLanguage targetLanguage;
    /**
     * Accelerometer pieces created in initSensors; the shake listener is registered in onResume
     * and removed in onPause.
     */
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public ShakeDetector shakeDetector;
    /**
     * onShake starts a random search only while both flags are true; shakePending is set by each
     * search callback and cleared by the shake that uses it.
     */
    public boolean wasLongTap;
    public boolean shakePending;
    /**
     * Adapters created by initRecycler and showExtraSearchResults and updated in place by the
     * more-synonyms and sort handlers.
     */
    public SynResultsAdapter synResultsAdapter;
    public SynExamplesAdapter synExamplesAdapter;
    public SectionedGridRecyclerViewAdapter sectionedAdapter;
    /**
     * Keyed by part-of-speech code and refilled by createSectionData; a repeated code gets a
     * numeric suffix, so two noun results are stored under n and n1.
     */
    public CustomLinkedHashMap<String, RealmList<SynonymCluster>> clustersByPos;

    public CustomLinkedHashMap<String, RealmList<SynonymExample>> examplesByPos;
    public CustomLinkedHashMap<String, RealmList<BSTSynonymCluster>> antonymsByPos;
    /**
     * Cluster count per distinct part-of-speech code; its size decides between 16 and 12 visible
     * synonyms.
     */
    public CustomLinkedHashMap<String, Integer> clusterCountByPos;

    /**
     * Visible synonym count per section key, stored when a section is expanded, collapsed or
     * sorted and handed to createSectionData on those events.
     */
    public CustomLinkedHashMap<String, Integer> synonymCountByPos;
    /**
     * Player for the streamed voice; stopPlaying releases it and sets the field to null before
     * playText creates a new one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Trimmed query of the last search. addPreviousSearch saves it before performSearch replaces
     * it, and the copy, share and play buttons act on it.
     */
    public String currentQuery = "";

    /**
     * The speed of the voice played by the TTS API.
     */
    public int voiceSpeed = 100;

    /**
     * Set by fetchDictionary, so onStart does not request the dictionary again for a response it
     * already asked about.
     */
    public boolean dictionaryRequested = false;
    /**
     * True while the single suggestion of a small result is being searched into the extra list;
     * while set, the see-also line is not drawn.
     */
    public boolean autoSearchingSuggestion;
    /**
     * Rows after filtering and grouping. This is the list the adapters display and the one
     * getSectionPosition searches.
     */
    public ArrayList<SectionData> visibleSections;
    /**
     * Whether results are read aloud, copied from the last performSearch call and combined with
     * the user setting for tapped synonyms and shakes.
     */
    public boolean continueSpeaking;
    public View rootView;
    /**
     * True after a query is routed to the rephrase service; several button handlers record extra
     * analytics, and clearing goes straight home while it is set.
     */
    public boolean rephraseMode;
    public CustomAutocompletePresenter<String> autocompletePresenter;
    /**
     * Set by applySearchBoxLayout; the paste button stays hidden while the box is in its compact
     * 40dp form.
     */
    public boolean compactSearchBox;
    /**
     * Expansion state per section key, stored as true on expand; createSectionData reads it to
     * keep 4 or 2 examples for sections the user did not just press.
     */
    public final HashMap<String, Boolean> expansionByKey = new HashMap<>();
    /**
     * Passed to every new results adapter; true after a collapse event and false after an expand
     * event.
     */
    public boolean expanded = false;
    /**
     * Refreshed on each global layout pass and used to hide the search hint while the keyboard is
     * open and the box has focus.
     */
    public boolean keyboardOpen;
    /**
     * Time of the last accepted tap on the language button, used for the half-second debounce.
     */
    public long lastLanguageClickTime;

    /**
     * Optional in the layout; scrollToSection scrolls it to bring a chosen section into view.
     */
    @Nullable
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;
    @Nullable
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Up to three part-of-speech shortcut labels, filled and wired by updatePosLabels and hidden
     * by clearing, groupable mode or a rephrase box.
     */
    @BindView(R.id.txt_pos_1)
    TextView txtPos1;
    @BindView(R.id.txt_pos_2)
    TextView txtPos2;
    @BindView(R.id.txt_pos_3)
    TextView txtPos3;
    /**
     * Consumed by the next autocomplete delivery: performSearch sets it, so the suggestions that
     * arrive for the searched text are dropped once.
     */
    public boolean skipAutocomplete = false;
    /**
     * While true, updatePosLabels hides the part-of-speech labels; performSearch resets it and
     * setGroupableMode sets it.
     */
    public boolean groupableMode;
    /**
     * CSS put in front of each HTML dictionary entry; fetchDictionary sets it before starting the
     * fetch, so it is in place when renderDictionaryDetails runs.
     */
    public String dictionaryStyle;

    /**
     * Response handed over from storage; onStart takes it over once as the current response, and
     * onResume skips the offline error while it is set.
     */
    public SynonymResponse pendingResponse;

    /**
     * Must run before onResume, which registers the detector against the accelerometer looked up
     * here; the fragment itself is the shake listener.
     */
    private void initSensors() {
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shakeDetector = new ShakeDetector(this);
        LogHelper.logThis(TAG, "init: ended");
    }

    /**
     * Builds the view in a fixed order: the interface language is applied before inflation so
     * strings come out localized, ButterKnife binds views before any of them is touched, and
     * initSensors runs before onResume registers the detector.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        SynUtils.setInterfaceLanguage(getActivity(), SynPreferences.getInstance().getInterfaceLanguage());
        LogHelper.logThis(TAG, "onCreateView: calledOnCreate");
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search_results, container, false);
        ButterKnife.bind(this, rootView);

        createProgressDialog(getString(R.string.KLoading), getContext());
        setHasOptionsMenu(false);
        speechSynthesizer = new SpeechSynthesizer(SynPreferences.getInstance().getVoiceSpeed());
        targetLanguage = getTargetLanguage();
        SYNAnalytics.getInstance().recordScreen(SYNAnalytics.Screen.RESULTS, targetLanguage.getLanguageCode());

        // for setting the auto-completion function in the search box
        setupAutocomplete();

        // set the correct icon on the target language-button
        setupLanguageButton();

        // initialise the collection of synonyms by part-of-speech
        synonymCountByPos = new CustomLinkedHashMap<>();
        // set the shake functionality for the app
        initSensors();

        // A launch from a notification carries the query under this key; that search goes home
        // when nothing is found and saves found results to history.
        final Bundle arguments = getArguments();
        final String argumentName = getString(R.string.notification_syn_key);
        if (arguments != null && arguments.containsKey(argumentName)) {
            performSearch(arguments.getString(argumentName), false, null, false, null, false, false, false, null, true, null, true, false, true, false, isNetworkAvailable(), getActivity(), true);
        }
        // Both banners open the premium screen with the source flags that choose its purchase
        // label.
        rephraseFreeTrialLayout.setOnClickListener(v -> {
            SYNAnalytics.getInstance().recordPremiumEvent("Click Premium from Rephrase limit", null, 0L);
            openPremiumActivity(true, false, false);
        });
        synonmsOfflineResultLayout.setOnClickListener(v -> {
            SYNAnalytics.getInstance().recordPremiumEvent("Click Premium from Offline limit", null, 0L);
            openPremiumActivity(false, true, false);
        });
        // Applies banner state that setSynonmsOfflineResultText and
        // changeVisibilityOfSynonmsOfflineResultLayout may have stored before the view existed.
        synonmsOfflineResultLayout.setVisibility(offlineResultVisible ? View.VISIBLE : View.GONE);
        synonmsOfflineResultTextView.setText(offlineResultText);

        // Starts with the compact 40dp box; only a rephrase result switches to the tall box.
        applySearchBoxLayout(BaseActivity.REPHRASE_LANGUAGES.contains(targetLanguage.getLanguageCode()), false);
        return rootView;
    }

    /**
     * Implemented by adapterCallback and handed to the sectioned adapter as its show-more hook.
     */
    public interface SearchResultsAdapterCallback {
        void onShowMoreClicked();
    }

    /**
     * Carries the raw body back to the UI thread together with the plain query, which
     * onPostExecute uses to check that the body belongs to it.
     */
    public class DictionaryWrapper {
        public String query;
        public String response;

        public String getQuery() {
            return query;
        }

        public String getResponse() {
            return response;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public void setResponse(String response) {
            this.response = response;
        }

    }

    /**
     * A Class to fetch dictionary definition of a word
     */
    public class DictionaryFetchTask extends AsyncTask<String, String, DictionaryWrapper> {
        /**
         * Runs off the UI thread with params[0] as the dictionary URL and params[1] as the plain
         * query. The URL is percent-encoded except for the listed characters, so separators such
         * as & = / ? stay intact while spaces and non-ASCII letters are escaped. Only an HTTP 200
         * body is read; any other code or any exception leaves the response null.
         */
        @Override
        public DictionaryWrapper doInBackground(String... params) {
            int responseCode;
            String urlToCall = params[0];
            String encodedURL = Uri.encode(urlToCall, "@#&=*+-_.,:!?()/~'%");

            urlToCall = encodedURL;
            InputStream responseInputStream = null;
            String response = null;
            try {
                URL url = new URL(SynRestClient.serverUrl(urlToCall));
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    responseInputStream = conn.getInputStream();
                    response = readStream(responseInputStream);
                }
            } catch (Exception e) {

            }

            DictionaryWrapper dictionary = new DictionaryWrapper();
            dictionary.setResponse(response);
            dictionary.setQuery(params[1]);
            LogHelper.logThis(TAG, "doInBackground: ended");
            return dictionary;
        }

        /**
         * The body must mention the query; it is then cut to the text between the first ( and the
         * last ), so a body shaped like cb([...]) yields [...] before it is parsed as JSON.
         */
        @Override
        public void onPostExecute(DictionaryWrapper dictionary) {
            super.onPostExecute(dictionary);

            String response = dictionary.getResponse();
            if (response != null && !response.isEmpty() && response.contains(dictionary.getQuery())) {
                response = response.substring(response.indexOf("(") + 1);
                response = response.substring(0, response.lastIndexOf(")"));
                // Rendering needs a live activity for its TextViews; the container is still
                // revealed 200 ms later either way.
                if (getActivity() != null) {
                    renderDictionaryDetails(response);
                }

                new Handler().postDelayed(this::showDetails, 200);
            }
            LogHelper.logThis(TAG, "onPostExecute: ended");
        }

        public final void showDetails() {
            llDictionaryDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces each listed mark with a space; for example big? becomes big followed by a space,
     * while the apostrophe in don't passes through because it is not listed.
     */
    private String replacePunctuation(String string) {
        final String[] punctuation = {".", ",", "?", "!", "&", "%", "*", ":", "+", "#"};

        for (String entry : punctuation) {
            if (string.contains(entry)) {
                string = string.replace(entry, " ");
            }
        }
        LogHelper.logThis(TAG, "replacePunctuation: ended");
        return string;
    }

    /**
     * Reads the whole stream into a single string, line by line.
     */
    public final String readStream(InputStream inputStream) {
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogHelper.logThis(TAG, "readStream: ended");
        return buffer.toString();
    }

    /**
     * Dismisses and drops the progress dialog tied to the old view, since the retained instance
     * outlives its views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
        pDialog = null;
    }

    /**
     * Force-dark settings exist from Android 10; on older versions the WebView keeps its default
     * colouring.
     */
    private void applyForceDark(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (SynPreferences.getInstance().isDarkModeSelected()) {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    /**
     * Display the results from the dictionary request
     *
     * @param response
     */
    public final void renderDictionaryDetails(final String response) {

        // Parses the trimmed body as a JSON array of dictionary responses; a null parse result
        // ends rendering before any view is added.
        Gson gson = new Gson();
        List<DictionaryResponse> dictionaryResponses = gson.fromJson(response, new TypeToken<List<DictionaryResponse>>() {
        }.getType());
        if (dictionaryResponses == null) {
            return;
        }

        for (int i = 0; i < dictionaryResponses.size(); i++) {
            // Type 1 entries hold HTML and each gets its own WebView with the stored CSS in front;
            // types 2, 3 and 4 hold a name, a type and a text shown as plain TextViews; other
            // types are skipped.
            if (dictionaryResponses.get(i).getType() == 1) {
                for (DictionaryObject dictionaryObject : dictionaryResponses.get(i).getDictionaryObjectArrayList()) {
                    WebView wv = new WebView(SynApplication.getInstance());
                    // JavaScript is on for the entry HTML while file access stays off; the
                    // long-click listener returns true, so long presses are consumed.
                    wv.getSettings().setJavaScriptEnabled(true);
                    wv.getSettings().setAllowFileAccess(false);

                    applyForceDark(wv);

                    wv.loadDataWithBaseURL("", dictionaryStyle + dictionaryObject.getText(), "text/html", "UTF-8", "");
                    wv.setOnLongClickListener(v -> true);
                    wv.setLongClickable(false);

                    llDictionaryDetails.addView(wv);
                }
            } else if (dictionaryResponses.get(i).getType() == 2 || dictionaryResponses.get(i).getType() == 3 || dictionaryResponses.get(i).getType() == 4) {
                for (DictionaryObject dictionaryObject : dictionaryResponses.get(i).getDictionaryObjectArrayList()) {
                    // Create linear layout
                    LinearLayout llType = new LinearLayout(getActivity());
                    // Name and type sit side by side in one horizontal row and the text goes on
                    // the next line; the margins are raw pixels, not dp.
                    llType.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    llType.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams lpName = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpName.setMargins(30, 10, 0, 0);

                    TextView textViewName = new TextView(getActivity());
                    textViewName.setTextColor(getActivity().getResources().getColor(R.color.KColorDictionaryWord));
                    textViewName.setLayoutParams(lpName);
                    textViewName.setText(dictionaryObject.getName());
                    llType.addView(textViewName);

                    LinearLayout.LayoutParams lpType = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpType.setMargins(30, 10, 0, 0);

                    TextView textViewType = new TextView(getActivity());
                    textViewType.setLayoutParams(lpType);
                    textViewType.setText(dictionaryObject.getType());
                    textViewType.setTextColor(getActivity().getResources().getColor(R.color.KColorRed));
                    llType.addView(textViewType);

                    // Add view to dictionary
                    llDictionaryDetails.addView(llType);

                    LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpText.setMargins(30, 0, 0, 0);

                    TextView textViewText = new TextView(getActivity());
                    textViewText.setLayoutParams(lpText);
                    textViewText.setText(dictionaryObject.getText());
                    textViewText.setTextColor(getActivity().getResources().getColor(android.R.color.black));
                    llDictionaryDetails.addView(textViewText);
                }
            }
        }

        LinearLayout.LayoutParams lpCopyright = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpCopyright.setMargins(5, 20, 5, 5);
        lpCopyright.gravity = Gravity.CENTER_HORIZONTAL;

        TextView textViewCopyright = new TextView(getActivity());
        textViewCopyright.setLayoutParams(lpCopyright);
        if (targetLanguage.equals(SynLanguage.ENGLISH))
            textViewCopyright.setText(getString(R.string.KEnglishCopyright));
        else if (targetLanguage.equals(SynLanguage.FRENCH))
            textViewCopyright.setText(getString(R.string.KFrenchCopywright));
        else if (targetLanguage.equals(SynLanguage.GERMAN) || targetLanguage.equals(SynLanguage.SPANISH))
            textViewCopyright.setText(getString(R.string.KGermanSpanishCopyright));

        textViewCopyright.setTextColor(getActivity().getResources().getColor(R.color.KColorTextLightBlue));
        textViewCopyright.setTextSize(11);
        textViewCopyright.setGravity(Gravity.CENTER);
        llDictionaryDetails.addView(textViewCopyright);
        LogHelper.logThis(TAG, "setupDictionaryView: ended");
    }

    /* REST methods */

    /**
     * Download information in JSON and process the response according to the
     * result from the main SynManager callback. This is the main operation
     * of the SearchResultsFragment
     *
     * @param query                   The query for retrieving synonyms
     * @param redirected              True if the search query is redirected from a suggestion
     * @param originalQUrey           The query shown in the redirection message
     * @param dismissDialog           If true, the progress dialog dismissal is posted as an event
     * @param targetLanguageCode      The language of the search, if different from the current target language
     * @param filteredSearch          If true, a failed search falls back to the history record
     * @param wasSearchedOffline      True if the previous record was searched offline
     * @param continueSpeaking        If true, the results are read aloud
     * @param sectionName             The section to scroll to once the results are shown
     * @param onlyGoToHomeIfNoResults If true, the home page is shown instead of an empty result
     * @param notFoundKey             Set if a not-found record should be removed
     * @param mergeClustersQuery      Passed to the synonyms request
     * @param exactDbMatch            Passed to the synonyms request
     * @param ignoreMergeClusters     Passed to the synonyms request; also decides if the result is saved to history
     * @param dontSavePreviousSearch  If true, the previous search is not saved
     * @param searchOnline            If false, the search is made in the local storage
     * @param applicationContext      context.
     * @param countRephrase           If true, the rephrase is counted
     */
    public void performSearch(String query, boolean redirected, String originalQUrey, boolean dismissDialog, String targetLanguageCode,
                              boolean filteredSearch, boolean wasSearchedOffline, boolean continueSpeaking, String sectionName,
                              boolean onlyGoToHomeIfNoResults, String notFoundKey, boolean mergeClustersQuery, boolean exactDbMatch,
                              boolean ignoreMergeClusters, boolean dontSavePreviousSearch, boolean searchOnline, Context applicationContext, boolean countRephrase) {

        // Each new search leaves groupable mode and clears the auto-suggestion flag before
        // anything else runs.
        groupableMode = false;
        autoSearchingSuggestion = false;
        // Slashes are removed from the query before it is shown, saved or sent.
        final String searchQuery = query.replace("/", "");

        // A spoken search with an empty box puts the query into the box first.
        if (autoComplete != null && autoComplete.getText().toString().isEmpty() && continueSpeaking) {
            autoComplete.setText(searchQuery);

        }
        // The search itself triggers an autocomplete delivery; this flag makes
        // onAutocompleteReceived drop that next one.
        skipAutocomplete = true;

        Log.d(TAG, "performSearch: performign a search");
        this.continueSpeaking = continueSpeaking;

        // get the user's target language preference
        targetLanguage = getTargetLanguage();
        // Counts the search against the refreshed target language, because incrementTotalSearches
        // reads the field set just above.
        incrementTotalSearches();

        // Runs before currentQuery is replaced below, so the stored entry is the query of the
        // previous search.
        if (!dontSavePreviousSearch) {
            addPreviousSearch();
        }

        currentQuery = searchQuery.trim();

        String modifiedQuery = searchQuery.trim();

        if (searchQuery.contains("/")) {
            try {
                modifiedQuery = URLEncoder.encode(searchQuery.trim(), "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
        }

        final String queryToSearch = modifiedQuery;
        // Flags whether the encoded form differs from the trimmed query; when it does, the
        // server's search text replaces currentQuery after a 200 response.
        final boolean redirectedQuery = queryToSearch.compareTo(searchQuery.trim()) != 0;

        Log.d(TAG, "performSearch: " + searchQuery + ", " + queryToSearch + ", " + redirectedQuery);

        //search synonyms in the set target language
        SynLanguage synLanguage = null;

        // Language choice: a different code on a normal search goes through
        // onTargetLanguageSelected, which also posts LoadHomeFragmentEvent; a redirected search
        // switches language quietly by saving the preference; otherwise the stored preference is
        // used.
        if (!redirected && targetLanguageCode != null && targetLanguageCode.length() > 0 && targetLanguage.getLanguageCode().compareTo(targetLanguageCode) != 0) {
            synLanguage = SynLanguage.getLanguage(targetLanguageCode);
            onTargetLanguageSelected(synLanguage);
        } else if (redirected) {
            synLanguage = SynLanguage.getLanguage(targetLanguageCode);
            targetLanguage = synLanguage;
            SynPreferences.getInstance().setPreferredTargetLanguage(synLanguage);
        } else {
            synLanguage = getTargetLanguage();
        }

        final SynLanguage language = synLanguage;

        // Refreshes the flag and name so the button matches the language chosen for this search.
        setupLanguageButton();

        // With searchOnline false the server is never asked: searchOrLoadHistory loads a saved or
        // bundled record, or posts a search event, instead.
        if (!searchOnline) {
            searchOrLoadHistory(dismissDialog, searchQuery, language);
            return;
        }

        // if network is present then we call the rephraseSearch or Search depending on type of query
        LogHelper.logThis(TAG, "performSearch: " + queryToSearch);

        // Queries the helper marks for rephrasing go to the rephrase service and skip the synonyms
        // request entirely.
        if (SynUtils.shouldCallRephrase(queryToSearch, targetLanguage.getLanguageCode())) {
            rephraseMode = true;
            fetchRephrase(targetLanguage.getLanguageCode(), queryToSearch, countRephrase);

        } else {

            rephraseMode = false;

            // Requests up to 50 synonyms. In the callback a response source of 200 is handled as a
            // live result; any other source is reported as no results unless filteredSearch is
            // set, in which case the query is looked up in history through an event.
            SynManager.getInstance().getSynonyms(language.getLanguageCode(), queryToSearch, String.valueOf(MAX_NO_OF_SYNONYMS), mergeClustersQuery,
                    exactDbMatch, ignoreMergeClusters, new RetrofitCallback() {

                        @Override
                        public String onSuccess(Object response, int responseSource) {

                            hideTextError();
                            // The fragment may have been detached while the request ran; nothing
                            // is touched then.
                            if (getContext() == null)
                                return null;

                            // Switches back to the synonyms tab and the normal toolbar colours, in
                            // case the previous result was a rephrase.
                            setSynonymsRephraseTab(true);
                            applyRephraseColors(false, getResources().getColor(R.color.toolbar_background), Color.WHITE,
                                    getResources().getColor(R.color.toolbar_background));

                            // Re-arms the shake gesture now that a search has completed.
                            shakePending = true;

                            // Removes the previous dictionary views; fetchDictionary may add new
                            // ones later in this callback.
                            llDictionaryDetails.removeAllViews();

                            synonymResponse = (SynonymResponse) response;

                            sendDismissProgressDialog(dismissDialog);

                            if (responseSource == 200 || !filteredSearch) {

                                if (responseSource == 200) {
                                    // Stores the ignoreMergeClusters flag on the response;
                                    // onFavoritesEvent later computes the favourite id from this
                                    // value.
                                    synonymResponse.setMergeClusters(ignoreMergeClusters);

                                    if (redirectedQuery) {
                                        currentQuery = synonymResponse.getSearch();

                                    }

                                    final String finalLanguageCode = language.getLanguageCode();

                                    // should delete the notfound record
                                    if (wasSearchedOffline && notFoundKey != null) {
                                        // A record saved after an offline miss is deleted now that
                                        // the server answered; it is matched by its not-found id,
                                        // its language and its offline flag.
                                        final WhereDatabaseCondition dbCondition = new WhereDatabaseCondition();
                                        dbCondition.put("id", SynUtils.getNotFoundResultId(searchQuery, finalLanguageCode));
                                        dbCondition.put("searchLanguageCode", finalLanguageCode);
                                        dbCondition.put("isSearchedOffline", Boolean.TRUE);
                                        SynRealmManager.getInstance().deleteObject(SynonymResponse.class, dbCondition);

                                    }

                                    // Outcomes: a fuzzy match with suggestions is saved and shown
                                    // as suggestions, and a fuzzy match without suggestions draws
                                    // no list; a direct match with results is shown and may be
                                    // saved to history; a direct miss with suggestions either
                                    // follows a single suggestion or shows the list.
                                    final boolean fuzzySearch = synonymResponse.getSearchType().equals("fuzzy");
                                    final boolean hasResults = synonymResponse.getResults() != null && synonymResponse.getResults().size() > 0;
                                    final boolean hasSuggestions = synonymResponse.getSuggestions() != null && synonymResponse.getSuggestions().size() > 0;

                                    boolean hasRedirected = false;

                                    if (fuzzySearch) {
                                        if (hasSuggestions) {

                                            // When this search should only go home on a miss, a
                                            // fuzzy answer counts as a miss.
                                            if (onlyGoToHomeIfNoResults) {
                                                EventBus.getDefault().post(new GoHomeFromLanguageEvent());
                                                return finalLanguageCode;
                                            }
                                            // Marks the response as a suggestion so
                                            // createSectionData builds one unnamed block from the
                                            // suggestions, then saves it under a suggestion id.
                                            processSuggestionsList(synonymResponse);
                                            synonymResponse.setSearchLanguageCode(finalLanguageCode);
                                            synonymResponse.setId(SynUtils.getSuggestionId(synonymResponse.getSearch(), finalLanguageCode));
                                            SynRealmManager.getInstance().addObject(synonymResponse);
                                            initRecycler(synonymResponse, null, sectionName, getActivity());

                                            fetchDictionary(queryToSearch);
                                        }
                                    } else if (hasResults) {

                                        synonymResponse.setSearchLanguageCode(finalLanguageCode);
                                        // Only searches sent with ignoreMergeClusters are copied
                                        // into history, with the spoken text built and, when
                                        // asked, played on the way.
                                        if (ignoreMergeClusters) {
                                            createHistoryText(synonymResponse, currentQuery, false, continueSpeaking);
                                            synonymResponse.setId(SynUtils.getHistoryId(synonymResponse.getSearch(), finalLanguageCode));

                                            SynRealmManager.getInstance().addObject(synonymResponse);
                                        }

                                        initRecycler(synonymResponse, null, sectionName, getActivity());

                                        // For fewer than 10 results, exactly one result with
                                        // exactly one suggestion searches that suggestion into the
                                        // extra list; other small responses load the dictionary
                                        // entry. For example, 1 result with 2 suggestions fetches
                                        // the dictionary.
                                        if (synonymResponse.getResultsCount() < 10) {
                                            if (synonymResponse.getResultsCount() == 1 && synonymResponse.getSuggestions().size() == 1) {
                                                autoSearchingSuggestion = true;
                                                searchSynonymSuggestion(language.getLanguageCode(), synonymResponse.getSuggestions().get(0).getSynonym());
                                            } else {
                                                fetchDictionary(queryToSearch);
                                            }
                                        }
                                        // remove the not-found record now that the search succeeded online
                                        WhereDatabaseCondition dbCondition = new WhereDatabaseCondition();
                                        dbCondition.put("id", SynUtils.getNotFoundResultId(searchQuery, finalLanguageCode));
                                        dbCondition.put("searchLanguageCode", finalLanguageCode);
                                        dbCondition.put("isSearchedOffline", Boolean.TRUE);
                                        SynRealmManager.getInstance().deleteObject(SynonymResponse.class, dbCondition);

                                        // Resets the box to its compact form after a synonyms
                                        // result.
                                        applySearchBoxLayout(BaseActivity.REPHRASE_LANGUAGES.contains(targetLanguage.getLanguageCode()), false);

                                        updatePasteVisibility(false);

                                    } else if (hasSuggestions) {

                                        // A single suggestion is followed at once: performSearch
                                        // runs again with redirected set, the typed query as the
                                        // original, and the suggestion's own language, so the
                                        // language switch is saved quietly; this call then returns
                                        // without the shared UI steps below.
                                        if (synonymResponse.getSuggestions().size() == 1) {
                                            SynonymCluster suggestionCluster = synonymResponse.getSuggestions().get(0);
                                            String metasuggestionLanguage = suggestionCluster.getLanguage();
                                            performSearch(suggestionCluster.getSynonym(), true, searchQuery.trim(), dismissDialog, metasuggestionLanguage,
                                                    filteredSearch, synonymResponse.isSearchedOffline(), false, sectionName, onlyGoToHomeIfNoResults,
                                                    targetLanguageCode, mergeClustersQuery, exactDbMatch, ignoreMergeClusters,
                                                    dontSavePreviousSearch, isNetworkAvailable(), applicationContext, true);

                                            // animate the language flag
                                            if (finalLanguageCode.compareTo(metasuggestionLanguage) != 0)
                                                animateLanguageButton();

                                            return finalLanguageCode;
                                        }

                                        if (onlyGoToHomeIfNoResults) {
                                            EventBus.getDefault().post(new GoHomeFromLanguageEvent());
                                            return finalLanguageCode;
                                        }
                                        processSuggestionsList(synonymResponse);
                                        synonymResponse.setSearchLanguageCode(finalLanguageCode);
                                        synonymResponse.setId(SynUtils.getSuggestionId(synonymResponse.getSearch(), finalLanguageCode));
                                        SynRealmManager.getInstance().addObject(synonymResponse);
                                        initRecycler(synonymResponse, null, sectionName, applicationContext);

                                        fetchDictionary(queryToSearch);
                                        // Records that only suggestions were found, so the action
                                        // buttons are hidden further down.
                                        hasRedirected = true;
                                    }
                                    // Cleanup shared by every 200 response: the popup and keyboard
                                    // close, and the error and redirect notes are hidden before
                                    // the fitting note is shown again.
                                    autocomplete.dismissPopup();
                                    closeKeyboard();
                                    // set the TextError array to be invisble
                                    textError.setVisibility(View.GONE);
                                    // hide the textRedirected field
                                    textRedirected.setVisibility(View.GONE);

                                    // Box text and note depend on how the query arrived: an
                                    // encoded query shows what was typed, a followed suggestion
                                    // shows the original query when it differs, and a plain search
                                    // just puts currentQuery in the box.
                                    if (redirectedQuery) {
                                        if (getContext() != null) {
                                            // set the textView to show the redirected message;
                                            textRedirected.setText(String.format(getString(R.string.KRedirectedFrom), searchQuery));
                                            textRedirected.setVisibility(View.VISIBLE);
                                        }
                                        setEditTextQuery(currentQuery);
                                        SynPreferences.getInstance().setStartQuery(false);
                                    }

                                    if (redirected) {

                                        if (getContext() != null && originalQUrey.compareTo(searchQuery) != 0) {
                                            // set the textView to show the redirected message;
                                            textRedirected.setText(String.format(getString(R.string.KRedirectedFrom), originalQUrey));
                                            textRedirected.setVisibility(View.VISIBLE);
                                        }
                                        // setting the query in the search edit text
                                        setEditTextQuery(searchQuery);
                                        SynPreferences.getInstance().setStartQuery(false);
                                    }
                                    if (!redirectedQuery && !redirected) {
                                        setEditTextQuery(currentQuery);
                                        SynPreferences.getInstance().setStartQuery(false);
                                    }

                                    if (hasRedirected) {
                                        // hide the reverso buttons if only suggestions were found
                                        textRedirected.setText(R.string.KFoundAsSynonym);
                                        textRedirected.setVisibility(View.VISIBLE);
                                        reversoButtonsLinearLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        reversoButtonsLinearLayout.setVisibility(View.VISIBLE);
                                    }

                                    // show the redirectText and change the text on this to show the viewpager buttons
                                    if (synonymResponse.isSuggestion()) {
                                        textRedirected.setVisibility(View.VISIBLE);
                                        if (fuzzySearch) {
                                            textRedirected.setText(R.string.KDidYouMean);
                                        } else {
                                            textRedirected.setText(R.string.KFoundAsSynonym);
                                            textRedirected.setEnabled(true);
                                        }
                                    }

                                    // The see-also line is skipped while the single suggestion is
                                    // being searched into the extra list.
                                    if (!autoSearchingSuggestion && getActivity() != null && isAdded()) {
                                        showSuggestionsString(synonymResponse);
                                    }

                                } else {
                                    // A non-200 response with filteredSearch off ends here and is
                                    // reported as no results, unless the caller asked to go home
                                    // instead.
                                    autocomplete.dismissPopup();
                                    closeKeyboard();
                                    if (onlyGoToHomeIfNoResults) {
                                        EventBus.getDefault().post(new GoHomeFromLanguageEvent());
                                        return null;
                                    }
                                    addNotFoundResult(currentQuery, language.getLanguageCode(), R.string.KNoResults);
                                }

                                // enable the copy to clipboard, open reverso
                                // and play query buttons
                                setReversoButtonsStatus(true);

                                SynPreferences.getInstance().setStartQuery(false);

                                ((BaseActivity) requireActivity()).notifyActivityNormalMode();

                            } else {

                                // With filteredSearch on, a non-200 answer falls back to the
                                // history record through onSearchSynonymInHistoryEvent.
                                EventBus.getDefault().post(new SearchSynonymInHistoryEvent(searchQuery.trim(), language.getLanguageCode()));
                            }
                            return null;
                        }

                        // The failure message depends on connectivity at that moment; the shake
                        // gesture is re-armed and the dialog closed, as on success.
                        @Override
                        public void onFailure(final Throwable t) {
                            if (getContext() == null)
                                return;
                            shakePending = true;
                            SynPreferences.getInstance().setStartQuery(false);
                            if (!isNetworkAvailable())
                                addNotFoundResult(searchQuery, language.getLanguageCode(), R.string.KNoConnection);
                            else {
                                addNotFoundResult(searchQuery, language.getLanguageCode(), R.string.KNoResults);
                            }
                            sendDismissProgressDialog(dismissDialog);

                            // A failed search goes home when asked to; otherwise a filtered search
                            // tries the history record.
                            if (onlyGoToHomeIfNoResults) {
                                EventBus.getDefault().post(new GoHomeFromLanguageEvent());
                            } else {
                                if (filteredSearch) {
                                    EventBus.getDefault().post(new SearchSynonymInHistoryEvent(searchQuery, language.getLanguageCode()));
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Plays text only while the activity reports a connection; any earlier playback is stopped
     * first so the previous voice does not keep playing.
     */
    public void playText(String query, SynLanguage language) {
        if (getActivity() == null)
            return;

        if (((BaseActivity) getActivity()).isInternetConnected()) {

            // Reads the speed again so a change in settings applies to the next playback.
            voiceSpeed = SynPreferences.getInstance().getVoiceSpeed();

            stopPlaying();

            if (language.equals(SynLanguage.HEBREW) || language.equals(SynLanguage.ROMANIAN)) {
                // Hebrew and Romanian are spoken by the local speech synthesizer
                startTextToSpeech(query, language.getLanguageCode());
            } else {
                // The remote voice is fetched as an MP3 stream from VOICE_API_PATH with the voice
                // name for the language, the text in Base64, bit rate 48 and the current speed.
                // Preparation is asynchronous, and onAudioPrepared starts playback once the stream
                // is ready.
                final SynVoice synVoice = new SynVoice();
                final String voiceName = SynUtils.getLanguageVoiceName(language);
                final String encodedText = encodeBase64Text(query);

                final String formattedUrl = String.format(VOICE_API_PATH, voiceName, encodedText, MP3_BIT_RATE, voiceSpeed);
                synVoice.setUrl(formattedUrl);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.reset();

                try {
                    mediaPlayer.setDataSource(SynRestClient.serverUrl(synVoice.getUrl()));
                    mediaPlayer.prepareAsync();

                    mediaPlayer.setOnPreparedListener(this::onAudioPrepared);

                } catch (IOException e) {
                    Log.d(TAG, "playQuery: error: " + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When playback ends the player is stopped, reset and released; the field keeps
                // its reference until stopPlaying clears it.
                mediaPlayer.setOnCompletionListener(SearchResultsFragment::onPlaybackComplete);
            }
        }
    }

    public static void onPlaybackComplete(MediaPlayer mp) {
        Log.d(TAG, "mp is completed: called");
        mp.stop();
        mp.reset();
        mp.release();
    }

    private void onAudioPrepared(MediaPlayer mp) {
        Log.d(TAG, "mp is prepared: called");
        mediaPlayer.start();
    }

    /**
     * Speaks the query with the local synthesizer in the given language; nothing is spoken when
     * the synthesizer is missing.
     */
    private void startTextToSpeech(String query, String targetLanguageCode) {

        int voiceSpeed = this.voiceSpeed - 100;

        if (targetLanguageCode.equals("he"))
            voiceSpeed = this.voiceSpeed - 130;

        String voiceSpeedFlag = "";
        if (voiceSpeed > 0) {
            voiceSpeedFlag = String.format(Locale.US, "+%1$d", voiceSpeed);
        } else {
            voiceSpeedFlag = String.format(Locale.US, "%1$d", voiceSpeed);
        }

        if (speechSynthesizer != null) {
            speechSynthesizer.speak(targetLanguageCode, query);
        }
        LogHelper.logThis(TAG, "startTextToSpeech: ended");
    }

    /**
     * Stops and closes any previous speaking process.
     */
    public void stopPlaying() {

        if (speechSynthesizer != null) {
            speechSynthesizer.stopPlayback();
        }

        // The field is nulled after release so a released player is not used again here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        LogHelper.logThis(TAG, "stopPlaying: ended");
    }

    /**
     * HTML tags and entities are resolved to plain text first, so <b>big</b> becomes big; the
     * UTF-8 bytes are then Base64-encoded with NO_WRAP so no line breaks end up inside the URL.
     */
    private String encodeBase64Text(String text) {
        String HTMLDecodedText = Html.fromHtml(text).toString();

        String result = new String(Base64.encode(HTMLDecodedText.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), StandardCharsets.UTF_8);

        return result;
    }

    /**
     * Splits the URL and rebuilds it with the multi-argument URI constructor, which quotes
     * characters illegal in each part, and toASCIIString then escapes non-ASCII letters; a space
     * in the path becomes %20. Malformed input throws.
     */
    public String getEncodedURL(String URL) throws MalformedURLException, URISyntaxException {

        URL url = new URL(URL);
        URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
        String encodedURL = uri.toASCIIString();

        return encodedURL;
    }

    /* UI helpers */

    /**
     * Set up the auto-complete search functionality and its behaviour
     */
    private void setupAutocomplete() {

        // The keyboard shows a search action, which onEditorAction handles.
        autoComplete.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        autoComplete.setRawInputType(InputType.TYPE_CLASS_TEXT);
        autoComplete.setOnEditorActionListener(this::onEditorAction);

        // for showing and hiding the clear search button
        autoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Each edit re-checks the paste button and swaps the clear and voice buttons: an empty
            // box hides clear and offers voice when connected, any text shows clear and hides
            // voice.
            @Override
            public void afterTextChanged(Editable s) {

                updatePasteVisibility(true);

                if (s.toString().isEmpty()) {
                    btnClearSearch.setVisibility(View.GONE);
                    updateVoiceButton(true);
                } else {
                    btnClearSearch.setVisibility(View.VISIBLE);
                    updateVoiceButton(false);
                }
            }
        });

        autoComplete.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                Log.d(TAG, "Position: " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // check if the paste button should appear when clicked and loses the focus as well
        autoComplete.setOnFocusChangeListener(this::onAutocompleteFocusChanged);

        // set the editText ot the currentQuery string
        autoComplete.setText(currentQuery);

        // initialise the autocomplete
        autocompletePresenter = new SynonymsPresenter(getActivity(), this);

        // Builds the popup wrapper around the presenter, and the presenter gets the wrapper back
        // right after, so both exist before any text is typed.
        autocomplete = CustomAutocomplete.<String>on(autoComplete)
                .with(6.0f)
                .with(autocompletePresenter)
                .with(getActivity())
                .build();

        // set the autocomplete with the presenter
        autocompletePresenter.setAutocomplete(autocomplete);

        pasteButton.setOnClickListener(this::onPasteClick);

        // Every layout pass re-checks whether the soft keyboard is open, which drives the hint
        // colour while the box has focus.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayoutChanged);

    }

    /**
     * Voice is offered only when asked for and the network manager reports a connection; passing
     * false hides it.
     */
    private void updateVoiceButton(boolean state) {
        if (state) {
            if (NetworkManager.getInstance().isConnected()) {
                btnVoice.setVisibility(View.VISIBLE);
            } else {
                btnVoice.setVisibility(View.GONE);
            }
        } else {
            btnVoice.setVisibility(View.GONE);
        }

    }

    /**
     * Paste appears only for rephrase languages, with text on the clipboard, an empty box, a
     * caller asking for it and a non-compact box. When paste is wanted the voice button is hidden;
     * otherwise an empty box brings voice back.
     */
    private void updatePasteVisibility(boolean showClipboardHistory) {

        String clipboardText = SynUtils.getTextFromClipboard(getContext());

        if (targetLanguage != null && BaseActivity.REPHRASE_LANGUAGES.contains(targetLanguage.getLanguageCode())) {

            boolean enablePaste = !clipboardText.isEmpty() && autoComplete.getText().toString().isEmpty() && showClipboardHistory;

            if (enablePaste) {
                pasteButton.setVisibility(View.GONE);

                if (!compactSearchBox) {
                    pasteButton.setVisibility(View.VISIBLE);
                }

                updateVoiceButton(false);
            } else {
                pasteButton.setVisibility(View.GONE);

                if (autoComplete.getText().toString().isEmpty()) {
                    updateVoiceButton(true);
                }
            }
        } else {
            pasteButton.setVisibility(View.GONE);

            if (autoComplete.getText().toString().isEmpty()) {
                updateVoiceButton(true);
            }
        }
    }

    /**
     * Any IME action from the list, or an Enter key press, starts a search with the trimmed box
     * text, and true consumes the action. These searches save found results to history and show a
     * no-results message instead of going home on a miss.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // perform the search
            String query = autoComplete.getText().toString().trim();
            LogHelper.logThis(TAG, "Query is: " + query + v.getText());

            performSearch(query, false, null, false, null, false,
                    false, false, null, false, null,
                    true, false, true, false,
                    isNetworkAvailable(), getActivity(), true);

            autoComplete.clearFocus();
            closeKeyboard();

            return true;
        }
        return false;
    }

    /**
     * This method hides the keyboard from the user's screen
     */
    public void closeKeyboard() {
        // Needs the activity for the input service; a detached fragment returns early, and any
        // error is printed and ignored.
        try {
            Context context = getActivity();
            if (context == null) {
                return;
            }
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gaining focus asks for the paste button and losing it hides the button; the hint turns
     * transparent only while focused with the keyboard open.
     */
    private void onAutocompleteFocusChanged(View v, boolean hasFocus) {

        updatePasteVisibility(hasFocus);

        if (hasFocus) {
            if (keyboardOpen) {
                autoComplete.setHintTextColor(Color.TRANSPARENT);
            } else {
                autoComplete.setHintTextColor(ContextCompat.getColor(getContext(), R.color.KHomeSearchBarHintColor));
            }
        } else {
            autoComplete.setHintTextColor(ContextCompat.getColor(getContext(), R.color.KHomeSearchBarHintColor));
        }

    }

    private void onPasteClick(View v) {
        SynUtils.pasteTextFromClipboard(getContext(), autoComplete);
    }

    private void onGlobalLayoutChanged() {
        keyboardOpen = SynUtils.isKeyboardOpen(mainLayout);

        if (autoComplete.hasFocus()) {
            if (keyboardOpen) {
                autoComplete.setHintTextColor(Color.TRANSPARENT);
            } else {
                autoComplete.setHintTextColor(ContextCompat.getColor(getContext(), R.color.KHomeSearchBarHintColor));
            }
        }
    }

    /**
     * Builds a dictionary URL only for English, French, Spanish and German targets and starts
     * DictionaryFetchTask with it and the plain query; dictionaryRequested is set even when no
     * request is made.
     */
    public final void fetchDictionary(String query) {

        dictionaryRequested = true;
        if (getActivity() != null && getContext() != null) {
            if (targetLanguage != null && targetLanguage.getLanguageCode() != null
                    && (targetLanguage.getLanguageCode().equals("en") || targetLanguage.getLanguageCode().equals("fr")
                    || targetLanguage.getLanguageCode().equals("es") || targetLanguage.getLanguageCode().equals("de"))) {
                // Punctuation becomes spaces and the result is form-encoded, so big? goes out as
                // big+.
                String plainQuery = replacePunctuation(query);
                query = URLEncoder.encode(plainQuery);

                // The dictionary name comes from a string resource named after the target code
                // plus Dict, looked up by name at run time.
                int resId = getResources().getIdentifier(targetLanguage.getLanguageCode() + "Dict", "string", getActivity().getPackageName());

                String targetLanguageCode = targetLanguage.getLanguageCode();
                String dictionaryName = getResources().getString(resId);
                String URL;
                // The interface language in the URL starts as en and becomes the system language
                // when that is one of the six dictionary interface languages.
                String interfaceLangCode = SynLanguage.ENGLISH.getLanguageCode();

                if (SynManager.getInstance().getSystemLanguage() != null) {
                    String systemLanguageCode = SynManager.getInstance().getSystemLanguage().getLanguageCode();

                    if (isDictionaryInterfaceLanguage(systemLanguageCode)) {
                        interfaceLangCode = systemLanguageCode;
                    }

                    if (isLanguageInDictionary(targetLanguage.getLanguageCode())) {
                        String wordName = "";

                        // URL shape follows the system language: de, it and pt build their own
                        // page names, with a Spanish target getting the Spanish definitions page
                        // in each of them; every other system language uses the default branch.
                        switch (systemLanguageCode) {
                            case "de":

                                if (targetLanguage.getLanguageCode().equals("es")) {
                                    URL = getString(R.string.KDictionaryBaseApiUrl) + "espanol-definiciones&Language=" + interfaceLangCode + "&Text=" + query;
                                } else if (targetLanguage.getLanguageCode().equals("de")) {
                                    URL = getString(R.string.KDictionaryBaseApiUrl) + getString(targetLanguage.getLabelResourceId()) + "-definition&Language=" + interfaceLangCode + "&Text=" + query;
                                } else {
                                    URL = getString(R.string.KDictionaryBaseApiUrl) + getString(targetLanguage.getLabelResourceId()) + "-" + getResources().getString(R.string.KDefinition) + "&Language=" + interfaceLangCode + "&Text=" + query;
                                }
                                break;
                            case "it":

                                if (targetLanguage.getLanguageCode().equals("es")) {
                                    URL = getString(R.string.KDictionaryBaseApiUrl) + "espanol-definiciones&Language=" + interfaceLangCode + "&Text=" + query;
                                } else {

                                    // Italian page names come from resources named after the
                                    // target code plus It; Portuguese ones below use the suffix
                                    // Pt.
                                    wordName = getResources().getString(getResources().getIdentifier(targetLanguage.getLanguageCode() + "It", "string", getActivity().getPackageName()));
                                    URL = getString(R.string.KDictionaryBaseApiUrl) + wordName + "-definizioni&Language=" + interfaceLangCode + "&Text=" + query;
                                }
                                break;
                            case "pt":

                                if (targetLanguage.getLanguageCode().equals("es")) {
                                    URL = getString(R.string.KDictionaryBaseApiUrl) + "espanol-definiciones&Language=" + interfaceLangCode + "&Text=" + query;
                                } else {

                                    wordName = getResources().getString(getResources().getIdentifier(targetLanguage.getLanguageCode() + "Pt", "string", getActivity().getPackageName()));
                                    URL = getString(R.string.KDictionaryBaseApiUrl) + wordName + "-definicao&Language=" + interfaceLangCode + "&Text=" + query;
                                }

                                break;
                            default:

                                // A German target on a non-English system gets the deutsch or
                                // german prefix, chosen by whether the system language is one of
                                // the six localized ones.
                                if (targetLanguage == SynLanguage.GERMAN && !systemLanguageCode.equals("en")) {
                                    if (isDictionaryLocalized(systemLanguageCode)) {
                                        URL = getString(R.string.KDictionaryBaseApiUrl) + "deutsch-" + getResources().getString(R.string.KDefinition) + "&Language=" + interfaceLangCode + "&Text=" + query;
                                    } else {
                                        URL = getString(R.string.KDictionaryBaseApiUrl) + "german-" + getResources().getString(R.string.KDefinition) + "&Language=" + interfaceLangCode + "&Text=" + query;
                                    }
                                } else if (isDictionaryLocalized(systemLanguageCode)) {
                                    URL = getString(R.string.KDictionaryBaseApiUrl) + getString(targetLanguage.getLabelResourceId()) + "-" + getResources().getString(R.string.KDefinition) + "&Language=" + interfaceLangCode + "&Text=" + query;
                                } else {
                                    LogHelper.logThis(TAG, "language for this: " + targetLanguage.getLanguageCode());
                                    LogHelper.logThis(TAG, "language for this: " + "en" + targetLanguage.getLanguageCode());
                                    // Here the name comes from the resource called en with accents
                                    // stripped: NFD splits letters from their marks and the regex
                                    // drops every non-ASCII char, so é becomes e.
                                    resId = getResources().getIdentifier("en", "string", getActivity().getPackageName());
                                    wordName = getResources().getString(resId);
                                    wordName = Normalizer.normalize(wordName, Normalizer.Form.NFD);
                                    wordName = wordName.replaceAll("[^\\p{ASCII}]", "");
                                    URL = getString(R.string.KDictionaryBaseApiUrl) + wordName + "-" + getResources().getString(R.string.KDefinition) + "&Language=" + interfaceLangCode + "&Text=" + query;
                                }

                                break;
                        }
                    } else {
                        if (systemLanguageCode.equals("it")) {
                            if (targetLanguage.getLanguageCode().equals("es")) {
                                URL = getString(R.string.KDictionaryBaseApiUrl) + "espanol-definiciones&Language=" + interfaceLangCode + "&Text=" + query;
                            } else {

                                String wordName = getResources().getString(getResources().getIdentifier(targetLanguage.getLanguageCode() + "It", "string", getActivity().getPackageName()));
                                URL = getString(R.string.KDictionaryBaseApiUrl) + wordName + "-definizioni&Language=" + interfaceLangCode + "&Text=" + query;
                            }
                        } else if (systemLanguageCode.equals("pt")) {

                            if (targetLanguage.getLanguageCode().equals("es")) {
                                URL = getString(R.string.KDictionaryBaseApiUrl) + "espanol-definiciones&Language=" + interfaceLangCode + "&Text=" + query;
                            } else {

                                String wordName = getResources().getString(getResources().getIdentifier(targetLanguage.getLanguageCode() + "Pt", "string", getActivity().getPackageName()));
                                URL = getString(R.string.KDictionaryBaseApiUrl) + wordName + "-definicao&Language=" + interfaceLangCode + "&Text=" + query;

                            }
                        } else {

                            URL = getString(R.string.KDictionaryBaseApiUrl) + targetLanguageCode + "-" + dictionaryName + "&Language=en" + "&Text=" + query;
                        }
                    }
                } else {
                    // Without a known system language the English interface and a generic
                    // definition page for the target code are used.
                    URL = getString(R.string.KDictionaryBaseApiUrl) + targetLanguageCode + "-definition&Language=en&Text=" + query;
                }

                // CSS put in front of every HTML entry; it is set here, before the fetch starts.
                dictionaryStyle = "<style> hr {display: block; -webkit-margin-before: 0.5em; -webkit-margin-after: 0.5em; -webkit-margin-start: auto; -webkit-margin-end: auto; border-style: inset; border-width: 1px;} h2 {color: #2C80B4; font-size: 13px; line-height: normal; margin: 0; padding: 0;}  .resh2 {display: inline; font-size: 18px; padding: 0;}  .ldcomIN {margin-left : 0.5em; text-indent: -1em;} font div .ldcomIN b:first-child span span, font div .ldcomIN b:first-child span span, font div .ldcomIN b:first-child + b span span, font div div b:first-child span span, font div div b:first-child + b span span{color: #2C80B4!important;} span.nbsp1{border-bottom:1px;} div {display: block;}  </style> ";
                new DictionaryFetchTask().execute(URL, plainQuery);
            }
        }
    }

    /**
     * Shows the given message; the query and language code are not used here.
     */
    public void addNotFoundResult(String currentQUery, String languageCode, int notFoundMessage) {

        showErrorMessage(notFoundMessage);
    }

    /**
     * Posts the message 200 ms later on the main looper, so callers off the main thread can use
     * it; showErrorText checks again that the fragment is still added.
     */
    public void showErrorMessage(int errorStringID) {

        if (getContext() == null)
            return;

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            showErrorText(errorStringID);

        }, 200);
    }

    /**
     * Hides the result list, the notes and the action buttons so the error text is what remains
     * visible.
     */
    private void showErrorText(final int stringResourceId) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        textError.setText(getContext().getString(stringResourceId));
        textError.setVisibility(View.VISIBLE);
        textRedirected.setVisibility(View.GONE);
        reversoButtonsLinearLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

    }

    public final void hideTextError() {
        if (textError != null) {
            textError.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the popup off while setting text from code so no suggestions open, then puts the
     * cursor after the last char.
     */
    public void setEditTextQuery(String query) {
        autocomplete.setDoNotShowPopup(true);
        autoComplete.setText(query);
        autoComplete.setSelection(query.length());
        autocomplete.setDoNotShowPopup(false);
    }

    /**
     * Stores currentQuery with the current target language; an empty or null query is skipped.
     */
    public void addPreviousSearch() {
        if (currentQuery != null && currentQuery.length() > 0) {
            // save the current query to the previous searches
            SynPreviousSearch previousSearch1 = new SynPreviousSearch(1, currentQuery, getTargetLanguage().getLanguageCode());
            SynRealmManager.getInstance().addObject(previousSearch1);
        }
    }

    /**
     * Shakes the language button to show that a followed suggestion switched the language.
     */
    public void animateLanguageButton() {
        if (getActivity() != null) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            layoutSelectLanguage.startAnimation(shake);
        }
    }

    /* Preference methods */

    /**
     * This method sets the UI to the new target language.
     */
    public void onTargetLanguageSelected(SynLanguage targetLanguage) {

        if (getActivity() == null) {
            return;
        }

        // The autocomplete presenter gets the new language before the preference and field change.
        if (autocompletePresenter != null) {
            ((SynonymsPresenter) autocompletePresenter).setLanguage(targetLanguage);
        }

        SynPreferences.getInstance().setPreferredTargetLanguage(targetLanguage);

        this.targetLanguage = targetLanguage;

        SYNAnalytics.getInstance().recordFormEvent("change_language", null, 0L);
        ((BaseActivity) getActivity()).changeTopBarLogo(BaseActivity.REPHRASE_LANGUAGES.contains(this.targetLanguage.getLanguageCode()));

        updatePasteVisibility(false);

        // Posts LoadHomeFragmentEvent after the preference and the field are updated.
        EventBus.getDefault().post(new LoadHomeFragmentEvent());
    }

    /**
     * Shows the language selection dialog; repeated taps within half a second are ignored.
     */
    @OnClick(R.id.layout_select_language)
    public void onTargetLanguageClick() {
        // Every language loses its selected flag, then the entry at the current language's index
        // is marked; both lists hold the same objects, so either list shows the mark.
        if (lastLanguageClickTime + 500L < System.currentTimeMillis()) {
            lastLanguageClickTime = System.currentTimeMillis();
            targetLanguage = getTargetLanguage();
            ((BaseActivity) requireActivity()).hideSoftKeyBoard();

            List<SynLanguage> languages = SynManager.getInstance().getLanguages();
            List<SynLanguage> filteredLanguages = new ArrayList<>();
            for (SynLanguage language : languages) {
                filteredLanguages.add(language);
                language.setSelected(false);
            }
            LogHelper.logThis(TAG, "onTargetLanguageClick: filteredCount: " + filteredLanguages.size());
            for (SynLanguage language : languages) {
                LogHelper.logThis(TAG, "onTargetLanguageClick: " + language.getLanguageCode());
                language.setSelected(false);
            }

            if (languages.indexOf(targetLanguage) < filteredLanguages.size()) {
                filteredLanguages.get(languages.indexOf(targetLanguage)).setSelected(true);

                Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                dialog.setTitle(null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);

                View dialogView = getLayoutInflater().inflate(R.layout.dialog_language_selection, null);
                TextView titleView = (TextView) dialogView.findViewById(R.id.text_title);
                ListView listView = (ListView) dialogView.findViewById(R.id.list_view);
                titleView.setText(R.string.KSourceLanguage);
                dialogView.findViewById(R.id.image_close).setOnClickListener(v -> dismissDialog(dialog, v));
                listView.setAdapter(new SynTargetLanguageAdapter(getActivity(), listView, filteredLanguages, true, false, false));
                listView.setOnItemClickListener((parent, view, position, id) ->
                        onLanguageItemClicked(languages, filteredLanguages, dialog, parent, view, position, id));

                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
    }

    /**
     * Taps on the current language only close the dialog. A new language is saved and, if the box
     * holds text, searched again, with the start-query flag set first.
     */
    private void onLanguageItemClicked(List<SynLanguage> languages, List<SynLanguage> filteredLanguages, Dialog dialog,
                                       AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < languages.size()
                && languages.get(position).getLanguageCode().compareTo(targetLanguage.getLanguageCode()) != 0) {
            onTargetLanguageSelected(filteredLanguages.get(position));
            setupLanguageButton();

            String query = autoComplete.getText().toString().trim();
            LogHelper.logThis(TAG, "onItemClick: " + query);
            if (query.length() > 0) {
                LogHelper.logThis(TAG, "onItemClick: attemptingToSaerch");
                SynPreferences.getInstance().setStartQuery(true);
                performSearch(query, false, null, false, null, false, false, false, null, true, null, true, false, true,
                        false, isNetworkAvailable(), getActivity(), true);
            }
        }
        dialog.dismiss();
    }

    /**
     * This method updates the language button with the correct language
     */
    public void setupLanguageButton() {
        // The flag drawable is found by name, lang_ followed by the language code, so en uses
        // lang_en.
        if (getContext() != null && targetLanguage != null) {
            languageName.setText(targetLanguage.getLabelResourceId());
            languageName.setVisibility(View.VISIBLE);
            languageFlag.setImageResource(
                    getContext().getResources().getIdentifier(
                            "drawable/lang_" + targetLanguage.getLanguageCode(), null, getContext().getPackageName()));
        }
    }


    public int getMinNoOfSynonyms(int posSize) {
        if (posSize == 1) {
            return MIN_NO_OF_SYNONYMS;
        } else {
            return MINIMORUM_NO_OF_SYNONYMS;
        }
    }

    /**
     * Adds one to the saved total, and one to the rephrase-language total when the target supports
     * rephrase.
     */
    public final void incrementTotalSearches() {
        int totalSearchesCount = SynPreferences.getInstance().getTotalSearches();
        totalSearchesCount++;
        Log.d(TAG, "Total searches: " + totalSearchesCount);
        SynPreferences.getInstance().setTotalSearches(totalSearchesCount);

        if (BaseActivity.REPHRASE_LANGUAGES.contains(targetLanguage.getLanguageCode())) {
            SynPreferences.getInstance().increaseTotalSearchesWhichLangSupportsRephrase(1);
        }
    }

    /**
     * Needs both results and suggestions. Suggestions are joined as a, b, c into the see-also text
     * and each word gets a clickable span; LinkMovementMethod is what makes those spans respond to
     * taps.
     */
    public void showSuggestionsString(SynonymResponse synonymResponse) {

        final boolean hasResults = synonymResponse.getResults() != null && synonymResponse.getResults().size() > 0;
        final boolean hasSuggestions = synonymResponse.getSuggestions() != null && synonymResponse.getSuggestions().size() > 0;

        if (hasResults && hasSuggestions) {
            ArrayList<String> suggestionsList = new ArrayList<>();
            synonymsText = new StringBuilder();
            RealmList<SynonymCluster> suggList = synonymResponse.getSuggestions();
            int size = suggList.size();
            for (int i = 0; i < size; i++) {
                synonymsText.append(suggList.get(i).getSynonym());

                if (i < size - 1) {
                    synonymsText.append(", ");
                }
                // create the suggestions list to pass to the CustomClickableSpan
                suggestionsList.add(suggList.get(i).getSynonym());
            }
            // create the clickable textView
            textRedirected.setVisibility(View.VISIBLE);
            String textToBeDisplayed = String.format(getString(R.string.KSeeAlso), synonymsText.toString());
            Spannable spannable = setClickableSuggestion(textToBeDisplayed, suggestionsList, synonymResponse.getSearchLanguageCode());
            textRedirected.setText(spannable);
            // make the textView clickable
            textRedirected.setMovementMethod(LinkMovementMethod.getInstance());
            textRedirected.setClickable(true);
            textRedirected.setFocusable(true);

        }
    }

    /**
     * Each suggestion is spanned at its first occurrence, from indexOf to indexOf plus its length;
     * for a text such as See also: big, large the spans cover 10 to 13 and 15 to 20.
     */
    public Spannable setClickableSuggestion(String text, ArrayList<String> suggestions, String languageCode) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        for (String suggestion : suggestions) {
            int start = text.indexOf(suggestion);
            spannable.setSpan(new CustomClickableSpan(suggestion, languageCode), start, suggestion.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        LogHelper.logThis(TAG, "setClickableSuggestion: ended");
        return spannable;
    }

    /**
     * This method will search the history record and display the search to the user .
     * For French and Italian the bundled offline database is searched as well.
     */
    public final void searchOrLoadHistory(final boolean dismissDialog, final String query, final SynLanguage language) {

        // The dialog is closed first. A set start-query flag is cleared and ends the call without
        // any lookup.
        sendDismissProgressDialog(dismissDialog);

        if (SynPreferences.getInstance().getStartQuery()) {
            SynPreferences.getInstance().setStartQuery(false);
            return;
        }

        // Exactly one saved record is shown through ShowFromHistory and saved again; none or
        // several fall through to the bundled data or a new search event.
        List<SynonymResponse> synonymResponses = SynUtils.getHistoryRecord(query.trim(), language.getLanguageCode());

        if (synonymResponses != null && synonymResponses.size() == 1) {
            EventBus.getDefault().post(new ShowFromHistory(synonymResponses.get(0)));
            SynRealmManager.getInstance().addObject(synonymResponses.get(0));
            Log.d(TAG, "performSearch: synonymResponses != null && synonymResponses.size() == 1 ");

        } else if (language.equals(SynLanguage.FRENCH) || language.equals(SynLanguage.ITALIAN)) {
            // French and Italian ship a bundled database in the assets; every other language posts
            // StartSearchEvent instead.
            String languageDBFile = null;

            if (language.equals(SynLanguage.FRENCH)) {
                languageDBFile = "data/offlinefr.realm";
            } else if (language.equals(SynLanguage.ITALIAN)) {
                languageDBFile = "data/offlineit.realm";
            }

            // The bundled database is opened asynchronously with schema version 3 and the app
            // migration. A failure is only logged.
            Realm.getInstanceAsync(new RealmConfiguration.Builder()
                            .migration(new SynRealmMigration())
                            .name("offline" + language.getLanguageCode() + ".realm")
                            .assetFile(languageDBFile)
                            .schemaVersion(3L)
                            .build(),
                    new Realm.Callback() {
                        @Override
                        public void onSuccess(Realm realm) {

                            // The bundled data is matched on the exact trimmed search text; the
                            // first match is shown and copied into the app database, and the
                            // bundled Realm is closed afterwards.
                            WhereDatabaseCondition whereDatabaseCondition = new WhereDatabaseCondition();
                            whereDatabaseCondition.put("search", query.trim());

                            List<SynonymResponse> newResp = SynRealmManager.getInstance().fetchAllWithRealmInstance(SynonymResponse.class, whereDatabaseCondition, realm);

                            if (newResp.size() > 0) {
                                EventBus.getDefault().post(new ShowFromHistory(newResp.get(0)));
                                SynRealmManager.getInstance().addObject(newResp.get(0));
                            } else {
                                SynPreferences.getInstance().setStartQuery(false);
                            }

                            realm.close();
                        }

                        @Override
                        public void onError(Throwable exception) {
                            LogHelper.logThis(TAG, String.valueOf(exception));
                        }
                    });

        } else {
            EventBus.getDefault().post(new StartSearchEvent(language.getLanguageCode(), query, false, false, false));
            LogHelper.logThis(TAG, "performSearch: attempting to search" + query.trim());
        }
    }

    /**
     * This method will show the correct number of the synonyms and will allow the adapter to set the data correctly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreSynonymsEvent(MoreSynonymsEvent moreSynonymsEvent) {
        // Rebuilds rows with the new count for the pressed section: the count is stored,
        // createSectionData runs with that key and event type, filtering applies the A–Z choices,
        // antonyms are regrouped and the adapters refreshed.
        LogHelper.logThis(TAG, "onMoreSynonymsEvent: " + moreSynonymsEvent.getSynonymsNo());
        SynLanguage language = getTargetLanguage();
        // EVENT_LESS means collapsing to fewer synonyms, and EVENT_MORE means expanding. The
        // stored key state is true when expanding.
        expanded = moreSynonymsEvent.getEventType() == MoreSynonymsEvent.EVENT_LESS;

        LogHelper.logThis(TAG, "onMoreSynonymsEvent: " + language.getLanguageCode() + "9, " + currentQuery + ", nr=" + moreSynonymsEvent.getSynonymsNo() + ", key=" + moreSynonymsEvent.getKey());
        expansionByKey.put(moreSynonymsEvent.getKey(), moreSynonymsEvent.getEventType() == MoreSynonymsEvent.EVENT_MORE);

        // Nothing is rebuilt before a response exists, though the expansion state above is still
        // recorded.
        if (synonymResponse != null) {

            synonymCountByPos.put(moreSynonymsEvent.getKey(), moreSynonymsEvent.getSynonymsNo());
            createSectionData(synonymResponse, synonymCountByPos, moreSynonymsEvent.getKey(), moreSynonymsEvent.getEventType());

            visibleSections = filterSections(sections, moreSynonymsEvent.getAzSelections(), synonymResponse.isRude());
            groupAntonyms();

            synResultsAdapter.setExpanded(moreSynonymsEvent.getEventType() == MoreSynonymsEvent.EVENT_LESS);
            synResultsAdapter.setData(visibleSections);

            // The examples adapter is reset only for a press at position 0.
            if (moreSynonymsEvent.getClickedPosition() == 0) {
                synExamplesAdapter.resetData(visibleSections, moreSynonymsEvent.getEventType());
            }
            sectionedAdapter.resetData(visibleSections);
            sectionedAdapter.setFavouritesIconStatus();
            sectionedAdapter.showAzFilter(moreSynonymsEvent.getEventType() == MoreSynonymsEvent.EVENT_MORE);

            // scroll the recyclerView when less synonymsPressed
            if (moreSynonymsEvent.getEventType() == MoreSynonymsEvent.EVENT_LESS) {
                LogHelper.logThis(TAG, "onMoreSynonymsEvent: eventless called");
                // Collapsing scrolls back to the section header so the shortened section stays in
                // view.
                int position = getSectionPosition(moreSynonymsEvent.getKey());
                recyclerView.scrollToPosition(position);
                SYNAnalytics.getInstance().recordResultsEvent("collapse", null, 0L);
            } else {
                SYNAnalytics.getInstance().recordResultsEvent("expand", null, 0L);
            }

            updatePosLabels();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynonymPressEvent(SynonymPressEvent searchEvent) {

        performSearchForUserType(searchEvent);
    }

    /**
     * A tapped synonym goes into the box and is searched in the event's language while connected;
     * reading aloud carries on only if both the setting and the last search had it. Offline it
     * posts StartSearchEvent instead.
     */
    public final void performSearchForUserType(SynonymPressEvent searchEvent) {
        LogHelper.logThis(TAG, "performSearchForUserType:" + searchEvent.getQuery());

        String query = searchEvent.getQuery();

        setEditTextQuery(query);
        SYNAnalytics.getInstance().recordResultsEvent("synonym", "tap", 0L);
        if (((BaseActivity) getActivity()).isInternetConnected()) {
            performSearch(query, false, null, false,
                    searchEvent.getLanguageCode(), false, false,
                    SynPreferences.getInstance().isContinueSpeaking() && continueSpeaking,
                    null, false, null, true, false,
                    true, false, isNetworkAvailable(), getActivity(), true);
        } else {
            EventBus.getDefault().post(new StartSearchEvent(searchEvent.getLanguageCode(), query, false, false, false));
        }
    }

    /**
     * No thread mode is given, so it runs on the posting thread. The pressed section's count is
     * stored, rows are rebuilt without A–Z choices and sorted by the section-order comparator with
     * the trimmed title.
     */
    @Subscribe
    public void onSortEvent(SortSynonymsEvent sortingEvent) {
        Log.d(TAG, "onSortEvent: onSortSyncalled");
        String sortTitle = sortingEvent.getSortTitle();
        Log.d(TAG, "onSortEvent: sortingTitle is: " + sortTitle);

        if (synonymResponse != null) {

            synonymCountByPos.put(sortingEvent.getKey(), sortingEvent.getSynonymsNo());
            createSectionData(synonymResponse, synonymCountByPos, sortingEvent.getKey(), sortingEvent.getSortType());

            visibleSections = filterSectionsNoMap(sections, synonymResponse.isRude());
            Log.d(TAG, "onSortEvent: size: " + visibleSections.size());
            Log.d(TAG, "onSortEvent: sending to sort: " + visibleSections.size());
            Collections.sort(visibleSections, new SectionData.SectionOrderComparator(sortingEvent.getSortTitle().trim()));

            // Rows without a cluster are logged and removed from sections; visibleSections, which
            // the adapter receives, keeps them.
            for (SectionData d : visibleSections) {
                if (d.getCluster() != null) {
                    Log.d(TAG, "setData: syn is: " + d.getCluster().getSynonym() + " and size: " + sections.size());
                } else {
                    Log.d(TAG, "onSortEvent: null value found");
                    sections.remove(d);
                }

            }
            synResultsAdapter.setData(visibleSections);
            Log.d(TAG, "onSortEvent: after sorting: " + visibleSections.size());

            sectionedAdapter.setFavouritesIconStatus();
        }
    }

    /**
     * The phrasebook count is raised up front and set back to its old value when the event removes
     * a favourite, so only additions count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesEvent(FavoritesEvent event) {
        int phrasebookNo = SynPreferences.getInstance().getPhrasebookCount();
        SynPreferences.getInstance().setPhrasebookCount(phrasebookNo + 1);

        String section = event.getSection();
        // The id uses the search, section, language and merge flag of the stored response,
        // computed before the merge flag is changed below.
        int id = SynUtils.getFavouritesId(synonymResponse.getSearch(), section, synonymResponse.getSearchLanguageCode(), synonymResponse.isMergeClusters());

        // Adding fills the favourite fields and saves the response under that id; removing deletes
        // the stored record with that id only when it is marked as a favourite.
        if (event.isFavorite()) {
            saveFavourite(synonymResponse, section);
            synonymResponse.setId(id);
            synonymResponse.setSearchLanguageCode(targetLanguage.getLanguageCode());
            synonymResponse.setMergeClusters(event.isMergeClusters());
            SynRealmManager.getInstance().addObject(synonymResponse);

            SYNAnalytics.getInstance().recordResultsEvent("favorite", null, 0L);
        } else {

            // restore the previous phrasebook count
            SynPreferences.getInstance().setPhrasebookCount(phrasebookNo);

            List<SynonymResponse> synonymResponses = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, new WhereDatabaseCondition().put("id", id));

            if (synonymResponses != null && synonymResponses.size() == 1) {
                SynonymResponse synonymResponse = synonymResponses.get(0);

                if (synonymResponse.isFavourite()) {
                    SynRealmManager.getInstance().deleteObject(SynonymResponse.class, new WhereDatabaseCondition().put("id", id));
                }
            }
        }
    }

    /**
     * This method sets the favourite fields of a synonymsResponse object.
     *
     * @param synonymResponse
     * @param section
     */
    public final void saveFavourite(SynonymResponse synonymResponse, String section) {

        if (synonymResponse.getResults() != null && !synonymResponse.getResults().isEmpty()) {

            // Extra whitespace in the section string gives the result index, length minus trimmed
            // length, so a section with two leading spaces picks result 2. That result's first
            // part-of-speech entry becomes the favourite section and its synonyms are copied.
            int index = section.length() - section.trim().length();
            SynonymResult result = synonymResponse.getResults().get(index);
            String pos = result.getPos().getDesc().get(0);

            RealmList<String> synonyms = new RealmList<>();

            for (SynonymCluster cluster : result.getCluster()) {
                synonyms.add(cluster.getSynonym());
            }

            synonymResponse.setSynonymsForFavourites(synonyms);
            synonymResponse.setFavouriteSection(pos);
            synonymResponse.setFavourite(true);
        }
    }

    /**
     * Send an event if the search has successfully returned a result and the user wants to dismiss the progressDialog
     *
     * @param dismissDialog
     */
    public void sendDismissProgressDialog(boolean dismissDialog) {
        // With dismissDialog the owner is asked through ProgressDialogDismissEvent; otherwise this
        // fragment closes its own dialog.
        if (dismissDialog) {
            EventBus.getDefault().post(new ProgressDialogDismissEvent());
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Draws a response into the main list: badges, fresh maps, a two-column grid, rows from
     * createSectionData with event type 1, filtering and new adapters. With a section name, its
     * localized form is looked up and the list scrolled there when found.
     */
    public void initRecycler(final SynonymResponse synonymResponse, CustomLinkedHashMap<String, Integer> additionalSynNo, String sectionName, Context context) {

        SYNAnalytics.getInstance().recordResultsEvent("display", String.valueOf(synonymResponse.getResultsCount()), 0L);

        // Rude takes priority over colloquial; with neither, the rude icon is INVISIBLE so it
        // keeps its space.
        if (synonymResponse.isRude()) {
            imgRude.setVisibility(View.VISIBLE);
            imgColloquial.setVisibility(View.GONE);
        } else if (synonymResponse.isColloquial()) {
            imgRude.setVisibility(View.GONE);
            imgColloquial.setVisibility(View.VISIBLE);
        } else {
            imgRude.setVisibility(View.INVISIBLE);
            imgColloquial.setVisibility(View.GONE);
        }

        // New maps per call; createSectionData clears them again, and later events reuse these
        // same instances.
        sections = new ArrayList<>();
        clustersByPos = new CustomLinkedHashMap<>();
        examplesByPos = new CustomLinkedHashMap<>();

        antonymsByPos = new CustomLinkedHashMap<>();
        clusterCountByPos = new CustomLinkedHashMap<>();

        // set the recyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Nested scrolling is off so the grid scrolls with the outer scroll view.
        recyclerView.setNestedScrollingEnabled(false);

        // create the data for the sections
        createSectionData(synonymResponse, additionalSynNo, null, 1);

        visibleSections = filterSectionsNoMap(sections, synonymResponse.isRude());
        synResultsAdapter = new SynResultsAdapter(getActivity(), new ArrayList<>(), expanded);
        synResultsAdapter.setData(visibleSections);

        synExamplesAdapter = new SynExamplesAdapter(getActivity(), visibleSections);

        // An empty code stands for no saved preference and is not in the online list.
        String targetLanguageName = SynPreferences.getInstance().getPreferredTargetLanguage() != null ? SynPreferences.getInstance().getPreferredTargetLanguage().getLanguageCode() : "";

        sectionedAdapter = new SectionedGridRecyclerViewAdapter(getActivity(), synonymResponse.getSearch(), R.layout.section_synonym, R.id.section_text,
                recyclerView, synResultsAdapter, synExamplesAdapter, R.layout.section_synonym_example, R.id.section_example_text, visibleSections,
                R.layout.button_synonym_3_dots, R.id.btn_more_synonyms, R.id.btn_less_synonyms, R.id.btn_3_dots, R.id.layoutExamples, R.id.btn_fav_on,
                R.id.btn_fav_off, R.id.btn_open_conjugator, R.id.btn_search_groupable, R.id.btn_az, synonymResponse.isGroupable(),
                synonymResponse.isMergeClusters(), isOnlineLanguage(targetLanguageName), adapterCallback);

        recyclerView.setAdapter(sectionedAdapter);
        if (sectionName != null) {
            String finalSection = localizePos(sectionName);
            int position = getSectionPosition(finalSection);
            if (position > -1) {
                recyclerView.scrollToPosition(position);
            }
        }
        updatePosLabels();
    }

    /**
     * Shows the upgrade banner and pads the bottom of whichever list is visible by the banner's
     * measured height, so the last rows can scroll clear of it.
     */
    public SearchResultsAdapterCallback adapterCallback = new SearchResultsAdapterCallback() {
        @Override
        public void onShowMoreClicked() {
            upgradeBanner.setVisibility(View.VISIBLE);
            upgradeBanner.setOnClickListener(v -> {
                SYNAnalytics.getInstance().recordPremiumEvent("Click Premium from Show More Synonyms", null, 0L);

                Intent intent = new Intent(requireContext(), PremiumActivity.class);
                intent.putExtra("purchaseFrom", "Purchase Premium from Show More Synonyms");
                requireContext().startActivity(intent);
            });

            // Measured with unspecified specs because the banner may not have been laid out yet.
            upgradeBanner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            if (extraRecyclerView.getVisibility() == View.VISIBLE) {
                extraRecyclerView.setPadding(0, 0, 0, upgradeBanner.getMeasuredHeight());
            } else {
                recyclerView.setPadding(0, 0, 0, upgradeBanner.getMeasuredHeight());
            }
        }
    };

    public final boolean isOnlineLanguage(String languageCode) {
        return isNetworkAvailable() && ONLINE_LANGUAGE_CODES.contains(languageCode);
    }

    /**
     * This method groups the antonyms of a word under their header
     */
    public final void groupAntonyms() {
        // Moves antonym rows out of the flat list: it looks for an antonyms header with no
        // attached list, gathers antonym rows after it, attaches them and puts the header at the
        // end. Without such a header visibleSections is left as it was.
        ArrayList<SectionData> updatedSections = new ArrayList<>();
        List<SectionData> antonymSections = new ArrayList<>();
        SectionData syn = null;

        for (SectionData section : visibleSections) {
            if (section.getType() == SectionData.SECT_ANTONYMS_HEADER || section.getType() == SectionData.SECT_ANTONYM) {
                if (section.getType() == SectionData.SECT_ANTONYMS_HEADER && section.getSection() == null) {
                    syn = section;
                }
                if (syn != null && syn.getSection() == null) {
                    if (section.getType() == SectionData.SECT_ANTONYM) {
                        antonymSections.add(section);
                    }
                }
            } else {
                updatedSections.add(section);
            }
        }

        if (syn != null && syn.getSection() == null) {
            syn.setSection(antonymSections);
            updatedSections.add(syn);
            visibleSections = updatedSections;
        }
    }

    /**
     * This method creates the data for the sections of the synonyms
     */
    public final CustomLinkedHashMap<String, Integer> createSectionData
    (SynonymResponse synonymResponse, CustomLinkedHashMap<String, Integer> additionalSynNo,
     String recentlyPressedPosMap, int eventType) {

        // Rebuilds the shared maps and the sections list and returns each part of speech's header
        // index. additionalSynNo overrides the visible count per localized part of speech,
        // recentlyPressedPosMap names the section just pressed, and eventType chooses the example
        // count.
        final CustomLinkedHashMap<String, Integer> grammarLocationMap = new CustomLinkedHashMap<>();
        Map<String, Integer> synCurrentPosition = new HashMap<>();
        Map<String, Integer> posMap = new HashMap<>();

        clustersByPos.clear();
        clusterCountByPos.clear();
        examplesByPos.clear();
        antonymsByPos.clear();
        sections.clear();

        boolean isSuggestion = synonymResponse.isSuggestion();

        // A suggestion response forms one block under an empty key and gets no header row.
        if (isSuggestion) {
            clustersByPos.put("", synonymResponse.getSuggestions());
        } else {
            int noOfResults = synonymResponse.getResults() == null ? 0 : synonymResponse.getResults().size();
            LogHelper.logThis(TAG, "createData: " + noOfResults);
            if (noOfResults != 0) {

                for (int i = 0; i < noOfResults; i++) {
                    // Results without a part-of-speech description are skipped, because the key
                    // comes from the first description entry.
                    if (synonymResponse.getResults().get(i).getPos().getDesc().size() == 0)
                        continue;
                    String pos = synonymResponse.getResults().get(i).getPos().getDesc().get(0);
                    LogHelper.logThis(TAG, "createData: " + pos);

                    //create a new list in the appropriate map
                    if (!clustersByPos.containsKey(pos)) {
                        // The first result for a code keeps the plain key; repeats get a counter
                        // suffix, so three noun results become n, n1 and n2.
                        clustersByPos.put(pos, synonymResponse.getResults().get(i).getCluster());
                        synCurrentPosition.put(pos, 0);
                    } else {
                        synCurrentPosition.put(pos, synCurrentPosition.get(pos) + 1);
                        clustersByPos.put(pos + synCurrentPosition.get(pos), synonymResponse.getResults().get(i).getCluster());
                    }

                    // Later results with the same code overwrite the count, so the map size equals
                    // the number of distinct codes.
                    clusterCountByPos.put(pos, synonymResponse.getResults().get(i).getCluster().size());

                    // add the examples to the map

                    RealmList<SynonymExample> examples = synonymResponse.getResults().get(i).getExamples();
                    // Examples use the same suffix scheme as clusters; a result without examples
                    // stores null under the localized name instead.
                    if (examples != null && examples.size() > 0) {
                        if (!examplesByPos.containsKey(pos)) {
                            examplesByPos.put(pos, examples);
                            posMap.put(pos, 0);
                        } else {
                            posMap.put(pos, posMap.get(pos) + 1);
                            examplesByPos.put(pos + posMap.get(pos), examples);
                        }
                    } else {
                        examplesByPos.put(localizePos(pos), null);

                    }

                    try {
                        // The first antonym result with the same first code and a non-empty
                        // cluster list is stored under the localized name; errors are printed and
                        // skipped.
                        if (synonymResponse.getAntonyms() != null && synonymResponse.getAntonyms().size() > 0) {

                            for (BSTSynonymResult result : synonymResponse.getAntonyms()) {
                                if (result.getPos() != null && result.getPos().getDesc() != null && result.getPos().getDesc().get(0).equals(pos)) {
                                    // only run only if there are antonyms for a pos

                                    if (result.realmGet$cluster() != null && result.realmGet$cluster().size() > 0) {
                                        antonymsByPos.put(localizePos(pos), result.realmGet$cluster());
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Second pass turns each cluster list into rows; size picks 16 or 12 as the default
        // visible count.
        int size = clusterCountByPos.size();
        final boolean ignoreClusters = synonymResponse.isMergeClusters();
        int index = 0;
        final int minSyn = 0;
        int maxSyn = 0;

        for (Map.Entry<String, RealmList<SynonymCluster>> entry : clustersByPos.entrySet()) {

            // get the name of the pos and the list of synonyms
            String pos = entry.getKey();
            RealmList<SynonymCluster> synonymClusterList = entry.getValue();
            int availableSynonyms = synonymClusterList.size();

            // Visible count is the smaller of what is available and either the stored count for
            // the localized name or the default.
            int noOfSyn = Math.min(availableSynonyms, additionalSynNo != null &&
                    additionalSynNo.get(localizePos(pos)) != null ? additionalSynNo.get(localizePos(pos)) : getMinNoOfSynonyms(size));

            // The visible part is split in half and merged alternately for the two-column grid.
            // With 7 visible: 7/2 is 3 in integer math, the halves are 0 to 2 and 3 to 6, and the
            // merged order is 0, 3, 1, 4, 2, 5, 6.
            int next = minSyn + Math.round(noOfSyn / 2);
            int iMin = minSyn;
            int iMax = next;

            RealmList<SynonymCluster> oddSynonyms = new RealmList<>();
            RealmList<SynonymCluster> evenSynonyms = new RealmList<>();
            RealmList<SynonymCluster> unifiedSynonyms = new RealmList<>();

            // create two sub-lists of synonyms
            for (int i = iMin; i < iMax; i++) {
                oddSynonyms.add(synonymClusterList.get(i));
            }

            for (int i = next; i < noOfSyn; i++) {
                evenSynonyms.add(synonymClusterList.get(i));
            }

            int oddElement = Math.max(oddSynonyms.size(), evenSynonyms.size());

            // combine to one list with alternate values
            for (int i = 0; i < oddElement; i++) {

                if (oddSynonyms.size() > i) {
                    unifiedSynonyms.add(oddSynonyms.get(i));
                }

                if (evenSynonyms.size() > i) {
                    unifiedSynonyms.add(evenSynonyms.get(i));
                }
            }

            // add the unified list to the hashmap
            clustersByPos.put(pos, unifiedSynonyms);

            maxSyn = unifiedSynonyms.size();
            if (!isSuggestion) {
                // The header index is recorded before the header row takes that slot.
                grammarLocationMap.put(pos, index);
                sections.add(new SectionData(SectionData.SECT_GRAMMAR_HEADER, index,
                        localizePos(pos), null, null, maxSyn, targetLanguage.getLanguageCode(), getMinNoOfSynonyms(size), availableSynonyms, ignoreClusters));
                index++;
            }

            for (int i = minSyn; i < maxSyn; i++) {
                sections.add(new SectionData(SectionData.SECT_SYNONYM, index, null, unifiedSynonyms.get(i), null,
                        maxSyn, targetLanguage.getLanguageCode(), getMinNoOfSynonyms(size), availableSynonyms, ignoreClusters));
                index++;
            }

            // A show-more row follows when the default count is shown and more exist, e.g. 2 parts
            // of speech, 30 available, 12 shown. It uses the current index without advancing it.
            if (maxSyn == getMinNoOfSynonyms(size) && availableSynonyms > getMinNoOfSynonyms(size)) {
                sections.add(new SectionData(SectionData.SECT_SHOW_MORE, index, "ShowMore", null, null, false, targetLanguage.getLanguageCode(), ignoreClusters));
            }

            // Example rows number from index+1, and after a header from index+2, which leaves
            // index for a possible show-more row.
            int minExample = index + 1;

            // create the sections for the example associated by pos
            RealmList<SynonymExample> synonymsExamples = examplesByPos.get(pos);
            // The default of 4 examples is kept only for the pressed section, or for every section
            // when nothing was pressed and eventType is 0.
            int maxExampleShow = 4;

            // For a part of speech other than the one just pressed, the example count comes from
            // its stored expansion state: 4 when expanded, otherwise 2, including when no state
            // was stored.
            if (recentlyPressedPosMap != null && !recentlyPressedPosMap.trim().equals(localizePos(pos))) {
                // keep the expansion state of the sections that were not pressed
                try {
                    if (Boolean.TRUE.equals(expansionByKey.get(localizePos(pos))))
                        maxExampleShow = 4;
                    else
                        maxExampleShow = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                    maxExampleShow = 0;
                }
            } else if (eventType != 0) {
                maxExampleShow = 2;
            }

            // Examples are added only with a context; the header constructor differs depending on
            // whether the show-more row was added, and at most maxExampleShow examples follow it.
            if (synonymsExamples != null && getContext() != null) {

                Resources r = getResources();
                if (r != null) {
                    if (maxSyn == getMinNoOfSynonyms(size) && availableSynonyms > getMinNoOfSynonyms(size)) {
                        sections.add(new SectionData(SectionData.SECT_EXAMPLE_HEADER, minExample, r.getString(R.string.KExamples), null, null, false, targetLanguage.getLanguageCode(), ignoreClusters));
                    } else {
                        sections.add(new SectionData(SectionData.SECT_EXAMPLE_HEADER, minExample, r.getString(R.string.KExamples), null, null, targetLanguage.getLanguageCode(), ignoreClusters));
                    }
                    minExample = index + 2;
                }
                for (int k = 0; k < synonymsExamples.size() && k <= maxExampleShow - 1; k++) {
                    sections.add(new SectionData(SectionData.SECT_EXAMPLE, minExample, null, null, synonymsExamples.get(k), targetLanguage.getLanguageCode(), ignoreClusters));
                    minExample++;
                }
            }

            // create the  sections for the antonyms
            RealmList<BSTSynonymCluster> antonymClusters = antonymsByPos.get(localizePos(pos));
            // Antonym rows follow the examples, each antonym cluster copied into a SynonymCluster,
            // with numbering continuing from minExample.
            if (antonymClusters != null && antonymClusters.size() > 0) {

                sections.add(new SectionData(SectionData.SECT_ANTONYMS_HEADER, minExample, "Antonyms", null, null, false, targetLanguage.getLanguageCode(), ignoreClusters));
                minExample++;

                for (BSTSynonymCluster antoynmCL : antonymClusters) {
                    SynonymCluster syntClusterAntonyn = new SynonymCluster(antoynmCL);
                    sections.add(new SectionData(SectionData.SECT_ANTONYM, minExample, "", syntClusterAntonyn, null, false, targetLanguage.getLanguageCode(), ignoreClusters));
                    minExample++;
                }
            }
            // The next part of speech starts after the last example or antonym row.
            index = minExample;

            // refresh the lists
            oddSynonyms.clear();
            evenSynonyms.clear();
            unifiedSynonyms.clear();
        }
        return grammarLocationMap;
    }


    /**
     * This method rearranges the sections into 2 columns
     * for the front end view
     */
    public final List<SectionData> interleaveSections(List<SectionData> sections) {
        // Puts the first half into even slots and the second half into odd slots. For 5 rows half
        // is 3 and the output order is 0, 3, 1, 4, 2.
        List<SectionData> interleavedList = new ArrayList<>();
        int half = (int) Math.ceil((sections.size() / 2.0));

        for (int i = 0, j = half; i < half * 2; i++, j++) {
            if (i < half) {
                interleavedList.add(sections.get(i));
            }
            if (j < sections.size()) {
                interleavedList.add(sections.get(j));
            }
        }

        return interleavedList;
    }


    /**
     * Exactly one of the two panels is visible afterwards.
     */
    public final void setSynonymsRephraseTab(boolean isSynonyms) {
        if (isSynonyms) {
            synonmsLinearLayout.setVisibility(View.VISIBLE);
            rephraseLinearLayout.setVisibility(View.GONE);
        } else {
            synonmsLinearLayout.setVisibility(View.GONE);
            rephraseLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two passes. The first attaches example and antonym rows to their latest header and drops
     * rude clusters; a rude response in filtered mode shows an error and yields an empty list,
     * while in unfiltered mode it keeps every row as built. The second pass groups synonym rows
     * under their grammar header and sorts them when the A–Z map holds true for that title.
     */
    public final ArrayList<SectionData> filterSections(ArrayList<SectionData> tempSections, Map<String, Boolean> az, boolean isRude) {
        int filterMode;
        ArrayList<SectionData> filteredData = new ArrayList<>();
        filterMode = SynPreferences.getInstance().getFilterMode();

        SectionData heading = null;
        SectionData exHeaderSection = null;
        if (filterMode == FilterMode.FILTERED.getIntValue()) {

            // filter out rude words
            if (isRude) {
                showErrorMessage(R.string.KFiterErrorMessage);
            } else {
                for (SectionData d : tempSections) {
                    boolean subSection = false;
                    // SECT_EXAMPLE rows are attached to the last SECT_EXAMPLE_HEADER row, and
                    // SECT_ANTONYM rows to the last SECT_ANTONYMS_HEADER row. Attached rows are left
                    // out of the flat list.
                    if (d.getType() == SectionData.SECT_EXAMPLE_HEADER) {
                        heading = d;
                    }
                    if (d.getType() == SectionData.SECT_EXAMPLE && heading != null) {
                        heading.addSection(d);
                        subSection = true;
                    }

                    if (d.getType() == SectionData.SECT_ANTONYMS_HEADER) {
                        exHeaderSection = d;
                    }
                    if (d.getType() == SectionData.SECT_ANTONYM && exHeaderSection != null) {
                        exHeaderSection.addSection(d);
                        subSection = true;
                    }


                    if (d.getCluster() != null) {
                        if (!d.getCluster().isRude() && !subSection) {
                            filteredData.add(d);
                        }
                    } else if (!subSection) {
                        filteredData.add(d);
                    }
                }
            }

        } else {

            // add all words including rude
            if (isRude) {
                filteredData.addAll(tempSections);
            } else {
                for (SectionData d : tempSections) {

                    boolean subSection = false;

                    if (d.getType() == SectionData.SECT_EXAMPLE_HEADER) {
                        heading = d;
                    }
                    if (d.getType() == SectionData.SECT_EXAMPLE && heading != null) {
                        heading.addSection(d);
                        subSection = true;
                    }

                    if (d.getType() == SectionData.SECT_ANTONYMS_HEADER) {
                        exHeaderSection = d;
                    }
                    if (d.getType() == SectionData.SECT_ANTONYM && exHeaderSection != null) {
                        exHeaderSection.addSection(d);
                        subSection = true;
                    }
                    if (d.getCluster() != null) {
                        if (!d.getCluster().isRude() && !subSection) {
                            filteredData.add(d);
                        }
                    } else if (!subSection) {
                        filteredData.add(d);
                    }
                }
            }
        }
        ArrayList<SectionData> data = new ArrayList<>();
        List<SectionData> synonyms = new ArrayList<>();
        String title = null;
        int pageNumber = 0;

        for (SectionData sectionData : filteredData) {
            // SECT_GRAMMAR_HEADER rows start a new block. Any synonyms gathered under the
            // previous title are flushed first, sorted and interleaved when the A–Z filter for
            // that title is on.
            if (sectionData.getTitle() != null && sectionData.getType() == SectionData.SECT_GRAMMAR_HEADER) {
                if (!synonyms.isEmpty()) {
                    data.addAll(sortOrGroupSections(synonyms, az.containsKey(title) && az.get(title)));
                    synonyms.clear();
                }
                title = sectionData.getTitle().trim();
                pageNumber = sectionData.getSynonymNo();
                data.add(sectionData);
            } else if (sectionData.getType() == SectionData.SECT_SYNONYM && title != null) {
                sectionData.setSectionName(title.trim());
                synonyms.add(sectionData);
                // A block is flushed once it holds as many synonyms as its header's synonym
                // number, so a header built for 12 flushes at the 12th row.
                if (pageNumber == synonyms.size()) {
                    data.addAll(sortOrGroupSections(synonyms, az.containsKey(title) && az.get(title)));
                    synonyms.clear();
                }

            } else {
                if (!synonyms.isEmpty()) {
                    data.addAll(sortOrGroupSections(synonyms, az.containsKey(title) && az.get(title)));
                    synonyms.clear();
                }
                data.add(sectionData);
            }
        }

        // Leftover synonyms are appended only when the output holds just one row, as with a single
        // header.
        if (!synonyms.isEmpty()) {
            if (data.size() == 1) {
                data.addAll(sortOrGroupSections(synonyms, az.containsKey(title) && az.get(title)));
                synonyms.clear();
            }
        }
        return data;
    }

    /**
     * Same filtering with an empty A–Z map, so no block is sorted.
     */
    public final ArrayList<SectionData> filterSectionsNoMap(ArrayList<SectionData> tempSections, boolean isRude) {
        return filterSections(tempSections, new HashMap<>(), isRude);
    }

    /**
     * This method sorts the sections alphabetically and interleaves them if requested.
     * @param sections
     * @param az
     * @return
     */
    public final List<SectionData> sortOrGroupSections(List<SectionData> sections, boolean az) {

        // Works on a copy; with az set the copy is sorted by the A–Z comparator and interleaved
        // for the two columns.
        ArrayList<SectionData> result = new ArrayList<>(sections);

        if (az) {
            Collections.sort(result, new SectionData.SectionAzOrderComparator());
            return interleaveSections(result);
        } else {
            return result;
        }
    }

    /**
     * This method prepares the synonymsResponse for the history and builds the text to be spoken
     *
     * @param synonymResponse
     * @param query
     * @param isNotFoundResult
     * @param continueSpeaking
     */
    public final void createHistoryText(SynonymResponse synonymResponse, String query, boolean isNotFoundResult, boolean continueSpeaking) {

        // Sets the search text and, with results, adds every synonym to the history list and flags
        // the response as history. It then builds synonymsText for display and a spoken string
        // that leaves out rude words in filtered mode.
        synonymResponse.setSearch(query);

        if (synonymResponse.getResults() != null && !synonymResponse.getResults().isEmpty()) {

            for (SynonymResult result : synonymResponse.getResults()) {

                for (SynonymCluster cluster : result.getCluster()) {
                    synonymResponse.getSynonymsForHistory().add(cluster.getSynonym());
                }
            }
            synonymResponse.setHistory(true);
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (!isNotFoundResult) {
            synonymsText = new StringBuilder();

            if (synonymResponse.getResults() != null && synonymResponse.getResults().size() > 0) {
                // Several results give the first 3 synonyms of each, one result gives up to 5. A
                // word is skipped when it already appears anywhere in synonymsText, so big after
                // bigger is skipped. Results are separated by , , , and words by a single comma.
                if (synonymResponse.getResults().size() > 1) {
                    for (int k = 0; k < synonymResponse.getResults().size(); k++) {

                        for (int index = 0; index < synonymResponse.getResults().get(k).getCluster().size(); index++) {
                            if (index < 3 && synonymResponse.getResults().get(k).getCluster().get(index) != null && !synonymsText.toString().contains(synonymResponse.getResults().get(k).getCluster().get(index).getSynonym())) {
                                synonymsText.append(synonymResponse.getResults().get(k).getCluster().get(index).getSynonym());
                                synonymsText.append(" , ");

                                int filterMode = SynPreferences.getInstance().getFilterMode();
                                if (filterMode == FilterMode.FILTERED.getIntValue()) {
                                    if (!synonymResponse.isRude() && !synonymResponse.getResults().get(k).getCluster().get(index).isRude()) {
                                        stringBuilder.append(synonymResponse.getResults().get(k).getCluster().get(index).getSynonym());
                                        stringBuilder.append(" , ");
                                    }
                                } else {
                                    stringBuilder.append(synonymResponse.getResults().get(k).getCluster().get(index).getSynonym());
                                    stringBuilder.append(" , ");
                                }
                            }
                        }
                        synonymsText.append(" , , , ");
                        stringBuilder.append(" , , , ");
                    }
                } else {
                    for (SynonymResult result : synonymResponse.getResults()) {
                        for (int index = 0; index < result.getCluster().size() && index != 5; index++) {
                            if (result.getCluster().get(index) != null && !synonymsText.toString().contains(result.getCluster().get(index).getSynonym())) {
                                synonymsText.append(result.getCluster().get(index).getSynonym());
                                LogHelper.logThis(TAG, "createSynonymListForHistory: " + result.getCluster().get(index).getSynonym());
                                synonymsText.append(" , ");

                                int filterMode = SynPreferences.getInstance().getFilterMode();
                                if (filterMode == FilterMode.FILTERED.getIntValue()) {
                                    if (!synonymResponse.isRude() && !result.getCluster().get(index).isRude()) {
                                        stringBuilder.append(result.getCluster().get(index).getSynonym());
                                        stringBuilder.append(" , ");
                                    }
                                } else {
                                    stringBuilder.append(result.getCluster().get(index).getSynonym());
                                    stringBuilder.append(" , ");
                                }
                            }
                        }
                        synonymsText.append(" , , , ");
                        stringBuilder.append(" , , , ");
                    }
                }
            }

            // Read aloud in the current target language only when asked.
            if (continueSpeaking) {
                playText(stringBuilder.toString(), getTargetLanguage());
                LogHelper.logThis(TAG, "createSynonymListForHistory: " + synonymsText.toString());
            }

        }
    }

    /**
     * Null or empty suggestions leave the response unchanged; otherwise each word is copied and
     * the response flagged as a suggestion.
     */
    public final void processSuggestionsList(SynonymResponse s) {
        if (s.getSuggestions() == null || s.getSuggestions().isEmpty())
            return;

        for (SynonymCluster c : s.getSuggestions()) {
            s.getSynonymsForSuggestions().add(c.getSynonym());
        }

        s.setSuggestion(true);
    }

    /**
     * Enables or disables the four action buttons together; disabled ones are drawn at 20%
     * opacity.
     */
    public void setReversoButtonsStatus(boolean status) {

        setPlayQueryEnabled(status);
        setOpenReversoEnabled(status);
        setCopyEnabled(status);
        setShareEnabled(status);
    }

    public final void setPlayQueryEnabled(boolean status) {
        btnPlayQuery.setEnabled(status);
        btnPlayQuery.setClickable(status);
        btnPlayQuery.setAlpha(status ? 1.0f : 0.2f);
    }

    public final void setOpenReversoEnabled(boolean status) {
        btnOpenReverso.setEnabled(status);
        btnOpenReverso.setClickable(status);
        btnOpenReverso.setAlpha(status ? 1.0f : 0.2f);
    }

    public final void setCopyEnabled(boolean status) {
        btnCopyToClipboard.setEnabled(status);
        btnCopyToClipboard.setClickable(status);
        btnCopyToClipboard.setAlpha(status ? 1.0f : 0.2f);
    }

    public final void setShareEnabled(boolean status) {
        btnShare.setEnabled(status);
        btnShare.setClickable(status);
        btnShare.setAlpha(status ? 1.0f : 0.2f);
    }

    /**
     * Returns false when detached; otherwise asks ConnectivityManager whether the active network
     * is connected.
     */
    public boolean isNetworkAvailable() {
        Context ctx = getActivity();
        if (ctx == null) {
            return false;
        }
        final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        if (cm != null) {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                isAvailable = true;
            }
        }

        return isAvailable;
    }

    /**
     * This method copies the synonymQuery to the clipBoard
     */
    @OnClick(R.id.btn_copy_to_clipboard)
    public void onCopyToClipboardClick() {

        if (rephraseMode) {
            SYNAnalytics.getInstance().recordResultsEvent("copy_text_rephrase", null, 0L);
        }
        SYNAnalytics.getInstance().recordResultsEvent("copy_text", null, 0L);
        // Copies the query itself, not the synonyms.
        SynUtils.copyToClipboard(getActivity(), currentQuery);
    }

    /**
     * Opens the context app if it is installed, otherwise requests the translation page for the query
     */
    @OnClick(R.id.btn_open_reverso)
    public void onOpenReversoClick() {

        if (rephraseMode) {
            SYNAnalytics.getInstance().recordResultsEvent("context_rephrase", null, 0L);
        }
        SYNAnalytics.getInstance().recordResultsEvent("context", null, 0L);
        // check if the user has installed the context app
        if (ContextLauncher.isContextAppInstalled(getContext())) {
            ContextLauncher.launchContextApp(getContext());
        } else {
            EventBus.getDefault().post(new OpenReversoTranslationEvent(1, currentQuery));
        }
    }

    @OnClick(R.id.btn_play_query)
    public void onPlayQueryClick() {
        if (currentQuery != null && currentQuery.length() > 0) {
            SYNAnalytics.getInstance().recordResultsEvent("voice", "source", 0L);
            playText(currentQuery, getTargetLanguage());
        }
    }

    @OnClick(R.id.btn_share)
    public void onShareClick() {
        if (rephraseMode) {
            SYNAnalytics.getInstance().recordResultsEvent("share_rephrase", null, 0L);
        }
        // Shares only a found result with a non-empty query. Uri.Builder joins the share scheme,
        // authority and path with the language code and query as encoded path segments, and the
        // message template receives the query and the link.
        if (synonymResponse != null && !synonymResponse.isNoResultsFound() && currentQuery.length() > 0) {
            SYNAnalytics.getInstance().recordResultsEvent("share", null, 0L);
            String searchLanguageCode = synonymResponse.getSearchLanguageCode();

            Uri.Builder builder = new Uri.Builder();
            builder.scheme(SYNONYMS_SHARE_SCHEME).authority(SYNONYMS_SHARE_AUTHORITHY).appendPath(SYNONYMS_SHARE_PATH)
                    .appendPath(searchLanguageCode).appendPath(currentQuery);
            String link = builder.toString();
            LogHelper.logThis(TAG, "LINK: " + link);

            String shareMessage = getString(R.string.KMsg4ShareAction);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, String.format(shareMessage, currentQuery, builder));
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getString(R.string.KShareSynonym)));
        }
    }

    /**
     * This method clears the searchBox and returns to the home fragment
     */
    @OnClick(R.id.btn_clear_search)
    public void onClearSearch() {

        // In rephrase mode home is requested with the true flag and nothing else is reset;
        // otherwise labels, box text and badges are cleared and the action buttons disabled.
        if (rephraseMode) {
            EventBus.getDefault().post(new GoToHomeFragmentEvent(true));
        } else {
            txtPos1.setVisibility(View.GONE);
            txtPos2.setVisibility(View.GONE);
            txtPos3.setVisibility(View.GONE);
            autoComplete.setText("");
            imgRude.setVisibility(View.INVISIBLE);
            imgColloquial.setVisibility(View.GONE);
            EventBus.getDefault().post(new GoToHomeFragmentEvent());
            autoComplete.setText("");
            imgRude.setVisibility(View.INVISIBLE);
            imgColloquial.setVisibility(View.GONE);
            setReversoButtonsStatus(false);
        }
    }

    /**
     * Shows the label and scrolls to its section 200 ms after a tap.
     */
    public final void setPosClickable(TextView tv, final int pos) {

        tv.setVisibility(View.VISIBLE);

        tv.setOnClickListener(v -> scrollToPositionDelayed(pos, v));
    }

    /**
     * Returns the recycler position of the first visible row whose trimmed title equals the
     * trimmed name, or 0 when none matches.
     */
    public int getSectionPosition(String section) {
        LogHelper.logThis(TAG, "TITLE TOP: " + section);

        for (SectionData data : visibleSections) {
            String title = data.getTitle();
            LogHelper.logThis(TAG, "TITLE: " + title);

            if (title != null && title.trim().compareTo(section.trim()) == 0) {
                return data.getRecyclerPos();
            }

        }
        return 0;
    }

    /**
     * Labels appear only with more than one part of speech and outside groupable mode. Header
     * positions for noun, verb, adjective and adverb are found by their localized names, kept when
     * the code n, v, adj or adv is a key, ordered by position and written as [n], [v], [adj] or
     * [adv] into up to three labels.
     */
    public final void updatePosLabels() {
        if (getContext() == null)
            return;

        int sectPos = 0;
        if (groupableMode) {
            txtPos1.setVisibility(View.GONE);
            txtPos2.setVisibility(View.GONE);
            txtPos3.setVisibility(View.GONE);

            return;
        }

        List<String> posList = new ArrayList<>();

        for (String posString : clustersByPos.keySet()) {
            // Whitespace is removed from keys before they are matched against the codes.
            posList.add(posString.replaceAll("\\s+", ""));
        }

        if (posList.size() > 1) {

            String noun = getResources().getString(R.string.noun);
            String verb = getResources().getString(R.string.Verb);
            String adj = getResources().getString(R.string.adjective);
            String adv = getResources().getString(R.string.adverb);

            Map<Integer, String> posMap = new HashMap<>();

            int nounPosition = getSectionPosition(noun);
            int verbPosition = getSectionPosition(verb);
            int adjPosition = getSectionPosition(adj);
            int advPosition = getSectionPosition(adv);

            if (nounPosition > -1 && posList.contains("n")) posMap.put(nounPosition, noun);
            if (verbPosition > -1 && posList.contains("v")) posMap.put(verbPosition, verb);
            if (adjPosition > -1 && posList.contains("adj")) posMap.put(adjPosition, adj);
            if (advPosition > -1 && posList.contains("adv")) posMap.put(advPosition, adv);

            TextView[] posTextViews = {txtPos1, txtPos2, txtPos3};

            List<TextView> textViewsList = Arrays.asList(posTextViews);

            // TreeSet orders positions ascending; a fourth entry finds no label and is skipped.
            TreeSet<Integer> treeMap = new TreeSet<>(posMap.keySet());
            for (Integer position : treeMap) {

                String value = posMap.get(position);
                TextView textView = null;

                if (sectPos < 3) {
                    textView = textViewsList.get(sectPos);
                }

                if (value.equalsIgnoreCase(noun)) {
                    if (textView != null) {
                        textView.setText("[n]");
                    }
                }

                if (value.equalsIgnoreCase(verb)) {
                    if (textView != null) {
                        textView.setText("[v]");
                    }
                }

                if (value.equalsIgnoreCase(adj)) {
                    if (textView != null) {
                        textView.setText("[adj]");
                    }
                }

                if (value.equalsIgnoreCase(adv)) {
                    if (textView != null) {
                        textView.setText("[adv]");
                    }
                }

                if (textView != null) {
                    setPosClickable(textView, position);
                }

                sectPos++;

            }
        } else {
            txtPos1.setVisibility(View.GONE);
            txtPos2.setVisibility(View.GONE);
            txtPos3.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a code to its localized name by substring checks in the order n, adj, adv, v; adv is
     * tested before v because adv contains v. Without a context the trimmed code is returned.
     */
    public final String localizePos(String pos) {
        String text;
        pos = pos.trim();

        if (getContext() == null) {
            return pos;
        }

        if (pos.contains("n")) {
            text = getContext().getResources().getString(R.string.noun);
        } else if (pos.contains("adj")) {
            text = getContext().getResources().getString(R.string.adjective);
        } else if (pos.contains("adv")) {
            text = getContext().getResources().getString(R.string.adverb);
        } else if (pos.contains("v")) {
            text = getContext().getResources().getString(R.string.Verb);
        } else {
            text = pos;
        }

        return text;
    }

    /**
     * Waits 200 ms before scrolling.
     */
    public final void scrollToPositionDelayed(final int pos, final View v) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToSection(pos);
            }
        }, 200);
    }

    /**
     * Reads the y of the grid's child at that index, with a missing child counting as 0. Any fling
     * is stopped first, and a target of 0 scrolls the outer view to 56dp above the top.
     */
    private void scrollToSection(int pos) {

        float yPosition = recyclerView.getChildAt(pos) == null ? 0 : (recyclerView.getChildAt(pos).getY());

        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, (int) yPosition);
        LogHelper.logThis("yPosition", " " + yPosition);

        if (yPosition == 0) {
            nestedScrollView.smoothScrollTo(0, -SynUtils.convertDpToPixel(getActivity(), 56));
        }
    }

    /**
     * This method saves a rephrase to the realm db
     *
     * @param languageCode
     * @param query
     */
    public final void saveRephraseHistory(String languageCode, String query) {
        // Saves a history row for the sentence; its id comes from the favourites formula with
        // section rephrase and merge off.
        SynonymResponse synonymResponse = new SynonymResponse();
        synonymResponse.setFavourite(false);
        synonymResponse.setHistory(true);
        synonymResponse.setId(SynUtils.getFavouritesId(query, "rephrase", languageCode, false));
        synonymResponse.setRephraseSentence(true);
        synonymResponse.setWasAddedToGame(true);
        synonymResponse.setSearchLanguageCode(languageCode);
        synonymResponse.setMergeClusters(false);
        synonymResponse.setSearch(query);

        SynRealmManager.getInstance().addObject(synonymResponse);
    }

    //for continuing speaking mode (TTS)
    public void setWasLongTap(boolean b) {
        wasLongTap = b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so fields such as the current
        // response survive and onStart can redraw them.
        setRetainInstance(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause; the offline error appears when nothing is pending
        // and no network is up.
        sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);

        if (pendingResponse == null && !isNetworkAvailable()) {
            showOfflineError();
        }
    }


    public final void showOfflineError() {
        textError.setText(getString(R.string.KNoResultsOfflineMessage));
        textError.setVisibility(View.VISIBLE);
        textRedirected.setVisibility(View.GONE);
        reversoButtonsLinearLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, and any playback is stopped after it.
        sensorManager.unregisterListener(shakeDetector);

        super.onPause();
        stopPlaying();
    }


    /**
     * Needs both flags; shakePending is cleared so one finished search allows one shake search. A
     * random word from the target language's list is searched, or the no-internet dialog is shown
     * when offline.
     */
    @Override
    public void onShake() {
        if (wasLongTap && shakePending) {
            shakePending = false;
            targetLanguage = getTargetLanguage();
            // generate a random query
            final String synonymQuery = SynUtils.getRandomStringFromResponse(
                    SynUtils.getRandomObjectSynonimResponse(SynUtils.createSynonymList(targetLanguage.getLanguageCode())));

            if (!isNetworkAvailable()) {
                showNoInternetDialog();
            } else {
                performSearch(synonymQuery, false, null, false,
                        null, false, false,
                        SynPreferences.getInstance().isContinueSpeaking() && continueSpeaking,
                        null, false, null, true, false,
                        true, false, isNetworkAvailable(), getActivity(), true);
            }
        }

        LogHelper.logThis(TAG, "onShake: ended");
    }


    /**
     * This method displays a no-internet dialogFrag for users that want to use the shake functionality although not connected to the Internet
     */
    public final void showNoInternetDialog() {
        // Needs an attached activity for its fragment manager.
        DialogFrag dialogFragment = new DialogFrag();
        dialogFragment.show(getActivity().getSupportFragmentManager(), DIALOG_TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchSynonymInHistoryEvent(SearchSynonymInHistoryEvent event) {

        // Shows the first saved record for the query and language and switches the target language
        // to the record's language; the start-query flag is raised around setText and lowered
        // right after.
        List<SynonymResponse> responses = SynUtils.getHistoryRecord(event.getQuery(), event.getLanguageCode());

        if (responses != null && responses.size() > 0) {
            synonymResponse = responses.get(0);
            targetLanguage = SynLanguage.getLanguage(synonymResponse.getSearchLanguageCode());
            SynPreferences.getInstance().setPreferredTargetLanguage(targetLanguage);
            setupLanguageButton();
            initRecycler(synonymResponse, null, null, getActivity());
            autocomplete.dismissPopup();
            SynPreferences.getInstance().setStartQuery(true);
            autoComplete.setText(synonymResponse.getSearch());
            SynPreferences.getInstance().setStartQuery(false);

        } else {
            showErrorMessage(R.string.KNoResults);
            autocomplete.dismissPopup();
            closeKeyboard();
        }
    }

    /* GETTERS AND SETTERS */

    public SynLanguage getTargetLanguage() {
        // Falls back to English and saves it as the preference, so later reads find a stored
        // value.
        final SynLanguage language = SynPreferences.getInstance().getPreferredTargetLanguage();
        if (language == null) {
            SynPreferences.getInstance().setPreferredTargetLanguage(SynLanguage.ENGLISH);
            return SynLanguage.ENGLISH;
        }
        return language;
    }

    public void setSynonmsOfflineResultText(SpannableStringBuilder text) {
        offlineResultText = text;
    }

    public void changeVisibilityOfSynonmsOfflineResultLayout(boolean visibility) {
        offlineResultVisible = visibility;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Registers only once; onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // A pending record that differs from the current one is taken over once: it becomes the
        // current response, its language the preference, and it is saved with history text but not
        // read aloud.
        if (pendingResponse != null && pendingResponse != synonymResponse) {
            synonymResponse = pendingResponse;
            currentQuery = pendingResponse.getSearch();
            targetLanguage = SynLanguage.getLanguage(synonymResponse.getSearchLanguageCode());
            LogHelper.logThis(TAG, "onStart results: " + pendingResponse.getResults());
            LogHelper.logThis(TAG, "onStart query: " + currentQuery);
            SynPreferences.getInstance().setPreferredTargetLanguage(targetLanguage);
            createHistoryText(pendingResponse, currentQuery, false, false);
            LogHelper.logThis(TAG, "COUNT:" + pendingResponse.getResultsCount());
            SynRealmManager.getInstance().addObject(pendingResponse);
            setupLanguageButton();
        }

        // The current response is redrawn on every start, scrolled to its favourite section; small
        // results load the single suggestion into the extra list, or the dictionary if it was not
        // requested already.
        if (synonymResponse != null) {
            targetLanguage = SynLanguage.getLanguage(synonymResponse.getSearchLanguageCode());
            SynPreferences.getInstance().setPreferredTargetLanguage(targetLanguage);
            setupLanguageButton();
            initRecycler(synonymResponse, null, synonymResponse.getFavouriteSection(), getActivity());

            if (synonymResponse.getResultsCount() < 10) {
                if (synonymResponse.getResultsCount() == 1 && synonymResponse.getSuggestions().size() == 1) {
                    autoSearchingSuggestion = true;
                    searchSynonymSuggestion(synonymResponse.getSearchLanguageCode(), synonymResponse.getSuggestions().get(0).getSynonym());
                } else {
                    if (!dictionaryRequested) {
                        fetchDictionary(synonymResponse.getSearch());
                    }
                }
            }
            setEditTextQuery(synonymResponse.getSearch());
            SynPreferences.getInstance().setStartQuery(false);
            if (!autoSearchingSuggestion && getActivity() != null && isAdded()) {
                showSuggestionsString(synonymResponse);
            }
        }

        // Clears the recreated flag after the redraw.
        SynPreferences.getInstance().setAppRecreated(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Searches a suggestion with merge on, exact off and ignore on; only a 200 response is drawn
     * in the extra list, and failures are ignored.
     */
    public final void searchSynonymSuggestion(String language, String suggestion) {

        SynManager.getInstance().getSynonyms(language, suggestion, String.valueOf(MAX_NO_OF_SYNONYMS), true,
                false, true, new RetrofitCallback() {


                    @Override
                    public String onSuccess(Object response, int responseSource) {
                        hideTextError();
                        if (responseSource == 200) {
                            showExtraSearchResults((SynonymResponse) response);

                        }
                        return null;
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }


    /**
     * Draws into the extra list but replaces the shared sections, maps, visibleSections and
     * adapters, so later expand and sort events act on this list. Each row is flagged as coming
     * from the extra search.
     */
    public final void showExtraSearchResults(SynonymResponse response) {

        extraRecyclerView.setVisibility(View.VISIBLE);
        txtExtraSearch.setVisibility(View.VISIBLE);
        txtExtraSearch.setText(response.getSearch());


        sections = new ArrayList<>();
        clustersByPos = new CustomLinkedHashMap<>();
        examplesByPos = new CustomLinkedHashMap<>();

        clusterCountByPos = new CustomLinkedHashMap<>();

        // set the recyclerView
        extraRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        extraRecyclerView.setNestedScrollingEnabled(false);

        // create the data for the sections
        createSectionData(response, null, null, 1);

        visibleSections = filterSectionsNoMap(sections, response.isRude());
        synResultsAdapter = new SynResultsAdapter(getActivity(), new ArrayList<>(), expanded);
        synResultsAdapter.setData(visibleSections);

        synExamplesAdapter = new SynExamplesAdapter(getActivity(), visibleSections);

        String targetLanguageName = SynPreferences.getInstance().getPreferredTargetLanguage().getLanguageCode();

        for (SectionData section : visibleSections) {
            section.setFromExtraSearch(true);
        }

        sectionedAdapter = new SectionedGridRecyclerViewAdapter(getActivity(), response.getSearch(), R.layout.section_synonym, R.id.section_text,
                extraRecyclerView, synResultsAdapter, synExamplesAdapter, R.layout.section_synonym_example, R.id.section_example_text, visibleSections,
                R.layout.button_synonym_3_dots, R.id.btn_more_synonyms, R.id.btn_less_synonyms, R.id.btn_3_dots, R.id.layoutExamples, R.id.btn_fav_on,
                R.id.btn_fav_off, R.id.btn_open_conjugator, R.id.btn_search_groupable, R.id.btn_az, response.isGroupable(),
                response.isMergeClusters(), isOnlineLanguage(targetLanguageName), adapterCallback);
        extraRecyclerView.setAdapter(sectionedAdapter);
    }

    public void setGroupableMode() {
        this.groupableMode = true;
    }

    /**
     * This method makes the rephrase API call and shows the rephrase sections and creates a row in the realm db
     *
     * @param languageCode
     * @param query
     * @param countRephrase
     */
    public final void fetchRephrase(String languageCode, String query, boolean countRephrase) {
        // The progress dialog shows before the call. On success with a body, the word count is
        // logged, the rephrase counted when countRephrase is set, the rephrase tab and colours
        // applied, the list updated, the sentence saved and the first sentences read aloud if
        // asked; the dialog closes and the tall box is applied either way.
        showProgressDialog();
        SynManager.getInstance().getRephraseResults(languageCode, query, new RetrofitCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
                    sendDismissProgressDialog(true);
                    dismissProgressDialog();
                }
            }

            @Override
            public String onSuccess(Object response, int responseSource) {
                recordRephraseCount();
                hideTextError();
                if (getContext() == null) {
                    return null;
                }

                if (response == null) {
                    Toast.makeText(getContext(), getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
                } else {
                    // Word count splits the box text on spaces, so how are you counts 3.
                    int noOfWords = autoComplete.getText().toString().split(" ").length;
                    SYNAnalytics.getInstance().recordFormEvent("search_rephrase", String.valueOf(noOfWords), 0L);
                    if (countRephrase) {
                        SynPreferences.getInstance().increaseRephraseCount(1);
                    }

                    setSynonymsRephraseTab(false);
                    applyRephraseColors(true, getResources().getColor(R.color.searchResultRephraseMainBackground),
                            getResources().getColor(R.color.searchResultRephraseTextColor), getResources().getColor(R.color.searchResultRephraseTextBackground));

                    RephraseResponse rephraseResponse = (RephraseResponse) response;

                    updateRephraseList(rephraseResponse, languageCode, query);
                    saveRephraseHistory(languageCode, query);
                    ((BaseActivity) requireActivity()).notifyActivityRephraseMode();
                    if (continueSpeaking) {
                        handleRephraseResponse(rephraseResponse);
                    }
                }
                sendDismissProgressDialog(true);
                dismissProgressDialog();
                applySearchBoxLayout(true, true);

                return null;
            }
        });
    }

    /**
     * Switches the header between rephrase and synonyms styling; both ways hide the redirect note
     * and the offline banner and post the main colour in RephraseCallEvent.
     */
    public final void applyRephraseColors(boolean isSetOn, int mainLayoutColor, int redirectTextLayoutTextColor, int rephrasingDesignBackgroundColor) {
        if (isSetOn) {
            textRedirected.setText(getString(R.string.RephraseResults));
            textRedirected.setVisibility(View.GONE);
            textRedirected.setTextColor(redirectTextLayoutTextColor);
            textRedirected.setBackgroundColor(rephrasingDesignBackgroundColor);
            redirectTextLayout.setBackgroundColor(rephrasingDesignBackgroundColor);

            layoutSelectLanguage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.language_selector_rounded_bg_for_rephrase));

            if (!SynPreferences.getInstance().isUserPremium()) {
                rephraseFreeTrialLayout.setVisibility(View.VISIBLE);
            }
            // The format receives the used count capped at 40 and the limit 40, so a count of 55
            // gives 40 and 40; the part before the first - is bold and coloured. Above 40 the
            // premium screen opens with the counter label.
            String freeTrialString = getString(R.string.FreeTrialLeftX, Math.min(SynPreferences.getInstance().getRephraseCount(), 40), 40);
            SpannableStringBuilder ssb = new SpannableStringBuilder(freeTrialString);

            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, freeTrialString.indexOf("-"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.premiumTextColor)), 0, freeTrialString.indexOf("-"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            rephraseFreeTrialText.setText(ssb);

            if (SynPreferences.getInstance().getRephraseCount() > 40) {
                openPremiumActivity(true, false, true);
            }

        } else {
            textRedirected.setTextColor(Color.WHITE);
            textRedirected.setVisibility(View.GONE);
            textRedirected.setBackgroundColor(rephrasingDesignBackgroundColor);
            redirectTextLayout.setBackgroundColor(rephrasingDesignBackgroundColor);
            layoutSelectLanguage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.language_selector_rounded_bg));
            rephraseFreeTrialLayout.setVisibility(View.GONE);

        }
        synonmsOfflineResultLayout.setVisibility(View.GONE);
        reversoButtonsLinearLayout.setBackgroundColor(mainLayoutColor);
        mainLayout.setBackgroundColor(mainLayoutColor);
        EventBus.getDefault().post(new RephraseCallEvent(mainLayoutColor));
    }

    /**
     * This method opens the premium screen for users that are not premium
     */
    public final void openPremiumActivity(boolean isRephrase, boolean isOfflineError, boolean displayCounter) {

        // Premium users get nothing. Later putExtra calls replace the purchase label, so a
        // rephrase label wins over the offline one, and default remains only when neither flag is
        // set.
        if (!SynUtils.isUserPremium()) {

            Intent intent = new Intent(getContext(), PremiumActivity.class);
            intent.putExtra("fromRephrase", isRephrase);
            intent.putExtra("fromOfflineMessage", isOfflineError);

            intent.putExtra("purchaseFrom", "default");

            if (isOfflineError) {
                intent.putExtra("purchaseFrom", "Purchase Premium from Offline limit");
            }

            if (displayCounter && isRephrase) {
                intent.putExtra("purchaseFrom", "Purchase Premium from Rephrase counter");
            } else if (isRephrase) {
                intent.putExtra("purchaseFrom", "Purchase Premium from Rephrase limit");
            }

            startActivity(intent);
        }
    }

    /**
     * Stores the record for onStart and draws it 500 ms later if the grid is bound.
     */
    public void setSynonymeResponseFromDB(SynonymResponse synonymResponse) {
        this.pendingResponse = synonymResponse;

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRecyclerWithPending();
            }
        }, 500);
    }

    private void showRecyclerWithPending() {
        if (recyclerView != null && pendingResponse != null) {
            recyclerView.setVisibility(View.VISIBLE);
            initRecycler(pendingResponse, null, null, getActivity());
        }
    }

    /**
     * This method reads aloud the first rephrased sentences
     *
     * @param response
     */
    public final void handleRephraseResponse(RephraseResponse response) {
        // Joins up to the first 3 sentences with a comma and speaks them in the target language;
        // with no sentences an empty string is passed on.
        String speakString = "";
        if (response != null && response.getSentences() != null && response.getSentences().size() > 0) {
            int rephraseTTSLength = Math.min(response.getSentences().size(), 3);
            for (int i = 0; i < rephraseTTSLength; i++) {
                if (speakString.isEmpty())
                    speakString += response.getSentences().get(i).getSentence();
                else
                    speakString += (" , " + response.getSentences().get(i).getSentence());
            }
        }
        playText(speakString, getTargetLanguage());

    }

    /**
     * This method updates the Recycler view with rephrase results
     *
     * @param response
     */
    public final void updateRephraseList(RephraseResponse response, String languageCode, String query) {

        // Adapter and layout manager are set once; later results replace the sentences and the
        // source query.
        if (rephrasedWordsAdapter == null) {
            rephrasedWordsAdapter = new RephrasedWordsAdapter(getContext(), response.sentences, languageCode, query, false, null);
            rephraseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            rephraseRecyclerView.setAdapter(rephrasedWordsAdapter);
        } else {
            rephrasedWordsAdapter.setNewSentence(query);
            rephrasedWordsAdapter.update(response.sentences);
        }
        rephrasedWordsAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemRephraseTranslateClicked(ItemRephraseTranslateEvent event) {
        // Translates the tapped sentence from the target language into the interface language and
        // refreshes only that row; failures are ignored.
        BSTOneTranslateRequest bstTranslatorOne = new BSTOneTranslateRequest(targetLanguage.getLanguageCode(), SynPreferences.getInstance().getInterfaceLanguage().getLanguageCode(), event.getRephraseModel().sentence);

        SynManager.getInstance().translatorOne(bstTranslatorOne, new RetrofitCallback() {
            @Override
            public String onSuccess(Object response, int responseSource) {
                BSTTranslatorResult resultResponse = (BSTTranslatorResult) response;
                rephrasedWordsAdapter.setTranslatedText(resultResponse.getInnerObj().getResult());
                rephrasedWordsAdapter.notifyItemChanged(event.getIndex());
                return null;
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayExampleEvent(PlayExampleEvent playExample) {
        LogHelper.logThis(TAG, "onPlayExampleEvent: called");
        String exampleToSpeak = playExample.getExample();
        SYNAnalytics.getInstance().recordResultsEvent("voice", "example", 0L);
        // Strips em tags, puts the query and three commas in front and speaks it in the event's
        // language; blank examples are skipped.
        if (exampleToSpeak != null && exampleToSpeak.trim().length() > 0) {
            exampleToSpeak = exampleToSpeak.replace("<em>", "");
            exampleToSpeak = exampleToSpeak.replace("</em>", "");

            exampleToSpeak = playExample.getQuery() + ", , ," + exampleToSpeak;

            playText(exampleToSpeak, SynLanguage.getLanguage(playExample.getLanguageCode()));
        }
        LogHelper.logThis(TAG, "onPlayExampleEvent: ended");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowErrorEvent(ShowErrorEvent showErrorEvent) {
        addNotFoundResult(showErrorEvent.getQuery(), showErrorEvent.getLanguageCode(), showErrorEvent.getMsgResId());
    }

    /**
     * Only a rephrase result with dontForceHeight gets the 85dp box with text at the start, voice
     * bias 0.35 and no labels; everything else gets the centred 40dp box. compactSearchBox is set
     * before updatePasteVisibility reads it.
     */
    public final void applySearchBoxLayout(boolean isRephrase, boolean dontForceHeight) {
        ViewGroup.LayoutParams params = autoComplete.getLayoutParams();
        ConstraintLayout.LayoutParams voiceButtonParams = (ConstraintLayout.LayoutParams) btnVoice.getLayoutParams();

        if (isRephrase && dontForceHeight) {
            params.height = SynUtils.convertDpToPixel(getContext(), 85);
            autoComplete.setGravity(Gravity.START);
            voiceButtonParams.verticalBias = 0.35f;
            hidePosTexts();
            compactSearchBox = false;
        } else {
            btnVoice.setPadding(0, SynUtils.convertDpToPixel(getContext(), 8), 0, 0);

            params.height = SynUtils.convertDpToPixel(getContext(), 40);
            autoComplete.setGravity(Gravity.CENTER_VERTICAL);
            compactSearchBox = true;
        }

        updatePasteVisibility(false);

        btnVoice.setLayoutParams(voiceButtonParams);
        autoComplete.setLayoutParams(params);
    }

    /**
     * Falls back to findViewById when the bound field is null.
     */
    public final void hidePosTexts() {
        if (txtPos1 == null) {
            if (rootView != null) {
                rootView.findViewById(R.id.txt_pos_1).setVisibility(View.GONE);
                rootView.findViewById(R.id.txt_pos_2).setVisibility(View.GONE);
                rootView.findViewById(R.id.txt_pos_3).setVisibility(View.GONE);
            }
        } else {
            txtPos1.setVisibility(View.GONE);
            txtPos2.setVisibility(View.GONE);
            txtPos3.setVisibility(View.GONE);
        }
    }

    /**
     * Logs onboarding events at counts 1, 2, 3 and 5 and raises the stored count until it reaches
     * 6, after which it stays there.
     */
    public final void recordRephraseCount() {
        int totalRephraseCount = SynPreferences.getInstance().getNoRephrasesForAnalytics();

        if (totalRephraseCount == 1) {
            SYNAnalytics.getInstance().recordOnboardingEvent("first_rephrase_app", "1st Rephrase in-app", 0L);
        } else if (totalRephraseCount == 2) {
            SYNAnalytics.getInstance().recordOnboardingEvent("second_rephrase_app", "2st Rephrase in-app", 0L);
        } else if (totalRephraseCount == 3) {
            SYNAnalytics.getInstance().recordOnboardingEvent("third_rephrase_app", "3st Rephrase in-app", 0L);
        } else if (totalRephraseCount == 5) {
            SYNAnalytics.getInstance().recordOnboardingEvent("fifth_rephrase_app", "5st Rephrase in-app", 0L);
        }

        if (totalRephraseCount <= 5) {
            totalRephraseCount += 1;
            SynPreferences.getInstance().setNoRephrasesForAnalytics(totalRephraseCount);
        }
    }

    /**
     * Drops the first delivery after a search. Otherwise a new adapter shows the words in the
     * dropdown, and a tap searches the picked word.
     */
    @Override
    public void onAutocompleteReceived(List<String> autocompleteList) {
        LogHelper.logThis(TAG, "Autocomplete received");
        if (skipAutocomplete) {
            skipAutocomplete = false;
            return;
        }

        if (getActivity() != null) {
            LogHelper.logThis(TAG, "OnAutoCompleteReceived called");

            ArrayList<String> filteredQuerries = (ArrayList<String>) autocompleteList;
            AutoCompleteAdapter autoCompleteAdapter =
                    new AutoCompleteAdapter(getContext(), R.layout.item_view_autocomplete, filteredQuerries);
            autoComplete.setAdapter(autoCompleteAdapter);
            autoCompleteAdapter.notifyDataSetChanged();
            autoComplete.showDropDown();

            autoComplete.setOnItemClickListener((parent, view, position, id) -> onAutocompleteItemClicked(autocompleteList, parent, view, position, id));

            for (String s : autocompleteList) {
                LogHelper.logThis(TAG, "String is: " + s);
            }
        }
    }

    /**
     * Empty entries do nothing; a picked word is searched like typed text and the dropdown closes.
     */
    private void onAutocompleteItemClicked(List<String> autocompleteList, AdapterView<?> parent, View view, int position, long id) {
        SYNAnalytics.getInstance().recordFormEvent("autocomplete", null, 0L);
        if (!autocompleteList.get(position).isEmpty()) {

            performSearch(parent.getItemAtPosition(position).toString(), false, null, false, null, false,
                    false, false, null, false, null,
                    true, false, true, false,
                    isNetworkAvailable(), getActivity(), true);

            autoComplete.dismissDropDown();
            autoComplete.clearFocus();
        }
    }

    /**
     * Tests the code against en, fr, es and de with String.contains, so it matches when one listed
     * code contains the argument.
     */
    public final boolean isLanguageInDictionary(String targetLanguageCode) {
        boolean isAvailaible = false;

        List<String> dictionariesAvailableLanguages = new ArrayList<>();

        dictionariesAvailableLanguages.add("en");
        dictionariesAvailableLanguages.add("fr");
        dictionariesAvailableLanguages.add("es");
        dictionariesAvailableLanguages.add("de");

        for (String availableLanguagesList : dictionariesAvailableLanguages) {

            if (availableLanguagesList.contains(targetLanguageCode)) {
                isAvailaible = true;
                break;
            }
        }

        LogHelper.logThis(TAG, "checkIfLanguageAvailableForDicionary: ended");
        return isAvailaible;
    }

    /**
     * Check if the language used for the interface is defined in the dictionary
     *
     * @param dictionaryInterfaceLanguageCode the language in which the interface is displayed
     */
    public final boolean isDictionaryInterfaceLanguage(String dictionaryInterfaceLanguageCode) {
        // Same contains test against six interface codes: en, fr, es, de, it and pt.
        boolean isAvailaible = false;

        List<String> dictionaryInterface = new ArrayList<>();

        dictionaryInterface.add("en");
        dictionaryInterface.add("fr");
        dictionaryInterface.add("es");
        dictionaryInterface.add("de");
        dictionaryInterface.add("it");
        dictionaryInterface.add("pt");

        for (String availableLanguagesList : dictionaryInterface) {
            if (availableLanguagesList.contains(dictionaryInterfaceLanguageCode)) {
                isAvailaible = true;
                break;
            }
        }

        LogHelper.logThis(TAG, "checkIfLanguageAvailableForDicionaryInterface: ended");
        return isAvailaible;

    }

    /**
     * Check if the dictionary can be found in localized ways
     *
     * @param dictionaryLocalizationLanguageCode - The language used for localization
     * @return true/false if language code is available
     */
    public final boolean isDictionaryLocalized(String dictionaryLocalizationLanguageCode) {
        // Same six codes and the same contains test as the interface check.
        boolean isAvailaible = false;

        List<String> dictionaryInterface = new ArrayList<>();

        dictionaryInterface.add("en");
        dictionaryInterface.add("fr");
        dictionaryInterface.add("es");
        dictionaryInterface.add("de");
        dictionaryInterface.add("it");
        dictionaryInterface.add("pt");

        for (String availableLanguagesList : dictionaryInterface) {
            if (availableLanguagesList.contains(dictionaryLocalizationLanguageCode)) {
                isAvailaible = true;
                break;
            }
        }

        LogHelper.logThis(TAG, "checkIfLanguageAvailableForDictionaryLocalization: ended");
        return isAvailaible;

    }

    /**
     * Errors from dismiss are swallowed.
     */
    public static void dismissDialog(Dialog dialog, View v) {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {

        }
    }
}
