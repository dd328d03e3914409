/*
 * Follows a cold start under Robolectric: the splash activity is built, and the intents it queued
 * on the application are read one by one, with each named screen built from its intent. The main
 * screen is then checked for the Home fragment, the default English texts, the logged-out header
 * and the cleared first-run flag. A second splash run must queue the main screen only.
 */
package com.midalio.reverso.synonyms.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.fragments.HomeFragment;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class LaunchTest extends AppTestBase
{
    /**
     * First launch: with billing unavailable the splash goes on unpaid to the main screen (a new task) with the
     * onboarding on top; the main screen runs the first-run language pick and shows Home with the logged-out header. A second launch has no
     * onboarding. The onboarding shows an image in English too.
     */
    @Test
    public void launcherReachesMainScreen()
    {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        Intent boarding = app.getNextStartedActivity();
        assertEquals(BoardingActivity.class.getName(), boarding.getComponent().getClassName());
        assertNotNull(((ImageView) Robolectric.buildActivity(BoardingActivity.class, boarding).setup().get()
                .findViewById(R.id.boardingActivity_imageView)).getDrawable());
        Intent main = app.getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), main.getComponent().getClassName());
        // Exactly these two flags: the main screen starts in a new task and clears whatever that
        // task held.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertFalse(SynPreferences.getInstance().isUserPremium());

        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, main).setup().get();
        // Draining the looper lets the first-run work and the fragment transactions posted during
        // setup run before the screen is inspected.
        shadowOf(getMainLooper()).idle();
        assertTrue(base.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        assertTrue(base.navigationView.getMenu().findItem(R.id.nav_home).isChecked());
        assertFalse(SynPreferences.getInstance().firstTimeOpeningApp());
        assertEquals("English", text(base, R.id.language_name));
        assertEquals("Type a word or a sentence", ((TextView) base.findViewById(R.id.autocompleteTextView)).getHint().toString());
        assertEquals("It's not what I anticipated.", text(base, R.id.homePage_tryText1));
        assertEquals(base.getString(R.string.KLoginOrRegisterForFree), text(base, R.id.txt_full_name));

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(BaseActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // An empty queue after the main screen shows that the second launch queued no onboarding.
        assertNull(app.getNextStartedActivity());
    }

    private static String text(BaseActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
