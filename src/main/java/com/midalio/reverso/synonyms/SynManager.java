/*
 * Works as the entry point for network and local data. Each request method turns its arguments
 * into the request model or parameter list of one of four SynRestClient instances, then passes a
 * wrapper made by callback(), which hands the outcome to the caller's RetrofitCallback through
 * mainHandler. The constructor sets each client's user agent before calling initRestClient on any
 * of them. The countries JSON and the app config are loaded on first use and kept in the public
 * fields countriesJson and appConfig, while languages and occupation codes are rebuilt on every
 * call.
 */
package com.midalio.reverso.synonyms;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.midalio.reverso.synonyms.models.BSTMessage;
import com.midalio.reverso.synonyms.models.BSTOneTranslateRequest;
import com.midalio.reverso.synonyms.models.BSTOneTranslateResponse;
import com.midalio.reverso.synonyms.models.BSTRegister;
import com.midalio.reverso.synonyms.models.BSTResetPassword;
import com.midalio.reverso.synonyms.models.BSTTranslatorResult;
import com.midalio.reverso.synonyms.models.SynAppConfig;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.models.login.GetUserInfoRequest;
import com.midalio.reverso.synonyms.models.login.ReversoLogin;
import com.midalio.reverso.synonyms.models.login.SocialLogin;
import com.midalio.reverso.synonyms.models.login.UpdateUserInfoRequest;
import com.midalio.reverso.synonyms.networking.RefreshTokenInterceptor;
import com.midalio.reverso.synonyms.networking.SynRestClient;
import com.midalio.reverso.synonyms.pref.PreferencesManager;
import com.midalio.reverso.synonyms.pref.SynPreferences;
import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A singleton between the screens and the services. Dictionary and account calls go through
 * SynRestClient and report to the caller's RetrofitCallback on the main thread: every HTTP reply
 * goes to onSuccess(body, status), only an I/O failure to onFailure. Languages, countries,
 * occupations and the app config are local.
 */
public class SynManager {

    /**
     * synonymsClient comes from SynRestClient.getInstance(); the other three are new instances
     * made here, each with its own constructor argument, and each serves one family of calls
     * below.
     */
    public final SynRestClient synonymsClient = SynRestClient.getInstance();
    public final SynRestClient accountClient = new SynRestClient(1);
    public final SynRestClient conjugatorClient = new SynRestClient(8);
    public final SynRestClient translateClient = new SynRestClient(11);
    /**
     * Bound to the main looper, so everything callback() posts runs on the UI thread, whatever
     * thread Retrofit reports on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until getCountriesJson first parses the asset file; after that the same object is
     * returned every time.
     */
    public JSONObject countriesJson;
    /**
     * Filled once by getAppConfig. A config JSON stored in the preferences after that first call
     * is not read until this field is set back to null.
     */
    public SynAppConfig appConfig;

    public SynManager() {
        // One agent string, the runtime's http.agent property with the app marker appended, shared
        // by all four clients.
        String userAgent = System.getProperty("http.agent") + " WordSiteSynonyms";
        for (SynRestClient client : new SynRestClient[]{synonymsClient, accountClient, conjugatorClient, translateClient}) {
            client.setUserAgent(userAgent);
        }
        // Runs only after the loop above, so every client already has its user agent when it is
        // initialised.
        synonymsClient.initRestClient();
        // Only the account calls carry a bearer token, so only they refresh an expired one.
        accountClient.initRestClient(new RefreshTokenInterceptor());
        conjugatorClient.initRestClient();
        translateClient.initRestClient();
    }

    /**
     * The instance is built when getInstance first touches this holder class, and the JVM runs a
     * class's initialisation only once.
     */
    public static final class InstanceHolder {
        public static final SynManager INSTANCE = new SynManager();
    }

    public static SynManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Adapts a caller's callback. With an error model, the body of an error reply is read as that
     * model, as the screens show its message for any status.
     */
    public <T> Callback<T> callback(final RetrofitCallback callback, final Class<T> errorModel) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                try {
                    // Example: register fails with status 422 and a JSON error body, so body() is
                    // null and errorModel is BSTMessage; the error body is parsed and onSuccess
                    // receives that BSTMessage with 422. With a null errorModel the same reply
                    // gives onSuccess(null, 422).
                    T result = response.body() == null && errorModel != null ? new Gson().fromJson(response.errorBody().charStream(), errorModel) : response.body();
                    // result and the status are captured here, then read later on the main thread.
                    mainHandler.post(() -> callback.onSuccess(result, response.code()));
                } catch (RuntimeException e) {
                    // A parse error, such as Gson rejecting the error body, goes to this wrapper's
                    // own onFailure, so the caller still hears about it on the main thread.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                mainHandler.post(() -> callback.onFailure(t));
            }
        };
    }

    public void getSynonyms(String language, String word, String limit, boolean rude, boolean abc, boolean merge, RetrofitCallback callback) {
        // The client's parameter order differs from this method's: OS release, limit, word,
        // language, rude, abc, merge.
        synonymsClient.getSynonyms(Build.VERSION.RELEASE, limit, word, language, rude, abc, merge, callback(callback, null));
    }

    public void getSynonymsSuggestions(String language, String term, boolean rude, boolean colloquial, RetrofitCallback callback) {
        // The client takes colloquial before rude, the reverse of this method's order.
        synonymsClient.getSynonymsAutocompleteSuggestions(term, language, colloquial, rude, callback(callback, null));
    }

    public void getRephraseResults(String language, String sentence, RetrofitCallback callback) {
        // The rephrase URL is absolute, so any client serves it; the app version goes as clientVersion.
        synonymsClient.getRephraseResult(BuildConfig.VERSION_NAME, language, sentence, callback(callback, null));
    }

    /**
     * The screens read the translation as a BSTTranslatorResult; a reply without a body counts
     * as a failure.
     */
    public void translatorOne(BSTOneTranslateRequest request, final RetrofitCallback callback) {
        // The inner adapter is itself called on the main thread by callback(), so the caller's
        // callback also runs there. With no error model, any error reply reaches the adapter as a
        // null result.
        translateClient.doTranslate(request, callback(new RetrofitCallback() {
            @Override
            public String onSuccess(Object result, int status) {
                // Example: a 503 reply gives callback.onFailure(new IOException("HTTP 503"))
                // instead of onSuccess.
                if (result == null) callback.onFailure(new IOException("HTTP " + status));
                else callback.onSuccess(new BSTTranslatorResult((BSTOneTranslateResponse) result), status);
                // The String returned by onSuccess is not used by callback(), so null is enough.
                return null;
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        }, null));
    }

    public void getConjugation(String language, String verb, RetrofitCallback callback) {
        conjugatorClient.getConjugation(language, verb, callback(callback, null));
    }

    public void login(String email, String password, RetrofitCallback callback) {
        ReversoLogin reversoLogin = new ReversoLogin();
        reversoLogin.setEmail(email);
        reversoLogin.setPassword(password);
        // The stored application id goes with the login, next to the OS release.
        accountClient.login(Build.VERSION.RELEASE, PreferencesManager.getInstance().getApplicationId(), reversoLogin, callback(callback, null));
    }

    public void loginWithSocial(String token, String type, String deviceId, RetrofitCallback callback) {
        // The social request also carries the current interface language code.
        SocialLogin socialLogin = new SocialLogin(token, type, SynPreferences.getInstance().getInterfaceLanguage().getLanguageCode());
        accountClient.loginWithSocial(Build.VERSION.RELEASE, deviceId, socialLogin, callback(callback, null));
    }

    public void register(String email, String password, String osVersion, String deviceId, RetrofitCallback callback) {
        BSTRegister register = new BSTRegister();
        register.setEmail(email);
        register.setPassword(password);
        // The confirmation is the password itself, so the two always match; the screen asks for it
        // only once.
        register.setConfirmPassword(password);
        register.setEmailNotification("false");
        // BSTMessage as the error model lets the screens show the server's message for a refused
        // registration.
        accountClient.register(osVersion, deviceId, register, SynPreferences.getInstance().getInterfaceLanguage().getLanguageCode(), callback(callback, BSTMessage.class));
    }

    public void resetPassword(String email, String osVersion, String deviceId, RetrofitCallback callback) {
        BSTResetPassword resetPassword = new BSTResetPassword();
        resetPassword.setEmail(email);
        // As in register, error replies arrive as BSTMessage with their status.
        accountClient.forgetPassword(osVersion, deviceId, resetPassword, SynPreferences.getInstance().getInterfaceLanguage().getLanguageCode(), callback(callback, BSTMessage.class));
    }

    public void logOut(String accessToken, RetrofitCallback callback) {
        // SynRestClient.logOut sends its 2nd argument as the OS header.
        accountClient.logOut(accessToken, "Android " + Build.VERSION.RELEASE, PreferencesManager.getInstance().getApplicationId(), callback(callback, null));
    }

    public void getUserInfo(boolean includeSmallPicture, boolean includeLargePicture, String accessToken, RetrofitCallback callback) {
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.setIncludeSmallPicture(includeSmallPicture);
        request.setIncludeLargePicture(includeLargePicture);
        // The two picture flags go both as separate call arguments and inside the request body.
        accountClient.getUserInfo(accessToken, Build.VERSION.RELEASE, includeSmallPicture, includeLargePicture, request, callback(callback, null));
    }

    public void updateUser(String name, String country, String email, String gender, String occupation, String premiumDate, String premiumPlan, String premiumPlatform, String accessToken, RetrofitCallback callback) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setName(name);
        request.setCountry(country);
        request.setEmail(email);
        request.setGender(gender);
        request.setOccupation(occupation);
        request.setPremiumDate(premiumDate);
        request.setPremiumPlan(premiumPlan);
        request.setPremiumPlatform(premiumPlatform);
        // All eight values are copied into the request, null ones included.
        accountClient.updateUserinfo(accessToken, Build.VERSION.RELEASE, request, callback(callback, null));
    }

    public void updateUserSubscription(String expirationDate, String planType, String platform, String accessToken, RetrofitCallback callback) {
        accountClient.updateUserSubscription(accessToken, Build.VERSION.RELEASE, expirationDate, planType, platform, callback(callback, null));
    }

    /**
     * A new list each time, in the languages' sort order: callers mark and remove entries in it.
     */
    public List<SynLanguage> getLanguages() {
        // Arrays.asList alone is fixed-size and writes through to SynLanguage.LANGUAGES, so
        // sorting or removing on it would change the shared array; the ArrayList copy keeps that
        // array untouched.
        List<SynLanguage> languages = new ArrayList<>(Arrays.asList(SynLanguage.LANGUAGES));
        // Uses SynLanguage's natural ordering.
        Collections.sort(languages);
        return languages;
    }

    /**
     * The device's language, or null when the app has no such language.
     */
    public SynLanguage getSystemLanguage() {
        // Looks up the default locale's language code, such as "fr" for a device set to fr_CA.
        return SynLanguage.getLanguage(Locale.getDefault().getLanguage());
    }

    /**
     * assets/countries.json: country id → {language code → name}.
     */
    public JSONObject getCountriesJson() throws JSONException {
        // Parses the asset file once; a JSONException on that first parse leaves the cache null,
        // so the next call tries again.
        if (countriesJson == null) countriesJson = new JSONObject(SynUtils.loadCountriesFile());
        return countriesJson;
    }

    /**
     * String resource name → occupation code. Codes 4 to 9 are the teachers of each language,
     * shown with the TEACHER label.
     */
    public Map<String, Integer> getOccupationCodes() {
        // LinkedHashMap keeps the entries in insertion order, OTHER first and BUSINESS last, for
        // callers that iterate it.
        Map<String, Integer> codes = new LinkedHashMap<>();
        codes.put("OTHER", 0);
        codes.put("STUDENT", 1);
        codes.put("TRANSLATOR", 2);
        codes.put("INTERPRETER", 3);
        codes.put("TEACHER", 4);
        codes.put("WRITER", 10);
        codes.put("JOURNALIST", 11);
        codes.put("BUSINESS", 12);
        return codes;
    }

    /**
     * The config stored in the preferences, else assets/appconfig.json, else the built-in defaults.
     */
    public SynAppConfig getAppConfig() {
        if (appConfig == null) {
            String json = SynPreferences.getInstance().getApplicationConfigJson();
            // Example: on the first call, with nothing stored in the preferences,
            // assets/appconfig.json is parsed; every later call returns that cached object, even
            // if a config is stored afterwards.
            appConfig = new SynAppConfig().getAppConfig(json != null ? json : SynUtils.loadLocalConfigurationFile());
        }
        return appConfig;
    }
}
