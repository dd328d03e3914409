/*
 * Checks layouts and the app's custom views inside real screens. The About binding and the main
 * drawer layout inflate with the expected items, and the drawer header draws a profile picture
 * clipped to a circle. On the results screen, both the antonyms section and the autocomplete box
 * start a new search. The static helpers let any test open results for a word, give the list a
 * size so its rows bind, read the current results fragment and read an antonym's text.
 */
package com.midalio.reverso.synonyms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.fragments.SearchResultsFragment;
import com.midalio.reverso.synonyms.models.login.SynUser;
import com.midalio.reverso.synonyms.models.login.UserInfo;
import com.midalio.reverso.synonyms.utils.views.CircleImageView;
import com.midalio.reverso.synonyms.utils.views.FabSpeedDial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.ByteArrayOutputStream;

/** The main layout and a data-binding layout inflate, and the app's own views work inside their screens. */
public class ScreenViewsTest extends AppTestBase
{
    @Test
    public void mainLayoutWithDrawerAndAboutBindingInflate()
    {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The binding's field and findViewById return the same view, so the data-binding layout is
        // the one inflated.
        assertSame(about.findViewById(R.id.txt_version_number), about.binding.txtVersionNumber);
        assertEquals("v4.0", about.binding.txtVersionNumber.getText().toString());

        // activity_main is inflated on its own, with no parent, only to check its structure.
        DrawerLayout drawer = (DrawerLayout) LayoutInflater.from(about).inflate(R.layout.activity_main, null);
        NavigationView navigation = drawer.findViewById(R.id.nav_view);
        Menu menu = navigation.getMenu();
        // The drawer has six items, with Home first and Account last.
        assertEquals(6, menu.size());
        assertEquals(R.id.nav_home, menu.getItem(0).getItemId());
        assertEquals(R.id.nav_account, menu.getItem(5).getItemId());
        assertTrue(navigation.getHeaderView(0).findViewById(R.id.image_profile_facebook) instanceof CircleImageView);
        assertTrue(drawer.findViewById(R.id.fab_button) instanceof FabSpeedDial);
    }

    /**
     * Native graphics mode lets the drawn pixels be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headerShowsProfilePictureInACircle()
    {
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SynUser user = new SynUser();
        user.setId(1);
        SynRealmManager.getInstance().addObject(user);
        // The profile picture is Base64 of a PNG of a solid red 64 by 64 square, so any red pixel
        // read back comes from it.
        Bitmap square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.PNG, 100, png);
        UserInfo info = new UserInfo();
        info.setName("Ann");
        info.setProfilePicLarge(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        // As after the header's first load: My account hands over the updated user.
        main.needsRefresh = false;
        // Loading the header decodes the picture and shows it in place of the default image.
        main.loadNavigationHeader(info);

        CircleImageView picture = main.profileImageView;
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(View.GONE, main.defaultProfileImageView.getVisibility());
        // Measuring and laying out at 64 by 64 gives the view a size, so draw paints the picture.
        picture.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        picture.layout(0, 0, 64, 64);
        Bitmap shown = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(shown));
        // The centre is red while the corner pixel at (2, 2) is fully transparent, which holds
        // only if the picture is clipped to a circle.
        assertEquals(Color.RED, shown.getPixel(32, 32));
        assertEquals(0, Color.alpha(shown.getPixel(2, 2)));
    }

    @Test
    public void antonymsSectionExpandsAndSearchesAnAntonym()
    {
        BaseActivity main = searched("good");
        // The list binds rows only once it has a size; 1080 by 30000 is enough for the antonyms
        // row to be created.
        RecyclerView list = laidOut(main.findViewById(R.id.recycler));
        View toggle = list.findViewById(R.id.antonyms_toggle);
        // The toggle sits two levels inside the section that also holds the antonyms container.
        ViewGroup antonyms = ((View) toggle.getParent().getParent()).findViewById(R.id.antonyms_container);
        // Before expanding, the container shows the antonyms as one comma-separated line.
        assertTrue(text(antonyms).startsWith(" bad, evil"));

        toggle.performClick();
        // Once expanded, each antonym is its own child of the first row.
        View bad = ((ViewGroup) antonyms.getChildAt(0)).getChildAt(0);
        assertEquals(" bad", text(bad));
        bad.performClick();
        // Tapping an antonym searches it, so the results' query becomes that word.
        idleUntil(() -> "bad".equals(results(main).currentQuery));
    }

    @Test
    public void autocompleteOnResultsScreenSuggestsAndSearchesAPick()
    {
        BaseActivity main = searched("good");
        SearchResultsFragment results = results(main);
        AutoCompleteTextView box = main.findViewById(R.id.autocompleteTextView);
        // The first suggestions after a search are dropped on purpose (SearchResultsFragment.skipAutocomplete).
        box.setText("hap");
        // Waiting for skipAutocomplete to clear means the first suggestions were dropped; the next
        // edit fetches suggestions that show.
        idleUntil(() -> !results.skipAutocomplete);
        box.setText("happ");
        idleUntil(box::isPopupShowing);
        // The box's own dropdown shows the suggestions while the fragment's separate autocomplete
        // popup stays hidden.
        assertFalse(results.autocomplete.popup.isShowing());
        String pick = box.getAdapter().getItem(0).toString();
        assertTrue(pick, pick.startsWith("happ"));
        // Tapping the first dropdown item searches the picked suggestion.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        idleUntil(() -> pick.equals(results(main).currentQuery));
    }

    /** Searches the word from the main screen's box, as the user does, and waits for the results. */
    static BaseActivity searched(String word)
    {
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Waiting for the box lets Home's view be created before text is entered.
        idleUntil(() -> main.findViewById(R.id.autocompleteTextView) != null);
        AutoCompleteTextView box = main.findViewById(R.id.autocompleteTextView);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // sectionedAdapter is set once results are bound, so the wait ends when the list has data.
        idleUntil(() -> results(main) != null && results(main).sectionedAdapter != null);
        return main;
    }

    static RecyclerView laidOut(RecyclerView list)
    {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list;
    }

    static SearchResultsFragment results(BaseActivity main)
    {
        // Returns null while another screen is in the container, so waits can poll it before
        // results show.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchResultsFragment
                ? (SearchResultsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null;
    }

    static String text(View view)
    {
        // Reads the antonym text view inside the given row or container; with several,
        // findViewById returns the first one it finds.
        return ((TextView) view.findViewById(R.id.itemAntonymTV)).getText().toString();
    }
}
