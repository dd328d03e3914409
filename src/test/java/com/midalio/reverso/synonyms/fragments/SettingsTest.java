/*
 * Opens Settings from the main activity's navigation drawer and follows its rows to the screens,
 * dialogs and system actions they lead to. Each check covers both the stored preference and what
 * the UI shows afterwards. next asserts which activity was requested and then builds that activity
 * from the same intent, so the child screen gets the extras it was sent. Audio checks go through
 * playing, which reads the MediaPlayer's data source by reflection and fetches that URL to confirm
 * the server answers with audio. Language and dark-mode changes recreate the activity, so the
 * tests read main.get() again after each change.
 */
package com.midalio.reverso.synonyms.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.navigation.NavigationView;
import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.activities.AboutActivity;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.activities.PremiumActivity;
import com.midalio.reverso.synonyms.activities.RudeSettingsActivity;
import com.midalio.reverso.synonyms.activities.SingleVoiceSettings;
import com.midalio.reverso.synonyms.activities.TextSizeActivity;
import com.midalio.reverso.synonyms.activities.VoiceSettingsActivity;
import com.midalio.reverso.synonyms.hover.TranslationHoverService;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.pref.PreferencesManager;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** Settings from the drawer, and the screens its rows open. */
public class SettingsTest extends AppTestBase
{
    /** Opens Settings from the drawer of the main screen, as a user does. */
    public static SettingsFragment openSettings(BaseActivity activity)
    {
        // Waits until the container holds a fragment, so the menu action runs on a screen that has
        // finished its first transaction.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // 300 ms of looper time lets delayed work from the menu action run before the fragment is
        // read. The cast fails if something other than Settings is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Starts the activity that the given screen asked for. */
    public static <T extends Activity> T next(Activity from, Class<T> type)
    {
        // Each call takes the next intent off the shadow's queue, so two calls in a row check two
        // separate starts, as after the premium card and then the subscription row.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, then the main looper runs, as on a device (ButterKnife takes one tap per looper turn). */
    public static void tap(View view)
    {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void drag(SeekBar bar, int progress)
    {
        // Calls the listener directly with fromUser true, so the screen reacts as to a drag; the
        // bar's own progress is not set.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Before
    public void reset()
    {
        SynPreferences.getInstance().setAccountType(0);
        SynPreferences.getInstance().setDarkModeSelected(false);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SynPreferences.getInstance().setContinueSpeaking(false);
        SynPreferences.getInstance().setInterfaceLanguage(SynLanguage.ENGLISH);
        // Every data source reports 1000 ms of media and no preparation delay, so players prepare
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A main screen an earlier test left open keeps its (shared) listener in the NetworkManager singleton,
        // whose receiver that test's app registered: a recreate here would unregister it from this app.
        NetworkManager.getInstance().listeners.clear();
    }

    @Test
    public void settingsRows()
    {
        ActivityController<BaseActivity> main = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = main.get();
        SettingsFragment settings = openSettings(activity);
        // A type-0 account shows the free subscription text.
        assertEquals(activity.getString(R.string.subscription_free), settings.subType.getText().toString());

        // a free user's premium card and subscription row both open the premium screen
        tap(settings.premiumCardView);
        // The premium card passes its own purchaseFrom label to the premium screen.
        assertEquals("Purchase Premium from Settings banner", next(activity, PremiumActivity.class).purchaseFrom);
        tap(settings.linearSubscriptionLayout);
        next(activity, PremiumActivity.class);

        // rude-word filter: the choice is kept and shown when Settings comes back
        tap(settings.getView().findViewById(R.id.container_filter));
        tap(next(activity, RudeSettingsActivity.class).findViewById(R.id.radio_btn_filtered));
        // Pausing and resuming makes Settings read the stored filter mode again: 2 once Filtered
        // is chosen.
        main.pause().resume();
        assertEquals(2, SynPreferences.getInstance().getFilterMode());
        assertEquals(activity.getString(R.string.KFiltered), settings.txtRudeSettings.getText().toString());

        // clipboard extension: without the overlay permission the switch goes back off and the permission is asked
        tap(settings.switchClipboardExtension);
        // The switch first asks for the overlay permission through a start for result.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertFalse(settings.switchClipboardExtension.isChecked());
        ShadowSettings.setCanDrawOverlays(true);
        // The result is CANCELED, yet the switch turns on because the permission is now granted.
        // The clipboard service then starts.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(settings.switchClipboardExtension.isChecked());
        assertEquals(TranslationHoverService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // turned off, it stays off when Settings is opened again
        tap(settings.switchClipboardExtension);
        // Reopening Settings reads the switch from preferences, which the last tap turned off.
        settings = openSettings(activity);
        assertFalse(settings.switchClipboardExtension.isChecked() || SynPreferences.getInstance().isClipboardExtension());

        // text size: the chosen size is kept, and back on Settings the main screen restarts once in it
        tap(settings.getView().findViewById(R.id.container_text_size));
        TextSizeActivity size = next(activity, TextSizeActivity.class);
        // Seek position 2 is stored as a letter-size factor of 1.2.
        drag(size.findViewById(R.id.seekBar), 2);
        assertEquals(1.2f, PreferencesManager.getInstance().getPreferenceLetterSizeThreshold(), 0f);
        // Resuming Settings after the size change finishes this main screen and starts a new
        // BaseActivity, in which fontScale is 1.2.
        main.pause().resume();
        assertTrue(activity.isFinishing());
        BaseActivity restarted = next(activity, BaseActivity.class);
        assertEquals(1.2f, restarted.getResources().getConfiguration().fontScale, 0f);

        // account card: nobody is logged in, so it opens the login screen
        settings = openSettings(restarted);
        tap(settings.loginCardView);
        assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
    }

    @Test
    public void voiceSettings() throws Exception
    {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tap(openSettings(activity).getView().findViewById(R.id.container_voice_settings));
        VoiceSettingsActivity voice = next(activity, VoiceSettingsActivity.class);
        // Lets work the voice screen posts while starting run before the seek bar is used.
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar speed = voice.findViewById(R.id.seekBar);
        drag(speed, 4);
        // The last drag wins: position 0 stores speed 75, and the next sample URL carries
        // voiceSpeed=75.
        drag(speed, 0);
        assertEquals(75, SynPreferences.getInstance().getVoiceSpeed());
        assertTrue(playing(voice.mediaPlayer).contains("voiceSpeed=75"));
        tap(voice.findViewById(R.id.switch_continue_speaking));
        assertTrue(SynPreferences.getInstance().isContinueSpeaking());

        ((ListView) voice.findViewById(R.id.lv_languages)).performItemClick(null, 0, 0);
        SingleVoiceSettings english = next(voice, SingleVoiceSettings.class);
        // Choosing UK female stores that choice and clears the US female box.
        tap(english.binding.chkEnUkFemale);
        assertTrue(SynPreferences.getInstance().useEnglishUKFemale());
        assertFalse(english.binding.chkEnUsFemale.isChecked());
        tap(english.binding.ivPlayEnUkFemale);
        assertTrue(playing(english.mediaPlayer).contains("voiceName=" + SynManager.getInstance().getAppConfig().getEnglishUKVoiceNameFemale()));
    }

    /** The sample the player was given, which the server speaks. */
    static String playing(MediaPlayer player) throws Exception
    {
        // DataSource keeps the string in a private field, so reflection reads it from the shadow
        // player's source.
        Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        String url = (String) source.get(shadowOf(player).getDataSource());
        HttpURLConnection sample = (HttpURLConnection) new URL(url).openConnection();
        // Opening the URL checks that it answers 200 with an audio/ content type; the URL is
        // returned for the parameter checks.
        assertEquals(200, sample.getResponseCode());
        assertTrue(sample.getContentType(), sample.getContentType().startsWith("audio/"));
        return url;
    }

    @Test
    public void darkModeAndLanguage()
    {
        ActivityController<BaseActivity> main = Robolectric.buildActivity(BaseActivity.class).setup();
        tap(openSettings(main.get()).switchDarkMode);
        assertTrue(SynPreferences.getInstance().isDarkModeSelected());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        BaseActivity dark = main.get();
        // The night mode change reaches the resources of the activity main now holds.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        chooseInterfaceLanguage(dark, SynLanguage.FRENCH);
        assertEquals(SynLanguage.FRENCH, SynPreferences.getInstance().getInterfaceLanguage());
        BaseActivity recreated = main.get();
        // After the French choice the activity's configuration carries the fr locale, and the row
        // shows French's label.
        assertEquals("fr", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(recreated.getString(SynLanguage.FRENCH.getLabelResourceId()), ((TextView) recreated.findViewById(R.id.interface_language)).getText().toString());
        // Winds the activity down so its registrations do not outlive the test.
        main.pause().stop().destroy();
    }

    /** Settings → Interface language → the given language in the dialog; the screen is recreated in it. */
    static void chooseInterfaceLanguage(BaseActivity activity, SynLanguage language)
    {
        tap(activity.findViewById(R.id.container_language_settings));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        int position = 0;
        // Scans rows until the item is the same SynLanguage reference; a language missing from the
        // list would keep the loop going.
        while (list.getItemAtPosition(position) != language)
        {
            position++;
        }
        // The position is also passed as the row id.
        list.performItemClick(null, position, position);
        // The idle lets the recreation in the new language take place before the caller reads
        // texts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interfaceLanguageTexts()
    {
        ActivityController<BaseActivity> main = Robolectric.buildActivity(BaseActivity.class).setup();
        openSettings(main.get());
        chooseInterfaceLanguage(main.get(), SynLanguage.SPANISH);
        // Spanish, then French, then English: the last choice leaves the interface language at
        // English.
        assertTexts(main.get(), "Idioma de la interfaz", "Español", "Ajustes", "Escribe una palabra o una oración");
        chooseInterfaceLanguage(main.get(), SynLanguage.FRENCH);
        assertTexts(main.get(), "Langue de l'interface", "Français", "Paramètres", "Tapez un mot ou une phrase");
        chooseInterfaceLanguage(main.get(), SynLanguage.ENGLISH);
        assertTexts(main.get(), "Interface language", "English", "Settings", "Type a word or a sentence");
        main.pause().stop().destroy();
    }

    /** The texts of Settings, the drawer and Home, which is then left for Settings again. */
    static void assertTexts(BaseActivity activity, String languageRow, String language, String drawerSettings, String searchHint)
    {
        ViewGroup row = activity.findViewById(R.id.container_language_settings);
        // The first child of the language row is its label text.
        assertEquals(languageRow, ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(language, ((TextView) activity.findViewById(R.id.interface_language)).getText().toString());
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertEquals(drawerSettings, drawer.getMenu().findItem(R.id.nav_settings).getTitle().toString());
        // Home is shown only to read the search hint in the new language.
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(searchHint, ((TextView) activity.findViewById(R.id.autocompleteTextView)).getHint().toString());
        // Settings is reopened, so the next chooseInterfaceLanguage finds the language row.
        openSettings(activity);
    }

    @Test
    public void about()
    {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tap(openSettings(activity).getView().findViewById(R.id.ll_about));
        AboutActivity about = next(activity, AboutActivity.class);
        assertEquals("v4.0", ((TextView) about.findViewById(R.id.txt_version_number)).getText().toString());

        tap(about.binding.containerSendUsEmail);
        Intent email = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals(about.getString(R.string.KFeedbackEmail), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject ends with the version number shown on the screen.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("4.0"));
        String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // With no network set up in this class, the body reports Connected: NO; a type-0 account
        // reports Premium: NO.
        assertTrue(body, body.contains("Android " + Build.VERSION.RELEASE) && body.contains("Premium: NO") && body.contains("Connected: NO"));

        tap(about.binding.containerConditionsOfUse);
        // Conditions of use and privacy open views of URLs whose paths are checked.
        assertEquals("/disclaimer.aspx", shadowOf(about).getNextStartedActivity().getData().getPath());
        tap(about.binding.containerPrivacyPolicy);
        assertEquals("/privacy_app.aspx", shadowOf(about).getNextStartedActivity().getData().getPath());
    }
}
