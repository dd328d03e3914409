/*
 * Opens a web page or app link chosen by the launching intent and shows it in a WebView.
 * initFromIntent reads the case number and query extras, builds the target URL, then configures
 * the WebView and loads it. Case 1 builds a translation link, case 2 builds a verb conjugation
 * page URL, and case 3 takes a URL passed in the intent. onCreate binds the views and sets up the
 * action bar before initFromIntent runs, because that method uses mWebView and the analytics
 * field. Pages can toggle the WebView's visibility through a JavaScript bridge, and a special
 * login link closes the screen.
 */
package com.midalio.reverso.synonyms.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midalio.reverso.synonyms.R;
import com.midalio.reverso.synonyms.SYNAnalytics;
import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.events.ChangeMyAccountFragmentEvent;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.network.NetworkManager;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends AppCompatActivity {

    @Nullable
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    WebView mWebView;
    /**
     * Which page to build: 1 is a translation lookup, 2 is a conjugation page, 3 is a URL taken
     * from the intent; any other value leaves url unset by the switch.
     */
    public Intent intent;
    public int caseType;
    public String url;
    public String query;

    /**
     * Set only on the case 1 web path, where it holds the rebuilt URL; initFromIntent logs it at
     * the end.
     */
    public URL pageUrl;
    public WebViewClient webViewClient;

    public SynLanguage sourceLanguage;
    public String systemLanguageCode = "";
    public SynLanguage targetLanguage;
    public String targetLanguageCode;
    public String languagePair;
    public SYNAnalytics analytics;
    /**
     * Headers sent only with the first loadUrl call; links followed later through
     * shouldOverrideUrlLoading are loaded without them.
     */
    public Map<String, String> extraHeaders;

    /**
     * Wraps a {@link WebView} and exposes its visibility methods to JavaScript.
     */
    public static final class WebViewVisibilityBridge {
        /**
         * Both fields are fixed at construction; the Handler is bound to the looper of the thread
         * that builds the bridge, which is the UI thread in initFromIntent.
         */
        public final WebView webView;
        public final Handler handler;

        public WebViewVisibilityBridge(WebView webView) {
            this.webView = webView;
            this.handler = new Handler();
        }

        /**
         * Called from page JavaScript through the name "WebViewController". The visibility change
         * is posted to the handler so it runs on that handler's looper rather than on the calling
         * thread, after a 200 ms delay.
         */
        @JavascriptInterface
        public final void show() {
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    WebViewVisibilityBridge.this.webView.setVisibility(View.VISIBLE);
                }
            }, 200L);
        }

        /**
         * Same as show, but makes the WebView INVISIBLE, so it keeps its layout space.
         */
        @JavascriptInterface
        public final void hide() {
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    WebViewVisibilityBridge.this.webView.setVisibility(View.INVISIBLE);
                }
            }, 200L);
        }
    }

    /**
     * Reads the intent extras into the fields, picks the URL for the case number, then sets up the
     * WebView and loads the URL with extraHeaders. Calling finish() does not return early, so the
     * WebView setup below still runs even after the activity is told to close.
     */
    private void initFromIntent() {
        intent = getIntent();
        extraHeaders = new HashMap<>();
        extraHeaders.put("skipSignUp", "1");
        extraHeaders.put("skipCaptcha", "1");

        // caseType keeps its default of 0 unless this extra is present.
        if (intent != null && intent.hasExtra(BaseActivity.WEB_VIEW_GENERATOR_KEY)) {
            caseType = intent.getExtras().getInt(BaseActivity.WEB_VIEW_GENERATOR_KEY, 0);
            Log.d("WebViewActivity", "init: forWhatCase " + caseType);
        }
        if (intent != null && intent.hasExtra(BaseActivity.WEB_VIEW_GENERATOR_QUERY_KEY)) {
            Log.d("WebViewActivity", "init: val" + caseType);
            query = intent.getExtras().getString(BaseActivity.WEB_VIEW_GENERATOR_QUERY_KEY);
            // The source language is the system language; if it is null, sourceLanguage stays null
            // and cases 1 and 2 end with finish().
            if (SynManager.getInstance().getSystemLanguage() != null) {
                systemLanguageCode = SynManager.getInstance().getSystemLanguage().getLanguageCode();
                sourceLanguage = SynManager.getInstance().getSystemLanguage();

            }
            // Falls back to English when no preferred target language is stored, so targetLanguage
            // is never null past this point.
            if (SynPreferences.getInstance().getPreferredTargetLanguage() != null) {
                targetLanguageCode = SynPreferences.getInstance().getPreferredTargetLanguage().getLanguageCode();
                targetLanguage = SynPreferences.getInstance().getPreferredTargetLanguage();

            } else {
                targetLanguage = SynLanguage.ENGLISH;
                targetLanguageCode = targetLanguage.getLanguageCode();
            }
            switch (caseType) {
                case 1:
                    // If the external app with this package name is installed, the lookup opens
                    // there through its custom scheme and this activity closes. Otherwise the same
                    // lookup is loaded as an https page.
                    if (isPackageInstalled("com.midalio.reverso.context")) {
                        if (sourceLanguage != null && targetLanguage != null) {
                            // Identical source and target would make a pair such as
                            // "english-english", so the pair is replaced with English as source
                            // and French as target.
                            if (sourceLanguage.equals(targetLanguage)) {
                                sourceLanguage = SynLanguage.ENGLISH;
                                targetLanguage = SynLanguage.FRENCH;
                            }
                            // The pair puts the target label first, then the source label; it is
                            // lowercased and the query is percent-encoded with Uri.encode.
                            languagePair = getApplicationContext().getResources().getString(targetLanguage.getLabelResourceId()) + "-" + getApplicationContext().getResources().getString(sourceLanguage.getLabelResourceId());
                            url = "reversocontext://context.reverso.net/translation/" + languagePair.toLowerCase() + "/" + Uri.encode(query);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            finish();

                        } else {
                            finish();
                        }
                    } else {
                        if (isInternetConnected()) {
                            if (sourceLanguage != null && targetLanguage != null) {
                                if (sourceLanguage.equals(targetLanguage)) {
                                    sourceLanguage = SynLanguage.ENGLISH;
                                    targetLanguage = SynLanguage.FRENCH;
                                }
                                languagePair = getApplicationContext().getResources().getString(targetLanguage.getLabelResourceId()) + "-" + getApplicationContext().getResources().getString(sourceLanguage.getLabelResourceId());
                                url = "https://context.reverso.net/translation/" + languagePair.toLowerCase() + "/" + Uri.encode(query);
                                pageUrl = null;
                                // Rebuilds the URL through the multi-argument URI constructor,
                                // which quotes characters that are illegal in each component. On
                                // either exception, url keeps the string built above.
                                try {
                                    pageUrl = new URL(url);
                                    URI uri2 = new URI(pageUrl.getProtocol(), pageUrl.getUserInfo(), pageUrl.getHost(), pageUrl.getPort(), pageUrl.getPath(), pageUrl.getQuery(), pageUrl.getRef());
                                    pageUrl = uri2.toURL();
                                    url = pageUrl.toString();
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                finish();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), (getString(R.string.KNoInternetConnection)), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                    break;
                case 2:
                    if (isInternetConnected()) {
                        if (sourceLanguage != null && targetLanguage != null) {
                            // Conjugation pages exist only for the codes listed in
                            // isConjugationLanguage; any other target shows a toast and closes.
                            if (isConjugationLanguage(targetLanguage.getLanguageCode())) {

                                analytics.recordScreen(SYNAnalytics.Screen.CONJUGATION, targetLanguage.getLanguageCode());
                                String conjegationSourceLanguageString;
                                String conjegationSourceLanguageStringWithout_;
                                // The language name placed in the URL comes from a string resource
                                // named after a language code. It uses the source code when the
                                // system language is itself a conjugation language, and the target
                                // code otherwise. NFD normalization plus removal of non-ASCII
                                // strips accents, for example "Français" becomes "Francais".
                                if (isConjugationLanguage(systemLanguageCode)) {
                                    conjegationSourceLanguageString = getResources().getString(getResources().getIdentifier(sourceLanguage.getLanguageCode(), "string", getPackageName()));
                                    conjegationSourceLanguageStringWithout_ = Normalizer.normalize(conjegationSourceLanguageString, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                                } else {
                                    conjegationSourceLanguageString = getResources().getString(getResources().getIdentifier(targetLanguage.getLanguageCode(), "string", getPackageName()));
                                    conjegationSourceLanguageStringWithout_ = Normalizer.normalize(conjegationSourceLanguageString, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                                }
                                // The site words are looked up by resource name, for example the
                                // target code "pt" reads the resources "ptConjugation",
                                // "ptConjugator" and "ptVerb"; getIdentifier returns 0 for a
                                // missing name, and getString then throws.
                                String conjugationString = getResources().getString(getResources().getIdentifier(targetLanguage.getLanguageCode() + "Conjugation", "string", getPackageName()));
                                String conjugatorString = getResources().getString(getResources().getIdentifier(targetLanguage.getLanguageCode() + "Conjugator", "string", getPackageName()));
                                String verbString = getResources().getString(getResources().getIdentifier(targetLanguage.getLanguageCode() + "Verb", "string", getPackageName()));
                                // Punctuation in the verb becomes spaces, for example "être!"
                                // becomes "être " before it is placed in the URL.
                                String froSame = replacePunctuation(query);

                                if (targetLanguage != null) {
                                    if (isPrimaryLanguage(targetLanguage.getLanguageCode())) {
                                        String lin = Normalizer.normalize(getString(targetLanguage.getLabelResourceId()), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                                        if (targetLanguage.getLanguageCode().equals("he")) {
                                            url = "http://" + getResources().getString(R.string.KConjugator) + ".reverso.net/" + getResources().getString(R.string.KConjugation) + "-" + lin + "-" + getResources().getString(R.string.KVerb) + "-" + froSame + ".html";
                                        } else {
                                            url = "http://" + getResources().getString(R.string.KConjugator) + ".reverso.net/" + getResources().getString(R.string.KConjugation) + "-" + lin + "-" + getResources().getString(R.string.KVerb) + "-" + froSame + ".html";
                                        }
                                    } else {
                                        if (targetLanguage.getLanguageCode().equals("he")) {

                                            url = "http://" + conjugatorString + ".reverso.net/" + conjugationString + "-" + conjegationSourceLanguageStringWithout_ + "-" + verbString + "-" + froSame + ".html";
                                        } else {
                                            url = "http://" + conjugatorString + ".reverso.net/" + conjugationString + "-" + conjegationSourceLanguageStringWithout_ + "-" + verbString + "-" + froSame + ".html";
                                        }
                                    }
                                } else {
                                    if (targetLanguage.getLanguageCode().equals("he")) {
                                        url = "http://" + conjugatorString + ".reverso.net/" + conjugationString + "-" + conjegationSourceLanguageStringWithout_ + "-" + verbString + "-" + froSame + ".html";

                                    } else {
                                        url = "http://" + conjugatorString + ".reverso.net/" + conjugationString + "-" + conjegationSourceLanguageStringWithout_ + "-" + verbString + "-" + froSame + ".html";
                                    }
                                }
                            } else {
                                //if language is not available - show toast
                                Toast.makeText(getApplicationContext(), (getString(R.string.KConjugationNa)), Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } else {
                            finish();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), (getString(R.string.KNoInternetConnection)), Toast.LENGTH_LONG).show();
                        finish();
                    }
                    break;
                case 3:
                    // Case 3 needs a "url" extra; if it is missing, getString returns null and url
                    // stays null.
                    url = intent.getExtras().getString("url");
                    analytics.recordScreen(SYNAnalytics.Screen.REGISTER_PAGE);
                    break;

            }


        } else if (caseType == 3 && intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }
        Log.d("WebViewActivity", "init: forWhatCase is: " + caseType);
        // JavaScript must be on for the visibility bridge registered below to be callable from the
        // page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);
        applyDarkMode(mWebView);

        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.addJavascriptInterface(new WebViewActivity.WebViewVisibilityBridge(mWebView), "WebViewController");

        webViewClient = new WebViewClient() {

            // The progress bar is optional in the layout, so each callback checks it for null
            // before showing or hiding it.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Only for hosts accepted by isReversoHost are fixed credentials handed to the
                // handler; the default handling is then called for every host.
                if (isReversoHost(host)) {
                    handler.proceed("web", "HTTP_AUTH_PASSWORD");
                }
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("reversosynonyms://context.reverso.net/login-reverso/")) {
                    EventBus.getDefault().postSticky(new ChangeMyAccountFragmentEvent());
                    finish();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        };
        mWebView.setWebViewClient(webViewClient);

        mWebView.loadUrl(url, extraHeaders);
        Log.d("WebViewActivity", "init: url " + pageUrl);
    }

    public final boolean isInternetConnected() {
        return NetworkManager.getInstance().isConnected();
    }

    /**
     * Matches the bare domain or any subdomain, case-insensitively, for example
     * "Conjugator.Reverso.net" passes. A host such as "evilreverso.net" fails because the suffix
     * check includes the leading dot.
     */
    private static boolean isReversoHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("reverso.net") || h.endsWith(".reverso.net");
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is unknown, and that exception
     * becomes false.
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Matching is by substring: the result is true when any listed code contains the argument, so
     * "e" matches "en" and an empty string matches everything. A null code throws from contains.
     */
    public final boolean isConjugationLanguage(final String code) {
        List<String> languages = new ArrayList<>();
        languages.add("en");
        languages.add("fr");
        languages.add("es");
        languages.add("de");
        languages.add("he");
        languages.add("it");
        languages.add("pt");

        boolean isOK = false;

        for (String language : languages) {
            if (language.contains(code)) {
                isOK = true;
                break;
            }
        }
        return isOK;
    }

    /**
     * Same substring test as isConjugationLanguage, over a shorter list without "he" and "pt".
     */
    public final boolean isPrimaryLanguage(final String code) {
        List<String> languages = new ArrayList<>();
        languages.add("en");
        languages.add("fr");
        languages.add("es");
        languages.add("de");
        languages.add("it");

        boolean isOK = false;
        for (String language : languages) {
            if (language.contains(code)) {
                isOK = true;
                break;
            }
        }
        return isOK;
    }

    /**
     * Replaces each of the ten characters with a space, for example "a.b?c" becomes "a b c".
     * Spaces are not removed, and null input throws.
     */
    public final String replacePunctuation(final String mString) {
        String[] chars = {".", ",", "?", "!", "&", "%", "*", ":", "+", "#"};

        String newStringToReplace = mString;
        for (int i = 0; i < chars.length; i++) {
            if (newStringToReplace.contains(chars[i])) {
                newStringToReplace = newStringToReplace.replace(chars[i], " ");
            }
        }
        return newStringToReplace;
    }

    /**
     * Force dark only exists from API 29; on older devices the WebView is left unchanged.
     */
    public final void applyDarkMode(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (SynPreferences.getInstance().isDarkModeSelected()) {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The interface language is applied to the base context before super.onCreate and before
        // the layout is inflated.
        SynUtils.setInterfaceLanguage(getBaseContext(), SynPreferences.getInstance().getInterfaceLanguage());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        // Binding must come before initFromIntent, which uses mWebView.
        ButterKnife.bind(this);
        if (getResources().getBoolean(R.bool.lockPortrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // requireNonNull throws if the theme provides no action bar. In that case, and in any case
        // where the action bar is null, initFromIntent is never called.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.toolbar_background)));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // analytics has to be set before initFromIntent, because cases 2 and 3 record screens
            // through it.
            analytics = SYNAnalytics.getInstance();

            initFromIntent();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up arrow behaves like the back button instead of navigating to a parent
            // activity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
