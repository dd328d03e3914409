package com.midalio.reverso.synonyms.networking;

import com.midalio.reverso.synonyms.models.BSTMessage;
import com.midalio.reverso.synonyms.models.BSTOneTranslateRequest;
import com.midalio.reverso.synonyms.models.BSTOneTranslateResponse;
import com.midalio.reverso.synonyms.models.BSTRegister;
import com.midalio.reverso.synonyms.models.BSTResetPassword;
import com.midalio.reverso.synonyms.models.RephraseResponse;
import com.midalio.reverso.synonyms.models.SynonymResponse;
import com.midalio.reverso.synonyms.models.conjugator.BSTConjugatorResponse;
import com.midalio.reverso.synonyms.models.login.GetUserInfoRequest;
import com.midalio.reverso.synonyms.models.login.LoginResponse;
import com.midalio.reverso.synonyms.models.login.RefreshTokenRequest;
import com.midalio.reverso.synonyms.models.login.ReversoLogin;
import com.midalio.reverso.synonyms.models.login.SocialLogin;
import com.midalio.reverso.synonyms.models.login.UpdateUserInfoRequest;
import com.midalio.reverso.synonyms.models.login.UserInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * REST Api of Synonyms service REST API for Synonyms module
 */
public interface SynServiceApi {

	// synonyms
	String SYNONIM_BASE_URL = "https://synonyms.api.example";

	/**
	 * Get synonyms
	 *
	 * @param os       OS
	 * @param language language
	 * @param word     word
	 * @param rude     rude
	 * @param abc      abc : true for alphabetization result
	 * @param merge    merge
	 * @return Response as {@link SynonymResponse}
	 */
	@GET("/api/v2/search/{language}/{word}")
	@Headers({"Content-Type:application/json", "origin: synonyms.app.android"})
	Call<SynonymResponse> callSynonyms(@Header("OS") String os, @Path("language") String language,
			@Path("word") String word, @Query("limit") String limit, @Query("rude") boolean rude,
			@Query("abc") boolean abc, @Query("merge") boolean merge);

	/**
	 * Get Synonyms Autocomplete
	 *
	 * @param language   language
	 * @param text       text
	 * @param rude       rude
	 * @param colloquial colloquial : true whent conversational version is wanted
	 * @return Synonyms autocomplete response
	 */
	@GET("/api/v2/autocomplete/{language}/")
	@Headers("Content-Type:application/json")
	Call<List<String>> callSynonymsAutocomplete(@Path("language") String language, @Query("term") String text,
			@Query("rude") boolean rude, @Query("colloquial") boolean colloquial);

	// Conjugator
	@GET("/api/conjugator/{language}/{word}")
	@Headers("Accept:gzip, deflate")
	Call<BSTConjugatorResponse> callConjugator(@Path("language") String language, @Path("word") String word);

	// User Login

	/**
	 * Get login response
	 *
	 * @param os OS
	 * @param deviceId deviceId
	 * @param reversoLogin reversoLogin : {@link ReversoLogin}
	 * @return Response as {@link LoginResponse}
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/account/Login")
	Call<LoginResponse> callPostLogin(@Header("OS") String os, @Header("deviceId") String deviceId,
			@Body ReversoLogin reversoLogin);
	/**
	 * Post social login
	 *
	 * @param os OS
	 * @param deviceId deviceId
	 * @param socialLogin socialLogin body
	 * @return Response as {@link LoginResponse}
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/account/socialLogin")
	Call<LoginResponse> callPostSocialLogin(@Header("OS") String os, @Header("deviceId") String deviceId,
											@Body SocialLogin socialLogin);

	/**
	 * Get logout response
	 *
	 * @param authorization Authorization header
	 * @param os            OS
	 * @param deviceId      Device Id
	 * @return Response
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/user/Logout")
	Call<Void> callPostLogOut(@Header("Authorization") String authorization, @Header("OS") String os, @Header("deviceId") String deviceId);

	/**
	 * Get Refresh token response
	 *
	 * @param os           OS
	 * @param deviceId     device Id
	 * @param refreshToken refreshToken : {@link RefreshTokenRequest}
	 * @return Response as {@link LoginResponse}
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/account/AccessToken")
	Call<LoginResponse> callPostRefreshToken(@Header("OS") String os, @Header("deviceId") String deviceId,
											 @Body RefreshTokenRequest refreshToken);

	/**
	 * Get User Info response
	 *
	 * @param authorization          Authorization header
	 * @param os                     OS
	 * @param includeSmallPicture    includeSmallPicture
	 * @param includeLargePicture    includeLargePicture
	 * @param getUserInfoRequestBody getUserInfo body : {@link GetUserInfoRequest}
	 * @return Get User Info response : {@link UserInfo}
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/user/get")
	Call<UserInfo> callGetUserInfo(@Header("Authorization") String authorization, @Header("OS") String os,
			@Query("includeSmallPicture") boolean includeSmallPicture,
			@Query("includeLargePicture") boolean includeLargePicture,
			@Body GetUserInfoRequest getUserInfoRequestBody);

	/**
	 * Update user with username
	 *
	 * @param authorization            Authorization header
	 * @param os                       os
	 * @param updateUserInfoRequestBody updateUserInfoRequest : {@link UpdateUserInfoRequest}
	 * @return Response
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/user/update")
	Call<Void> callPostUpdateUserInfo(@Header("Authorization") String authorization, @Header("OS") String os,
			@Body UpdateUserInfoRequest updateUserInfoRequestBody);

	/**
	 * Update user without username
	 *
	 * @param authorization            Authorization header
	 * @param os                       os
	 * @param updateUserInfoRequestBody updateUserInfoRequest : {@link UpdateUserInfoRequest}
	 * @return Response
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/user/update")
	Call<Void> callPostUpdateUserInfoWithoutUsername(@Header("Authorization") String authorization,
			@Header("OS") String os,
			@Body UpdateUserInfoRequest updateUserInfoRequestBody);

	/**
	 * Update the user's premium subscription
	 *
	 * @param authorization Authorization header
	 * @param os            os
	 * @param subscription  {expirationDate, planType, platform}
	 * @return Response
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/user/subscription")
	Call<Void> callPostUpdateSubscription(@Header("Authorization") String authorization, @Header("OS") String os,
			@Body Map<String, String> subscription);

	/**
	 * PostRegister: Register a new user :
	 *
	 * @param os                        OS
	 * @param deviceId                  Device Id
	 * @param acceptLanguageUiLangValue X-Reverso-UI-Lang header (UI language)
	 * @param bstRegister               bstregister data : {@link BSTRegister}
	 * @return Response as {@link BSTMessage}
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/account/register")
	Call<BSTMessage> callPostRegister(@Header("OS") String os, @Header("deviceId") String deviceId,
			@Header("X-Reverso-UI-Lang") String acceptLanguageUiLangValue, @Body BSTRegister bstRegister);

	/**
	 * PostResetPassword: Reset Account Password
	 *
	 * @param os             OS
	 * @param deviceId       Device Id
	 * @param bstResetPasswod bstResetPassword data : {@link BSTResetPassword}
	 * @return Response as {@link BSTMessage}
	 */
	@Headers({"Accept:application/json", "Content-Type:application/json", "origin: synonyms.app.android"})
	@POST("/api/v1/account/resetPassword")
	Call<BSTMessage> callPostResetPassword(@Header("OS") String os, @Header("deviceId") String deviceId,
			@Header("X-Reverso-UI-Lang") String acceptLanguageUiLangValue, @Body BSTResetPassword bstResetPasswod);
	
	
	// RePhrase
	
	@GET
	Call<RephraseResponse> callRephrase(@Url String url, @Query("sentence") String sentence, @Query("clientVersion") String clientVersion, @Query("language") String language);
	
	// Onetranslate
	
	@POST("translate/v1/translation")
	public Call<BSTOneTranslateResponse> callOneTranslation(@Body BSTOneTranslateRequest bstOneTranslateRequest);
	
}
