/*
 * Supplies autocomplete suggestions for a popup and renders them through its inner adapter.
 * onQuery runs only when the shared start-query and app-recreated preference flags are both false,
 * then searches online through SynManager when the hosting BaseActivity reports connectivity, or
 * else queries a Realm database bundled as an asset for the target language. Both paths hand a
 * non-empty list to the listener on the main thread unless the autocomplete asks not to show the
 * popup, and dismiss the popup when nothing matched. The offline path sets the start-query flag
 * before opening Realm and clears it in both callbacks, so searches started meanwhile return
 * early.
 */
package com.midalio.reverso.synonyms.utils.autocomplete;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.Constants.Constants;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.SynRealmMigration;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Presenter that searches autocomplete suggestions. Implementation of {@link RecyclerViewPresenter}.
 * </p><p>
 * With an internet connection the suggestions are requested online, otherwise they are read from the
 * bundled offline database of the target language.
 * </p><p>
 * {@link RealmConfiguration} is created and it's set in {@link #searchOffline(CharSequence)} method.
 * </p><p>
 * <p>The adapter for the presenter is {@link SynonymsPresenter.Adapter}.<p/>
 */
public class SynonymsPresenter extends RecyclerViewPresenter<String> {

    /**
     * Receives every non-empty suggestion list from either search path, always on the UI thread.
     */
    public Constants.onAutoCompleteArrayReceivedListener listener;
    /**
     * Re-read from preferences before each search, in the constructor and on every adapter bind.
     */
    public SynLanguage targetLanguage;
    /**
     * Holds the Realm opened by the last offline search; it is closed once results are copied, and
     * setLanguage only reads its configuration.
     */
    public Realm realm;
    /**
     * Replaced by each search; the online path may append an empty-string entry to it.
     */
    public List<String> suggestions;
    public Activity activity;
    /**
     * Built on the first offline search and then reused; once built, only setLanguage replaces it,
     * even when the preferred language changes.
     */
    public RealmConfiguration realmConfiguration;
    /**
     * Detached copies of the rows matched by the last offline search.
     */
    public List<SynonymResponse> responses;
    /**
     * Assigned by instantiateAdapter.
     */
    protected Adapter adapter;

    /**
     * Method called when a instance of the class is created.
     * </p><p>
     * Sets target language.
     * </p>
     *
     * @param context  the activity hosting the autocomplete.
     * @param listener receives the found suggestions.
     */
    public SynonymsPresenter(Context context, Constants.onAutoCompleteArrayReceivedListener listener) {

        super(context);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        // Falls back to English and stores that choice when no preference exists.
        targetLanguage = getTargetLanguage();
        this.listener = listener;

    }

    /**
     * Check if "keep typing" should be displayed based on target language and text typed in CustomAutoCompleteTextView
     *
     * @return boolean true if should be visible
     */
    public boolean canShowKeepTypingView(String text) {
        String trimmedText = text.trim();
        // Splits on single spaces, so "a  b" yields three parts and repeated spaces count as extra
        // words.
        String[] textSplitted = trimmedText.split(" ");

        boolean canShow = false;

        // Example: "make up for it" gives 4 parts, so the row shows if the language code is in the
        // rephrase set; a 6-word text never shows it.
        if (SynUtils.rephraseLanguageContains(targetLanguage.getLanguageCode()) && textSplitted.length <= 5) {
            canShow = true;
        }

        return canShow;
    }

    /**
     * Get all data for one query and return result
     *
     * @param condition condition
     * @return result
     */
    public
    @NonNull
    <E extends RealmObject> List<E> fetchAll(@NonNull final Class<E> clazz,
                                             @Nullable final WhereDatabaseCondition condition,
                                             final boolean applyLimit) {

        // Every key in the condition adds a filter to the same query, so all filters must hold.
        RealmQuery<E> query = getQuery(clazz, condition);

        // copyFromRealm with depth 0 returns detached objects without following their references,
        // so they stay readable after the Realm is closed.
        return realm.copyFromRealm(query.findAll(), 0);

    }

    /**
     * @return It generates a RealmQuery from the Realm DB and from the given condition.
     */
    public
    @NonNull
    <E extends RealmObject> RealmQuery<E> getQuery(@NonNull final Class<E> clazz,
                                                   @Nullable final WhereDatabaseCondition condition) {

        // Uses the realm field, so a Realm must have been assigned before this is called.
        RealmQuery<E> query = realm.where(clazz);

        if (condition != null && condition.hasConditions()) {

            for (String field : condition.keySet()) {

                if (condition.isNotNull(field)) {

                    // Keys flagged as not-null filter for a non-null field and ignore any value.
                    query = query.isNotNull(field);

                } else {
                    // Other keys match a case-insensitive prefix, so "hap" matches "happy" and
                    // "Happen"; a non-String value makes this cast throw.
                    query = query.beginsWith(field, (String) condition.getValue(field), Case.INSENSITIVE);
                }

            }
        }

        return query;
    }

    public SynLanguage getTargetLanguage() {

        SynLanguage lang = SynPreferences.getInstance().getPreferredTargetLanguage();

        if (lang == null) {

            lang = SynLanguage.ENGLISH;
            // Saving the default keeps later reads from preferences consistent with it.
            SynPreferences.getInstance().setPreferredTargetLanguage(lang);
        }
        return lang;
    }

    /**
     * Method called to set {@link SynonymsPresenter#adapter}.
     *
     * @return the adapter set.
     */
    @Override
    public RecyclerView.Adapter instantiateAdapter() {
        return this.adapter = new Adapter();
    }

    /**
     * Searches suggestions in the bundled offline database of the target language.
     *
     * @param query the typed text
     */
    public void searchOffline(final CharSequence query) {

        // Skips the search while a query is in progress or after the app was recreated.
        if (!SynPreferences.getInstance().getStartQuery() && !SynPreferences.getInstance().getAppRecreated()) {

            targetLanguage = getTargetLanguage();
            InputStream fis = null;

            try {
                AssetManager assetManager = activity.getResources().getAssets();
                try {

                    //these lines were put to check if the file exists
                    LogHelper.logThis("DATABASE", targetLanguage.getLanguageCode() + " exists");

                    // Opening the asset checks that the database for this language is bundled; a
                    // missing file throws IOException, caught below, so no Realm is opened. The
                    // stream is only used for this check and is closed in finally.
                    fis = assetManager.open("data/offline" + targetLanguage.getLanguageCode() + ".realm");

                    if (realmConfiguration == null) {
                        // assetFile makes Realm copy the bundled file as the initial database on
                        // first open; schema version 3 is paired with SynRealmMigration.
                        realmConfiguration = new RealmConfiguration.Builder()
                                .migration(new SynRealmMigration())
                                .name("offline" + targetLanguage.getLanguageCode() + ".realm")
                                .assetFile("data/offline" + targetLanguage.getLanguageCode() + ".realm")
                                .schemaVersion(3)
                                .build();
                    }

                    // Set before the asynchronous open so calls arriving in between return early;
                    // both callbacks reset it.
                    SynPreferences.getInstance().setStartQuery(true);

                    Realm.getInstanceAsync(realmConfiguration, new Realm.Callback() {
                        @Override
                        public void onSuccess(Realm realm) {

                            SynonymsPresenter.this.realm = realm;
                            WhereDatabaseCondition condition = new WhereDatabaseCondition();
                            // Prefix match of the typed text against the "search" field.
                            condition.put("search", query.toString());

                            responses = fetchAll(SynonymResponse.class, condition, true);

                            suggestions = new ArrayList<>();
                            for (SynonymResponse response : responses) {
                                suggestions.add(response.getSearch());
                            }

                            // The list is never null here; an empty result dismisses the popup.
                            if (suggestions != null && suggestions.size() > 0) {

                                if (!activity.isFinishing()) {
                                    // Delivery happens later on the main thread, and
                                    // getDoNotShowPopup is checked at that moment, so a flag set
                                    // after the query still suppresses the popup.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    if (!getAutocomplete().getDoNotShowPopup()) {

                                                        LogHelper.logThis("SynonymsPresenter", "Searchoffline called");
                                                        listener.onAutocompleteReceived(suggestions);

                                                    }
                                                }
                                            });
                                        }
                                    });
                                }

                            } else {
                                getAutocomplete().dismissPopup();
                            }

                            // Safe to close here because responses and suggestions hold detached
                            // copies and plain strings.
                            realm.close();
                            SynPreferences.getInstance().setStartQuery(false);
                        }

                        @Override
                        public void onError(Throwable exception) {
                            LogHelper.logThis("DATABASE", String.valueOf(exception));
                            // The callback has no local named realm, so this refers to the
                            // presenter's field from an earlier search, or null.
                            if (realm != null) {
                                realm.close();
                            }
                            SynPreferences.getInstance().setStartQuery(false);
                        }
                    });

                } catch (IOException e) {
                    LogHelper.logThis("DATABASE", targetLanguage.getLanguageCode() + " not installed ");
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                }
            } catch (Exception e) {
                // Any other exception, including one from closing the stream, is logged with empty
                // text and dropped.
                LogHelper.logThis("", "");
            }
        }
    }

    /**
     * Searches suggestions online for the target language.
     * Only short queries (at most 5 words and 70 characters) are sent.
     *
     * @param query the typed text
     */
    public void searchOnline(final CharSequence query) {

        if (!SynPreferences.getInstance().getStartQuery() && !SynPreferences.getInstance().getAppRecreated()) {

            String[] splitted = query.toString().split(" ");

            // Example: "a b c d e f" splits into 6 parts and is not sent; neither is any query
            // longer than 70 characters.
            if (splitted.length <= 5 && query.length() <= 70) {

                targetLanguage = getTargetLanguage();

                // This path never sets the start-query flag, so online requests can overlap.
                SynManager.getInstance().getSynonymsSuggestions(targetLanguage.getLanguageCode(), query.toString(), false, false, new RetrofitCallback() {
                    @Override
                    public String onSuccess(Object object, int statusCode) {

                        // Other status codes are ignored and leave the popup as it is.
                        if (statusCode == 200) {

                            // The response object is treated as a mutable List of strings and is
                            // appended to in place.
                            suggestions = (List<String>) object;

                            if (canShowKeepTypingView(query.toString())) {
                                // The empty-string entry is added whenever the keep-typing row
                                // applies. Example: the server returns no matches for "hello" in a
                                // rephrase language, the list becomes [""], and it goes to the
                                // listener instead of dismissing the popup.
                                suggestions.add("");
                            }

                            if (suggestions != null && suggestions.size() > 0) {

                                if (!activity.isFinishing()) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!getAutocomplete().getDoNotShowPopup()) {

                                                        LogHelper.logThis("SynonymsPresenter", "Search online called");
                                                        listener.onAutocompleteReceived(suggestions);

                                                    }
                                                }
                                            });
                                        }
                                    });
                                }


                            } else {
                                getAutocomplete().dismissPopup();
                            }
                        }

                        return null;
                    }

                    // Failures are ignored, so the popup keeps its previous content.
                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Set {@link SynonymsPresenter#targetLanguage}.
     */
    public void refreshTargetLanguage() {
        targetLanguage = getTargetLanguage();
    }

    @Override
    public void onQuery(CharSequence query) {

        if (!SynPreferences.getInstance().getStartQuery() && !SynPreferences.getInstance().getAppRecreated()) {

            // The adapter's binding and the searches refresh the language too; this covers a null
            // value before routing.
            if (targetLanguage == null) {
                refreshTargetLanguage();
            }

            // Hosts that are not a BaseActivity get no search at all.
            if (activity instanceof BaseActivity) {
                if (((BaseActivity) activity).isInternetConnected())
                    searchOnline(query);
                else {
                    searchOffline(query);
                }
            }
        }
    }

    /**
     * Sets the targetLanguage to the parameter `language`
     */
    public void setLanguage(SynLanguage language) {

        // realm stays null until the first successful offline open. deleteRealm removes the files
        // of that configuration so the next open copies the asset again; it throws while an
        // instance is open, which is caught here.
        if (realm != null)
            try {
                Realm.deleteRealm(realm.getConfiguration());
            } catch (Exception e) {
                e.printStackTrace();
            }

        targetLanguage = language;

        // Built right away, unlike the lazy path in searchOffline, which then reuses this
        // configuration.
        realmConfiguration = new RealmConfiguration.Builder()
                .migration(new SynRealmMigration())
                .name("offline" + targetLanguage.getLanguageCode() + ".realm")
                .assetFile("data/offline" + targetLanguage.getLanguageCode() + ".realm")
                .schemaVersion(3)
                .build();

    }

    @Override
    public CustomAutocompletePresenter.PopupDimensions getPopupDimensions() {

        CustomAutocompletePresenter.PopupDimensions dims = new CustomAutocompletePresenter.PopupDimensions();

        // Both dimensions wrap the rows' content.
        dims.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dims.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return dims;
    }

    /**
     * {@link RecyclerView.Adapter} showing the suggestion rows.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        /**
         * Null or empty shows one blank row that cannot be clicked.
         */
        public List<String> items;

        Adapter() {
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Writes the outer presenter's targetLanguage on every bind.
            targetLanguage = getTargetLanguage();

            // Placeholder row: the listener is cleared so a recycled view keeps no earlier click
            // target.
            if (isItemListEmpty()) {
                holder.suggestionText.setText("");
                holder.rootView.setOnClickListener(null);
            } else {
                // Captured as final so the click listener sends the text this row was bound with.
                final String t = items.get(position);

                holder.suggestionText.setText(t);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClicked(t, v);
                    }
                });
            }
        }

        public boolean isItemListEmpty() {
            return items == null || items.isEmpty();
        }

        public void onItemClicked(String item, View view) {

            // The tapped suggestion text goes to the presenter's dispatchClick; the view is not
            // used.
            dispatchClick(item);

        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // attachToRoot is false because RecyclerView attaches the row itself.
            return new Holder(inflater.inflate(R.layout.item_suggestion, parent, false));
        }

        @Override
        public int getItemCount() {
            // Returns 1 when empty so the placeholder row is bound.
            return isItemListEmpty() ? 1 : items.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            public View rootView;
            public TextView suggestionText;

            public Holder(View itemView) {
                super(itemView);
                rootView = itemView;
                // Looks up the suggestion view in item_suggestion; it is null if the layout lacks
                // that id.
                suggestionText = itemView.findViewById(R.id.suggestion);
            }
        }
    }


}
