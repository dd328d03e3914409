/*
 * Drives TranslationHoverService end to end under Robolectric in one test. It starts the service,
 * follows its foreground notification, and takes the floating HoverView out of the shadow window
 * manager. It then puts text on the clipboard, taps the bubble, waits with idleUntil for the
 * results, and checks the panel, the row actions and the history rows in the SynRealmManager
 * store. Both clipboard rounds share the service, clipboard, store and panel view, so the word
 * round depends on the first round's end state.
 */
package com.midalio.reverso.synonyms.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.AppTestBase;
import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.activities.SplashActivity;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import io.mattcarroll.hover.HoverView;

public class TranslationHoverServiceTest extends AppTestBase
{
    /**
     * The bubble's service runs in the foreground, its notification opening the app. A tap on the bubble reads
     * the clipboard: a text of two sentences shows the rephrasings of the first, with the notice, and stores it
     * in history; a row copies its sentence or opens the app on it. A word shows its synonyms as chips.
     */
    @Test
    public void bubbleShowsClipboardRephraseAndSynonyms()
    {
        Application app = RuntimeEnvironment.getApplication();
        SynPreferences.getInstance().setPreferredTargetLanguage(SynLanguage.ENGLISH);
        // startCommand is needed as well as create, since the overlay window with the HoverView is
        // added on a start command, not on create.
        TranslationHoverService service = Robolectric.buildService(TranslationHoverService.class).create().startCommand(0, 0).get();
        // contentIntent is a PendingIntent, and its shadow hands back the Intent it would launch.
        Intent notified = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), notified.getComponent().getClassName());
        // The service's window manager holds the HoverView as its first view; the shadow lists the
        // views added to it.
        HoverView bubble = (HoverView) ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews().get(0);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "I want a big house today. It is near."));
        // Child 0 is the bubble's tab view; tapping it expands the menu, and the content panel
        // becomes child 1.
        bubble.getChildAt(0).performClick();
        ViewGroup panel = (ViewGroup) bubble.getChildAt(1);
        RecyclerView rephrasings = panel.findViewById(R.id.clipboard_rephraseRecyclerView);
        // Rows arrive asynchronously, so the test idles until the list has bound at least one.
        idleUntil(() -> rephrasings.getChildCount() > 0);
        assertEquals("I want a big house today. It is near.", text(panel, R.id.clipboard_queryText));
        // Open, the panel spans the screen, so the query box and the rephrasings have room; closed, it is the bubble.
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screen, panel.getWidth());
        assertTrue(panel.findViewById(R.id.clipboard_queryText).getWidth() > screen / 2);
        assertTrue(rephrasings.getChildAt(0).getWidth() > screen / 2);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.clipboard_rephraseMoreThan1SentenceInfo).getVisibility());
        assertEquals(1, SynRealmManager.getInstance().fetchAll(SynonymResponse.class, new WhereDatabaseCondition()
                .put("isRephraseSentence", Boolean.TRUE).put("isHistory", Boolean.TRUE).put("search", "I want a big house today")).size());
        String first = text(rephrasings.getChildAt(0), R.id.rephrasedSentence).trim();
        assertTrue(first, first.matches("I \\w+ a big \\w+ \\w+"));
        // A row offers no menu in an overlay; its copy icon copies the sentence.
        assertEquals(View.GONE, rephrasings.getChildAt(0).findViewById(R.id.rephraseOptionsButton).getVisibility());
        rephrasings.getChildAt(0).findViewById(R.id.rephraseCopyIcon).performClick();
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
        // Tapping the row itself starts an activity; getNextStartedActivity takes it off the
        // application's queue.
        rephrasings.getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra(Intent.EXTRA_TEXT).trim());
        // After the row tap the panel has been collapsed: only the tab view is left and the window
        // width is back to WRAP_CONTENT.
        assertEquals(1, bubble.getChildCount());
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, bubble.getLayoutParams().width);

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "happy"));
        // The bubble is collapsed here, so this tap expands it again; the panel found in the first
        // round is reused, which works only if the same content view is shown again.
        bubble.getChildAt(0).performClick();
        ViewGroup chips = panel.findViewById(R.id.clipboard_synonmsFlowLayout);
        idleUntil(() -> chips.getChildCount() > 0);
        assertTrue(chips.getWidth() > screen / 2);
        // For a single word, the rephrasing list is hidden and synonym chips are shown instead.
        assertEquals(View.GONE, rephrasings.getVisibility());
        // The word is stored as its own history row under "happy", and exactly one such row is
        // expected.
        assertEquals(1, SynRealmManager.getInstance().fetchAll(SynonymResponse.class, new WhereDatabaseCondition()
                .put("search", "happy").put("isHistory", Boolean.TRUE)).size());
    }

    private static String text(View root, int id)
    {
        // The view found under id must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
