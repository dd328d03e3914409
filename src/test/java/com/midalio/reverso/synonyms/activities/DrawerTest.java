/*
 * Drives the main screen's navigation drawer under Robolectric the way a user does, and checks
 * which fragment fills the container after each tap. The test builds one BaseActivity into a field
 * that both helpers read, so it must exist before pick or openHeader runs. Each helper opens the
 * drawer, drains the main looper, clicks, and lets queued work run before it reads the container.
 * The second half signs a user in and stores them in Realm, after which the account entry and the
 * header must lead to a different screen.
 */
package com.midalio.reverso.synonyms.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.fragments.FavouritesFragment;
import com.midalio.reverso.synonyms.fragments.HistoryFragment;
import com.midalio.reverso.synonyms.fragments.HomeFragment;
import com.midalio.reverso.synonyms.fragments.LoginFragment;
import com.midalio.reverso.synonyms.fragments.MyAccountFragment;
import com.midalio.reverso.synonyms.fragments.SettingsFragment;
import com.midalio.reverso.synonyms.models.login.LoginResponse;
import com.midalio.reverso.synonyms.models.login.SynUser;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DrawerTest extends AppTestBase
{
    /**
     * Set at the start of the test; pick and openHeader both dereference it, so calling either
     * helper first would fail on the first drawer call.
     */
    private BaseActivity base;

    /** Each drawer item opens its screen; account and header open Login when signed out, My account when signed in. */
    @Test
    public void drawerItemsAndHeaderOpenTheirScreens()
    {
        base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals(HistoryFragment.class, pick("History"));
        assertEquals(FavouritesFragment.class, pick("Favourites"));
        assertEquals(SettingsFragment.class, pick("Settings"));
        assertEquals(LoginFragment.class, pick("My account"));
        assertEquals(HomeFragment.class, pick("Home"));
        // Word game starts an activity instead of swapping a fragment, so its result is read from
        // the application's queue of started intents and the returned class is ignored.
        pick("Word game");
        assertEquals(InitGameActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginFragment.class, openHeader());

        // The answer helper is given a lambda that runs the social login with a callback, and its
        // result is cast to a login response; the user only counts once it is written to Realm two
        // lines down, so the picks that follow see the signed-in state.
        SynUser user = new SynUser((LoginResponse) answer(cb -> SynManager.getInstance().loginWithSocial("drawer-test", "Google", "device", cb)));
        user.setId(1);
        SynRealmManager.getInstance().addObject(user);
        assertEquals(MyAccountFragment.class, pick("My account"));
        assertEquals(HomeFragment.class, pick("Home"));
        assertEquals(MyAccountFragment.class, openHeader());
    }

    /** Opens the drawer and clicks the item with this title, as a user does; returns the screen shown then. */
    private Class<?> pick(String title)
    {
        base.drawerLayout.openDrawer(GravityCompat.START);
        shadowOf(getMainLooper()).idle();
        ((View) find(base.navigationView, title).getParent()).performClick();
        // A 300 ms wait rather than a plain idle also runs messages posted with a delay of up to
        // that long before the container is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return base.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass();
    }

    private Class<?> openHeader()
    {
        base.drawerLayout.openDrawer(GravityCompat.START);
        shadowOf(getMainLooper()).idle();
        base.navigationView.getHeaderView(0).performClick();
        shadowOf(getMainLooper()).idle();
        // The header click must also close the drawer, and this is checked before the shown
        // fragment is read.
        assertTrue(!base.drawerLayout.isDrawerOpen(GravityCompat.START));
        return base.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass();
    }

    /**
     * Depth-first search: a view is tested before its children, the first TextView whose text
     * equals the string wins, and null means no match; for a view that is not a ViewGroup the loop
     * condition fails at once.
     */
    private static TextView find(View view, String text)
    {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
        {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
