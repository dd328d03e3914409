/*
 * Shows the history list. Non-favourite SynonymResponse records are read from Realm newest first,
 * then trimmed and given a trailing banner row (id -1) according to the account type. They are
 * then sorted by the saved preference and shown through a HistoryAdapter. The search field filters
 * the list by prefix into filteredItems, and searchActive tells sortItems which of the two lists
 * to sort and show. updateAdapter builds a fresh adapter on every call, and the delete handler
 * maps an event position through that adapter's items, deletes by id and reloads from Realm.
 */
package com.midalio.reverso.synonyms.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.activities.PremiumActivity;
import com.midalio.reverso.synonyms.adapters.UpgradeViewHolder;
import com.midalio.reverso.synonyms.adapters.history.HistoryAdapter;
import com.midalio.reverso.synonyms.events.ChangeMyAccountFragmentEvent;
import com.midalio.reverso.synonyms.events.OnBannerClickEvent;
import com.midalio.reverso.synonyms.events.RephraseCallEvent;
import com.midalio.reverso.synonyms.events.SingleHistoryDeleteEvent;
import com.midalio.reverso.synonyms.models.LanguageLauncher;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.login.UserHandler;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends BaseFragment implements UpgradeViewHolder.IUpgradeViewHolderListener {

    @BindView(R.id.container_et_search)
    RelativeLayout containerSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ic_close_search)
    ImageView icCloseSearch;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerView;

    /**
     * This is true while the trimmed search text is non-empty; sortItems then works on
     * filteredItems instead of historyItems.
     */
    public boolean searchActive;
    /**
     * Holds the Realm result after makeList, so it may be shortened and may end with the banner
     * row. makeList, sortItems and removeTrailingBanner change it in place.
     */
    public List<SynonymResponse> historyItems;
    /**
     * Reused across keystrokes: it is cleared and refilled from historyItems on each text change.
     */
    public List<SynonymResponse> filteredItems = new ArrayList<>();
    /**
     * Replaced on every update; onSingleHistoryItemEvent reads its items to turn a position into a
     * record id.
     */
    public HistoryAdapter adapter;

    /**
     * The view argument is not used; the cursor is always placed after the last character of
     * etSearch.
     */
    private void moveCursorToEnd(View view) {
        etSearch.setSelection(etSearch.length());
    }

    /**
     * Changes the given list in place and returns that same list. Account type 0 keeps 4 entries
     * and appends a banner with premiumBanner false. Type 1 keeps 10 entries and appends one with
     * premiumBanner true. Any other type leaves the list as it is. A banner is appended only when
     * the last item's id is not already -1.
     */
    private List<SynonymResponse> makeList(List<SynonymResponse> historyList) {

        int listSize = historyList.size();
        switch (getAccountType()) {
            case 0:
                if (listSize > 4) {
                    historyList.subList(4, listSize)
                            .clear();
                }

                // listSize was read before trimming. With 7 entries the list is cut to 4, and
                // because the fourth is a real entry a banner is added, giving 5 rows. Exactly 4
                // entries also gain the banner.
                if (listSize >= 4 && historyList.get(historyList.size() - 1)
                        .getId() != -1) {
                    SynonymResponse bannerSynonym = new SynonymResponse();
                    bannerSynonym.setPremiumBanner(false);
                    bannerSynonym.setId(-1);
                    historyList.add(historyList.size(), bannerSynonym);
                }
                return historyList;

            case 1:
                if (listSize > 10) {
                    historyList.subList(10, listSize)
                            .clear();
                }

                // The same rule applies at 10: 12 entries become 10 entries plus a premium banner,
                // 11 rows in all.
                if (listSize >= 10) {

                    if (historyList.get(historyList.size() - 1)
                            .getId() != -1) {
                        SynonymResponse bannerSynonym = new SynonymResponse();
                        bannerSynonym.setPremiumBanner(true);
                        bannerSynonym.setId(-1);
                        historyList.add(historyList.size(), bannerSynonym);
                    }
                }
                return historyList;

            // Type 2 gets neither trimming nor a banner, only a log line.
            case 2:
                LogHelper.logThis("HistoryFragment", "makeList: " + "GONE");
                return historyList;

            default:
                return historyList;
        }
    }

    /**
     * Attaches the focus, click and text listeners of the search field.
     */
    private void attachSearchListeners() {

        // update the edittext hint when its focus changes
        etSearch.setOnFocusChangeListener(this::updateSearchHint);

        // set cursor at the end of the text
        etSearch.setOnClickListener(v -> moveCursorToEnd(etSearch));

        // on text changed
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence searchTerm, int i, int i1, int i2) {

                // The term is trimmed, so spaces alone count as empty and restore the full list.
                if (searchTerm.toString().trim()
                        .length() > 0) {

                    searchActive = true;
                    filteredItems.clear();
                    for (SynonymResponse synModel : historyItems) {

                        // This is a case-insensitive prefix match on getSearch(). A record with a
                        // null search text passes only if it is the banner row.
                        if (synModel.getSearch() != null && synModel.getSearch()
                                .toLowerCase()
                                .startsWith(searchTerm.toString().trim()
                                        .toLowerCase())) {

                            filteredItems.add(synModel);
                        } else if (synModel.getId() == -1) {
                            filteredItems.add(synModel);
                        }
                    }
                    // With more than 4 matches, updateAdapter passes filteredItems through
                    // makeList, which may trim it in place and append a banner.
                    updateAdapter(filteredItems);


                } else {
                    searchActive = false;
                    updateAdapter(historyItems);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * makeList treats 0 and 1 as the limited types; every other value leaves the list whole.
     */
    private int getAccountType() {

        return UserHandler.accountType();
    }

    /**
     * A list of 4 or fewer skips makeList and is shown untrimmed and without a banner. A larger
     * list is trimmed in place. For example, account type 0 with 6 filtered matches shows 4
     * matches plus the banner. Each call builds a new adapter and a new layout manager instead of
     * updating the old ones.
     */
    private void updateAdapter(List<SynonymResponse> mHistoryItems) {

        // get list size
        int listSize = mHistoryItems.size();

        LogHelper.logThis("HistoryFragment", "updateAdapter: " + listSize);


        List<SynonymResponse> list = listSize > 4 ? makeList(mHistoryItems) : mHistoryItems;

        LogHelper.logThis("HistoryFragment", "updateAdapter: " + list.size());

        adapter = new HistoryAdapter(HistoryFragment.this, list, 3, recyclerView, getActivity(), true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void checkFirstRun() {

        LanguageLauncher.checkIfAppRunsForTheFirstTime(getActivity());
    }

    private void updateOptionsMenu() {

        // The options menu is enabled only when the history is non-empty.
        boolean menuVisible = historyItems != null && historyItems.size() > 0;
        LogHelper.logThis("HistoryFragment", "Has Items in history: " + menuVisible);
        setHasOptionsMenu(menuVisible);
    }

    /**
     * Hides the hint from the edittext while it has focus
     *
     * @param view      the view whose focus changed
     * @param hasFocus  tells if this view has focus
     */
    private void updateSearchHint(View view, boolean hasFocus) {

        // Html.fromHtml turns the small tag into styled text, so the unfocused hint is drawn
        // smaller.
        etSearch.setHint(hasFocus ? "" : Html.fromHtml(String.format("<small>%1$s</small>", "Search")));
    }

    public RelativeLayout getContainerSearch() {

        return containerSearch;
    }

    /**
     * The count saved to preferences is taken before makeList, so it is the full entry count. The
     * analytics call below gets the size after makeList: with account type 0 and 7 entries,
     * preferences store 7 but the screen records 5. sortItems builds the adapter, and the search
     * listeners are attached only when there is history.
     */
    public void initRecycler() {

        WhereDatabaseCondition whereDatabaseCondition = new WhereDatabaseCondition();
        whereDatabaseCondition.put("isFavourite", Boolean.FALSE);
        whereDatabaseCondition.sort("createdAt", Sort.DESCENDING);

        historyItems = SynRealmManager.getInstance()
                .fetchAll(SynonymResponse.class, whereDatabaseCondition);

        if (historyItems != null && historyItems.size() > 0) {

            ((BaseActivity) getActivity()).showFabButton();
            // update the history count in Preferences
            SynPreferences.getInstance()
                    .setHistoryCount(historyItems.size());
            historyItems = makeList(historyItems);

            // get sorting type
            int sortingType = SynPreferences.getInstance()
                    .getSortingForHistory();

            // sort the items
            sortItems(sortingType);

            // init search bar
            attachSearchListeners();

        } else {
            // With no history, the list is hidden and no adapter is set.
            recyclerView.setVisibility(View.GONE);
            ((BaseActivity) getActivity()).hideFabButton();
        }

        SYNAnalytics.getInstance()
                .recordScreen(SYNAnalytics.Screen.HISTORY, historyItems.size());
    }

    /**
     * When the field has text, a tap clears it. When the field is already empty, a tap hides the
     * keyboard and collapses the search bar.
     */
    @OnClick(R.id.ic_close_search)
    public void onClickClearSearch() {

        if (etSearch.getText().toString().trim().isEmpty()) {

            // hide keyboard
            if (getActivity().getCurrentFocus() != null) {
                // The window token comes from the focused view, so the keyboard is hidden only
                // when such a view exists.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            // update flag
            searchActive = false;

            // hide search bar
            BaseActivity.collapse(containerSearch);

        } else {

            // clear search bar
            etSearch.setText("");
            // setText fires the TextWatcher, which is attached only when history exists. With the
            // empty term, the watcher sets searchActive to false and shows historyItems.
            etSearch.clearFocus();
            updateAdapter(historyItems);

            // hide keyboard
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // checkFirstRun runs before inflation. bind must come before initRecycler, which uses
        // recyclerView and etSearch. updateOptionsMenu must come after initRecycler, because it
        // reads historyItems.
        checkFirstRun();
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        RephraseCallEvent rephraseCallEvent = new RephraseCallEvent(getResources().getColor(R.color.toolbar_background));
        EventBus.getDefault().post(rephraseCallEvent);
        ButterKnife.bind(this, rootView);
        initRecycler();
        ((BaseActivity) requireActivity()).setDialogMessage(getString(R.string.KDeleteHistory));
        updateOptionsMenu();
        return rootView;
    }

    @Override
    public void onPremiumBannerClicked() {

        // The banner event is posted before PremiumActivity is started, and the source label goes
        // in the purchaseFrom extra.
        EventBus.getDefault().post(new OnBannerClickEvent());
        Intent intent = new Intent(getContext(), PremiumActivity.class);
        SYNAnalytics.getInstance().recordPremiumEvent("Click Premium from History banner", null, 0);
        intent.putExtra("purchaseFrom", "Purchase Premium from History banner");
        startActivity(intent);
    }

    @Override
    public void onRegisterBannerClicked() {

        // notify the banner click
        EventBus.getDefault()
                .post(new OnBannerClickEvent());

        // show account fragment
        EventBus.getDefault()
                .post(new ChangeMyAccountFragmentEvent());
    }

    /**
     * Runs on the main thread because it rebuilds the adapter and may hide views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleHistoryItemEvent(SingleHistoryDeleteEvent event) {

        // The position indexes the list the adapter shows, which is filteredItems while the filter
        // is in use.
        int itemPos = event.getPos();

        // A negative position is ignored and nothing is deleted.
        if (itemPos > -1) {

            // get history item id
            int itemId = adapter.items.get(itemPos)
                    .getId();


            // delete history item
            SynRealmManager.getInstance()
                    .deleteObject(SynonymResponse.class, new WhereDatabaseCondition().put("id", itemId));

            SYNAnalytics.getInstance()
                    .recordHistoryEvent("delete", null, 0);

            // The whole history is reloaded from Realm after the delete instead of removing a
            // single row. The adapter therefore shows the full reloaded list, in createdAt
            // descending order.
            WhereDatabaseCondition whereDatabaseCondition = new WhereDatabaseCondition();
            whereDatabaseCondition.put("isFavourite", Boolean.FALSE);
            whereDatabaseCondition.sort("createdAt", Sort.DESCENDING);
            List<SynonymResponse> synArray = SynRealmManager.getInstance()
                    .fetchAll(SynonymResponse.class, whereDatabaseCondition);

            historyItems = synArray;
            // Taken before makeList, so it counts only real entries.
            int entryCount = historyItems.size();
            historyItems = makeList(historyItems);

            if (historyItems.size() > 0) {

                // With 4 entries left, account type 0 gets a banner from makeList (5 rows), and it
                // is removed again here, leaving 4. For the other types the size is not 5, so
                // nothing changes.
                if (entryCount == 4) {
                    removeTrailingBanner();
                }

                // update history with latest changes
                adapter = new HistoryAdapter(HistoryFragment.this, historyItems, 3, recyclerView, getActivity(), true);
                recyclerView.setAdapter(adapter);
                adapter.setHistoryList(historyItems);

            } else {

                // An empty history hides the list and calls hideFabButton.
                recyclerView.setVisibility(View.GONE);
                ((BaseActivity) getActivity()).hideFabButton();
            }
        }
    }

    /**
     * Sorting method
     * 0. Date from newest
     * 1. Date from oldest
     * 2. Language and date
     * 3. Language and initial
     *
     * @param type sorting type
     */
    public void sortItems(int type) {

        // Each case sorts the list chosen by searchActive in place and rebuilds the adapter
        // through updateAdapter; an unknown type changes nothing. The banner row is sorted along
        // with the entries.
        switch (type) {

            // newest
            case 0:

                if (searchActive) {
                    Collections.sort(filteredItems, new SynonymResponse.TimestampComparator(true));
                    updateAdapter(filteredItems);
                } else {
                    Collections.sort(historyItems, new SynonymResponse.TimestampComparator(true));
                    updateAdapter(historyItems);
                }

                break;

            // oldest
            case 1:

                if (searchActive) {
                    Collections.sort(filteredItems, new SynonymResponse.TimestampComparator(false));
                    updateAdapter(filteredItems);
                } else {
                    Collections.sort(historyItems, new SynonymResponse.TimestampComparator(false));
                    updateAdapter(historyItems);
                }

                break;

            // by date (language and date)
            case 2:

                if (searchActive) {
                    Collections.sort(filteredItems, new SynonymResponse.LanguageAndDateComparator());
                    updateAdapter(filteredItems);
                } else {
                    Collections.sort(historyItems, new SynonymResponse.LanguageAndDateComparator());
                    updateAdapter(historyItems);
                }

                break;

            // by initial
            case 3:

                if (searchActive) {
                    Collections.sort(filteredItems, new SynonymResponse.LanguageAndInitialComparator());
                    updateAdapter(filteredItems);
                } else {
                    Collections.sort(historyItems, new SynonymResponse.LanguageAndInitialComparator());
                    updateAdapter(historyItems);
                }

                break;

            // do nothing
            default:
        }
    }

    /**
     * Only acts when the list holds exactly 4 entries plus the banner as the last item.
     */
    public final void removeTrailingBanner() {

        if (historyItems.size() > 0 && historyItems.size() == 5) {

            // Id -1 marks the banner row appended by makeList; only that last row is removed.
            if (historyItems.get(historyItems.size() - 1)
                    .getId() == -1) {

                historyItems.remove(historyItems.size() - 1);

            }
        }
    }
}
