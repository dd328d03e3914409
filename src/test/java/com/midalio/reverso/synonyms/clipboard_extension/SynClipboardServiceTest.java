/*
 * Drives the clipboard service in the tests' own process: it is started, its overlay is added to
 * the window manager, and clipboard changes decide whether the overlay shows synonyms. Showing
 * depends on the process's importance, on the time since the last copy as read from the main
 * looper's clock, and on the target language kept in preferences. Each test makes the process look
 * backgrounded through the shadow ActivityManager and advances the looper 5 s before copying.
 * history reads what the service saved, so chips and rephrases can be compared with stored data.
 */
package com.midalio.reverso.synonyms.clipboard_extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Instrumented, the service reads the time from Robolectric's clock, so idleFor moves it past the 4 s rule. */
@Config(instrumentedPackages = "com.midalio.reverso.synonyms.clipboard_extension")
public class SynClipboardServiceTest extends AppTestBase
{
    /**
     * A copy in another app, with the app in the background and more than 4 s after the last one, shows the
     * overlay with the synonyms as chips and stores the search in history; a chip opens the app on it. A copy
     * while the app is in front, or within 4 s of the last, shows nothing. The language popup looks the copy up
     * again in the chosen language. A new image (a screenshot, unread without the media permission) hides it.
     */
    @Test
    public void copyElsewhereShowsSynonymsOverlay()
    {
        Application app = RuntimeEnvironment.getApplication();
        // The target language is set before the service starts, so the first lookups are in
        // English.
        SynPreferences.getInstance().setPreferredTargetLanguage(SynLanguage.ENGLISH);
        SynClipboardService.startService(app);
        // The service is also built directly so its fields and foreground notification can be
        // checked.
        SynClipboardService service = Robolectric.buildService(SynClipboardService.class).create().startCommand(0, 0).get();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("reverso_synonms_clipboard_id"));
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        View overlay = service.mainLayout;
        // The overlay is attached to the window manager from the start; its visibility alone
        // decides whether it shows.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(service.getWindowManager())).getViews().contains(overlay));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // 5 s of looper time passes the 4 s gap since any earlier copy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The app's own process is in front (Robolectric's default): nothing shows.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "happy"));
        assertEquals(View.GONE, overlay.getVisibility());

        // Listing the process with foreground-service importance makes the service treat the app
        // as not in front.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "happy"));
        // The lookup is asynchronous, so the test waits for chips before checking the overlay.
        idleUntil(() -> service.synonymsFlowLayout.getChildCount() > 0);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("happy", service.queryText.getText().toString());
        // The search is saved as English history, and each of its history synonyms becomes one
        // chip, in order.
        SynonymResponse saved = history("happy", "en").get(0);
        assertEquals(saved.getSynonymsForHistory().size(), service.synonymsFlowLayout.getChildCount());
        TextView chip = (TextView) service.synonymsFlowLayout.getChildAt(0);
        assertEquals(saved.getSynonymsForHistory().get(0), chip.getText().toString());

        // A chip starts BaseActivity with the chip text and the notification flag as extras, and
        // hides the overlay.
        chip.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(chip.getText().toString(), open.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(open.getBooleanExtra(app.getString(R.string.Notification_KEY), false));
        assertEquals(View.GONE, overlay.getVisibility());

        // sad comes right after happy, inside 4 s, so the overlay stays hidden.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "sad"));
        assertEquals(View.GONE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After another 5 s a copy is taken up again; this lookup ends with the empty view shown.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "rapide"));
        idleUntil(() -> service.emptyView.getVisibility() == View.VISIBLE);

        // The language popup: French looks the copy up again.
        overlay.findViewById(R.id.clipboard_languageLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Its rows are solid, so they read over the overlay.
        assertEquals(PixelFormat.OPAQUE, service.languageListView.getChildAt(0).getBackground().getOpacity());
        // The French row is found by its displayed name, and its index serves as both position and
        // id in the click.
        int french = service.displayedLanguageNames.indexOf(app.getString(R.string.FrenchInterfaceLocalisation));
        service.languageListView.performItemClick(null, french, french);
        assertEquals("fr", service.targetLanguage.getLanguageCode());
        // Choosing French looks up the same copy again and saves history under language code fr.
        idleUntil(() -> !history("rapide", "fr").isEmpty());
        assertEquals(history("rapide", "fr").get(0).getSynonymsForHistory().get(0), ((TextView) service.synonymsFlowLayout.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, service.synonymsFlowLayout.getVisibility());
        // A change notified on external images is what a new screenshot brings, and the overlay
        // hides on it.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** A sentence copied while the target language has no rephrasing shows synonyms; picking English rephrases its first sentence. */
    @Test
    public void languageWithRephrasingRephrasesCopiedSentence()
    {
        Application app = RuntimeEnvironment.getApplication();
        SynPreferences.getInstance().setPreferredTargetLanguage(SynLanguage.GERMAN);
        // A last copy time of 0 lets the first copy pass the 4 s rule.
        SynPreferences.getInstance().setLastCopyTime(0);
        SynClipboardService.startService(app);
        SynClipboardService service = Robolectric.buildService(SynClipboardService.class).create().startCommand(0, 0).get();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, "The cat sat on the mat. It slept."));
        // Either outcome is accepted; the wait only lets the first lookup settle before the
        // language is changed.
        idleUntil(() -> service.emptyView.getVisibility() == View.VISIBLE || service.synonymsFlowLayout.getChildCount() > 0);

        service.mainLayout.findViewById(R.id.clipboard_languageLayout).performClick();
        int english = service.displayedLanguageNames.indexOf(app.getString(SynLanguage.ENGLISH.getInterfaceLocalization()));
        // Picking English turns on rephrase mode and shows its info view.
        service.languageListView.performItemClick(null, english, english);
        assertTrue(service.isRephraseMode);
        assertEquals(View.VISIBLE, service.rephraseInfoView.getVisibility());
        // The rephrase is stored under the first sentence without its full stop and flagged as a
        // rephrase sentence.
        idleUntil(() -> !SynRealmManager.getInstance().fetchAll(SynonymResponse.class, new WhereDatabaseCondition()
                .put("search", "The cat sat on the mat").put("isRephraseSentence", Boolean.TRUE)).isEmpty());
    }

    static List<SynonymResponse> history(String search, String language)
    {
        // History is matched by search text and language code, so one word looked up in two
        // languages gives separate lists.
        return SynRealmManager.getInstance().fetchAll(SynonymResponse.class, new WhereDatabaseCondition()
                .put("search", search).put("isHistory", Boolean.TRUE).put("searchLanguageCode", language));
    }
}
