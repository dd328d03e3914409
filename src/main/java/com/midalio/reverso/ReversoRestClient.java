/*
 * Asynchronous client for a web translation service, built on Retrofit with OkHttp underneath. A
 * constructor picks the base URL and the JSON converter, and initRestClient or
 * initRestClientWithAuth must run next to build the OkHttp client and the ReversoServiceApi proxy,
 * because apiService stays null until then. Each request method turns its arguments into strings
 * or header values, gets a Call from apiService and enqueues it, so the result reaches the
 * supplied callback later. setUserAgent has to be called before initialisation, since the
 * User-Agent interceptor copies the value when the client is built.
 */
package com.midalio.reverso;

import com.google.gson.Gson;
import com.midalio.reverso.models.BSTApplicationConfig;
import com.midalio.reverso.models.BSTBulkSaveFavoritesRequest;
import com.midalio.reverso.models.BSTContext;
import com.midalio.reverso.models.BSTContextTranslationResult;
import com.midalio.reverso.models.BSTFavoriteFromWeb;
import com.midalio.reverso.models.BSTFavoriteFromWebResponse;
import com.midalio.reverso.models.BSTGetUserInfoRequestModel;
import com.midalio.reverso.models.BSTLogin;
import com.midalio.reverso.models.BSTRefreshToken;
import com.midalio.reverso.models.BSTReversoLoginRequest;
import com.midalio.reverso.models.BSTSaveFavoriteToWeb;
import com.midalio.reverso.models.BSTShorUrl;
import com.midalio.reverso.models.BSTSocialLogin;
import com.midalio.reverso.models.BSTSuggestionResponse;
import com.midalio.reverso.models.BSTTranslatorRequest;
import com.midalio.reverso.models.BSTTranslatorResult;
import com.midalio.reverso.models.BSTTransliterationHebrew;
import com.midalio.reverso.models.BSTUpdateUserInfoRequest;
import com.midalio.reverso.models.BSTUpdateUserInfoRequestWithoutUsername;
import com.midalio.reverso.models.BSTUserInfo;
import com.midalio.reverso.models.BSTVoteRequest;
import com.midalio.reverso.models.BSTVoteResult;
import com.midalio.reverso.models.conjugator.BSTConjugatorResponse;
import com.midalio.reverso.models.synonym.BSTSynonymResponse;
import com.midalio.reverso.utils.BasicAuthInterceptor;
import com.midalio.reverso.utils.CustomCallback;
import com.midalio.reverso.utils.FlashcardsCallback;
import com.midalio.reverso.synonyms.networking.utils.LoggingInterceptor;
import com.midalio.reverso.synonyms.networking.utils.UserAgentInterceptor;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * REST client for the translation service API.
 */
public class ReversoRestClient {

    /**
     * Set by a constructor. The init methods attach the OkHttp client to it before building the
     * Retrofit instance.
     */
    public Retrofit.Builder retrofitBuilder;
    /**
     * Retrofit-generated implementation of ReversoServiceApi. It is null until an init method
     * runs, so any request made earlier throws NullPointerException.
     */
    public ReversoServiceApi apiService;
    /**
     * Returned by getTaskTime.
     */
    public long taskTime;
    /**
     * The client built by the last init call, exposed through getOkHttpClient.
     */
    public OkHttpClient okHttpClient;
    /**
     * Read only when a client is built, so changing it afterwards does not affect an existing
     * client.
     */
    public String userAgent;


    /**
     * The no-argument form used by the singleton. Its base URL and Gson converter match case 5 of
     * the index constructor.
     */
    public ReversoRestClient() {
        retrofitBuilder = new Retrofit.Builder().baseUrl("http://context.lingua.example")
                .addConverterFactory(GsonConverterFactory.create(new Gson()));
    }

    /**
     * SingletonHolder's field is created when that class is first initialised. The JVM's
     * class-initialisation locking ensures every thread gets the same instance.
     */
    public static ReversoRestClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each call makes its own CookieManager that accepts all cookies, so cookies are shared only
     * by requests through this one client. Application interceptors run in the order they are
     * added.
     */
    public final OkHttpClient createClient() {
        final CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        return new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(new LoggingInterceptor())
            .addInterceptor(new UserAgentInterceptor(userAgent))
            .cookieJar(new JavaNetCookieJar(cookieManager)).build();
    }

    /**
     * Same as createClient, with an extra BasicAuthInterceptor built from the given credentials,
     * added between logging and User-Agent.
     */
    public final OkHttpClient createAuthenticatedClient(String username, String password) {
        final CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        return new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(new LoggingInterceptor())
            .addInterceptor(new BasicAuthInterceptor(username, password))
            .addInterceptor(new UserAgentInterceptor(userAgent))
            .cookieJar(new JavaNetCookieJar(cookieManager)).build();
    }

    public void deleteAllFavorites(String token, int idFavorite, Callback<Void> callback){
        // The access token is sent with a capitalised Bearer prefix, as are the delete, save and
        // update-user-info calls below.
        Call<Void> deleteAllFavoritesCall = apiService.callDeleteAllFavorites("Bearer " + token, idFavorite);
        deleteAllFavoritesCall.enqueue(callback);
    }

    public void deleteFavoriteFromWeb(String token, BSTSaveFavoriteToWeb bstSaveFavoriteToWeb, Callback<BSTSaveFavoriteToWeb> callback) {
        // Every field, including the mode, is taken from the favourite object and passed as a
        // separate argument.
        Call<BSTSaveFavoriteToWeb> deleteFavoriteToWeb = apiService.callDeleteFavoriteFromWeb(
            "Bearer " + token,
            bstSaveFavoriteToWeb.getMode(),
            bstSaveFavoriteToWeb.getSourceText(),
            bstSaveFavoriteToWeb.getTargetText(),
            bstSaveFavoriteToWeb.getSourceContext(),
            bstSaveFavoriteToWeb.getTargetContext(),
            bstSaveFavoriteToWeb.getSourceLang(),
            bstSaveFavoriteToWeb.getTargetLang());
        deleteFavoriteToWeb.enqueue(callback);
    }

    public void getAppConfig(Callback<BSTApplicationConfig> callback) {
        Call<BSTApplicationConfig> getAppConfigCall = apiService.callGetAppConfig();
        getAppConfigCall.enqueue(callback);
    }

    public void getConjugation(String word, String language, Callback<BSTConjugatorResponse> callback) {
        Call<BSTConjugatorResponse> successCallCall = apiService.callConjugator(word, language);
        successCallCall.enqueue(callback);

    }

    public void getContext(String text, String from, String to, int limit, Callback<BSTContext> callback) {

        // The numeric limit is sent as a string, together with a fixed "1" as the final argument.
        Call<BSTContext> getContextCall = apiService.callGetContext(text, from, to, String.valueOf(limit), "1");
        getContextCall.enqueue(callback);
    }

    public void getDictionaryForOffline(String word, Callback<ResponseBody> callback) {
        Call<ResponseBody> dictionaryForOfflineCall = apiService.callGetOfflineDictionary(word);
        dictionaryForOfflineCall.enqueue(callback);
    }

    public void getFavoritesFromWeb(String token, int page, int limit, int type, Callback<List<BSTFavoriteFromWeb>> callback) {
        // The token is passed as given, without the Bearer prefix the other favourite calls add.
        Call<List<BSTFavoriteFromWeb>> getListOfFavoritesFromWeb = apiService.callGetListOfFavoritesFromWeb(token, page,
            limit, type);
        getListOfFavoritesFromWeb.enqueue(callback);

    }

    public void getFlashcardsForOffline(String authorization, FlashcardsCallback<ArrayList<BSTContextTranslationResult>> callback) {
        // The authorization string is forwarded unchanged, and the FlashcardsCallback receives the
        // result list.
        Call<ArrayList<BSTContextTranslationResult>> flashcardsForOfflineCall = apiService.callGetOfflineFlashcards(authorization);
        flashcardsForOfflineCall.enqueue(callback);
    }

    public OkHttpClient getOkHttpClient(){
        return okHttpClient;
    }

    /**
     * Get the search suggestions.
     */
    public void getSearchSuggestions(String text, String from, String to, Callback<BSTSuggestionResponse> callback) {
        Call<BSTSuggestionResponse> getSuggestionsCall = apiService.callGetSuggestion(text, from, to);
        getSuggestionsCall.enqueue(callback);
    }

    public void getShortUrl(String targetUrl, Callback<BSTShorUrl> callback) {
        // The format, action and signature arguments are constants. Only targetUrl varies.
        Call<BSTShorUrl> postShortenUrlCall = apiService.callPostShortenUrl(targetUrl, "json", "action", "YOUR_SHORTENER_SIGNATURE");
        postShortenUrlCall.enqueue(callback);
    }

    public void getSynonyms(String synonym, String from, String to, boolean synonyms, boolean onlyExactSenses, boolean semanticLabels, Callback<BSTSynonymResponse> callback) {
        Call<BSTSynonymResponse> synonymsCall = apiService.callSynonyms(synonym, from, to, synonyms, onlyExactSenses, semanticLabels);
        synonymsCall.enqueue(callback);
    }

    public void getSynonymsAutocompleteSuggestions(String text, String from, boolean synonyms, boolean onlyExactSenses, Callback<List<String>> callback) {
        Call<List<String>> autocompleteCall = apiService.callSynonymsAutocomplete(text, from, synonyms, onlyExactSenses);
        autocompleteCall.enqueue(callback);
    }

    public long getTaskTime() {
        return taskTime;
    }

    public String getUserAgent(){
        return userAgent;
    }

    public void getUserInfo(String token, String version, boolean profileImageUrlSmall, boolean profileImageUrlLarge,
                            BSTGetUserInfoRequestModel bstGetUserInfoRequestModel, Callback<BSTUserInfo> callback) {
        // Uses a lowercase bearer prefix and sends the app version as "Android " followed by the
        // version string.
        Call<BSTUserInfo> getUserInfo = apiService.callGetUserInfo("bearer " + token, "Android " + version,
            profileImageUrlSmall, profileImageUrlLarge, bstGetUserInfoRequestModel);
        getUserInfo.enqueue(callback);
    }

    /**
     * Inits the rest client.
     */
    public void initRestClient() {
        // The client must be built first so that Retrofit uses it. Each call replaces okHttpClient
        // and apiService with new instances.
        okHttpClient = createClient();
        retrofitBuilder.client(okHttpClient);
        apiService = retrofitBuilder.build().create(ReversoServiceApi.class);
    }
    public void initRestClientWithAuth(String username,String password) {
        // Same steps as initRestClient, but requests also pass through BasicAuthInterceptor with
        // these credentials.
        okHttpClient = createAuthenticatedClient(username, password);
        retrofitBuilder.client(okHttpClient);
        apiService = retrofitBuilder.build().create(ReversoServiceApi.class);
    }

    public void logOut(String accessToken, String refreshToken, String clientID, Callback<Void> callback) {
        // The access token goes in a bearer header. The refresh token and client ID are passed as
        // separate arguments.
        Call<Void> passwordLogOutCall = apiService.callPostLogOut("bearer " + accessToken, refreshToken, clientID);
        passwordLogOutCall.enqueue(callback);
    }

    public void login(String version, String clientId, BSTReversoLoginRequest bstReversoLoginRequest, Callback<BSTLogin> callback) {
        Call<BSTLogin> postLoginCall = apiService.callPostLogin("Android " + version, clientId, bstReversoLoginRequest);
        postLoginCall.enqueue(callback);
    }

    public void loginWithSocial(String version, String clientId, BSTSocialLogin bstSocialLogin, Callback<BSTLogin> callback) {
        Call<BSTLogin> callLoginWithSocial = apiService.callPostSocialLogin("Android " + version, clientId, bstSocialLogin);
        callLoginWithSocial.enqueue(callback);
    }

    public void refreshToken(String clientId, BSTRefreshToken refreshToken, Callback<BSTLogin> callback) {
        // clientId is sent with "Android " in front of it, in the same form other calls use for
        // the version.
        Call<BSTLogin> postRefreshTokenCall = apiService.callPostRefreshToken("Android " + clientId, refreshToken);
        postRefreshTokenCall.enqueue(callback);
    }

    public void saveBulkFavoritesToWeb(String token, BSTBulkSaveFavoritesRequest bulkSaveFavoritesRequest, Callback<BSTFavoriteFromWebResponse> callback) {
        // The token is forwarded unprefixed, as in getFavoritesFromWeb.
        Call<BSTFavoriteFromWebResponse> bulkSaveFavoritesToWeb = apiService.callSaveListOfFavoritesToWeb(token, bulkSaveFavoritesRequest);
        bulkSaveFavoritesToWeb.enqueue( callback);
    }

    public void saveFavoriteToWeb(String token, BSTSaveFavoriteToWeb bstSaveFavoriteToWeb, Callback<BSTSaveFavoriteToWeb> callback) {
        // Sends fixed 0 and 1 after the header, then the favourite's text, context, language,
        // comment and edited-translation fields.
        Call<BSTSaveFavoriteToWeb> saveFavoriteToWeb = apiService.callSaveFavoriteToWeb(
            "Bearer " + token, 0, 1,
            bstSaveFavoriteToWeb.getSourceText(),
            bstSaveFavoriteToWeb.getTargetText(),
            bstSaveFavoriteToWeb.getSourceContext(),
            bstSaveFavoriteToWeb.getTargetContext(),
            bstSaveFavoriteToWeb.getSourceLang(),
            bstSaveFavoriteToWeb.getTargetLang(),
            bstSaveFavoriteToWeb.getComment(),
            bstSaveFavoriteToWeb.getEditedTranslation());
        saveFavoriteToWeb.enqueue(callback);
    }

    /**
     * Search.
     */
    public void search(String from, String to, String phrase, String corporaNames, int topCorpora, int topNonPerfectCorpora, boolean isClassifier, int languageVariant, int limit, boolean isLoggedInUser, String accessToken, final String urlFlash, final int page, final CustomCallback<BSTContextTranslationResult> customCallback) {

        // Numbers are sent as strings and isClassifier as "1" or "0". The second-to-last flag is
        // "true" only when urlFlash is null and languageVariant is 1. For example, urlFlash null
        // with variant 2 gives "false".
        Call<BSTContextTranslationResult> searchCall;
        // The anonymous request omits the token and the limit. The logged-in request adds both.
        if (!isLoggedInUser) {
            searchCall = apiService.callPostQueryService(from, to, phrase, corporaNames, String.valueOf(topCorpora),
                    String.valueOf(topNonPerfectCorpora), (isClassifier) ? "1" : "0",
                    String.valueOf(languageVariant),
                    ((urlFlash != null) || (languageVariant != 1)) ? "false" : "true", String.valueOf(page));
        } else {
            String auth = "bearer " + accessToken;
            searchCall = apiService.callPostQueryServiceLoggedIn(auth, from, to, phrase, corporaNames,
                    String.valueOf(topCorpora),
                    String.valueOf(topNonPerfectCorpora), (isClassifier == true) ? "1" : "0",
                    String.valueOf(languageVariant),
                    String.valueOf(limit),
                    ((urlFlash != null) || (languageVariant != 1)) ? "false" : "true",
                    String.valueOf(page));
        }
        // The CustomCallback is handed to enqueue, so it receives the outcome once the request
        // completes.
        searchCall.enqueue(customCallback);
    }

    public void setUserAgent(String userAgent){
        this.userAgent = userAgent;
    }

    public void setTaskTime(long taskTime) {
    }

    public void tranlatorSearch(BSTTranslatorRequest bstTranslatorRequest, Callback<BSTTranslatorResult> callback) {
        Call<BSTTranslatorResult> postTranslatorCall = apiService.callPostTranslator(bstTranslatorRequest);
        postTranslatorCall.enqueue(callback);
    }

    public void transliterationHebrew(String text, boolean addNikkudFlag, Callback<BSTTransliterationHebrew> callback) {
        Call<BSTTransliterationHebrew> callServerCall = apiService.callGetTransliterationHebrewu(text, addNikkudFlag);

        callServerCall.enqueue(callback);
    }

    public void updateUserinfo(String token, String version, BSTUpdateUserInfoRequest userInfoRequest,
                               Callback<Void> callback) {
        Call<Void> updateUserInfo = apiService.callPostUpdateUserInfo("Bearer " + token, "Android " + version,
            userInfoRequest);
        updateUserInfo.enqueue(callback);
    }

    public void updateUserinfoWithoutUsername(String token, String version, BSTUpdateUserInfoRequestWithoutUsername updateUserInfoRequestWithoutUsername,
                                              Callback<Void> callback) {
        Call<Void> updateUserInfoWithoutUsername = apiService.callPostUpdateUserInfoWithoutUsername("Bearer " + token,
            "Android " + version, updateUserInfoRequestWithoutUsername);
        updateUserInfoWithoutUsername.enqueue(callback);
    }

    public void vote(String accessToken, BSTVoteRequest voteRequest, Callback<BSTVoteResult> callback) {

        Call<BSTVoteResult> postVoteCall;
        // A null token selects the endpoint without authorization. Any other value is sent with a
        // bearer prefix.
        if (accessToken != null) {
            String auth = "bearer " + accessToken;
            postVoteCall = apiService.callPostVoteWithAccessToken(auth, voteRequest);
        } else {
            postVoteCall = apiService.callPostVote(voteRequest);
        }

        postVoteCall.enqueue(callback);
    }

    /**
     * Holder class whose static field gives getInstance lazy, once-only construction.
     */
    public static class SingletonHolder {
        public static final ReversoRestClient INSTANCE = new ReversoRestClient();
    }

    /**
     * Creates a client whose base URL is chosen by the given index.
     */
    public ReversoRestClient(int index) {
        // Indexes 1 to 10 each select a fixed base URL with a Gson converter. Case 5 matches the
        // no-argument constructor.
        switch (index) {
            case 1:
                retrofitBuilder = new Retrofit.Builder()
                    .baseUrl("https://account.lingua.example/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            case 2:
                retrofitBuilder = new Retrofit.Builder()
                    .baseUrl("http://short.lingua.example")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            case 3:
                retrofitBuilder = new Retrofit.Builder()
                    .baseUrl("http://www.lingua.example/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            case 4:
                retrofitBuilder = new Retrofit.Builder()
                    .baseUrl("http://async.lingua.example/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            case 5:
                retrofitBuilder = new Retrofit.Builder()
                    .baseUrl("http://context.lingua.example")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            case 6:
                retrofitBuilder = new Retrofit.Builder()
                    .baseUrl("https://mock.lingua.example")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            case 7:
                retrofitBuilder = new Retrofit.Builder()
                    .baseUrl("http://nikkud.lingua.example")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            case 8:
                retrofitBuilder = new Retrofit.Builder()
                    .baseUrl("http://api-conjugator.lingua.example")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            case 9:
                retrofitBuilder = new Retrofit.Builder()
                        .baseUrl("https://synonyms.lingua.example")
                        .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            case 10:
                retrofitBuilder = new Retrofit.Builder()
                        .baseUrl("https://synonyms.dev.lingua.example")
                        .addConverterFactory(GsonConverterFactory.create(new Gson()));
                break;
            // Any other index leaves retrofitBuilder null, so a later init call fails with
            // NullPointerException.
            default:
                break;
        }
    }

    /**
     * Creates a client that uses the Jackson converter.
     */
    public ReversoRestClient(boolean jackson) {
        // Same base URL as the no-argument constructor, but response bodies are converted by
        // Jackson instead of Gson.
        retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(JacksonConverterFactory.create())
            .baseUrl("http://context.lingua.example");
    }
}
