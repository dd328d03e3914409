/*
 * Builds and drives the floating panel of a hover menu. When the panel is shown, it reads the
 * first clipboard item and either asks for rephrasings of its first sentence or for synonyms of
 * the whole text, depending on SynUtils.shouldCallRephrase and the target language. Rephrasings go
 * into a recycler view and synonyms into a flow layout of tappable words, and successful lookups
 * are also written to the Realm store. A language list added straight to the window manager
 * switches the target language and re-runs the lookup. Tapping a result sends it to BaseActivity
 * and collapses the hover view. createContentView must run first, since every other method uses
 * the views and language lists it sets up.
 */
package com.midalio.reverso.synonyms.hover;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynApplication;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.adapters.conjugator.RephrasedWordsAdapter;
import com.midalio.reverso.synonyms.models.RephraseResponse;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymCluster;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.SynonymResult;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.utils.DisplayUtils;
import com.midalio.reverso.synonyms.utils.LongClickLinkMovementMethod;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;
import com.midalio.reverso.synonyms.utils.views.FlowLayout;

import io.mattcarroll.hover.Content;
import io.mattcarroll.hover.HoverView;

import java.util.ArrayList;
import java.util.List;

/**
 * Content for the hover library. All fields are shared between the view callbacks, the popup list
 * and the network callbacks, so a change to one mode's view handling usually has to be mirrored in
 * the other mode.
 */
public class TranslationHoverContent implements Content{

    public ArrayAdapter languageAdapter;
    public final View contentView;
    public View rephraseContainer;
    public TextView queryTextView;
    public FlowLayout synonymsFlowLayout;
    public RecyclerView rephraseRecyclerView;
    public RephrasedWordsAdapter rephraseAdapter;
    public List<SynLanguage> languages;
    public SynLanguage targetLanguage;
    public TextView emptyView;
    public RelativeLayout mainLayout;
    /**
     * The clipboard text split on literal periods. Only element 0 is ever sent for rephrasing.
     */
    public String[] sentenceParts;
    public String searchQuery;
    public LinearLayout rootLayout;
    public TextView rephraseInfoView;
    /**
     * True when the clipboard text split into more than one part. Only fetchRephrases reads it, to
     * show the note that just the first sentence was used.
     */
    public boolean multipleSentences;
    public ImageView languageFlag;
    public final Context context;
    /**
     * Set by fetchRephrases and fetchSynonyms. showLanguagePopup reads it to decide which language
     * names to offer.
     */
    public boolean isRephraseMode;
    public final HoverView hoverView;
    /**
     * Localized names of every language, in the same order as languages.
     */
    public ArrayList<String> languageNames;
    /**
     * Refers to one of the other two name lists rather than holding a copy. onLanguageSelected
     * maps a clicked position through it.
     */
    public ArrayList<String> displayedLanguageNames;
    /**
     * Localized names of only those languages whose code is in BaseActivity.REPHRASE_LANGUAGES, in
     * the same order as languages.
     */
    public ArrayList<String> rephraseLanguageNames;
    public ListView languageListView;
    public final SynPreferences preferences;

    public TranslationHoverContent(@NonNull Context context, HoverView hoverView) {
        // The application context is stored so the panel does not hold an activity. Every
        // resource, system service and startActivity call goes through it.
        this.context = context.getApplicationContext();
        this.preferences = SynPreferences.getInstance();
        // createContentView runs while hoverView is still unassigned, so nothing it calls may
        // touch hoverView.
        this.contentView = createContentView();
        this.hoverView = hoverView;
        // This must stay after the hoverView assignment because setWindowAlpha reads the hover
        // view's layout params.
        setWindowAlpha(0.8f);
    }

    /**
     * The list view is created once and reused. showLanguagePopup adds it to the window manager,
     * and onLanguageSelected or onHidden removes it again.
     */
    public final void setupLanguageListView() {
        languageListView = new ListView(context);
        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.black));
        languageListView.setDivider(colorDrawable);
        languageListView.setDividerHeight(1);
        languageListView.setOnItemClickListener(this::onLanguageSelected);
    }

    /**
     * Restores full opacity after collapsing, because the panel runs at 0.8 alpha while shown.
     */
    public final void onCloseClicked(View view) {
        hoverView.collapse();
        setWindowAlpha(1f);
    }


    /**
     * In rephrase mode only rephrase-capable languages are offered. A new adapter is built on
     * every open, so the list always matches the current mode. The popup is placed at the screen
     * position DisplayUtils reports for the tapped view.
     */
    public final void showLanguagePopup(View v) {
        if (isRephraseMode) {
            displayedLanguageNames = rephraseLanguageNames;
        } else {
            displayedLanguageNames = languageNames;
        }
        languageAdapter = new ArrayAdapter<>(context, R.layout.language_spinner_item, displayedLanguageNames);
        languageListView.setAdapter(languageAdapter);
        int[] absolute = DisplayUtils.getPositionOnScreen(v);
        DisplayUtils.addViewToWindowManager(context, languageListView, absolute[0], absolute[1]);
    }


    public final void onSentenceClicked(String sentence, View view) {
        sendTextIntent(sentence);
    }

    /**
     * Removes the popup first, then maps the clicked position to a name. It resolves that name
     * back to a SynLanguage by name, because a position in the shorter rephrase list does not
     * match an index in languages. Picking the language that is already active does nothing.
     * Otherwise the flag is updated and the same rephrase-or-synonyms choice as in onShown is
     * re-run with the stored searchQuery and sentenceParts.
     */
    public final void onLanguageSelected(AdapterView parent, View view, int position, long id) {
        DisplayUtils.removeViewFromWindowManager(context, languageListView);
        if (position >= 0 && position < languages.size()) {
            String langString = displayedLanguageNames.get(position);
            if (langString.compareTo(context.getString(targetLanguage.getInterfaceLocalization())) != 0) {
                targetLanguage = findLanguageByName(langString);
                setupLanguageFlag();
                if (SynUtils.shouldCallRephrase(searchQuery, targetLanguage.getLanguageCode()))
                    fetchRephrases(sentenceParts[0]);
                else
                    fetchSynonyms(searchQuery);
            }
        }
    }

    /**
     * The adapter, layout manager and divider are set up only on the first response. Later
     * responses go through update(), so the divider decoration is added once instead of stacking
     * on every lookup.
     */
    public final void displayRephrase(RephraseResponse response, String languageCode, String sentence) {
        if (rephraseAdapter == null) {
            rephraseAdapter = new RephrasedWordsAdapter(context, response.sentences, languageCode, sentence, true, hoverView);
            rephraseRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            rephraseRecyclerView.setAdapter(rephraseAdapter);
            rephraseRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        } else rephraseAdapter.update(response.sentences);
        rephraseAdapter.notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so it relies on being called once, right after the lists are
     * created in createContentView. For example, if the languages are en, fr and de and only en
     * and fr are rephrase languages, languageNames gets 3 entries and rephraseLanguageNames gets
     * 2.
     */
    public final void buildLanguageLists() {
        int i = 0;
        for (; i < languages.size(); i++) {
            languageNames.add(context.getString(languages.get(i).getInterfaceLocalization()));
        }

        i = 0;
        for (; i < languages.size(); i++) {
            if (BaseActivity.REPHRASE_LANGUAGES.contains(languages.get(i).getLanguageCode())) {
                rephraseLanguageNames.add(context.getString(languages.get(i).getInterfaceLocalization()));
            }
        }
    }

    /**
     * The cast requires the hover view to be attached with WindowManager.LayoutParams. The params
     * are set back onto the view so the new alpha takes effect, and postInvalidate can be called
     * from any thread.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) hoverView.getLayoutParams();
        lp.alpha = alpha;
        hoverView.setLayoutParams(lp);
        hoverView.postInvalidate();
    }

    /**
     * Opens BaseActivity with the text as shared plain text, plus a true flag under the
     * Notification_KEY string. FLAG_ACTIVITY_NEW_TASK is needed because the context is the
     * application context, not an activity. After the launch the panel is collapsed and reset to
     * full opacity.
     */
    public final void sendTextIntent(String synonym) {
        Intent intent = new Intent(context, BaseActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, synonym);
        intent.putExtra(context.getString(R.string.Notification_KEY), true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        context.startActivity(intent);
        hoverView.collapse();
        setWindowAlpha(1f);
    }

    @NonNull
    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    /**
     * Each time the panel opens, the result views are hidden so the previous lookup does not show
     * while the new request runs. Only the first clipboard item is read, and an empty clipboard
     * hides the whole result container.
     */
    @Override
    public void onShown() {
        setWindowAlpha(0.8f);
        synonymsFlowLayout.setVisibility(View.GONE);
        rephraseRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            // Get the clipboard data
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item.getText() != null) {
                    String clipboardText = item.getText().toString();
                    rephraseContainer.setVisibility(View.VISIBLE);
                    queryTextView.setText(clipboardText);
                    // queryTextView shows the raw text, while the search query has every match of
                    // the resource regex replaced by a space.
                    searchQuery = clipboardText.replaceAll(context.getString(R.string._regex), " ");
                    // split takes a regex, so the dot is escaped to mean a literal period.
                    // Trailing empty parts are dropped. "Hi there. Bye." gives ["Hi there", "
                    // Bye"], so multipleSentences is true, but "Hi there." gives ["Hi there"], so
                    // it is false.
                    sentenceParts = clipboardText.split("\\.");
                    if (sentenceParts.length > 1)
                        multipleSentences = true;
                    else
                        multipleSentences = false;
                    // The check uses the whole normalized query, but only the first sentence is
                    // sent for rephrasing.
                    if (SynUtils.shouldCallRephrase(searchQuery, targetLanguage.getLanguageCode())) {
                        fetchRephrases(sentenceParts[0]);
                    } else {
                        fetchSynonyms(searchQuery);
                    }
                }
                return;
            }
        }
        rephraseContainer.setVisibility(View.GONE);
    }


    @Override
    public void onHidden() {
        // Takes the language popup off the screen together with the panel, since the popup lives
        // in the window manager and not inside the panel's view tree.
        DisplayUtils.removeViewFromWindowManager(context, languageListView);
    }


    /**
     * Stores a minimal history record holding only the searched sentence, flagged as a rephrase
     * history entry and not a favourite. Its id is built from the sentence, the literal "rephrase"
     * and the language code.
     */
    public final void addRephraseToHistory(String languageCode, String sentence) {
        // create synonymResponse for history
        SynonymResponse synonymResponse = new SynonymResponse();
        synonymResponse.setFavourite(false);
        synonymResponse.setHistory(true);
        synonymResponse.setId(SynUtils.getFavouritesId(sentence, "rephrase", languageCode, false));
        synonymResponse.setRephraseSentence(true);
        synonymResponse.setWasAddedToGame(true);
        synonymResponse.setSearchLanguageCode(languageCode);
        synonymResponse.setMergeClusters(false);
        synonymResponse.setSearch(sentence);
        SynRealmManager.getInstance().addObject(synonymResponse);
    }


    /**
     * Fills targetLanguage only when it is null, first from the saved preference and then falling
     * back to English. onShown never resets it, so a language picked in the popup stays active for
     * later openings.
     */
    public void setTargetLanguage() {
        if (targetLanguage == null) {
            targetLanguage = preferences.getPreferredTargetLanguage();
            if (targetLanguage == null)
                targetLanguage = SynLanguage.ENGLISH;
        }
        setupLanguageFlag();
    }

    /**
     * Loads the flag drawable by name at runtime, so code "fr" resolves to drawable/lang_fr. A
     * drawable must exist for every language code, because an identifier of 0 makes
     * ContextCompat.getDrawable fail.
     */
    public void setupLanguageFlag() {
        String id = targetLanguage.getLanguageCode();
        Drawable drawable = ContextCompat.getDrawable(context,context.getResources().getIdentifier("drawable/lang_" + id, null, context.getPackageName()));
        languageFlag.setImageDrawable(drawable);
    }


    /**
     * Handles three cases. A fuzzy response is stored under a suggestion id, and only if it has
     * suggestions. A response with results is stored under a history id, and any offline "not
     * found" record for the same search and language is deleted. Otherwise suggestions are stored
     * as a suggestion record. getSearchType must not be null. The only shown caller passes
     * responses that have results, so a non-fuzzy call from there always takes the history branch.
     */
    public final void cacheSynonymResponse(SynonymResponse synonymResponse, SynLanguage currentLanguage) {
        boolean isFuzzySearch = synonymResponse.getSearchType().equals("fuzzy");
        boolean hasSynonymResults = synonymResponse.getResults() != null && synonymResponse.getResults().size() > 0;
        boolean hasSynonymSugestions = synonymResponse.getSuggestions() != null && synonymResponse.getSuggestions().size() > 0;
        if (isFuzzySearch) {
            if (hasSynonymSugestions) {
                addSuggestionSynonyms(synonymResponse);
                synonymResponse.setSearchLanguageCode(currentLanguage.getLanguageCode());
                synonymResponse.setId(SynUtils.getSuggestionId(synonymResponse.getSearch(), currentLanguage.getLanguageCode()));
                SynRealmManager.getInstance().addObject(synonymResponse);
            }
        } else if (hasSynonymResults) {

            synonymResponse.setSearchLanguageCode(currentLanguage.getLanguageCode());
            addSynonymsToHistory(synonymResponse, synonymResponse.getSearch());
            synonymResponse.setId(SynUtils.getHistoryId(synonymResponse.getSearch(), currentLanguage.getLanguageCode()));
            SynRealmManager.getInstance().addObject(synonymResponse);
            WhereDatabaseCondition whereDatabaseCondition = new WhereDatabaseCondition();
            whereDatabaseCondition.put("id", SynUtils.getNotFoundResultId(synonymResponse.getSearch(), currentLanguage.getLanguageCode()));
            whereDatabaseCondition.put("searchLanguageCode", currentLanguage.getLanguageCode());
            whereDatabaseCondition.put("isSearchedOffline", true);
            SynRealmManager.getInstance().deleteObject(SynonymResponse.class, whereDatabaseCondition);
        } else if (hasSynonymSugestions) {
            // With exactly one suggestion nothing is stored. Only two or more suggestions produce
            // a suggestion record.
            if (synonymResponse.getSuggestions().size() == 1) {
                SynonymCluster bestCluster = synonymResponse.getSuggestions().get(0);

            } else {
                addSuggestionSynonyms(synonymResponse);
                synonymResponse.setSearchLanguageCode(currentLanguage.getLanguageCode());
                synonymResponse.setId(SynUtils.getSuggestionId(synonymResponse.getSearch(), currentLanguage.getLanguageCode()));
                SynRealmManager.getInstance().addObject(synonymResponse);
            }
        }
    }

    /**
     * The order matters. The views are looked up before setTargetLanguage, which needs
     * languageFlag. The languages and both name lists exist before buildLanguageLists fills them,
     * and the list view is created before the click listener that shows it can fire.
     */
    @NonNull
    public final View createContentView() {
        // The layout is inflated with no parent because the hover library hosts the returned view
        // itself.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.clipboard_main, null);
        rephraseContainer = rootLayout.findViewById(R.id.clipboard_view_synonms_rephrase);
        queryTextView = rootLayout.findViewById(R.id.clipboard_queryText);
        synonymsFlowLayout = rootLayout.findViewById(R.id.clipboard_synonmsFlowLayout);
        rephraseRecyclerView = rootLayout.findViewById(R.id.clipboard_rephraseRecyclerView);
        emptyView = rootLayout.findViewById(R.id.clipboard_emptyView);
        rootLayout.findViewById(R.id.clipboard_closeIcon).setOnClickListener(this::onCloseClicked);
        mainLayout = rootLayout.findViewById(R.id.clipboardMainRelativeLayout);
        rephraseInfoView = rootLayout.findViewById(R.id.clipboard_rephraseMoreThan1SentenceInfo);
        languageFlag = rootLayout.findViewById(R.id.clipboard_language_flag);
        setTargetLanguage();
        languages = SynManager.getInstance().getLanguages();
        languageNames = new ArrayList<>();
        rephraseLanguageNames = new ArrayList<>();
        buildLanguageLists();
        setupLanguageListView();
        rootLayout.findViewById(R.id.clipboard_languageLayout).setOnClickListener(this::showLanguagePopup);
        return rootLayout;
    }

    /**
     * Sets the search text and appends every cluster's synonym to the response's history list. The
     * response is marked as history only when it has at least one result. The history list is
     * appended to, not replaced.
     */
    public final void addSynonymsToHistory(SynonymResponse response, String searchedSynonymText) {
        response.setSearch(searchedSynonymText);
        if (response.getResults() != null && !response.getResults().isEmpty()) {
            for (SynonymResult result : response.getResults()) {
                for (SynonymCluster cluster : result.getCluster()) {
                    response.getSynonymsForHistory().add(cluster.getSynonym());
                }
            }
            response.setHistory(true);
        }
        StringBuilder synonymsTextForHistory = new StringBuilder();
        if (response.getResults() != null && response.getResults().size() > 0) {
            if (response.getResults().size() > 1) {
                // more than 1 result (meanings)
                for (int i = 0; i < response.getResults().size(); i++) {
                    for (int j = 0; j < response.getResults().get(i).getCluster().size(); j++) {
                        if (j < 3 && response.getResults().get(i).getCluster().get(j) != null &&
                                !synonymsTextForHistory.toString().contains(response.getResults().get(i).getCluster().get(j).getSynonym())) {
                            synonymsTextForHistory.append(response.getResults().get(i).getCluster().get(j).getSynonym());
                            synonymsTextForHistory.append(" , ");
                        }
                    }
                    synonymsTextForHistory.append(" , , , "); // new meaning
                }
            } else {
                // only 1 result
                for (SynonymResult result : response.getResults()) {
                    for (int k = 0; k < result.getCluster().size() && k != 5; k++) {
                        if (result.getCluster().get(k) != null && !synonymsTextForHistory.toString().contains(result.getCluster().get(k).getSynonym())) {
                            synonymsTextForHistory.append(result.getCluster().get(k).getSynonym());
                            synonymsTextForHistory.append(" , ");
                        }
                    }
                    synonymsTextForHistory.append(" , , , ");
                }
            }
        }
    }


    /**
     * Returns early on null or empty suggestions, so the suggestion flag is set only when at least
     * one synonym was collected.
     */
    public final void addSuggestionSynonyms(SynonymResponse synonymResponse) {
        if (synonymResponse.getSuggestions() == null || synonymResponse.getSuggestions().isEmpty()) {
            return;
        }
        for (SynonymCluster cluster : synonymResponse.getSuggestions()) {
            synonymResponse.getSynonymsForSuggestions().add(cluster.getSynonym());
        }
        synonymResponse.setSuggestion(true);
    }

    /**
     * Switches the panel to the rephrase look before the request, so the mode is visible at once.
     * The note is shown when the clipboard held several sentences, because only this one is sent.
     */
    public final void fetchRephrases(String sentence) {
        mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rephrase_rounded_bg));
        synonymsFlowLayout.setVisibility(View.GONE);
        rephraseRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        rephraseInfoView.setVisibility(multipleSentences ? View.VISIBLE : View.GONE);
        isRephraseMode = true;
        // targetLanguage is read when the response arrives, not when the request was made. A
        // language switch during the request therefore changes the code used for display and
        // history.
        SynManager.getInstance().getRephraseResults(targetLanguage.getLanguageCode(), sentence, new RetrofitCallback() {
            @Override
            public void onFailure(Throwable error) {
                Toast.makeText(context, context.getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
                emptyView.setVisibility(View.VISIBLE);
                rephraseRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public String onSuccess(Object data, int statusCode) {
                if (context == null) return null;
                if (data == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    rephraseRecyclerView.setVisibility(View.GONE);
                } else {
                    // The rephrase counter is incremented only for non-null responses, before they
                    // are displayed and recorded.
                    preferences.increaseRephraseCount(1);
                    displayRephrase((RephraseResponse) data, targetLanguage.getLanguageCode(), sentence);
                    addRephraseToHistory(targetLanguage.getLanguageCode(), sentence);
                }
                return null;
            }
        });
        // Tapping the panel sends the sentence that was rephrased. fetchSynonyms replaces this
        // listener once its response arrives.
        rootLayout.setOnClickListener(l -> onSentenceClicked(sentence, l));
    }

    /**
     * Switches the panel to the synonym look and clears rephrase mode before requesting. Until the
     * response arrives, the panel keeps whatever click listener it had before.
     */
    public final void fetchSynonyms(String text) {
        mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_light_blue_rounded_corners));
        synonymsFlowLayout.setVisibility(View.VISIBLE);
        rephraseRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        isRephraseMode = false;
        rephraseInfoView.setVisibility(View.GONE);
        SynManager.getInstance().getSynonyms(targetLanguage.getLanguageCode(), text, "5", true, false, true,
                new RetrofitCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        emptyView.setVisibility(View.VISIBLE);
                        synonymsFlowLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public String onSuccess(Object data, int statusCode) {
                        // add to history
                        SynonymResponse synonymResponse = (SynonymResponse) data;
                        if (synonymResponse != null) {
                            // Only responses with results are cached and rendered. A non-null
                            // response without results falls through to the empty view.
                            if (synonymResponse.getResults() != null && synonymResponse.getResults().size() > 0) {
                                cacheSynonymResponse(synonymResponse, targetLanguage);
                                // Replaces the clipboard text with the search string the server
                                // returned.
                                queryTextView.setText(synonymResponse.getSearch());
                                rootLayout.setVisibility(View.VISIBLE);

                                // Clears the previous lookup's words, because each cluster adds a
                                // new view.
                                synonymsFlowLayout.removeAllViews();
                                for (SynonymResult result : synonymResponse.getResults()) {
                                    for (SynonymCluster synonymCluster : result.getCluster()) {
                                        // Each cluster becomes one single-line tappable word that
                                        // sends its own synonym, not the whole query.
                                        TextView textView = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_text_link, null);
                                        textView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
                                        textView.setSingleLine();
                                        textView.setGravity(Gravity.START);
                                        synonymsFlowLayout.addView(textView);
                                        textView.setText(synonymCluster.getSynonym());
                                        textView.setTextColor(SynApplication.getInstance().getResources().getColor(R.color.clipboardTextColor));
                                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.background_hover_single_translation));
                                        textView.setPadding(5, 15, 5, 15);
                                        textView.setOnClickListener(l -> sendSynonymIntent(synonymCluster, l));
                                    }
                                }
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                synonymsFlowLayout.setVisibility(View.GONE);
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            synonymsFlowLayout.setVisibility(View.GONE);
                        }
                        // The panel click sends the text that was passed in, which is the
                        // normalized searchQuery, not the string shown in queryTextView.
                        rootLayout.setOnClickListener(l -> onQueryClicked(text, l));
                        return null;
                    }

                    // Does the same as sendTextIntent, but for the tapped cluster's synonym.
                    private void sendSynonymIntent(SynonymCluster synonymCluster, View l) {
                        Intent intent = new Intent(context, BaseActivity.class);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, synonymCluster.getSynonym());
                        intent.putExtra(context.getString(R.string.Notification_KEY), true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setType("text/plain");
                        context.startActivity(intent);
                        hoverView.collapse();
                        setWindowAlpha(1f);
                    }

                    public final void onQueryClicked(String text, View l) {
                        sendTextIntent(text);
                    }
                });
    }

    /**
     * Searches by localized display name and returns the first language whose name matches. It
     * returns null when nothing matches or when languages is unset.
     */
    public final SynLanguage findLanguageByName(String langString) {
        if (languages != null)
            for (SynLanguage lang : languages)
                if (langString.equals(context.getString(lang.getInterfaceLocalization())))
                    return lang;
        return null;
    }
}
