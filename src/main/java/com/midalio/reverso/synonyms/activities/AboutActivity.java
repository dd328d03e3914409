/*
 * Shows the about screen. It sets up the action bar and the version label, then sends three
 * clickable rows to a feedback email or to two reverso.net pages opened through ACTION_VIEW
 * intents. The email body comes from buildDeviceInfo, which gathers device, OS, language and
 * SynPreferences counters into an HTML string of ten paragraphs; fromHtml then turns that string
 * into styled text. Views are bound two ways, through data binding for the click rows and
 * ButterKnife for versionNumber, so both bindings must run after the layout is set.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.databinding.ActivityAboutBinding;
import com.midalio.reverso.synonyms.models.LogHelper;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import java.util.Locale;
import java.util.Objects;

public class AboutActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through AboutActivity_ViewBinding, and null before
     * that call.
     */
    @BindView(R.id.txt_version_number)
    TextView versionNumber;
    /**
     * Data binding of the about screen layout.
     */
    public ActivityAboutBinding binding;

    /**
     * Always inserts one space, even when the label already ends with one: joinWithSpace("Premium:
     * ", "YES") gives "Premium:  YES" with two spaces.
     */
    public final String joinWithSpace(String label, String value) {
        return label + " " + value;
    }

    /**
     * Builds a reverso.net page URI with the English language parameter.
     */
    public final Uri buildPageUri(String pagePath) {
        // Starts from an empty Uri and sets every part. The result has the http scheme, the
        // reverso host and the given path, which the builder makes absolute because an authority
        // is set. It ends with a single LANG=EN query.
        return new Uri.Builder()
                .build()
                .buildUpon()
                .scheme("http")
                .authority("www.reverso.net")
                .path(pagePath)
                .appendQueryParameter("LANG", "EN")
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.lockPortrait))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar supportActionBar = getSupportActionBar();
        // Throws NullPointerException when the theme provides no action bar, before anything else
        // is set up.
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(AboutActivity.this, R.color.toolbar_background)));

        // Must come before ButterKnife.bind, which searches the decor view for txt_version_number
        // and throws if that view is not found.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);

        // init
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        binding.containerSendUsEmail.setOnClickListener(this::onSendUsEmailClick);
        binding.containerConditionsOfUse.setOnClickListener(this::onConditionsOfUseClick);
        binding.containerPrivacyPolicy.setOnClickListener(this::onPrivacyPolicyClick);

        // The label is set in code and replaces whatever text the layout holds. sendFeedbackEmail
        // hardcodes "4.0" on its own, so both values must be changed together.
        versionNumber.setText("v4.0");

    }

    /**
     * Returns to the previous screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support library that the up navigation was handled.
        onBackPressed();
        return true;
    }

    /**
     * Builds the email appendix with normalized device details shown to support users.
     */
    public final String buildDeviceInfo() {
        String deviceInfo;
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;

        // Avoids repeating the maker's name. MANUFACTURER "abc" with MODEL "abc X" gives "Device:
        // ABC X", while "Maker" with "Phone 2" gives "Device: MAKER Phone 2".
        if (model.startsWith(manufacturer)) {
            deviceInfo = "Device: " + model.toUpperCase();
        } else {
            deviceInfo = "Device: " + manufacturer.toUpperCase() + " " + model;
        }

        String androidOSVersion = " Android " + android.os.Build.VERSION.RELEASE;
        String appSearchLanguage = null;
        if (SynPreferences.getInstance().getInterfaceLanguage() != null
                && SynPreferences.getInstance().getPreferredTargetLanguage() != null) {
            appSearchLanguage = SynPreferences.getInstance().getPreferredTargetLanguage().getLanguageCode();
        }
        // This check replaces whatever the first one assigned, so the reported value is the
        // preferred target language code, or "fr" when none is stored.
        if (SynPreferences.getInstance().getPreferredTargetLanguage() != null) {
            appSearchLanguage = SynPreferences.getInstance().getPreferredTargetLanguage().getLanguageCode();
        } else {
            appSearchLanguage = "fr";
        }
        String search= joinWithSpace(getString(R.string.KSearch), appSearchLanguage);
        String os = joinWithSpace(getString(R.string.KOsAndVersion), androidOSVersion);
        String appDisplayedLanguage = joinWithSpace(getString(R.string.KInterfaceLanguage), Locale.getDefault().getDisplayLanguage());
        LogHelper.logThis("AboutActivity", "Lang: " + appDisplayedLanguage);

        // The ten positional placeholders match the arguments that follow one-to-one. Adding a
        // line means adding both a %n$s slot and an argument, in the same order.
        deviceInfo = String.format("<p> %1$s </p><p> %2$s </p> <p> %3$s </p> <p> %4$s </p> <p>" +
                        " %5$s </p> <p> %6$s </p> <p> %7$s </p> <p> %8$s </p> <p> %9$s</p> <p> %10$s </p>", deviceInfo,
                os,
                appDisplayedLanguage,
                search,
                joinWithSpace("Premium: ", SynUtils.isUserPremium() ? "YES" : "NO"),
                joinWithSpace("Connected: ", " " + getAccountStatus()),
                joinWithSpace("History Entries: ", String.valueOf(SynPreferences.getInstance().getHistoryCount())),
                joinWithSpace("Phrasebook entries: ", String.valueOf(SynPreferences.getInstance().getPhrasebookCount())),
                joinWithSpace("Total Searches: ", String.valueOf(SynPreferences.getInstance().getTotalSearches())),
                joinWithSpace("Learn: ", String.valueOf(SynPreferences.getInstance().getGamesPlayed())));
        return deviceInfo;
    }

    /**
     * Returns the human-readable account status included in support diagnostics.
     */
    public final String getAccountStatus() {
        // Any nonzero account type counts as connected; zero gives "NO".
        return (SynPreferences.getInstance().getAccountType() != 0) ? "YES" : "NO";
    }

    /**
     * The three click handlers only forward to the actions below, so that onCreate can use them as
     * method references.
     */
    public final void onSendUsEmailClick(View view) {
        sendFeedbackEmail();
    }

    public final void onConditionsOfUseClick(View view) {
        openDisclaimer();
    }

    public final void onPrivacyPolicyClick(View view) {
        openPrivacyPolicy();
    }


    /**
     * Opens a web page URL to display the disclaimer.
     */
    public final void openDisclaimer() {
        Uri uri = buildPageUri("disclaimer.aspx");
        LogHelper.logThis("AboutActivity", "URI: " + uri.toString());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens a web page URL to display the privacy policy.
     */
    public final void openPrivacyPolicy() {
        // Any exception is caught and only printed, including ActivityNotFoundException when no
        // app can view the page. In that case the tap does nothing visible.
        try {
            Uri uri = buildPageUri("privacy_app.aspx");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the single-argument Html.fromHtml, which is deprecated on newer API levels, to turn the
     * paragraph markup into a Spanned with breaks between entries.
     */
    @SuppressWarnings("deprecation")
    public final Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }


    /**
     * Sends feedback email (contact us).
     */
    public final void sendFeedbackEmail() {

        // The setType call below clears the data set here. The intent therefore resolves by the
        // SEND action and the message/rfc822 type, which email apps register for.
        Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.KFeedbackEmail)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                String.format(getString(R.string.KContactUsSubjectFmt), "4.0"));

        emailIntent.setType("message/rfc822");

        String appInfo = buildDeviceInfo();
        emailIntent.putExtra(Intent.EXTRA_TEXT, fromHtml(appInfo));

        try {
            // The event is recorded before startActivity, so it is counted even when no email app
            // exists and the launch fails.
            SYNAnalytics.getInstance().recordAboutEvent("support", "email_sent", 0L);

            startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            Log.e("CTXAnalytics", ex.getMessage(), ex);
        }

    }

}
