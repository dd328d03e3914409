/*
 * Drives the main activity under Robolectric through its drawer, floating action menu and dialogs,
 * and checks the history and favourites screens against the rows the Realm store holds. Each test
 * starts from a deleted Realm, history sorting 1, favourites sorting 2 and account type 0. It then
 * seeds entries either directly through SynRealmManager or by searching from Home. Helpers open a
 * drawer entry and return the fragment in the container, click FAB menu items by child index,
 * confirm the latest alert dialog and read rows from the adapters. Several of them idle the main
 * looper first, so pending fragment transactions, dialogs and layouts finish before views are
 * read.
 */
package com.midalio.reverso.synonyms.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.adapters.history.HistoryAdapter;
import com.midalio.reverso.synonyms.adapters.sectioned_grid.SectionViewHolder;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryAndFavouritesTest extends AppTestBase
{
    private ActivityController<BaseActivity> controller;
    private BaseActivity activity;

    @Before
    public void setUp()
    {
        // Deleting the Realm before the activity is built means each test sees only the entries it
        // adds itself.
        Realm.deleteRealm(SynRealmManager.getInstance().getRealmConfig());
        // The first test relies on these values: sorting 1 lists the newest history entry first,
        // and account type 0 shows 5 of 12 entries.
        SynPreferences.getInstance().setSortingForHistory(1);
        SynPreferences.getInstance().setSortingForFavorites(2);
        SynPreferences.getInstance().setAccountType(0);
        // setup() takes the activity through create, start and resume, so the drawer and the
        // fragment container exist as soon as it returns.
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown()
    {
        controller.pause().stop();
    }

    /** Stores n history entries word0..word(n-1), each newer than the one before. */
    private static void addHistory(int n)
    {
        // createdAt rises with i (1000, 1001, ...), so word(n-1) is the newest entry; with n = 12
        // that is word11, which the first test expects at the top.
        for (int i = 0; i < n; i++)
        {
            SynonymResponse entry = new SynonymResponse();
            entry.setId(SynUtils.getHistoryId("word" + i, "en"));
            entry.setSearch("word" + i);
            entry.setSearchLanguageCode("en");
            entry.setHistory(true);
            entry.setCreatedAt(1000 + i);
            SynRealmManager.getInstance().addObject(entry);
        }
    }

    private Fragment shown()
    {
        // Advancing the main looper by one second lets a pending fragment transaction commit, so
        // the lookup returns the newly shown screen rather than the previous one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Picks a drawer entry and returns the screen it shows. */
    private <F extends Fragment> F open(int navId)
    {
        // Runs the drawer item's action as a tap would. The cast to F is unchecked, so a wrong
        // expected type fails only where the caller assigns the result.
        activity.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(navId, 0);
        return (F) shown();
    }

    /** Opens the FAB menu and clicks its item: 0 delete all, 1 sort, 2 filter. */
    private void clickFab(int item)
    {
        // Child 1 of the FAB view opens its menu and child 0 holds the menu entries; item indexes
        // that list, and the entry's first child takes the click.
        ViewGroup fab = activity.findViewById(R.id.fab_button);
        fab.getChildAt(1).performClick();
        ((ViewGroup) ((ViewGroup) fab.getChildAt(0)).getChildAt(item)).getChildAt(0).performClick();
    }

    private static void confirm()
    {
        // Only the most recent dialog is confirmed, and idling afterwards lets the deletion it
        // triggers run before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String searchAt(RecyclerView list, int position)
    {
        // Reads the adapter's backing list instead of the views, so a position does not need to be
        // laid out.
        return ((HistoryAdapter) list.getAdapter()).items.get(position).getSearch();
    }

    /** Searches a word from Home as the user types it, and waits for its results. */
    private SearchResultsFragment search(String word)
    {
        // Starts from Home so the autocomplete box is on screen; the IME search action submits the
        // text as the keyboard's search key would.
        open(R.id.nav_home);
        AutoCompleteTextView box = activity.findViewById(R.id.autocompleteTextView);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return results();
    }

    private SearchResultsFragment results()
    {
        // Waits until the results screen is shown and its sectioned adapter is set; the adapter is
        // needed before its rows can be read.
        idleUntil(() -> shown() instanceof SearchResultsFragment && ((SearchResultsFragment) shown()).sectionedAdapter != null);
        return (SearchResultsFragment) shown();
    }

    private static View row(RecyclerView list, int position)
    {
        // Idling lets the list lay out; without it, findViewHolderForAdapterPosition can return
        // null and reading itemView would throw.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static SectionViewHolder firstSection(SearchResultsFragment results)
    {
        RecyclerView list = results.getView().findViewById(R.id.recycler);
        // Row 0 of the results list is read as its first section header, which carries the
        // favourite buttons the tests click.
        return (SectionViewHolder) list.getChildViewHolder(row(list, 0));
    }

    private static List<SynonymResponse> stored(Boolean favourite)
    {
        // Matches stored SynonymResponse rows by their isFavourite flag: TRUE gives the
        // favourites, and FALSE gives the other rows, history entries included.
        return SynRealmManager.getInstance().fetchAll(SynonymResponse.class, new WhereDatabaseCondition().put("isFavourite", favourite));
    }

    @Test
    public void viewHistoryNewestFirstWithAccountLimitsSortAndFilter()
    {
        addHistory(12);
        HistoryFragment history = open(R.id.nav_history);
        RecyclerView list = history.recyclerView;
        // Under account type 0 the 12 entries give 5 items with word11 first, and the item at
        // position 4 has view type 3.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("word11", searchAt(list, 0));
        assertEquals(3, list.getAdapter().getItemViewType(4));

        // History is reopened after each account type change: type 1 gives 11 items, the last of
        // view type 1, and type 2 gives all 12.
        SynPreferences.getInstance().setAccountType(1);
        list = this.<HistoryFragment>open(R.id.nav_history).recyclerView;
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(10));

        SynPreferences.getInstance().setAccountType(2);
        history = open(R.id.nav_history);
        assertEquals(12, history.recyclerView.getAdapter().getItemCount());

        // Sort dialog item 0 puts the oldest entry, word0, first and stores sorting 0 for History.
        clickFab(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("word0", searchAt(history.recyclerView, 0));
        assertEquals(0, SynPreferences.getInstance().getSortingForHistory());

        // The filter matches word1, word10 and word11 out of the 12 entries, hence 3 items.
        clickFab(2);
        assertEquals(View.VISIBLE, history.containerSearch.getVisibility());
        history.etSearch.setText("word1");
        assertEquals(3, history.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void openDeleteOneAndDeleteAllHistory()
    {
        // The seeded word0 plus the search for happy give two history entries, and happy, the
        // newer one, is listed first.
        addHistory(1);
        search("happy");
        HistoryFragment history = open(R.id.nav_history);
        assertEquals("happy", searchAt(history.recyclerView, 0));

        row(history.recyclerView, 0).performClick();
        assertEquals("happy", results().currentQuery);

        history = open(R.id.nav_history);
        clickFab(2);
        // Filtering on "wo" puts word0 at row 0; the long press and confirm delete it, leaving
        // happy as the only stored non-favourite.
        history.etSearch.setText("wo");
        row(history.recyclerView, 0).performLongClick();
        confirm();
        assertEquals(1, history.recyclerView.getAdapter().getItemCount());
        assertEquals("happy", stored(Boolean.FALSE).get(0).getSearch());

        // Delete all empties the stored non-favourites, and the emptied list is hidden.
        clickFab(0);
        confirm();
        assertEquals(0, stored(Boolean.FALSE).size());
        assertEquals(View.GONE, history.recyclerView.getVisibility());
    }

    @Test
    public void addRemoveViewOpenAndDeleteFavourites()
    {
        // In the first section header of a result, On stores one favourite and Off removes it
        // again.
        SectionViewHolder header = firstSection(search("happy"));
        header.btnFavOn.performClick();
        assertEquals(1, stored(Boolean.TRUE).size());
        header.btnFavOff.performClick();
        assertEquals(0, stored(Boolean.TRUE).size());
        // happy is favoured again and then sad, so sad is the newer favourite and is listed first
        // under sorting 2.
        header.btnFavOn.performClick();
        firstSection(search("sad")).btnFavOn.performClick();

        FavouritesFragment favourites = open(R.id.nav_favourites);
        assertEquals(2, favourites.recyclerView.getAdapter().getItemCount());
        assertEquals("sad", favourites.favouritesList.get(0).getSearch());
        // Sort item 0 puts happy first, which is read from a newly opened Favourites screen.
        clickFab(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        favourites = open(R.id.nav_favourites);
        assertEquals("happy", favourites.favouritesList.get(0).getSearch());

        row(favourites.recyclerView, 0).findViewById(R.id.btn_fav_search).performClick();
        assertEquals("happy", results().currentQuery);

        favourites = open(R.id.nav_favourites);
        clickFab(2);
        // Filtering on "sa" puts sad at row 0; the long press and confirm remove it, keeping happy
        // as the only favourite.
        favourites.etSearch.setText("sa");
        row(favourites.recyclerView, 0).findViewById(R.id.favourites_layout).performLongClick();
        confirm();
        assertEquals("happy", stored(Boolean.TRUE).get(0).getSearch());

        // Deleting all favourites still leaves the two searched words stored as non-favourite
        // rows.
        clickFab(0);
        confirm();
        assertEquals(0, stored(Boolean.TRUE).size());
        assertEquals(2, stored(Boolean.FALSE).size());
    }

    @Test
    public void filterFavouritesShowsOnlyTheMatches()
    {
        SynPreferences.getInstance().setAccountType(1);
        // Five of the six favourites start with "word", so the filter "word" keeps exactly 5
        // items.
        for (String word : new String[] {"word0", "word1", "word2", "word3", "word4", "other"})
        {
            SynonymResponse entry = new SynonymResponse();
            entry.setId(SynUtils.getHistoryId(word, "en"));
            entry.setSearch(word);
            entry.setSearchLanguageCode("en");
            entry.setFavourite(true);
            SynRealmManager.getInstance().addObject(entry);
        }
        FavouritesFragment favourites = open(R.id.nav_favourites);
        clickFab(2);
        favourites.etSearch.setText("word");
        assertEquals(5, favourites.recyclerView.getAdapter().getItemCount());
    }
}
