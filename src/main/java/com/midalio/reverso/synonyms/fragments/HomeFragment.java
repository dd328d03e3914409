/*
 * Runs the home screen for synonym search: the user types into an autocomplete field, taps an
 * example sentence, a recent-history row or a random discovery word, and each of these becomes a
 * StartSearchEvent posted on EventBus for other components to carry out. The current
 * targetLanguage is shared state read by nearly every method, so onCreateView fills it through
 * setTargetLanguage before the language button, layout and try texts are built. Typed and
 * autocomplete searches go through performSearch, which applies offline limits per account type;
 * example-sentence and discovery-word taps post directly. The layout switches between two
 * presentations depending on whether the language is in BaseActivity.REPHRASE_LANGUAGES, and
 * history, card and paste-button visibility are recomputed whenever language, history or text
 * change.
 */
package com.midalio.reverso.synonyms.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midalio.reverso.synonyms.Constants.Constants;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.adapters.AutoCompleteAdapter;
import com.midalio.reverso.synonyms.adapters.SynTargetLanguageAdapter;
import com.midalio.reverso.synonyms.adapters.UpgradeViewHolder;
import com.midalio.reverso.synonyms.adapters.history.HistoryAdapter;
import com.midalio.reverso.synonyms.events.GoToLoginEvent;
import com.midalio.reverso.synonyms.events.RephraseCallEvent;
import com.midalio.reverso.synonyms.events.SingleHistoryDeleteEvent;
import com.midalio.reverso.synonyms.events.StartSearchEvent;
import com.midalio.reverso.synonyms.events.StartVoiceSearchEvent;
import com.midalio.reverso.synonyms.models.LanguageLauncher;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.login.UserHandler;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.utils.Dialog.DialogFrag;
import com.midalio.reverso.synonyms.utils.autocomplete.CustomAutocomplete;
import com.midalio.reverso.synonyms.utils.autocomplete.CustomAutocompletePresenter;
import com.midalio.reverso.synonyms.utils.autocomplete.SynonymsPresenter;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;
import com.midalio.reverso.synonyms.utils.span.CustomClickableSpan;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment is used as a Home page for synonyms.
 */
public class HomeFragment extends BaseFragment implements Constants.onAutoCompleteArrayReceivedListener, UpgradeViewHolder.IUpgradeViewHolderListener
{

    /**
     * Fragment-manager tag under which onWordToDiscoverClicked shows the offline DialogFrag.
     */
    public static final  String    DIALOG_TAG           = "DIALOG TAG";
    public static final  boolean   isLongTap            = true;
    public static final  String    TAG                  = "HomeFragment";
    @BindView(R.id.autocompleteTextView)
    AutoCompleteTextView autoComplete;
    @BindView(R.id.btn_clear_search)
    ImageView            btnClearSearch;
    @BindView(R.id.btn_read_less)
    Button               btnReadLess;
    @BindView(R.id.btn_read_more)
    Button               btnReadMore;
    @BindView(R.id.btn_voice)
    ImageView            btnVoice;
    /**
     * Null until setTargetLanguage runs; search, layout and try-text methods dereference it, so
     * they must not run before onCreateView has set it.
     */
    public SynLanguage targetLanguage;
    /**
     * Flipped on each voice-button press and mirrored into the button's selected state; nothing in
     * this class resets it.
     */
    public boolean voiceInputActive;
    /**
     * One-shot flag: set through setFromLanguageSearch, then read and cleared in onCreateView.
     */
    public boolean fromLanguageSearch;
    /**
     * Created in onCreateView; onTargetLanguageSelected casts it to SynonymsPresenter, so it must
     * keep that runtime type.
     */
    public CustomAutocompletePresenter<String> presenter;
    public SYNAnalytics analytics;
    @BindView(R.id.nested)
    NestedScrollView homeFrame;
    @BindView(R.id.homepage_text2)
    TextView         homepageText2;
    /**
     * Word shown in the word-to-discover card; overwritten by pickRandomSearchWord and searched
     * when the card is tapped.
     */
    public String              currentSearchWord;
    @BindView(R.id.image)
    ImageView   image;
    /**
     * At most 8 non-favourite entries, newest first; positions in SingleHistoryDeleteEvent index
     * into this list.
     */
    public List<SynonymResponse> historyList;
    public HistoryAdapter        historyAdapter;
    /**
     * Cached result of the last global-layout check; the focus handler reads it, so it can lag one
     * layout pass behind.
     */
    public boolean               keyboardOpen;
    @BindView(R.id.language_flag)
    ImageView    languageFlag;
    @BindView(R.id.language_name)
    TextView     languageName;
    @BindView(R.id.homePage_loginCardView)
    CardView     loginCardView;
    /**
     * True only when at least 6 history entries exist; updateCardVisibility shows either card only
     * when this is true.
     */
    public boolean historyVisible;
    @BindView(R.id.baseHomepageParentLayout)
    LinearLayout mainLayout;
    /**
     * Time in milliseconds of the last accepted language tap, used to ignore taps within 500 ms.
     */
    public long lastLanguageClickTime;
    @BindView(R.id.newLayoutPresentation)
    View           newLayoutPresentation;
    @BindView(R.id.oldLayoutPresentation)
    View           oldLayoutPresentation;
    @BindView(R.id.btnPasteButton)
    LinearLayoutCompat pasteButton;
    // recents search
    @BindView(R.id.recycler_history)
    RecyclerView        recyclerView;
    @BindView(R.id.homePage_tryText1)
    TextView            tryText1;
    @BindView(R.id.homePage_tryText2)
    TextView            tryText2;
    @BindView(R.id.homePage_tryText3)
    TextView            tryText3;
    // word to discover
    @BindView(R.id.homePage_wordToDiscoverCardView)
    CardView            wordToDiscoverCardView;
    @BindView(R.id.homePage_wordToDiscoverTextView)
    TextView            wordtoDiscoverTextView;

    // starts a search with the text of the clicked example sentence
    public final View.OnClickListener tryTextClickListener = view -> {
        String text = "";
        int id = view.getId();
        // Any view other than tryText1 or tryText2 falls through to tryText3's text.
        if (id == tryText1.getId())
        {
            text = tryText1.getText().toString();
        }
        else if (id == tryText2.getId())
        {
            text = tryText2.getText().toString();
        }
        else
        {
            text = tryText3.getText().toString();
        }
        // Posts directly, so unlike performSearch it skips the offline account-type and limit
        // checks and keeps any '/' characters.
        EventBus.getDefault().post(new StartSearchEvent(targetLanguage.getLanguageCode(), text,
                false,
                false,
                false,
                false,
                false));
    };

    /**
     * Delegates first-run detection to LanguageLauncher with the hosting activity.
     */
    private void checkIfFirstRun()
    {
        LanguageLauncher.checkIfAppRunsForTheFirstTime(getActivity());
    }

    /**
     * Hides the keyboard for whichever view has focus; with no focused view it does nothing.
     */
    public final void closeSoftKeyboard()
    {
        View view = requireActivity().getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private int getAccountType()
    {
        return UserHandler.accountType();
    }

    public final boolean isNetworkConnected()
    {
        return NetworkManager.getInstance().isConnected();
    }

    /**
     * Returns true only when the stored count equals exactly 10 or 30; a count of 11 or 31 returns
     * false, so the limit is hit only at those two values.
     */
    public final boolean isOfflineSearchLimitReached()
    {
        int numberOfOfflineSearches = SynPreferences.getInstance().getNumberOfOfflineSearches();
        LogHelper.logThis(TAG, "isOfflineSearchesLimitReached: " + numberOfOfflineSearches);
        return numberOfOfflineSearches == 30 || numberOfOfflineSearches == 10;
    }

    /**
     * Caps the list at 8: with 12 fetched entries the first 8 are returned as a subList view of
     * the fetched list; with 5 the same list is returned unchanged.
     */
    private List<SynonymResponse> limitHistoryList(List<SynonymResponse> synonymResponses)
    {
        if (synonymResponses.size() >= 8)
            return synonymResponses.subList(0, 8);
        else
            return synonymResponses;
    }

    /**
     * Fetches non-favourite entries sorted by createdAt descending, keeps the newest 8, and
     * attaches a fresh adapter only when at least 6 remain.
     */
    public final void loadHistory()
    {
        WhereDatabaseCondition dbcondition = new WhereDatabaseCondition();
        dbcondition.put("isFavourite", Boolean.FALSE);
        dbcondition.sort("createdAt", Sort.DESCENDING);
        SynRealmManager synDatabaseManager = SynRealmManager.getInstance();
        historyList = synDatabaseManager.fetchAll(SynonymResponse.class, dbcondition);
        historyList = limitHistoryList(historyList);
        if (historyList.size() >= 6)// if historylist < 6, hide the card
        {
            historyVisible = true;
            historyAdapter = new HistoryAdapter(this, historyList, 3, recyclerView, getActivity(), false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(historyAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // toggle away presentation card
            newLayoutPresentation.setVisibility(View.GONE);
            oldLayoutPresentation.setVisibility(View.GONE);
        }
        else
        {
            historyVisible = false;
        }
    }

    /**
     * Any Throwable from dismiss is printed and swallowed; the view parameter is not used and only
     * gives the method a click-listener shape.
     */
    public static void dismissDialogSafely(Dialog dialog, View view)
    {
        try
        {
            dialog.dismiss();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Takes a view only so it can be used directly from a click listener; the view is not read.
     */
    public static void postGoToLoginEvent(View view)
    {
        EventBus.getDefault().post(new GoToLoginEvent());
    }

    /**
     * Records the analytics event on every click, but skips the search when the list entry at i is
     * empty; the search word is read from the adapter view at the same position.
     */
    public final void onAutocompleteItemClicked(List<String> list,
                                           AdapterView<?> adapterView,
                                           View view,
                                           int i,
                                           long l)
    {
        SYNAnalytics.getInstance().recordFormEvent("autocomplete", null, 0L);
        if (!list.get(i).isEmpty())
        {
            String searchWord = adapterView.getItemAtPosition(i).toString();
            // Goes through performSearch, so '/' stripping and the offline limit checks apply.
            performSearch(searchWord, false);
        }
    }

    /**
     * Hides the keyboard when the page is touched.
     */
    public final boolean onHomeFrameTouched(View view,
                                       MotionEvent motionEvent)
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isAcceptingText())
        {
            imm.hideSoftInputFromWindow(autoComplete.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            autoComplete.clearFocus();
        }
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        return false;
    }

    /**
     * Ignores out-of-range positions and a language whose code equals the current one; the dialog
     * is dismissed in every case.
     */
    public final void onLanguageDialogItemClicked(List<SynLanguage> languages,
                                             Dialog dialog,
                                             AdapterView<?> parent,
                                             View view,
                                             int position,
                                             long id)
    {
        if (position >= 0 && position < languages.size() && languages
                .get(position)
                .getLanguageCode()
                .compareTo(targetLanguage.getLanguageCode()) != 0)
        {
            onTargetLanguageSelected(languages.get(position));
            setupLanguageButton();

            // Holds the trimmed text of the search field; when it is non-empty the same text is
            // searched again in the newly chosen language.
            String latestSelectedLanguage = autoComplete.getText().toString().trim();
            if (latestSelectedLanguage.length() > 0)
            {
                SynPreferences.getInstance().setStartQuery(true);
                performSearch(latestSelectedLanguage, true);
            }
        }
        dialog.dismiss();
    }

    /**
     * Accepts any of five IME actions, or an Enter key-down event when the action id matched none
     * of them; keyEvent is null for plain IME actions, hence the null check.
     */
    public final boolean onSearchEditorAction(TextView textView,
                                         int i,
                                         KeyEvent keyEvent)
    {
        if ((i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_NEXT)
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN))
        {
            showProgressDialog();
            String query = autoComplete.getText().toString().trim();
            LogHelper.logThis(TAG, "Query is: " + query + textView.getText());
            performSearch(query, false);
            // Returning true consumes the action so the IME does not also handle it.
            return true;
        }
        return false;
    }

    /**
     * Runs on every layout pass of mainLayout; the hint is made transparent while the field is
     * focused and the keyboard is open, and nothing changes when the field is unfocused.
     */
    public final void onAutocompleteListGlobalLayout()
    {
        keyboardOpen = SynUtils.isKeyboardOpen(mainLayout);
        if (autoComplete.hasFocus())
            if (keyboardOpen)
                autoComplete.setHintTextColor(Color.TRANSPARENT);
            else
                autoComplete.setHintTextColor(ContextCompat.getColor(getContext(), R.color.KHomeSearchBarHintColor));
    }

    /**
     * Registered as the search field's focus listener; b is whether the field gained focus, and
     * the paste button is refreshed with it before the hint colour is set.
     */
    public final void onPasteButtonFocusChanged(View view, boolean b)
    {
        refreshPasteButton(b);

        if (b)
        {
            if (keyboardOpen)
                autoComplete.setHintTextColor(Color.TRANSPARENT);
            else
                autoComplete.setHintTextColor(ContextCompat.getColor(getContext(), R.color.KHomeSearchBarHintColor));
        }
        else
            autoComplete.setHintTextColor(ContextCompat.getColor(getContext(), R.color.KHomeSearchBarHintColor));
    }

    /**
     * Fills the search field from the clipboard through SynUtils.
     */
    public final void pasteFromClipboard(View view)
    {
        SynUtils.pasteTextFromClipboard(getContext(), autoComplete);
    }

    /**
     * Offline it shows DialogFrag instead of searching; online it posts the discovery word
     * directly, bypassing performSearch.
     */
    public final void onWordToDiscoverClicked(View view)
    {
        if (!isNetworkConnected())
            new DialogFrag().show(getActivity().getSupportFragmentManager(), DIALOG_TAG);
        else
            EventBus.getDefault().post(new StartSearchEvent(targetLanguage.getLanguageCode(), currentSearchWord, false, false, false, true));
    }

    /**
     * The parameter shadows the field; this.targetLanguage is assigned before refreshPasteButton,
     * updateLayoutForLanguage, loadHistory and updateTryTexts because each of them reads the
     * field.
     */
    private void onTargetLanguageSelected(SynLanguage targetLanguage)
    {
        ((SynonymsPresenter) presenter).setLanguage(targetLanguage);
        SynPreferences.getInstance().setPreferredTargetLanguage(targetLanguage);
        this.targetLanguage = targetLanguage;
        analytics.recordFormEvent("change_language", null, 0L);

        ((BaseActivity) getActivity()).changeTopBarLogo(BaseActivity.REPHRASE_LANGUAGES.contains(this.targetLanguage.getLanguageCode()));
        refreshPasteButton(true);

        updateLayoutForLanguage();
        loadHistory();
        updateTryTexts();
    }

    public final void performSearch(String s,
                               boolean isSynchronized)
    {
        // Removes every '/', so "and/or" is searched as "andor".
        s = s.replace("/", "");

        LogHelper.logThis(TAG, "performSearch: called for account type:" + UserHandler.accountType());

        performSearchForAccType(s, isSynchronized);
    }

    /**
     * Online, the search is always posted. Offline, account types 0 and 1 are gated by the offline
     * search count, type 2 is posted regardless, and any other type posts nothing. The type here
     * comes from UserHandler, while shouldShowLoginPrompt reads it from SynPreferences.
     */
    public final void performSearchForAccType(String s,
                                         boolean positionApdated)
    {
        LogHelper.logThis(TAG, "performSearchForAccType: " + SynPreferences.getInstance().getNumberOfOfflineSearches());
        if (!isNetworkConnected())
        {
            int accountType = getAccountType();
            switch (accountType)
            {
                case 0:
                case 1:
                    searchIfUnderLimit(s, positionApdated);
                    break;

                case 2:
                    EventBus.getDefault().post(new StartSearchEvent(
                            targetLanguage.getLanguageCode(),
                            s,
                            false,
                            positionApdated,
                            false));
                    break;
            }
        }
        else
        {
            EventBus.getDefault().post(new StartSearchEvent(targetLanguage.getLanguageCode(), s, false, positionApdated, false));
        }
    }

    /**
     * Below the limit it posts the search and dismisses the progress dialog; at the limit it asks
     * BaseActivity to show its alert instead.
     */
    public final void searchIfUnderLimit(String s,
                                    boolean positionApdated)
    {
        if (!isOfflineSearchLimitReached())
        {
            EventBus.getDefault().post(new StartSearchEvent(
                    targetLanguage.getLanguageCode(),
                    s,
                    false,
                    positionApdated,
                    false));
            dismissProgressDialog();

        }
        else
        {
            LogHelper.logThis(TAG, "searchIfLimitNotReached:  calling alertDialog");
            ((BaseActivity) getActivity()).showAlertDialog();
        }
    }

    public final String pickRandomSearchWord()
    {
        // Builds the synonym list for the current language, picks a random response from it and
        // then a random string from that response, storing the result for the discovery card.
        currentSearchWord = SynUtils.getRandomStringFromResponse(SynUtils.getRandomObjectSynonimResponse(SynUtils.createSynonymList(targetLanguage.getLanguageCode())));
        return currentSearchWord;
    }

    /**
     * Sentences are fixed per language code; a code not listed leaves all three strings empty, so
     * the three views show empty text.
     */
    public final void updateTryTexts()
    {
        String try1 = "";
        String try2 = "";
        String try3 = "";
        switch (this.targetLanguage.getLanguageCode())
        {
            case "fr":
                try1 = "J'ai cr\u00e9e mon entreprise.";
                try2 = "J'esp\u00e8re vous revoir bient\u00f4t.";
                try3 = "Je ne suis pas \u00e9tonn\u00e9.";
                break;
            case "it":
                try1 = "Non l'avrei mai immaginato.";
                try2 = "Il fatturato \u00e8 cresciuto in pochissimo tempo.";
                try3 = "Non ci posso credere!";
                break;
            case "es":
                try1 = "Es que no lo vi venir.";
                try2 = "\u00a1Vamos, no me vengas con bromas!";
                try3 = "\u00a1Debemos dejar correr esto!";
                break;
            case "ru":
                try1 = "Я не смогу попасть на встречу утром.";
                try2 = "Мои коллеги много работали над этим проектом.";
                try3 = "Наша команда предложила свежжий взгляд на задачу.";
                break;
            case "en":
                try1 = "It's not what I anticipated.";
                try2 = "Deployment was an easy plan.";
                try3 = "Could you explain me this?";
                break;
        }

        // Each text gets its own SpannableString with an underline across its full length.
        SpannableString content = new SpannableString(try1);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tryText1.setText(content);

        content = new SpannableString(try2);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tryText2.setText(content);

        content = new SpannableString(try3);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tryText3.setText(content);
    }

    /**
     * The voice button is visible only when requested and the network is connected.
     */
    public final void updateVoiceButtonVisibility(boolean showVoiceButton)
    {
        if (showVoiceButton)
        {
            if (NetworkManager.getInstance().isConnected())
            {
                btnVoice.setVisibility(View.VISIBLE);
            }
            else
            {
                btnVoice.setVisibility(View.GONE);
            }
        }
        else
        {
            btnVoice.setVisibility(View.GONE);
        }
    }

    /**
     * For account type 0 the prompt is due when there are no searches or ceil(total / 3) is even:
     * totals 1 to 3 give 1 (no prompt), 4 to 6 give 2 (prompt), 7 to 9 give 3 (no prompt), so it
     * alternates in blocks of three searches. Other types never prompt.
     */
    public final boolean shouldShowLoginPrompt()
    {
        int accountType = SynPreferences.getInstance().getAccountType();
        switch (accountType)
        {
            case 0:
                return SynPreferences.getInstance().getTotalSearches() == 0 || Math.ceil((double) SynPreferences.getInstance().getTotalSearches() / 3) % 2 == 0;
            case 1:
            case 2:
            default:
                // no card
                return false;
        }
    }

    /**
     * At most one card is shown, and either card needs a non-zero search total and visible
     * history; any exception while doing this is printed and ignored.
     */
    public final void updateCardVisibility()
    {

        try
        {
            if (shouldShowLoginPrompt())
            {
                wordToDiscoverCardView.setVisibility(View.GONE);
                if (SynPreferences.getInstance().getTotalSearches() != 0 && historyVisible)
                    loginCardView.setVisibility(View.VISIBLE);
                else
                    loginCardView.setVisibility(View.GONE);
                // The click listener is set again on each call.
                loginCardView.setOnClickListener(v -> {
                    postGoToLoginEvent(v);
                });
            }
            else
            {
                // words to discover only if user has recents
                if (SynPreferences.getInstance().getTotalSearches() != 0 && historyVisible)
                    wordToDiscoverCardView.setVisibility(View.VISIBLE);
                else
                    wordToDiscoverCardView.setVisibility(View.GONE);
                loginCardView.setVisibility(View.GONE);
                wordToDiscoverCardView.setOnClickListener(this::onWordToDiscoverClicked);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * For rephrase languages the paste button shows only with non-empty clipboard text, an empty
     * search field and adapterIsOpen true; otherwise it is hidden and, if the field is empty, the
     * voice button is refreshed. A non-empty field leaves the voice button to the TextWatcher.
     */
    public final void refreshPasteButton(boolean adapterIsOpen)
    {
        String clipboardText = SynUtils.getTextFromClipboard(getContext());
        if (BaseActivity.REPHRASE_LANGUAGES.contains(this.targetLanguage.getLanguageCode()))
        {
            //paste button
            if (!clipboardText.isEmpty() && autoComplete
                    .getText()
                    .toString()
                    .isEmpty() && adapterIsOpen)
            {
                pasteButton.setVisibility(View.VISIBLE);
            }
            else
            {
                pasteButton.setVisibility(View.GONE);
                if (autoComplete
                        .getText()
                        .toString()
                        .isEmpty())
                {
                    updateVoiceButtonVisibility(true);
                }
            }
        }
        else
        {
            pasteButton.setVisibility(View.GONE);
            if (autoComplete
                    .getText()
                    .toString()
                    .isEmpty())
            {
                updateVoiceButtonVisibility(true);
            }
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so a keyboard already showing would be hidden; the
     * search field then takes focus.
     */
    public void doFromLanguageSearch()
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        autoComplete.requestFocus();
    }

    /**
     * Rephrase languages get the new presentation with a 75 dp, start-aligned field and no
     * voice-button padding; other languages get the old one with a 40 dp, vertically centred field
     * and 8 dp top padding on the voice button.
     */
    public final void updateLayoutForLanguage()
    {
        ViewGroup.LayoutParams params = autoComplete.getLayoutParams();
        if (BaseActivity.REPHRASE_LANGUAGES.contains(targetLanguage.getLanguageCode()))
        {
            oldLayoutPresentation.setVisibility(View.GONE);
            newLayoutPresentation.setVisibility(View.VISIBLE);

            //new design
            params.height = SynUtils.convertDpToPixel(getContext(), 75);
            btnVoice.setPadding(0, 0, 0, 0);
            autoComplete.setGravity(Gravity.START);
        }
        else
        {
            //old design
            btnVoice.setPadding(0, SynUtils.convertDpToPixel(getContext(), 8), 0, 0);
            oldLayoutPresentation.setVisibility(View.VISIBLE);
            newLayoutPresentation.setVisibility(View.GONE);
            params.height = SynUtils.convertDpToPixel(getContext(), 40);
            autoComplete.setGravity(Gravity.CENTER_VERTICAL);
        }
        // Setting the params back is what makes the view apply the new height; changing the object
        // alone does not.
        autoComplete.setLayoutParams(params);
    }

    /**
     * Skips work when the fragment has no activity. The list must be an ArrayList for the cast,
     * and each call replaces the item-click listener with one bound to this list.
     */
    @Override
    public void onAutocompleteReceived(List<String> list)
    {
        LogHelper.logThis(TAG, "OnAutoCompleteReceived called");
        if (getActivity() != null)
        {
            AutoCompleteAdapter adapter = new AutoCompleteAdapter(getContext(), R.layout.item_view_autocomplete, (ArrayList<String>) list);
            autoComplete.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            autoComplete.showDropDown();
            autoComplete.setOnItemClickListener((parent, view, position, id) -> {
                onAutocompleteItemClicked(list, parent, view, position, id);
            });

            for (String string : list)
                LogHelper.logThis(TAG, "String is: " + string);

        }
    }

    /**
     * Hides the keyboard when a view has focus, toggles the voice state and posts the voice event;
     * any exception is swallowed.
     */
    @OnClick(R.id.btn_voice)
    public void onButtonVoiceInputPressed()
    {
        try
        {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus may be null; the keyboard is then left as it is.
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null)
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            voiceInputActive = !voiceInputActive;
            btnVoice.setSelected(voiceInputActive);
            EventBus.getDefault().post(new StartVoiceSearchEvent(targetLanguage.getLanguageCode()));
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    /**
     * Whitespace-only text counts as empty: the keyboard is hidden and focus cleared, and the
     * whitespace is left in place. Otherwise the text is cleared, which runs the TextWatcher and
     * hides the clear button.
     */
    @OnClick(R.id.btn_clear_search)
    public void onClearSearch()
    {
        if (autoComplete
                .getText()
                .toString()
                .trim()
                .length() == 0)
        {
            setSoftKeyboardStatus(false);
            autoComplete.clearFocus();
        }
        else
        {
            autoComplete.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as targetLanguage and fromLanguageSearch across
        // configuration changes, while onCreateView rebuilds the view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {

        analytics = SYNAnalytics.getInstance();
        analytics.recordScreen(SYNAnalytics.Screen.HOME);
        checkIfFirstRun();
        LogHelper.logThis(TAG, "LANGUAGE: " + Locale.getDefault().getLanguage());
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);

        // Must exist before setupAutocomplete, which hands it to the CustomAutocomplete builder
        // and links the built widget back into it.
        presenter = new SynonymsPresenter(getActivity(), this);

        EventBus.getDefault().post(new RephraseCallEvent(getResources().getColor(R.color.toolbar_background)));

        setTargetLanguage();
        // Suggestions are requested from the first typed character.
        autoComplete.setThreshold(1);
        setupAutocomplete();
        setupLanguageButton();
        autoComplete.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs after every edit, including a programmatic setText(""), so clearing the
                // field also refreshes the buttons and can reopen the keyboard.
                refreshPasteButton(true);
                if (s.toString().isEmpty())
                {
                    btnClearSearch.setVisibility(View.GONE);
                    updateVoiceButtonVisibility(true);
                }
                else
                {
                    btnClearSearch.setVisibility(View.VISIBLE);
                    updateVoiceButtonVisibility(false);
                }
                if (!SynUtils.isKeyboardOpen(autoComplete))
                {
                    SynUtils.showKeyboard(getContext(), autoComplete);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });

        autoComplete.clearFocus();

        homeFrame.setOnTouchListener(this::onHomeFrameTouched);

        // Consumed once, so a later view recreation does not repeat the keyboard toggle.
        if (fromLanguageSearch)
        {
            doFromLanguageSearch();
            fromLanguageSearch = false;
        }
        tryText1.setOnClickListener(tryTextClickListener);
        tryText2.setOnClickListener(tryTextClickListener);
        tryText3.setOnClickListener(tryTextClickListener);
        // The order matters: the layout picks a presentation, loadHistory may then hide both
        // presentations and sets historyVisible, and updateCardVisibility depends on that flag.
        updateTryTexts();
        updateLayoutForLanguage();
        loadHistory();
        updateCardVisibility();
        refreshPasteButton(true);
        return rootView;
    }

    @OnClick(R.id.btn_read_less)
    public void onReadLess()
    {
        // Restores the collapsed state and stores it in preferences.
        btnReadLess.setVisibility(View.GONE);
        homepageText2.setVisibility(View.GONE);
        btnReadMore.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);

        SynPreferences.getInstance().setHomepageExpanded(false);
    }

    @OnClick(R.id.btn_read_more)
    public void onReadMore()
    {
        closeSoftKeyboard();

        btnReadMore.setVisibility(View.GONE);
        homepageText2.setVisibility(View.VISIBLE);

        String rawTextHomepage2 = getResources().getString(R.string.KHomepageText2);

        // Quoted phrases in the resource text become clickable spans; LinkMovementMethod is what
        // lets those spans receive taps.
        homepageText2.setText(setClickableString(rawTextHomepage2));

        homepageText2.setMovementMethod(LinkMovementMethod.getInstance());
        image.setVisibility(View.GONE);

        btnReadLess.setVisibility(View.VISIBLE);

        SynPreferences.getInstance().setHomepageExpanded(true);
    }

    @Override
    public void onPremiumBannerClicked()
    {
    }

    @Override
    public void onRegisterBannerClicked()
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume focuses the search field and shows the keyboard.
        autoComplete.requestFocus();
        SynUtils.showKeyboard(getContext(), autoComplete);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleHistoryItemEvent(SingleHistoryDeleteEvent event)
    {
        // The position indexes the current historyList; -1 is ignored.
        int pos = event.getPos();
        if (pos > -1)
        {
            int deleteItemIndex = historyList
                    .get(pos)
                    .getId();
            // Deletes by the entry's id, then reloads with the same query and cap as loadHistory.
            SynRealmManager.getInstance().deleteObject(SynonymResponse.class, new WhereDatabaseCondition().put("id", Integer.valueOf(deleteItemIndex)));
            SYNAnalytics.getInstance().recordHistoryEvent("delete", null, 0L);
            WhereDatabaseCondition dbcondition = new WhereDatabaseCondition();
            dbcondition.put("isFavourite", Boolean.FALSE);
            dbcondition.sort("createdAt", Sort.DESCENDING);
            SynRealmManager synDatabaseManager = SynRealmManager.getInstance();
            historyList = synDatabaseManager.fetchAll(SynonymResponse.class, dbcondition);
            historyList = limitHistoryList(historyList);
            // With 6 or more entries left a fresh adapter is attached; otherwise the RecyclerView
            // is hidden and updateLayoutForLanguage makes a presentation visible again. Cards are
            // recomputed in both branches.
            if (historyList.size() >= 6) // if historylist < 6, hide the card
            {
                historyVisible = true;
                historyAdapter = new HistoryAdapter(this, historyList, 3, recyclerView, getActivity(), false);
                recyclerView.setAdapter(historyAdapter);
                historyAdapter.setHistoryList(historyList);
            }
            else
            {
                historyVisible = false;
                recyclerView.setVisibility(View.GONE);
                updateLayoutForLanguage();
            }
            updateCardVisibility();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * With EventBus's default event inheritance an Object parameter matches every posted event;
     * the body does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(Object event)
    {
    }

    @OnClick(R.id.language_name)
    public void onTargetLanguageClick()
    {
        // Taps within 500 ms of the last accepted one are ignored: with the last at 1000, a tap at
        // 1400 is dropped and one at 1501 is accepted.
        if (lastLanguageClickTime + 500L < System.currentTimeMillis())
        {
            lastLanguageClickTime = System.currentTimeMillis();
            setTargetLanguage();
            ((BaseActivity) requireActivity()).hideSoftKeyBoard();
            List<SynLanguage> languages = SynManager
                    .getInstance()
                    .getLanguages();
            // indexOf must find targetLanguage in the list; if it returns -1, get throws.
            languages
                    .get(languages.indexOf(targetLanguage))
                    .setSelected(true);

            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.setTitle(null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            View view = getLayoutInflater().inflate(R.layout.dialog_language_selection, null);
            TextView textView = view.findViewById(R.id.text_title);
            ListView listView = view.findViewById(R.id.list_view);
            textView.setText(R.string.KSourceLanguage);

            view
                    .findViewById(R.id.image_close)
                    .setOnClickListener(v -> {
                        dismissDialogSafely(dialog, v);
                    });
            listView.setAdapter(new SynTargetLanguageAdapter(getActivity(), listView, languages, true, false, false));
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                onLanguageDialogItemClicked(languages, dialog, parent, view1, position, id);
            });

            dialog.setContentView(view);
            // The dialog closes on the close icon, on outside touch, by back navigation, or after
            // an item tap.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Scans for pairs of double quotes and puts a CustomClickableSpan over the text between each
     * pair, excluding the quotes; an unpaired quote ends the scan. A phrase starting with "(a)"
     * has its span start 4 characters later and "(a) " removed from the span text.
     */
    public Spannable setClickableString(String raw)
    {

        // get the distinctive words to make them clickable
        Spannable withClickables = Spannable.Factory.getInstance().newSpannable(raw);
        int startIndex = 0;

        while (startIndex + 1 < raw.length())
        {
            int firstDoubleQuotesOccurrence = raw.indexOf("\"", startIndex);

            if (firstDoubleQuotesOccurrence == -1)
                break;

            int endIndex = raw.indexOf("\"", firstDoubleQuotesOccurrence + 1);

            if (endIndex != -1 && endIndex > firstDoubleQuotesOccurrence)
            {
                String substring = raw.substring(firstDoubleQuotesOccurrence + 1, endIndex);

                int alphaIndex = 0;
                if (substring.startsWith("(a)"))
                {
                    alphaIndex = 4;
                    substring = substring.replace("(a) ", "");
                }

                CustomClickableSpan clickableSpan = new CustomClickableSpan(substring,
                        getResources().getString(R.string.homepage_text_lang));

                // Example: in Try "(a) big" now the quotes are at 4 and 12, so the span runs from
                // 4 + 1 + 4 = 9 to 12 and covers "big".
                withClickables.setSpan(clickableSpan, firstDoubleQuotesOccurrence + 1 + alphaIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startIndex = endIndex + 1;
            }
            else
            {
                break;
            }
        }

        return withClickables;
    }

    /**
     * Only takes effect when set before onCreateView, which reads and clears it.
     */
    public void setFromLanguageSearch(boolean b)
    {
        fromLanguageSearch = b;
    }

    /**
     * Does nothing when the fragment has no context; hiding happens only while the IME is
     * accepting text.
     */
    public void setSoftKeyboardStatus(boolean open)
    {
        if (getContext() != null)
        {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                if (open)
                {
                    imm.showSoftInput(autoComplete, 0);
                }
                else
                {
                    if (imm.isAcceptingText())
                        imm.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Fills the language only when it is null, first from preferences and then falling back to
     * English, so a retained choice is kept.
     */
    public void setTargetLanguage()
    {
        if (targetLanguage == null)
        {
            targetLanguage = SynPreferences.getInstance().getPreferredTargetLanguage();
            if (targetLanguage == null)
            {
                targetLanguage = SynLanguage.ENGLISH;
            }
        }
    }

    public final void setupAutocomplete()
    {
        // Sets search as the keyboard's action so onSearchEditorAction receives it.
        autoComplete.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        autoComplete.setRawInputType(InputType.TYPE_CLASS_TEXT);
        autoComplete.setOnEditorActionListener(this::onSearchEditorAction);
        autoComplete.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id)
            {
                Log.d(TAG, "Position: " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        // Registers a new global-layout listener on each call; onCreateView calls this once per
        // view creation.
        mainLayout
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(this::onAutocompleteListGlobalLayout);

        autoComplete.setOnFocusChangeListener(this::onPasteButtonFocusChanged);
        CustomAutocomplete autocomplete = CustomAutocomplete
                .<String>on(autoComplete)
                .with(6.0F)
                .with(presenter)
                .with(getActivity())
                .build();

        // Links the built widget back into the presenter, completing the two-way link with the
        // builder.
        presenter.setAutocomplete(autocomplete);

        pasteButton.setOnClickListener(this::pasteFromClipboard);
    }

    public void setupLanguageButton()
    {
        SynLanguage language = this.targetLanguage;
        // Every call also picks a new random discovery word, so each language change refreshes the
        // card text.
        languageName.setText(language.getLabelResourceId());
        languageName.setVisibility(View.VISIBLE);
        // The flag is looked up by name, so code "fr" needs a drawable named lang_fr;
        // getIdentifier returns 0 when none exists.
        languageFlag.setImageResource(getContext()
                .getResources()
                .getIdentifier("drawable/lang_" + language.getLanguageCode(),
                        null,
                        getContext()
                                .getPackageName()));
        wordtoDiscoverTextView.setText(pickRandomSearchWord());
    }

}
