/*
 * Shows the user's favourite entries from the Realm store in a RecyclerView, with prefix search,
 * sort choices, a switch between grouped and flat adapters, and deletion driven by an EventBus
 * event. initRecycler fetches favourites newest first. makeList trims them to the account type's
 * limit and can append a placeholder row with id -1. sortItems then reorders by the saved
 * preference, and setupRecycler installs a fresh grouped adapter. makeList changes favouritesList
 * and filteredList in place, and searchActive decides which of the two lists sorting works on.
 */
package com.midalio.reverso.synonyms.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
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
import com.midalio.reverso.synonyms.adapters.favourites.FavouritesAdapter;
import com.midalio.reverso.synonyms.adapters.favourites.FavouritesGrouppedAdapter;
import com.midalio.reverso.synonyms.events.ChangeMyAccountFragmentEvent;
import com.midalio.reverso.synonyms.events.FavoritesDeleteEvent;
import com.midalio.reverso.synonyms.events.OnBannerClickEvent;
import com.midalio.reverso.synonyms.events.RephraseCallEvent;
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

public class FavouritesFragment extends BaseFragment implements UpgradeViewHolder.IUpgradeViewHolderListener {
    public static final String TAG = "FavouritesFragment";

    @BindView(R.id.recycler_favourites)
    RecyclerView recyclerView;

    @BindView(R.id.ic_close_search)
    ImageView icCloseSearch;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.container_et_search)
    RelativeLayout containerSearch;


    /**
     * Holds the search results; the text watcher clears and refills it on each non-blank query.
     */
    public List<SynonymResponse> filteredList = new ArrayList<>();
    /**
     * True while the search box holds non-blank text; sortItems uses it to choose filteredList
     * over favouritesList.
     */
    public boolean searchActive;

    /**
     * True while the grouped adapter is shown. It starts true because setupRecycler installs the
     * grouped adapter, and the menu toggle flips it.
     */
    public boolean expanded = true;
    public Menu optionsMenu;
    public MenuItem mMenuItem;

    /**
     * Both adapters can be non-null at once; recyclerView.getAdapter() tells which one is on
     * screen.
     */
    public FavouritesAdapter adapter;
    public FavouritesGrouppedAdapter grouppedAdapter;
    /**
     * Store results, newest first, after makeList has trimmed them and may have added the
     * placeholder row.
     */
    public List<SynonymResponse> favouritesList;
    public SYNAnalytics analytics;

    /**
     * This method will check if this is first run and sets the default language
     */
    private void checkFirstRun() {
        LanguageLauncher.checkIfAppRunsForTheFirstTime(getActivity());
    }

    public FavouritesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears whatever items the menu already held before inflating the toggle. It keeps the menu
     * so onOptionsItemSelected can find the item again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
        optionsMenu = menu;
        menuInflater.inflate(R.menu.mnu_book_expand, menu);
        mMenuItem = menu.findItem(R.id.book_expand);

    }

    /**
     * If either adapter exists and is empty, disables the toggle and returns without switching.
     * Otherwise the toggle reruns makeList on favouritesList, installs a new adapter of the other
     * kind, flips expanded and swaps the icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        mMenuItem = optionsMenu.findItem(R.id.book_expand);
        if (grouppedAdapter != null) {
            if (grouppedAdapter.getItemCount() == 0){
                mMenuItem.setEnabled(false);
                return super.onOptionsItemSelected(item);
            }
        }
        if (adapter != null){
            if (adapter.getItemCount() == 0){
                mMenuItem.setEnabled(false);
                return super.onOptionsItemSelected(item);
            }
        }
        if (id == R.id.book_expand) {
            if (expanded) {
                expanded = !expanded;
                mMenuItem.setIcon(R.drawable.icon_expanded_group);
                favouritesList = makeList(favouritesList);
                adapter = new FavouritesAdapter(this, getContext(), favouritesList, 4);
                recyclerView.setAdapter(adapter);
            } else {
                expanded = !expanded;
                mMenuItem.setIcon(R.drawable.icon_collapsed_group);
                favouritesList = makeList(favouritesList);
                grouppedAdapter = new FavouritesGrouppedAdapter(this, getContext(), favouritesList, 4);
                recyclerView.setAdapter(grouppedAdapter);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The order matters. analytics must be set before initRecycler records the screen. ButterKnife
     * must bind before initRecycler touches the recycler and search box. updateOptionsMenu reads
     * the favouritesList that initRecycler loads.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        checkFirstRun();
        analytics = SYNAnalytics.getInstance();
        RephraseCallEvent rephraseCallEvent = new RephraseCallEvent(getResources().getColor(R.color.toolbar_background));
        EventBus.getDefault().post(rephraseCallEvent);

        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        ButterKnife.bind(this, view);
        ((BaseActivity) requireActivity()).setDialogMessage(getString(R.string.KDeletePhrasebook));

        initRecycler();

        initViews();
        updateOptionsMenu();
        return view;
    }

    /**
     * Runs on the main thread. Deletes the row by its stored id, reloads favourites newest first
     * and shows them grouped, or hides the list and FAB when none remain. A negative position does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesDeleteEvent(FavoritesDeleteEvent event) {
        int position = event.getPos();
        if (position > -1) {
            // The position indexes the list of the adapter shown, which may be filtered.
            int id = (recyclerView.getAdapter() == adapter ? adapter.favourites : grouppedAdapter.favourites).get(position).getId();
            SynRealmManager.getInstance()
                    .deleteObject(SynonymResponse.class, new WhereDatabaseCondition().put("id", id));
            SYNAnalytics.getInstance().recordPhraseBookEvent("delete", null, 0L);

            WhereDatabaseCondition condition = new WhereDatabaseCondition();
            condition.put("isFavourite", Boolean.TRUE);
            condition.sort("createdAt", Sort.DESCENDING);
            // Reloading from the store lets makeList rebuild the trimming and placeholder row from
            // current data.
            favouritesList = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, condition);

            if (favouritesList.size() > 0) {
                favouritesList = makeList(favouritesList);
                grouppedAdapter = new FavouritesGrouppedAdapter(this, getContext(), favouritesList, 4);
                recyclerView.setAdapter(grouppedAdapter);
                // After a delete the grouped adapter is on screen, so expanded is set to match.
                // The icon below is reset even when the list became empty.
                expanded = true;
            } else {
                recyclerView.setVisibility(View.GONE);
                ((BaseActivity) getActivity()).hideFabButton();
            }

            if (mMenuItem != null) {
                mMenuItem.setIcon(R.drawable.icon_collapsed_group);
            }
        }
    }

    public final void initViews() {
    }

    public final void updateOptionsMenu() {
        // The options menu with its grouping toggle appears only when at least one favourite was
        // loaded.
        setHasOptionsMenu((favouritesList != null) && (favouritesList.size() > 0));
    }


    public final void updateSearchHint(View view, boolean hasFocus) {
        // The hint is empty while the box has focus and shows "Search" in small text otherwise.
        etSearch.setHint(hasFocus ? "" : Html.fromHtml(String.format(
                "<small>%1$s</small>", "Search")));
    }

    public final void moveCursorToEnd(View view) {
        // Puts the cursor after the last character when the box is tapped.
        etSearch.setSelection(etSearch.length());
    }

    public RelativeLayout getContainerSearch(){
        return containerSearch;
    }
    /**
     * Trims the given list in place by account type and returns that same list object. Type 0
     * keeps 4 entries and type 1 keeps 10. When the original size reached the limit, a placeholder
     * with id -1 is appended; its premium banner flag is false for type 0 and true for type 1.
     * Type 2, or any other value, leaves the list unchanged.
     */
    public final List<SynonymResponse> makeList(final List<SynonymResponse> databaseList) {
        final int size = databaseList.size();
        final int accountType = getAccountType();
        switch (accountType) {
            case 0:
                LogHelper.logThis(TAG, "makeList: case 0");
                // Example for type 0: 6 entries are cut to 4, and the placeholder makes 5. Calling
                // again on those 5 cuts the placeholder off and appends a new one, so repeated
                // calls keep a single placeholder at the end.
                if (size > 4) {
                    databaseList.subList(4, size).clear();
                    LogHelper.logThis(TAG, "makeList: " + databaseList.size());
                }

                // size is the length before trimming, so a list of exactly 4 real entries also
                // gets the placeholder. The id check stops a second placeholder when a list of
                // exactly 4 already ends with one.
                if (size >= 4 && databaseList.get(databaseList.size() - 1).getId() != -1) {
                    SynonymResponse suggestion = new SynonymResponse();
                    suggestion.setPremiumBanner(false);
                    suggestion.setId(-1);
                    databaseList.add(databaseList.size(), suggestion);
                }
                break;

            case 1:
                LogHelper.logThis(TAG, "makeList: case 1");
                if (size > 10) {
                    databaseList.subList(10, size).clear();
                    LogHelper.logThis(TAG, "makeList: " + databaseList.size());
                }

                if (size >= 10 && databaseList.get(databaseList.size() - 1).getId() != -1) {
                    SynonymResponse suggestion = new SynonymResponse();
                    suggestion.setPremiumBanner(true);
                    suggestion.setId(-1);
                    databaseList.add(databaseList.size(), suggestion);
                }
                break;

            case 2:
                LogHelper.logThis(TAG, "makeList: case 2");
                break;
        }

        return databaseList;
    }

    /**
     * Loads favourites newest first. If any exist, it shows the FAB, trims the list, sorts it by
     * the saved preference and attaches the search listeners. If none exist, it hides both the
     * list and the FAB. Search listeners are attached only in the non-empty branch, so after an
     * empty start typing does not filter anything.
     */
    public void initRecycler() {
        WhereDatabaseCondition condition;

        condition = new WhereDatabaseCondition();
        condition.put("isFavourite", Boolean.TRUE);
        condition.sort("createdAt", Sort.DESCENDING);
        //get initial data from database, at first app run should be empty
        this.favouritesList = SynRealmManager.getInstance().fetchAll(SynonymResponse.class, condition);

        if (favouritesList != null && favouritesList.size() > 0) {

            //set fab button visibility
            ((BaseActivity) getActivity()).showFabButton();


            favouritesList = makeList(this.favouritesList);

            //check sort order from preferences
            int sort = SynPreferences.getInstance().getSortingForFavorites();

            //sort items
            sortItems(sort);

            setupSearchListeners();

        } else {
            //set fab button visibility
            ((BaseActivity) getActivity()).hideFabButton();

            recyclerView.setVisibility(View.GONE);
        }

        // The count is taken after makeList, so it can include the placeholder row.
        analytics.recordScreen(SYNAnalytics.Screen.FAVORITES, favouritesList.size());
    }

    public final void setupSearchListeners() {
        // Each call adds another text watcher, so this should run once per view.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> updateSearchHint(v, hasFocus));
        etSearch.setOnClickListener(v -> moveCursorToEnd(v));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = charSequence.toString().trim();

                // A non-blank query refilters favouritesList by case-insensitive prefix, e.g. "ha"
                // matches "Happy" but not "Aha". The id -1 placeholder is kept whatever the query,
                // and makeList then applies the account limit again.
                if (text.length() > 0) {
                    searchActive = true;
                    filteredList.clear();
                    for (SynonymResponse item : favouritesList) {
                        if (item.getSearch() != null &&
                                item.getSearch().toLowerCase().startsWith(charSequence.toString().trim().toLowerCase())) {
                            filteredList.add(item);
                        } else if (item.getId() == -1) {
                            filteredList.add(item);
                        }
                    }
                    filteredList = makeList(filteredList);
                    setupRecycler(filteredList);

                } else {
                    // Empty or blank text returns to the full list, shown through a new grouped
                    // adapter.
                    searchActive = false;
                    favouritesList = makeList(favouritesList);
                    setupRecycler(favouritesList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * With a blank box, the tap closes search: the keyboard is hidden and the search container
     * collapses. With text, it clears the box and shows the full list again, leaving the container
     * open. Clearing the box also fires the text watcher if one was attached.
     */
    @OnClick(R.id.ic_close_search)
    public void onClickClearSearch(){
        if (etSearch.getText().toString().trim().isEmpty()){
            // getCurrentFocus is null when no view has focus, leaving no window token to hide the
            // keyboard from.
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
                searchActive = false;
                BaseActivity.collapse(containerSearch);
        }
        else {
            etSearch.setText("");
            etSearch.clearFocus();
            favouritesList = makeList(favouritesList);
            setupRecycler(favouritesList);

            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
    /**
     * More than 4 rows makes this trim the list passed in before showing it.
     */
    public final void setupRecycler(List<SynonymResponse> list) {
        // Lists of 4 or fewer entries are shown as given. Each call builds a new grouped adapter
        // and a new LinearLayoutManager, so the list scrolls back to the top.
        List<SynonymResponse> newList;
        if (list.size() > 4) {
            newList = makeList(list);
        }
        else {
            newList = list;
        }
        grouppedAdapter = new FavouritesGrouppedAdapter(this, getContext(), newList, 4);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(grouppedAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Measures the view at its parent's exact width with unbounded height to find its full height,
     * then grows it from 1 px to that height over 10 ms. For example, a 200 px target is 100 px at
     * interpolated time 0.5. At time 1 the height becomes WRAP_CONTENT, so later content changes
     * still resize the view.
     */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? RelativeLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(10L);
        v.startAnimation(a);
    }

    /**
     * Tells EventBus subscribers about the banner tap, logs it, and opens PremiumActivity with a
     * purchaseFrom extra that names this banner as the source.
     */
    @Override
    public void onPremiumBannerClicked() {
        EventBus.getDefault().post(new OnBannerClickEvent());
        SYNAnalytics.getInstance().recordPremiumEvent("Click Premium from Favorites banner", null, 0L);
        Intent startIntent = new Intent(getContext(), PremiumActivity.class);
        startIntent.putExtra("purchaseFrom", "Purchase Premium from Favorites banner");
        startActivity(startIntent);
    }

    /**
     * Only posts events; whichever subscriber handles ChangeMyAccountFragmentEvent does the screen
     * change.
     */
    @Override
    public void onRegisterBannerClicked() {
        EventBus.getDefault().post(new OnBannerClickEvent());
        EventBus.getDefault().post(new ChangeMyAccountFragmentEvent());
    }

    /**
     * makeList uses this value: 0 and 1 select the limits of 4 and 10, and 2 leaves lists whole.
     */
    public final int getAccountType() {
        return UserHandler.accountType();
    }

    /**
     * Sorts the list that searchActive selects, runs makeList on it and rebuilds the grouped view.
     * Choices 0 and 1 both use TimestampComparator and differ only in its flag. Choices 2 and 3
     * use the language-based comparators. Any other value leaves the list and the view unchanged.
     */
    public void sortItems(int sortSelected) {
        switch (sortSelected) {
            case 0:
                if (searchActive) {
                    Collections.sort(filteredList, new SynonymResponse.TimestampComparator(true));
                    filteredList = makeList(filteredList);
                    setupRecycler(filteredList);
                    LogHelper.logThis(TAG, "sortItems: here");
                } else {
                    favouritesList = makeList(favouritesList);
                    Collections.sort(favouritesList, new SynonymResponse.TimestampComparator(true));
                    setupRecycler(favouritesList);
                }

                break;
            case 1:
                if (searchActive) {
                    Collections.sort(filteredList, new SynonymResponse.TimestampComparator(false));
                    filteredList = makeList(filteredList);
                    setupRecycler(filteredList);
                } else {
                    Collections.sort(favouritesList, new SynonymResponse.TimestampComparator(false));
                    favouritesList = makeList(favouritesList);
                    setupRecycler(favouritesList);
                }

                break;
            case 2:
                if (searchActive) {
                    Collections.sort(filteredList, new SynonymResponse.LanguageAndDateComparator());
                    filteredList = makeList(filteredList);
                    setupRecycler(filteredList);
                } else {
                    Collections.sort(favouritesList, new SynonymResponse.LanguageAndDateComparator());
                    favouritesList = makeList(favouritesList);
                    setupRecycler(favouritesList);
                }

                break;
            case 3:
                if (searchActive) {
                    Collections.sort(filteredList, new SynonymResponse.LanguageAndInitialComparator());
                    filteredList = makeList(filteredList);
                    setupRecycler(filteredList);
                } else {
                    Collections.sort(favouritesList, new SynonymResponse.LanguageAndInitialComparator());
                    favouritesList = makeList(favouritesList);
                    setupRecycler(favouritesList);
                }

                break;

        }
    }
}
