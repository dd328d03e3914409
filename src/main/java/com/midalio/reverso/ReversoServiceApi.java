/*
 * Declares the HTTP endpoints of the context translation, account, favorites, synonym, conjugator,
 * URL shortening, transliteration and offline data services as a Retrofit interface. A Retrofit
 * instance built with one of the base URL constants below generates the implementation, and each
 * method returns a Call that the caller either executes synchronously or enqueues. Annotations fix
 * the verb, path and static headers, while the @Query, @Path, @Header and @Body parameters fill in
 * each request. Paths starting with "/" resolve against the host root of the base URL, whereas the
 * relative user-profile paths are appended to the base URL's own path. The interface keeps no
 * state, so authorization tokens, OS names and device ids are passed in on every call that sends
 * them.
 */
package com.midalio.reverso;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface
 *
 */
public interface ReversoServiceApi {

    /**
     * Fields declared in an interface are implicitly public static final, so these are shared
     * compile-time constants. Each one names a host, or a host plus root path, that a Retrofit
     * instance can be built against. A method below only reaches its service when it is called
     * through an instance whose base URL points at the host serving that path. This one is the
     * debug counterpart for fetching the application config.
     */
    String DEBUG_APP_CONFIG = "https://demo7106365.mockable.io";
    /**
     * Unlike PREPROD_BASE on the next line, this value carries a path segment after the port.
     * Endpoint paths that begin with "/" replace that segment during URL resolution, so the
     * segment only stays in URLs built from relative paths such as user-profile/user-favourites.
     */
    String PREPROD_BASE_URL = "http://preprod.context.translator.example:8090/bst-web-3.2.1";
    String PREPROD_BASE = "http://preprod.context.translator.example:8090";
    /**
     * Ends with "/", as do TRANSLATOR_BASE_URL and TRANSLATOR_ASYNC_BASE_URL. A relative endpoint
     * path is joined right after that slash. For example, user-profile/user-favourites against
     * this value becomes the account host followed by /user-profile/user-favourites.
     */
    String ACCOUNT_BASE_URL = "https://account.translator.example/";
    /**
     * Production host for the synonym endpoints. SYNONIM_DEV_BASE_URL on the next line is the
     * development host that can be swapped in for it.
     */
    String SYNONIM_BASE_URL = "https://synonyms.translator.example";
    String SYNONIM_DEV_BASE_URL = "https://synonyms.dev.translator.example";
    /**
     * BASE_URL and OFFLINE_FLASHCARDS_BASE_URL name the same host but differ in scheme, https here
     * and http there. Switching between them therefore also changes whether the traffic is
     * encrypted.
     */
    String BASE_URL = "https://context.translator.example";
    String TRANSLATOR_BASE_URL = "http://www.translator.example/";
    String TRANSLATOR_ASYNC_BASE_URL = "http://async.translator.example/";
    String SHORTEN_BASE_URL = "http://short.translator.example";
    String OFFLINE_FLASHCARDS_BASE_URL = "http://context.translator.example";
    /**
     * Host for the Hebrew transliteration endpoint. Its path begins with "/", so it resolves from
     * this host's root.
     */
    String TRANSLITERATION_HEBREW = "http://nikkud.translator.example";
    /**
     * Host for the conjugator endpoint. Language and word are substituted as path segments there,
     * and Retrofit percent-encodes them by default.
     */
    String CONJUGATOR_BASE_URL = "http://api-conjugator.translator.example";


    /**
     * App Config
     */
    @GET("/appconfig.json")
    Call<BSTApplicationConfig> callGetAppConfig();

    /**
     * Suggestion
     */

    @GET("/bst-suggest-service")
    Call<BSTSuggestionResponse> callGetSuggestion(@Query("search") String text, @Query("source_lang") String sourceLang,
                                                  @Query("target_lang") String targetLang);

    /**
     * Translation
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/bst-query-service")
    Call<BSTContextTranslationResult> callPostQueryService(@Query("source_text") String text,
                                                           @Query("target_text") String target,
                                                           @Query("source_lang") String source,
                                                           @Query("target_lang") String lang,
                                                           @Query("npage") String page,
                                                           @Query("nrows") String nrows,
                                                           @Query("expr_sug") String isSuggestionEnabled,
                                                           @Query("json") String json,
                                                           @Query("dym_apply") String dym_apply,
                                                           @Query("pos_reorder") String pos_reorder
    );


    /**
     * Translation with Authorization
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("/bst-query-service")
    Call<BSTContextTranslationResult> callPostQueryServiceLoggedIn(@Header("Authorization") String auth,
                                                                   @Query("source_text") String text,
                                                                   @Query("target_text") String target,
                                                                   @Query("source_lang") String source,
                                                                   @Query("target_lang") String lang,
                                                                   @Query("npage") String page,
                                                                   @Query("nrows") String nrows,
                                                                   @Query("expr_sug") String isSuggestionEnabled,
                                                                   @Query("json") String json,
                                                                   @Query("device") String device,
                                                                   @Query("dym_apply") String dym_apply,
                                                                   @Query("pos_reorder") String pos_reorder
    );

    /**
     * Get context
     */
    @GET("/bst-context-service")
    Call<BSTContext> callGetContext(@Query("id") String id, @Query("source_lang") String sourceLang, @Query("target_lang") String targetLang, @Query("size") String json, @Query("json") String val);

    /**
     * Login
     */
    @POST("/api/v1/account/Login")
    @Headers({"Accept:application/json", "Content-Type:application/json", "origin: contextappandroid"})
    Call<BSTLogin> callPostLogin(@Header("OS") String os, @Header("deviceId") String deviceId, @Body BSTReversoLoginRequest params);

    /**
     * Social Login
     */
    @Headers({"Accept:application/json", "Content-Type:application/json", "origin: contextappandroid"})
    @POST("/api/v1/account/socialLogin")
    Call<BSTLogin> callPostSocialLogin(@Header("OS") String os, @Header("deviceId") String deviceId, @Body BSTSocialLogin fBUser);

    /**
     * Refresh access token
     */
    @Headers({"Accept:application/json", "Content-Type:application/json", "origin: contextappandroid"})
    @POST("/api/v1/account/AccessToken")
    Call<BSTLogin> callPostRefreshToken(@Header("OS") String os, @Body BSTRefreshToken refreshToken);


    /**
     * Logout
     */
    @Headers({"Accept:application/json", "Content-Type:application/json", "origin: contextappandroid"})
    @POST("/api/v1/user/Logout")
    Call<Void> callPostLogOut(@Header("Authorization") String auth, @Header("OS") String os, @Header("deviceId") String deviceId);

    /**
     * Conjugator
     */
    @Headers("Accept:gzip, deflate")
    @GET("/api/conjugator/{language}/{word}")
    Call<BSTConjugatorResponse> callConjugator(@Path("language") String sourceLang, @Path("word") String text);

    /**
     * Get User Info
     */
    @Headers({"Accept:application/json", "Content-Type:application/json", "origin: contextappandroid"})
    @POST("/api/v1/user/get")
    Call<BSTUserInfo> callGetUserInfo(@Header("Authorization") String auth, @Header("OS") String os,
                                      @Query("includeSmallPicture") boolean includeSmallPicture,
                                      @Query("includeLargePicture") boolean includeLargePicture,
                                      @Body BSTGetUserInfoRequestModel body);

    /**
     * Update User Info
     */
    @Headers({"Accept:application/json", "Content-Type:application/json", "origin: contextappandroid"})
    @POST("/api/v1/user/update")
    Call<Void> callPostUpdateUserInfo(@Header("Authorization") String auth, @Header("OS") String os,
                                      @Body BSTUpdateUserInfoRequest request);

    /**
     * Update User Info without username
     */
    @Headers({"Accept:application/json", "Content-Type:application/json", "origin: contextappandroid"})
    @POST("/api/v1/user/update")
    Call<Void> callPostUpdateUserInfoWithoutUsername(@Header("Authorization") String auth, @Header("OS") String os,
                                                     @Body BSTUpdateUserInfoRequestWithoutUsername request);

    /**
     * Favorites
     */

    @GET("user-profile/user-favourites")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<BSTSaveFavoriteToWeb> callSaveFavoriteToWeb(

            @Header("Authorization") String bearerToken,
            @Query("mode") int mode,
            @Query("source") int alwaysSendOne,
            @Query("source_text") String sourceText,
            @Query("target_text") String targetText,
            @Query("source_context") String sourceContext,
            @Query("target_context") String targetContext,
            @Query("source_lang") String sourceLang,
            @Query("target_lang") String targetLang,
            @Query("comment") String comment,
            @Query("target_edit") String editableContext

    );

    /**
     * Bulk upload of favorites: the whole BSTBulkSaveFavoritesRequest is serialized as the JSON
     * body by the converter configured on the Retrofit instance. This method, the three methods
     * below and callSaveFavoriteToWeb all target the same relative path
     * user-profile/user-favourites. They differ only in HTTP verb, query parameters and body, so
     * the server has to tell the operations apart from those values, mainly the mode parameter.
     * Because the path has no leading slash, it is appended to whatever path the base URL carries.
     */
    @Headers("Content-Type:application/json")
    @POST("user-profile/user-favourites")
    Call<BSTFavoriteFromWebResponse> callSaveListOfFavoritesToWeb(

            @Header("Authorization") String bearerToken,
            @Body BSTBulkSaveFavoritesRequest saveFavoritesFromWebRequest

    );

    /**
     * Paged download of favorites. start is a zero-based offset and length is the page size; for
     * example, start=0 with length=50 returns the first fifty items, and the next page uses
     * start=50. The Content-Type header declares a form body, but the request has no body, so all
     * values travel in the query string. The response is parsed as a JSON array into a List of
     * BSTFavoriteFromWeb.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("user-profile/user-favourites")
    Call<List<BSTFavoriteFromWeb>> callGetListOfFavoritesFromWeb(

            @Header("Authorization") String bearerToken,
            @Query("mode") int script,
            @Query("start") int start, // Offset index of retrieved expressions
            @Query("length") int length // The count of retrieved items

    );

    /**
     * Removes every favorite for the given mode in one request. The result type is Call<Void>, so
     * the response body is discarded and the caller can judge success only from the HTTP status.
     * The parameter is named script but is sent as the mode query value, the same key the other
     * favorites calls use.
     */
    @Headers("Content-Type:application/json")
    @POST("user-profile/user-favourites")
    Call<Void> callDeleteAllFavorites(

            @Header("Authorization") String bearerToken,
            @Query("mode") int script

    );

    /**
     * Deletes a single favorite. It is identified by source and target text, both context
     * sentences and the language pair, all sent as query parameters with no body. A null argument
     * makes Retrofit leave that query parameter out rather than send an empty value. The response
     * is parsed into the same BSTSaveFavoriteToWeb type that the single save call returns.
     */
    @Headers("Content-Type:application/json")
    @POST("user-profile/user-favourites")
    Call<BSTSaveFavoriteToWeb> callDeleteFavoriteFromWeb(

            @Header("Authorization") String bearerToken,
            @Query("mode") int mode,
            @Query("source_text") String sourceText,
            @Query("target_text") String targetText,
            @Query("source_context") String sourceContext,
            @Query("target_context") String targetContext,
            @Query("source_lang") String sourceLang,
            @Query("target_lang") String targetLang

    );

    /**
     * Shorten Url
     */
    @POST("/yourls-api.php")
    Call<BSTShorUrl> callPostShortenUrl(@Query("url") String url,
                                        @Query("format") String format,
                                        @Query("action") String action,
                                        @Query("signature") String signature
    );


    /**
     * Translate
     */
    @POST("/WebReferences/WSAJAXInterface.asmx/TranslateWS")
    @Headers({"Accept:application/json", "Content-Type:application/json"})
    Call<BSTTranslatorResult> callPostTranslator(@Body BSTTranslatorRequest translatorRequest);


    /**
     * Send vote
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/bst-ring/bst-vote-entry-service")
    Call<BSTVoteResult> callPostVote(@Body BSTVoteRequest request);

    /**
     * Send vote with access token
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/bst-ring/bst-vote-entry-service")
    Call<BSTVoteResult> callPostVoteWithAccessToken(
            @Header("Authorization") String accessToken,
            @Body BSTVoteRequest request);


    /**
     * Synonyms
     */
    @GET("/api/search/{language}/{word}")
    @Headers("Content-Type:application/json")
    Call<BSTSynonymResponse> callSynonyms(@Path("language") String lang,
                                          @Path("word") String word,
                                          @Query("maxSynonyms") String limit,
                                          @Query("rude") boolean avoidRudeWords,
                                          @Query("abc") boolean filterToSpecificAlphabet,
                                          @Query("mergeClusters") boolean mergeClusters
    );


    /**
     * Synonyms Autocomplete
     */
    @GET("/api/v1/autocomplete/{language}/")
    @Headers("Content-Type:application/json")
    Call<List<String>> callSynonymsAutocomplete(@Path("language") String lang,
                                                @Query("term") String query,
                                                @Query("rude") boolean avoidRudeWords,
                                                @Query("colloquial") boolean colloquialMode
    );

    // Offline dictionary

    @GET("/json/{direction}.db")
    @Headers({"Accept:application/json;charset=utf-8", "Content-Type:application/json"})
    Call<ResponseBody> callGetOfflineDictionary(@Path("direction") String lang);

    // Offline flashcards

    @GET("/json/flashcards/{direction}.json")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<ArrayList<BSTContextTranslationResult>> callGetOfflineFlashcards(@Path("direction") String lang);

    // Transliteration for Hebrew

    @GET("/api/Nikkudator/GetNikkud")
    Call<BSTTransliterationHebrew> callGetTransliterationHebrewu(@Query("text") String text,
                                                                 @Query("includeTransliteration") boolean includeTransliteration);
}
