/*
 * Shows the app's settings screen and keeps its views in step with the stored preferences, the
 * Realm user record and the running clipboard or hover service. onCreateView binds the views,
 * fills in the profile and switch states and the interface language, and onResume refreshes the
 * filter label and account info, possibly restarting the activity after a text size change.
 * Toggles write back to SynPreferences and start or stop a service, going through
 * enableClipboardExtension and disableClipboardExtension when the overlay permission decides the
 * outcome. A language pick updates the resource configuration and recreates the activity, and
 * several rows only post EventBus events for other subscribers to act on.
 */
package com.midalio.reverso.synonyms.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.activities.AboutActivity;
import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.activities.PremiumActivity;
import com.midalio.reverso.synonyms.activities.TextSizeActivity;
import com.midalio.reverso.synonyms.adapters.SynTargetLanguageAdapter;
import com.midalio.reverso.synonyms.clipboard_extension.SynClipboardService;
import com.midalio.reverso.synonyms.enums.LoginType;
import com.midalio.reverso.synonyms.events.CheckPermissionForClipboardEvent;
import com.midalio.reverso.synonyms.events.OnChangeLanguageEvent;
import com.midalio.reverso.synonyms.events.OnUserContainerClickEvent;
import com.midalio.reverso.synonyms.events.RefreshClipboardExtensionPermissionEvent;
import com.midalio.reverso.synonyms.events.RephraseCallEvent;
import com.midalio.reverso.synonyms.events.StartRudeSettingsActivity;
import com.midalio.reverso.synonyms.events.StartVoiceSettingsEvent;
import com.midalio.reverso.synonyms.hover.TranslationHoverService;
import com.midalio.reverso.synonyms.models.ContextLauncher;
import com.midalio.reverso.synonyms.models.LanguageLauncher;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.login.SynUser;
import com.midalio.reverso.synonyms.pref.PreferencesManager;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.views.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment {

    /**
     * login
     */
    @BindView(R.id.settings_userIcon)
    CircleImageView userIcon;
    @BindView(R.id.settings_loginDetailLogo)
    ImageView loginDetailLogo;
    @BindView(R.id.settings_userNameText)
    TextView userNameText;


    /**
     * premium view
     */
    @BindView(R.id.settings_loginCardView)
    CardView loginCardView;
    @BindView(R.id.settings_premiumCardView)
    CardView premiumCardView;
    @BindView(R.id.settings_premiumTextView)

    TextView premiumTextView;
    @BindView(R.id.settings_premiumButtonLikeTextView)
    TextView premiumButtonLikeTextView;

    @BindView(R.id.separatorClipboardTranslation)
    View separatorClipboardTranslation;
    @BindView(R.id.ll_clipboard_extension)
    View clipboardExtensionContainer;
    /**
     * text size
     */
    @BindView(R.id.container_text_size)
    View containerTextSize;
    /**
     * clipboard
     */
    @BindView(R.id.switch_clipboard_extension)
    SwitchCompat switchClipboardExtension;
    /**
     * current lang
     */
    public SynLanguage currentLanguage;
    /**
     * Shows the label of currentLanguage; it is set in onCreateView and again after a different
     * language is picked in the dialog.
     */
    @BindView(R.id.interface_language)
    TextView language;

    @BindView(R.id.tv_subscribe_type)
    TextView subType;
    @BindView(R.id.rude_settings)
    TextView txtRudeSettings;
    @BindView(R.id.switch_dark_mode)
    SwitchCompat switchDarkMode;
    /**
     * Holds the user read from Realm in onCreateView; it stays null when no user was stored or the
     * fetch threw, and updateAccountInfo only logs that case.
     */
    public SynUser currentUser = null;
    @BindView(R.id.linearSubscriptionLayout)
    LinearLayout linearSubscriptionLayout;

    /**
     * check if is first run
     */
    private void checkIfFirstRun() {
        // Runs on every onCreateView call, before the layout is inflated; LanguageLauncher decides
        // whether this really is the first run.
        LanguageLauncher.checkIfAppRunsForTheFirstTime(getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        checkIfFirstRun();
        SYNAnalytics.getInstance().recordScreen(SYNAnalytics.Screen.SETTINGS);
        // Posts the toolbar background colour for this screen; it is sent before the views are
        // inflated and bound.
        EventBus.getDefault().post(new RephraseCallEvent(getResources().getColor(R.color.toolbar_background)));
        View mainView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must happen before any bound field is used, since populateUserProfile and
        // setupSwitchListeners below work on these views.
        ButterKnife.bind(this, mainView);

        try {
            // Fetched with a null query. Any exception in this block, including a null user
            // reaching populateUserProfile, lands in the catch, which shows the login prompt in
            // place of a name.
            currentUser = SynRealmManager.getInstance().fetchObject(SynUser.class, null);
            populateUserProfile(currentUser);
            LogHelper.logThis("SettingsFragment", "onCreateView: called with name: " + currentUser.getDiplayName());
        } catch (Exception e) {
            e.printStackTrace();
            userNameText.setText(getString(R.string.LoginAndSaveYourPersonalData));
        }
        setupSwitchListeners();
        currentLanguage = SynPreferences.getInstance().getInterfaceLanguage();
        language.setText(currentLanguage.getLabelResourceId());

        // The text size entry is shown only from Android N (API 24), matching the API check in
        // onResume that restarts the activity after a letter size change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            containerTextSize.setVisibility(View.VISIBLE);
        } else {
            containerTextSize.setVisibility(View.GONE);
        }
        return mainView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the detach listener that the user navigated back; it runs after super.onDetach.
        mDetachListener.onNavigationBack();
    }

    public final void populateUserProfile(SynUser u) {
        // The photo field holds Base64 image bytes rather than a link: they are decoded and turned
        // into a Bitmap. A null or empty value leaves the icon as laid out.
        if (u.getPhotoUrl() != null && !u.getPhotoUrl().isEmpty()) {
            byte[] decodedString = Base64.decode(u.getPhotoUrl(), Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            userIcon.setImageBitmap(bmp);
        }
        try {
            // Only FACEBOOK and GOOGLE show a provider logo; any other type or a null type hides
            // it. The drawable lookups are wrapped so a failure there still lets the name be set
            // below.
            if (u.getLoginType() != null) {
                if (u.getLoginType() == LoginType.FACEBOOK) {
                    loginDetailLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fb));
                    loginDetailLogo.setVisibility(View.VISIBLE);
                } else if (u.getLoginType() == LoginType.GOOGLE) {
                    loginDetailLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_google_logo));
                    loginDetailLogo.setVisibility(View.VISIBLE);
                } else {
                    loginDetailLogo.setVisibility(View.GONE);
                }
            } else {
                loginDetailLogo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        userNameText.setText(u.getDiplayName());
        LogHelper.logThis("SettingsFragment", "initProfile called: " + u.getDiplayName());
    }

    public final void setupSwitchListeners() {


        // Each switch is set from its stored preference before its listener is attached, so
        // restoring the state does not fire the toggle handlers and start or stop services.
        switchDarkMode.setChecked(SynPreferences.getInstance().isDarkModeSelected());
        switchDarkMode.setOnCheckedChangeListener(this::onDarkModeToggled);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        switchClipboardExtension.setChecked(SynPreferences.getInstance().isClipboardExtension());
        switchClipboardExtension.setOnCheckedChangeListener(this::onClipboardExtensionToggled);


    }

    /**
     * Account type codes as read here: 1 means logged in and 2 means premium, so a premium account
     * (2) is not reported as logged in by this check.
     */
    public final boolean isUserLogged() {
        int type = SynPreferences.getInstance().getAccountType();
        if (type == 1) {
            LogHelper.logThis("SettingsFragment", "isUserLogged: true");
            return true;
        }
        return false;
    }

    public final boolean isUserPremium() {
        int type = SynPreferences.getInstance().getAccountType();
        if (type == 2) {
            LogHelper.logThis("SettingsFragment", "isUserPremium: true");
            return true;
        }
        return false;
    }

    /**
     * The new state is stored first. Enabling can still turn it back off through
     * disableClipboardExtension when the overlay permission is missing, and passes true so a
     * permission check is requested.
     */
    public final void onClipboardExtensionToggled(CompoundButton buttonView, boolean isChecked) {

        SynPreferences.getInstance().setClipboardExtension(isChecked);

        if (isChecked) {
            enableClipboardExtension(true);
        } else {

            // Which service to stop follows SynUtils.isHoverService, the same choice
            // enableClipboardExtension makes when starting.
            SynPreferences.getInstance().setClipboardExtension(false);
            if (SynUtils.isHoverService()) {
                Intent serviceIntent = new Intent(getContext(), TranslationHoverService.class);
                getContext().stopService(serviceIntent);
            } else {
                SynClipboardService.stopService(getContext());
            }

        }
    }

    public final void onDarkModeToggled(CompoundButton buttonView, boolean isChecked) {
        SYNAnalytics.getInstance().recordSettingsEvent("dark_mode", isChecked ? "enable" : "disable", 0);
        SynPreferences.getInstance().setDarkModeSelected(isChecked);
        // The default night mode is set app-wide; applyDayNight below re-applies it to the host
        // activity at once instead of waiting for the next activity start.
        if (isChecked) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).getDelegate().applyDayNight();
        }
    }

    /**
     * Starts the clipboard extension if the overlay permission allows it.
     *
     * @param enable whether to ask for the permission when it is missing
     */
    public final void enableClipboardExtension(boolean enable) {

        // Two start paths: the hover service needs the overlay permission at every API level here,
        // while the clipboard service needs it only from API 23 (M), where the overlay permission
        // exists; below M it starts directly.
        Intent serviceIntent = new Intent(getContext(), TranslationHoverService.class);
        if (SynUtils.isHoverService()) {
            if (Settings.canDrawOverlays(getContext())) {
                switchClipboardExtension.setChecked(true);
                getContext().startService(serviceIntent);
                SynPreferences.getInstance().setClipboardExtension(true);
            } else {
                disableClipboardExtension(enable);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this.getContext())) {
                    startClipboardService();
                } else {
                    disableClipboardExtension(enable);
                }
            } else {
                startClipboardService();
            }
        }
    }

    /**
     * Turns the clipboard extension off.
     *
     * @param enable whether to post a permission check request
     */
    public final void disableClipboardExtension(boolean enable) {
        // Switch and preference are reset together so the UI and stored state agree. Unchecking a
        // switch that was on fires onClipboardExtensionToggled, which also stops the running
        // service. The permission request is posted only when enable is true, so refresh calls
        // with false never ask again.
        switchClipboardExtension.setChecked(false);
        SynPreferences.getInstance().setClipboardExtension(false);
        if (enable) {
            EventBus.getDefault().post(new CheckPermissionForClipboardEvent());
        }
    }


    public final void updateAccountInfo() {
        // Integer division: with 10 total searches the threshold is 10 / 4 = 2, so 3 or more
        // rephrase-capable searches switch the banner to the rephrase upsell text; otherwise the
        // layout text stays.
        if (SynPreferences.getInstance().getTotalSearchesWhichLangSupportsRephrase() > SynPreferences.getInstance().getTotalSearches() / 4) {

            premiumTextView.setText(getString(R.string.GoBeyondSynonms));
            premiumButtonLikeTextView.setText(getString(R.string.KUpgradeToPremium));
        }
        try {
            // Premium hides the upsell card. Writing the account type back normalises it: a
            // logged-in 1 stays 1, and any code other than 1 or 2, say 3, becomes 0.
            if (isUserPremium()) {
                premiumCardView.setVisibility(View.GONE);
                subType.setText(R.string.Premium);
            } else if (isUserLogged()) {
                subType.setText(R.string.subscription_free);
                SynPreferences.getInstance().setAccountType(1);
            } else {
                subType.setText(R.string.subscription_free);
                SynPreferences.getInstance().setAccountType(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogHelper.logThis("SettingsFragment", "setupView: " + SynPreferences.getInstance().getAccountType());
        if (currentUser == null) {
            LogHelper.logThis("SettingsFragment", "setupView: synUser is null");
        }
    }

    public final void startClipboardService() {
        switchClipboardExtension.setChecked(true);
        SynPreferences.getInstance().setClipboardExtension(true);
        SynClipboardService.startService(getContext());
    }

    /**
     * event bus
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshClipboardExtensionPermission(RefreshClipboardExtensionPermissionEvent onRefreshClipboardExtensionPermissionEvent) {
        // This event is sticky, so a result that arrives before this fragment subscribes is still
        // delivered. The check passes false so that a denial does not ask for the permission
        // again. Removed at once so it does not fire again on the next register in onStart.
        EventBus.getDefault().removeStickyEvent(onRefreshClipboardExtensionPermissionEvent);
        enableClipboardExtension(false);
    }

    @Override
    public void onResume() {
        // After a letter size change the activity is restarted once, with no transition animation,
        // so the new size applies. The settings-changed flag is set before the restart so the next
        // onResume does not restart again. All of this runs before super.onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!PreferencesManager.getInstance().isPreferenceLetterSizeSettingsChanged() &&
                    (PreferencesManager.getInstance().isPreferenceLetterSizeChanged())) {
                PreferencesManager.getInstance().setPreferenceLetterSizeChangedSettings(true);
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                startActivity(getActivity().getIntent());
                getActivity().overridePendingTransition(0, 0);
            }
        }
        super.onResume();
        updateRudeSettingsText();
        updateAccountInfo();
        LogHelper.logThis("SettingsFragment", "onResume: called");
    }


    public final void updateRudeSettingsText() {
        // Filter modes 1, 2 and 3 map to Standard, Filtered and Open; any other value leaves the
        // label as it was.
        int selectedRudeSetting = SynPreferences.getInstance().getFilterMode();
        switch (selectedRudeSetting) {
            case 1:
                txtRudeSettings.setText(getActivity().getResources().getString(R.string.KStandard));
                break;
            case 2:
                txtRudeSettings.setText(getActivity().getResources().getString(R.string.KFiltered));
                break;
            case 3:
                txtRudeSettings.setText(getActivity().getResources().getString(R.string.KOpen));
                break;
        }
    }

    /**
     * language settings
     */
    @OnClick(R.id.language_settings)
    public void onLanguageSettingsClick() {
        SYNAnalytics.getInstance().recordScreen(SYNAnalytics.Screen.INTERFACE_LANGUAGE);
        ((BaseActivity) requireActivity()).hideSoftKeyBoard();
        // Every language is deselected first so only one row ends up marked below, and Dutch and
        // Japanese are removed from the list offered for the interface.
        final List<SynLanguage> languages = SynManager.getInstance().getLanguages();
        for (SynLanguage language : languages) {
            language.setSelected(false);
        }
        languages.remove(SynLanguage.DUTCH);
        languages.remove(SynLanguage.JAPANESE);

        // English is marked instead when the current language is not among the offered ones, such
        // as Dutch or Japanese.
        if (!languages.contains(currentLanguage)) {
            languages.get(languages.indexOf(SynLanguage.ENGLISH)).setSelected(true);
        } else {
            languages.get(languages.indexOf(currentLanguage)).setSelected(true);
        }
        // custom dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.setTitle(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);


        View v = getLayoutInflater().inflate(R.layout.dialog_language_selection, null);
        TextView title = v.findViewById(R.id.text_title);
        ListView listView = v.findViewById(R.id.list_view);
        title.setText(R.string.KInterfaceLanguage);
        // The close image and a touch outside both dismiss the dialog; a row tap goes to
        // onLanguageItemSelected, which dismisses it as well.
        v.findViewById(R.id.image_close).setOnClickListener((View vt) -> dismissDialog(dialog, vt));
        listView.setAdapter(new SynTargetLanguageAdapter(getActivity(), listView, languages, true, false, true));
        listView.setOnItemClickListener((parent, view, position, id) -> onLanguageItemSelected(languages, dialog, parent, view, position, id));
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public final void onLanguageItemSelected(List<SynLanguage> languages, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the list before use, and picking the language already in
        // use only closes the dialog.
        if (position >= 0 && position < languages.size()) {
            final SynLanguage language = languages.get(position);

            SYNAnalytics.getInstance().recordSettingsEvent("select_language", language.getLanguageCode(), 0);
            // The choice is saved, then the resource configuration gets a Locale built from the
            // language code and the font scale is re-applied, before the activity is recreated to
            // reload its strings.
            if (!(language.getLanguageCode().compareTo(currentLanguage.getLanguageCode()) == 0)) {
                currentLanguage = languages.get(position);
                SynPreferences.getInstance().setInterfaceLanguage(currentLanguage);
                this.language.setText(currentLanguage.getLabelResourceId());
                SynUtils.setInterfaceLanguage(getActivity(), currentLanguage);
                Resources res = getContext().getResources();
                Configuration conf = res.getConfiguration();
                DisplayMetrics dm = res.getDisplayMetrics();
                Locale locale = new Locale(currentLanguage.getLanguageCode());

                // For the "he" code the layout direction is taken from Locale.ENGLISH, which keeps
                // the layout left-to-right.
                if (language.getLanguageCode().equals("he")) {
                    conf.setLayoutDirection(Locale.ENGLISH);
                }

                conf.setLocale(locale);
                res.updateConfiguration(conf, dm);
                ((BaseActivity) getActivity()).adjustFontScale(conf, PreferencesManager.getInstance().getPreferenceLetterSizeThreshold());
                //restart activity

                getActivity().runOnUiThread(() -> showLoadingDialog());

                // A loading dialog is queued on the UI thread before recreate, and
                // OnChangeLanguageEvent is posted afterwards so other subscribers can react to the
                // new language.
                getActivity().recreate();

                EventBus.getDefault().post(new OnChangeLanguageEvent());
            }

        }
        dialog.dismiss();

    }

    /**
     * Builds the progress dialog with the localized loading text and then shows it; the create
     * call has to come first.
     */
    public final void showLoadingDialog() {
        createProgressDialog(getString(R.string.KLoading), getContext());
        showProgressDialog();
    }

    @OnClick(value = {R.id.linearSubscriptionLayout})
    public void onSubscriptionLayoutClick() {
        // Opens the purchase screen only for accounts that are not premium, with the same
        // purchaseFrom extra as the banner.
        if (!isUserPremium()) {
            Intent intent = new Intent(getContext(), PremiumActivity.class);
            intent.putExtra("purchaseFrom", "Purchase Premium from Settings banner");
            startActivity(intent);
        }
    }

    @OnClick(value = {R.id.settings_premiumCardView})
    public void onPremiumClick() {
        // Unlike the subscription row, this has no premium check, because updateAccountInfo hides
        // the card for premium users; it also records a premium analytics event.
        Intent intent = new Intent(getContext(), PremiumActivity.class);
        SYNAnalytics.getInstance().recordPremiumEvent("Click Premium from Settings banner", null, 0);
        intent.putExtra("purchaseFrom", "Purchase Premium from Settings banner");
        startActivity(intent);
    }

    @OnClick(value = {R.id.container_text_size})
    public void onTextSizeClick() {
        startActivity(new Intent(getContext(), TextSizeActivity.class));
    }

    /**
     * open the context app
     */
    @OnClick(value = R.id.contextContainer)
    public void onReversoContextClick() {
        ContextLauncher.launchContextApp(getActivity());
    }

    @OnClick(value = R.id.settings_loginCardView)
    public void onContainerUserClick() {
        // The user, voice and rude filter rows only post an EventBus event, and another subscriber
        // starts the matching screen.
        EventBus.getDefault().post(new OnUserContainerClickEvent());
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }


    @OnClick(value = R.id.voice_container)
    public void onVoiceSettingsClick() {
        EventBus.getDefault().post(new StartVoiceSettingsEvent());
    }

    @OnClick(value = R.id.ll_rude_filter)
    public void onContainerFilterClick() {
        EventBus.getDefault().post(new StartRudeSettingsActivity());
    }

    @OnClick(value = R.id.ll_about)
    public void onAboutClick() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }
}
