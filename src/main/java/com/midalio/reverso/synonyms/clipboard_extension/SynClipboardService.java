/*
 * Watches the system clipboard from a long-running service and, when text is copied while this app
 * is not in view, shows a panel at the bottom of the screen with either synonyms or rephrasings of
 * that text, fetched through SynManager. startService stores a static context and starts the
 * service (as a foreground service on O and later). onCreate registers the clipboard listener and
 * builds the hidden overlay. onPrimaryClipChanged filters each copy, then picks the rephrase or
 * synonym panel through SynUtils.shouldCallRephrase, and the network callbacks fill the panel and
 * store results through SynRealmManager. A separate popup window lets the user change the target
 * language, which re-runs the query. Screenshot detection runs while the panel is shown.
 */
package com.midalio.reverso.synonyms.clipboard_extension;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SynApplication;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.adapters.conjugator.RephrasedWordsAdapter;
import com.midalio.reverso.synonyms.events.ScreenshotTakenEvent;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.RephraseResponse;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.SynonymCluster;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.SynonymResult;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.realm.WhereDatabaseCondition;
import com.midalio.reverso.synonyms.utils.DisplayUtils;
import com.midalio.reverso.synonyms.utils.LongClickLinkMovementMethod;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;
import com.midalio.reverso.synonyms.utils.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the clipboard listener and the screenshot listener, so every callback works on the
 * one set of overlay views held in the fields below.
 */
public class SynClipboardService extends Service implements ClipboardManager.OnPrimaryClipChangedListener, ScreenshotTakenEvent.ScreenshotDetectionListener {

    /**
     * Static so callbacks and static helpers can reach it. It is set by startService to the
     * caller's context, not to the service itself, and is used for resources, the clipboard and
     * the language popup window.
     */
    public static Context serviceContext;
    public LinearLayout mainLayout;
    public FlowLayout synonymsFlowLayout;
    public RecyclerView rephraseRecyclerView;
    public TextView emptyView;
    public View rephraseToggleView;
    public RephrasedWordsAdapter rephraseAdapter;
    /**
     * True while the rephrase panel is the one shown; showLanguagePopup reads it to decide which
     * language list to offer.
     */
    public boolean isRephraseMode;
    public TextView queryText;
    public TextView rephraseInfoView;
    public ImageView languageFlag;
    public SynLanguage targetLanguage;
    public RelativeLayout mainRelativeLayout;
    public LayoutInflater layoutInflater;
    /**
     * Localized names of the languages whose code is in BaseActivity.REPHRASE_LANGUAGES, in the
     * same order as languages.
     */
    public ArrayList<String> rephraseLanguageNames;
    public ListView languageListView;
    public ArrayAdapter languageAdapter;
    public ScreenshotTakenEvent screenshotDetector;
    public List<SynLanguage> languages;
    /**
     * Localized name of every entry in languages, index for index.
     */
    public ArrayList<String> allLanguageNames;
    /**
     * Points at one of the two name lists; the popup adapter is built on it, so a tapped row
     * position indexes into it.
     */
    public ArrayList<String> displayedLanguageNames;
    /**
     * Copied text after the resource regex replacement; reused when the target language changes.
     */
    public String lastQuery;
    /**
     * Result of splitting the copied text on periods; only the first piece is rephrased, and
     * hasMultipleSentences records whether there were more.
     */
    public String[] sentences;
    public boolean hasMultipleSentences;

    /**
     * Used by onPrimaryClipChanged to ignore new copies while a panel is on screen.
     */
    public final boolean isMainLayoutVisible() {
        return mainLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Both panel click handlers hand the text to the app and then take down the language popup if
     * it is showing.
     */
    public final void onRephraseClick(String lastQuery, View view) {
        openInBaseActivity(lastQuery);
        DisplayUtils.removeViewFromWindowManager(serviceContext, languageListView);
    }

    public final void onSynonymClick(String lastQuery, View view) {
        openInBaseActivity(lastQuery);
        DisplayUtils.removeViewFromWindowManager(serviceContext, languageListView);
    }

    /**
     * Runs for a tap in the language popup; wPosition indexes displayedLanguageNames, the list the
     * adapter was built on. The popup is removed first so it closes on every path, including the
     * early returns.
     */
    public final void onLanguageSelected(AdapterView<?> parent, View view, int wPosition, long id) {
        DisplayUtils.removeViewFromWindowManager(serviceContext, languageListView);

        if (wPosition < 0 || wPosition >= languages.size()) {
            return;
        }
        String selectedLanguage = displayedLanguageNames.get(wPosition);
        // Picking the language already in use changes nothing, so no new request is sent.
        if (selectedLanguage.compareTo(serviceContext.getString(targetLanguage.getInterfaceLocalization())) == 0) {
            return;
        }
        // Looks the language up by its localized name, redraws the flag and re-runs the current
        // query, which may switch between rephrase and synonym mode because shouldCallRephrase now
        // sees the new language code.
        targetLanguage = findLanguageByName(selectedLanguage);
        setupLanguageFlag();
        if (SynUtils.shouldCallRephrase(lastQuery, targetLanguage.getLanguageCode())) {
            // Splits the current query into sentences the same way a copy does.
            sentences = lastQuery.split("\\.");
            hasMultipleSentences = sentences.length > 1;
            showRephrasePanel(sentences[0]);
        }
        else {
            showSynonymPanel(lastQuery);
        }
    }

    /**
     * Rephrase mode offers only the rephrase languages, while synonym mode offers all of them. A
     * new adapter is made on each open so the list matches the current mode, and the list view is
     * added as its own window at the screen position DisplayUtils reports for the tapped view.
     */
    public final void showLanguagePopup(View view) {
        if (isRephraseMode) {
            displayedLanguageNames = rephraseLanguageNames;
        }
        else {
            displayedLanguageNames = allLanguageNames;
        }
        ArrayAdapter languageAdapter = this.languageAdapter = new ArrayAdapter<>(serviceContext, R.layout.language_spinner_item, displayedLanguageNames);
        languageListView.setAdapter(languageAdapter);
        int[] location = DisplayUtils.getPositionOnScreen(view);
        int dropDownListX = location[0];
        int dropDownListY = location[1];

        DisplayUtils.addViewToWindowManager(serviceContext, languageListView, dropDownListX, dropDownListY);
    }

    /**
     * Close button handler: hides the panel, stops the screenshot detection that was started with
     * the panel, and removes the language popup.
     */
    public final void hideClipboardPanel(View view) {
        mainLayout.setVisibility(View.GONE);
        screenshotDetector.stopScreenshotDetection();
        DisplayUtils.removeViewFromWindowManager(serviceContext, languageListView);
    }

    /**
     * With no sentences, the list gives way to the empty view. The adapter, layout manager and
     * divider are set up on the first reply only; later replies call update, so dividers are not
     * stacked on the same RecyclerView.
     */
    public final void showRephraseResults(RephraseResponse response, String languageCode, String lastQuery) {
        if (response.sentences.size() == 0) {
            rephraseRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            rephraseRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if (rephraseAdapter == null) {
            rephraseAdapter = new RephrasedWordsAdapter(serviceContext, response.sentences, languageCode, lastQuery, true, null);

            rephraseRecyclerView.setLayoutManager(new LinearLayoutManager(serviceContext));
            rephraseRecyclerView.setAdapter(rephraseAdapter);
            rephraseRecyclerView.addItemDecoration(new DividerItemDecoration(serviceContext, LinearLayout.VERTICAL));
        }
        else {
            rephraseAdapter.update(response.sentences);
        }
        rephraseAdapter.notifyDataSetChanged();
    }

    /**
     * Fills both name lists by appending, so it is meant to run once on fresh lists, as
     * createOverlayView does. A language appears in rephraseLanguageNames only when its code is in
     * BaseActivity.REPHRASE_LANGUAGES.
     */
    public final void populateLanguageLists() {

        for (int i = 0; i < languages.size(); i++) {
            allLanguageNames.add(serviceContext.getString(languages.get(i).getInterfaceLocalization()));
        }

        for (int i = 0; i < languages.size(); i++) {
            if (BaseActivity.REPHRASE_LANGUAGES.contains(languages.get(i).getLanguageCode())) {
                rephraseLanguageNames.add(serviceContext.getString(languages.get(i).getInterfaceLocalization()));
            }
        }
    }

    /**
     * Hides the panel and opens BaseActivity as a plain-text ACTION_SEND carrying the text and the
     * Notification_KEY flag. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a
     * service rather than an activity, and FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
     * existing BaseActivity in that task.
     */
    public final void openInBaseActivity(String lastQuery) {
        mainLayout.setVisibility(View.GONE);
        screenshotDetector.stopScreenshotDetection();
        Intent intent = new Intent(this, BaseActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, lastQuery);
        intent.putExtra(serviceContext.getString(R.string.Notification_KEY), true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setType("text/plain");
        startActivity(intent);
    }


    public static Context getServiceContext() {
        return serviceContext;
    }

    /**
     * On Android O and later the service is started with startForegroundService, which obliges it
     * to call startForeground soon after; onCreate does that with its notification. The caller's
     * context is stored first because onCreate and the overlay setup read serviceContext.
     */
    public static void startService(Context context) {
        Log.d("SynClipboardService", "startService: starting service");

        serviceContext = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("SynClipboardService", "startService: Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
            Intent serviceIntent = new Intent(context, SynClipboardService.class);
            context.startForegroundService(serviceIntent);
        }
        else {
            Log.d("SynClipboardService", "startService: Build.VERSION.SDK_INT <= Build.VERSION_CODES.O");
            context.startService(new Intent(context, SynClipboardService.class));
        }
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, SynClipboardService.class));
    }

    public ClipboardManager getClipboardManager() {
        return (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * Returns the text of the first item in the primary clip. It returns an empty string when
     * there is no context, no clip, no items or a first item without text, so callers never get
     * null.
     */
    public String getClipboardText() {
        if (serviceContext == null) {
            return "";
        }
        ClipboardManager clipboard = (ClipboardManager) serviceContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData data = clipboard.getPrimaryClip();
            if (data != null && data.getItemCount() > 0) {
                ClipData.Item item = data.getItemAt(0);
                if (item.getText() == null) {
                    return "";
                }
                return item.getText().toString();
            }
        }
        return "";
    }

    public WindowManager getWindowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }


    /**
     * Reads the importance of this app's own process. Copies made while the app is foreground or
     * visible are ignored by onPrimaryClipChanged, so the overlay does not open over the app
     * itself.
     */
    public boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }

    /**
     * The service is only started, never bound, so no binder is offered.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * On O and later, a low-importance channel and notification are created and startForeground is
     * called, as required after startForegroundService; earlier versions skip the notification. If
     * any step throws a RuntimeException, the clipboard listener is removed again so clipboard
     * changes do not reach a half-built overlay.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("SynClipboardService", "onCreate: callled");
                String NOTIFICATION_CHANNEL_ID = "reverso_synonms_clipboard_id";
                String channelName = getString(R.string.KClipboardExtension);
                NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(chan);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                Notification notification = notificationBuilder.setContentTitle(this.getResources().getString(R.string.KClipboardExtension)).setSmallIcon(R.drawable.ic_app_icon_notification).build();
                // The listener is registered before the overlay is built, which is why the catch
                // block unregisters it.
                getClipboardManager().addPrimaryClipChangedListener(this);
                // Notification ID cannot be 0.
                startForeground(1, notification);
                createOverlayView();
            }
            else {
                getClipboardManager().addPrimaryClipChangedListener(this);
                createOverlayView();
            }
        }
        catch (RuntimeException e) {
            e.printStackTrace();
            getClipboardManager().removePrimaryClipChangedListener(this);
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed for memory, possibly
     * with a null intent, which this method does not read.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        // Unregisters the listener and removes the overlay windows added by this service.
        getClipboardManager().removePrimaryClipChangedListener(this);
        if (screenshotDetector != null) {
            screenshotDetector.stopScreenshotDetection();
        }
        if (languageListView != null) {
            DisplayUtils.removeViewFromWindowManager(serviceContext, languageListView);
        }
        // The window token is non-null only while mainLayout is attached to the window manager, so
        // removeView is skipped for a view that was never added.
        if (mainLayout != null && mainLayout.getWindowToken() != null) {
            getWindowManager().removeView(mainLayout);
        }
        super.onDestroy();
    }

    /**
     * Filters a clipboard change before showing anything: it is skipped while the app is visible,
     * within 4 seconds of the last accepted copy, or while a panel is already shown. The stored
     * time is in seconds; with the last copy at 1000, a copy at 1004 gives 4 and is ignored, while
     * one at 1005 is accepted.
     */
    @Override
    public void onPrimaryClipChanged() {
        if (isAppInForeground()) {
            return;
        }
        long currentTimestamp = System.currentTimeMillis() / 1000;
        if (currentTimestamp - SynPreferences.getInstance().getLastCopyTime() <= 4) {
            return;
        }
        if (isMainLayoutVisible()) {
            return;
        }
        String lastQuery = getClipboardText();
        // The cleaned text is what the panel shows and what the synonym search uses, while the
        // rephrase check and the sentence split below work on the raw clipboard text.
        this.lastQuery = lastQuery.replaceAll(serviceContext.getString(R.string._regex), " ");
        // The time is saved only after all checks pass, so ignored copies do not push the 4-second
        // window forward.
        SynPreferences.getInstance().setLastCopyTime(currentTimestamp);
        queryText.setText(this.lastQuery);
        // Detection runs while a panel is up; the close button, a tap on the panel and a tap on a
        // synonym stop it again.
        screenshotDetector.startScreenshotDetection();
        if (SynUtils.shouldCallRephrase(lastQuery, targetLanguage.getLanguageCode())) {
            // For example, "It rains. Take a coat" splits into "It rains" and " Take a coat", so
            // hasMultipleSentences is true and only "It rains" is sent. String.split drops
            // trailing empty pieces, so "It rains." yields one sentence.
            String[] sentences = lastQuery.split("\\.");
            this.sentences = sentences;
            hasMultipleSentences = sentences.length > 1;
            showRephrasePanel(sentences[0]);
        }
        else {
            showSynonymPanel(this.lastQuery);
        }
    }

    /**
     * A screenshot taken while the panel is shown hides the panel, as does a screenshot detected
     * without the needed permission.
     */
    @Override
    public void onScreenCaptured(String path) {
        mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onScreenCapturedWithDeniedPermission() {
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Stores a history record of a rephrase request, keyed by SynUtils.getFavouritesId on the
     * query, the "rephrase" tag and the language code. Only the query and the language are saved,
     * not the returned sentences.
     */
    public final void saveRephraseResponse(String languageCode, String lastQuery) {
        SynonymResponse synonymResponse = new SynonymResponse();
        synonymResponse.setFavourite(false);
        synonymResponse.setHistory(true);
        synonymResponse.setId(SynUtils.getFavouritesId(lastQuery, "rephrase", languageCode, false));
        synonymResponse.setRephraseSentence(true);
        synonymResponse.setWasAddedToGame(true);
        synonymResponse.setSearchLanguageCode(languageCode);
        synonymResponse.setMergeClusters(false);
        synonymResponse.setSearch(lastQuery);
        SynRealmManager.getInstance().addObject(synonymResponse);
    }

    /**
     * Chooses how a synonym reply is kept. A fuzzy search is stored as a suggestion record only
     * when it has suggestions. An exact reply with results is stored under its history id. A reply
     * with only suggestions is stored as a suggestion record only when there is more than one.
     */
    public final void storeSynonymResponse(SynonymResponse response, SynLanguage synLanguage) {
        boolean isFuzzy = response.getSearchType().equals("fuzzy");
        boolean hasResult = (response.getResults() != null && response.getResults().size() > 0);
        boolean hasSuggestion = (response.getSuggestions() != null && response.getSuggestions().size() > 0);
        if (isFuzzy) {
            if (hasSuggestion) {
                prepareSuggestionSynonyms(response);
                response.setSearchLanguageCode(synLanguage.getLanguageCode());
                response.setId(SynUtils.getSuggestionId(response.getSearch(), synLanguage.getLanguageCode()));
                SynRealmManager.getInstance().addObject(response);

            }
        }
        else if (hasResult) {

            response.setSearchLanguageCode(synLanguage.getLanguageCode());
            createSynonymListForHistory(response, response.getSearch());
            response.setId(SynUtils.getHistoryId(response.getSearch(), synLanguage.getLanguageCode()));
            SynRealmManager.getInstance().addObject(response);

            // After a result is stored, any record for the same search and language that was saved
            // as searched offline under the not-found id is deleted, so the two do not both exist.
            WhereDatabaseCondition whereDatabaseCondition = new WhereDatabaseCondition();
            whereDatabaseCondition.put("id", SynUtils.getNotFoundResultId(response.getSearch(), synLanguage.getLanguageCode()));
            whereDatabaseCondition.put("searchLanguageCode", synLanguage.getLanguageCode());
            whereDatabaseCondition.put("isSearchedOffline", true);
            SynRealmManager.getInstance().deleteObject(SynonymResponse.class, whereDatabaseCondition);
        }
        else if (hasSuggestion) {
            if (response.getSuggestions().size() == 1) {
                SynonymCluster suggestionSynonym = response.getSuggestions().get(0);
            }
            else {
                prepareSuggestionSynonyms(response);
                response.setSearchLanguageCode(synLanguage.getLanguageCode());
                response.setId(SynUtils.getSuggestionId(response.getSearch(), synLanguage.getLanguageCode()));
                SynRealmManager.getInstance().addObject(response);
            }
        }
    }

    /**
     * Keeps a language already chosen in this service; otherwise it falls back to the stored
     * preference and then to English. The flag is refreshed in every case.
     */
    public void setTargetLanguage() {
        if (targetLanguage == null) {
            targetLanguage = SynPreferences.getInstance().getPreferredTargetLanguage();
            if (targetLanguage == null) {
                targetLanguage = SynLanguage.ENGLISH;
            }
        }
        setupLanguageFlag();
    }

    /**
     * Resolves the flag by name, so language code "fr" looks up drawable/lang_fr. A drawable must
     * exist for each language code, since getIdentifier returns 0 for an unknown name.
     */
    public void setupLanguageFlag() {
        final String code = targetLanguage.getLanguageCode();
        Drawable languageFlag = ContextCompat.getDrawable(serviceContext, serviceContext.getResources().getIdentifier("drawable/" + "lang_" + code, null, serviceContext.getPackageName()));
        this.languageFlag.setImageDrawable(languageFlag);
    }

    /**
     * Copies every cluster synonym of every result into synonymsForHistory and marks the response
     * as history; with null or empty results, only the search text is set.
     */
    public final void createSynonymListForHistory(SynonymResponse response, String word) {

        response.setSearch(word);

        if (response.getResults() != null && !response.getResults().isEmpty()) {
            for (SynonymResult result : response.getResults()) {
                for (SynonymCluster cluster : result.getCluster()) {
                    response.getSynonymsForHistory().add(cluster.getSynonym());
                }
            }
            response.setHistory(true);
        }

        StringBuilder cluster = new StringBuilder();

        if (response.getResults() != null && response.getResults().size() > 0) {
            if (response.getResults().size() > 1) {
                for (int i = 0; i < response.getResults().size(); i++) {
                    for (int j = 0; j < response.getResults().get(i).getCluster().size(); j++) {
                        if (j < 3 && response.getResults().get(i).getCluster().get(j) != null && !cluster.toString().contains(response.getResults().get(i).getCluster().get(j).getSynonym())) {
                            cluster.append(response.getResults().get(i).getCluster().get(j).getSynonym());
                            cluster.append(" , ");
                        }
                    }
                    cluster.append(" , , , ");
                }
            }
            else {
                for (SynonymResult result : response.getResults()) {
                    for (int c = 0; c < result.getCluster().size() && c != 5; c++) {
                        if (result.getCluster().get(c) != null && !cluster.toString().contains(result.getCluster().get(c).getSynonym())) {
                            cluster.append(result.getCluster().get(c).getSynonym());
                            LogHelper.logThis("SynClipboardService", "createSynonymListForHistory: " + result.getCluster().get(c).getSynonym());
                            cluster.append(" , ");
                        }
                    }
                    cluster.append(" , , , ");
                }
            }
        }

    }

    /**
     * Copies the synonym of each suggestion cluster into synonymsForSuggestions and flags the
     * response as a suggestion; null or empty suggestions leave it unchanged.
     */
    public final void prepareSuggestionSynonyms(SynonymResponse response) {
        if (response.getSuggestions() != null && !response.getSuggestions().isEmpty()) {
            for (SynonymCluster cluster : response.getSuggestions()) {
                response.getSynonymsForSuggestions().add(cluster.getSynonym());
            }
            response.setSuggestion(true);
        }
    }

    /**
     * Switches the panel to rephrase mode and requests rephrasings of the given text, which is
     * normally the first sentence of the copy. The info view is shown only when the copy held more
     * than one sentence. A reply increments the rephrase counter, fills the list and writes a
     * history record; a null reply shows the empty view; a failure shows a server error toast.
     */
    public final void showRephrasePanel(String lastQuery) {
        mainRelativeLayout.setBackground(ContextCompat.getDrawable(serviceContext, R.drawable.rephrase_rounded_bg));
        mainLayout.setVisibility(View.VISIBLE);
        rephraseToggleView.setVisibility(View.VISIBLE);
        synonymsFlowLayout.setVisibility(View.GONE);
        rephraseRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        rephraseInfoView.setVisibility((!hasMultipleSentences) ? View.GONE : View.VISIBLE);
        isRephraseMode = true;
        SynManager.getInstance().getRephraseResults(targetLanguage.getLanguageCode(), lastQuery, new RetrofitCallback() {
            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(getServiceContext(), getServiceContext().getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
            }

            @Override
            public String onSuccess(Object response, int statusCode) {
                // Returns without touching the views when no service context has been set.
                if (getServiceContext() == null) {
                    return null;
                }
                if (response == null) {
                    rephraseRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                else {
                    SynPreferences.getInstance().increaseRephraseCount(1);
                    showRephraseResults((RephraseResponse) response, targetLanguage.getLanguageCode(), lastQuery);
                    saveRephraseResponse(targetLanguage.getLanguageCode(), lastQuery);
                }
                return null;
            }
        });
        // The click listener is replaced on each call, so tapping the panel opens the app with the
        // text of the latest request.
        mainLayout.setOnClickListener(view -> onRephraseClick(lastQuery, view));
    }

    /**
     * Switches the panel to synonym mode and requests synonyms in the target language. On a reply
     * with results, it stores the reply, clears the flow layout and adds one tappable tag per
     * cluster synonym; with no results or a null reply, the empty view is shown instead.
     */
    public final void showSynonymPanel(String lastQuery) {
        mainRelativeLayout.setBackground(ContextCompat.getDrawable(serviceContext, R.drawable.background_light_blue_rounded_corners));
        rephraseRecyclerView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        rephraseToggleView.setVisibility(View.VISIBLE);
        synonymsFlowLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        isRephraseMode = false;
        rephraseInfoView.setVisibility(View.GONE);
        // The fourth argument "5" is passed as a string. The callback keeps the flow layout and
        // empty view in sync with the reply, and a failure clears the panel and shows an error.
        SynManager.getInstance().getSynonyms(targetLanguage.getLanguageCode(), lastQuery, "5", true, false, true, new RetrofitCallback() {
            // Opens the tapped synonym in the app and hides the overlay.
            public final void openSynonymSearch(SynonymCluster cluster, View view) {
                DisplayUtils.removeViewFromWindowManager(getServiceContext(), languageListView);
                Intent intent = new Intent(SynClipboardService.this, BaseActivity.class);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, cluster.getSynonym());
                Log.d("SynClipboardService", "onClick: searched notif: " + cluster.getSynonym());
                intent.putExtra(SynClipboardService.this.getString(R.string.Notification_KEY), true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("text/plain");
                SynClipboardService.this.startActivity(intent);
                mainLayout.setVisibility(View.GONE);
                screenshotDetector.stopScreenshotDetection();
            }

            @Override
            public void onFailure(Throwable t) {
                synonymsFlowLayout.removeAllViews();
                synonymsFlowLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(getServiceContext(), getServiceContext().getString(R.string.KErrServer), Toast.LENGTH_LONG).show();
            }

            @Override
            public String onSuccess(Object object, int statusCode) {
                // getApplicationContext is read from the enclosing service; the views are updated
                // only when it is non-null.
                if (getApplicationContext() != null) {

                    SynonymResponse synonymResponse = (SynonymResponse) object;

                    if (synonymResponse != null) {
                        if (synonymResponse.getResults() != null && synonymResponse.getResults().size() > 0) {
                            storeSynonymResponse(synonymResponse, SynClipboardService.this.targetLanguage);

                            // Tags from a previous query are removed before the new ones are
                            // added, so the layout holds only this reply's synonyms.
                            synonymsFlowLayout.removeAllViews();
                            for (SynonymResult result : synonymResponse.getResults()) {
                                for (SynonymCluster cluster : result.getCluster()) {
                                    // Each tag is inflated without a parent and added to the flow
                                    // layout before its text and style are set; the padding values
                                    // are in pixels.
                                    TextView tagView = (TextView) layoutInflater.inflate(R.layout.item_text_link, null);
                                    tagView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
                                    tagView.setSingleLine();
                                    tagView.setGravity(Gravity.START);
                                    synonymsFlowLayout.addView(tagView);
                                    tagView.setText(cluster.getSynonym());
                                    tagView.setTextColor(SynApplication.getInstance().getResources().getColor(R.color.clipboardTextColor));
                                    tagView.setBackground(ContextCompat.getDrawable(getServiceContext(), R.drawable.background_hover_single_translation));
                                    tagView.setPadding(5, 15, 5, 15);
                                    // Each tag's listener captures its own cluster, so a tap
                                    // searches that synonym.
                                    tagView.setOnClickListener(view -> openSynonymSearch(cluster, view));
                                }
                            }
                        }
                        else {
                            synonymsFlowLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        synonymsFlowLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                return null;
            }
        });

        mainLayout.setOnClickListener(view -> onSynonymClick(lastQuery, view));
    }

    /**
     * Matches by localized display name, the same strings that fill the name lists. Returns null
     * when languages is null or no name matches.
     */
    public final SynLanguage findLanguageByName(String languageName) {
        if (languages != null) {
            for (SynLanguage language : languages) {
                if (languageName.equals(serviceContext.getString(language.getInterfaceLocalization()))) {
                    return language;
                }
            }
        }
        return null;
    }

    /**
     * Builds the popup list once with a 1-pixel black divider; showLanguagePopup sets its adapter
     * each time it opens.
     */
    public final void initLanguageListView() {
        languageListView = new ListView(serviceContext);
        Drawable colorDrawable = new ColorDrawable(serviceContext.getResources().getColor(R.color.black));
        languageListView.setDivider(colorDrawable);
        languageListView.setDividerHeight(1);

        languageListView.setOnItemClickListener((parent, view, wPosition, id) -> onLanguageSelected(parent, view, wPosition, id));
    }

    /**
     * Builds the bottom overlay and all the state the clipboard handler needs. The view lookups
     * come first because setTargetLanguage draws into languageFlag, and languages must be loaded
     * before populateLanguageLists reads it. The panel is added hidden, and onPrimaryClipChanged
     * makes it visible.
     */
    public final void createOverlayView() {
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on, and older
        // versions use TYPE_PHONE. Both need the permission to draw over other apps.
        int LAYOUT_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;

        // Full width and the height of its content. FLAG_NOT_FOCUSABLE leaves key input with the
        // app underneath, and FLAG_LAYOUT_IN_SCREEN lays the window out within the whole screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        mainLayout = (LinearLayout) layoutInflater.inflate(R.layout.clipboard_main, null);
        rephraseToggleView = mainLayout.findViewById(R.id.clipboard_view_synonms_rephrase);
        queryText = mainLayout.findViewById(R.id.clipboard_queryText);
        synonymsFlowLayout = mainLayout.findViewById(R.id.clipboard_synonmsFlowLayout);
        rephraseRecyclerView = mainLayout.findViewById(R.id.clipboard_rephraseRecyclerView);
        emptyView = mainLayout.findViewById(R.id.clipboard_emptyView);
        mainRelativeLayout = (RelativeLayout) mainLayout.findViewById(R.id.clipboardMainRelativeLayout);
        rephraseInfoView = (TextView) mainLayout.findViewById(R.id.clipboard_rephraseMoreThan1SentenceInfo);
        languageFlag  = (ImageView) mainLayout.findViewById(R.id.clipboard_language_flag);

        setTargetLanguage();
        languages = SynManager.getInstance().getLanguages();
        allLanguageNames = new ArrayList<>();
        rephraseLanguageNames = new ArrayList<>();
        populateLanguageLists();
        initLanguageListView();
        mainLayout.findViewById(R.id.clipboard_languageLayout).setOnClickListener(view -> showLanguagePopup(view));
        mainLayout.findViewById(R.id.clipboard_closeIcon).setOnClickListener(view -> hideClipboardPanel(view));

        params.x = 0;
        params.y = 0;
        // Bottom gravity with zero offsets pins the panel to the bottom edge.
        params.gravity = Gravity.BOTTOM;
        mainLayout.setVisibility(View.GONE);
        getWindowManager().addView(mainLayout, params);
        // The detector is created after the panel exists, since its callbacks hide mainLayout.
        screenshotDetector = new ScreenshotTakenEvent(serviceContext, this);
    }

}
