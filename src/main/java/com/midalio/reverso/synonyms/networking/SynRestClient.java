/*
 * Builds and holds one Retrofit client for one of the app's servers and wraps its service calls. A
 * constructor picks the base URL and JSON converter. An init method then builds the OkHttpClient
 * and creates apiService, and only after that do the request methods work; before it apiService is
 * null and each of them throws NullPointerException. setUserAgent must come before init, because
 * the user-agent interceptor receives the value when the client is built. Each request method adds
 * its "Android " or "bearer " prefixes and enqueues an asynchronous call, except
 * callSynchronousRefreshToken, which returns the call unexecuted.
 */
package com.midalio.reverso.synonyms.networking;

import com.google.gson.Gson;
import com.midalio.reverso.models.synonym.BSTSynonymInterceptor;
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
import com.midalio.reverso.synonyms.networking.utils.LoggingInterceptor;
import com.midalio.reverso.synonyms.networking.utils.UserAgentInterceptor;
import com.midalio.reverso.utils.BasicAuthInterceptor;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class SynRestClient
{
	/**
	 * Account service origin; SynRestClient(1) uses it, which is how RefreshTokenInterceptor
	 * reaches the refresh endpoint.
	 */
	public static final String	ACCOUNT_RELEASE		= "https://account.wordsite.example";
	public static final String	ACCOUNT_PREPROD		= "https://account.preprod.wordsite.example";
	/**
	 * The one server setting: every server URL of the app goes to this origin (scheme://host:port,
	 * the path stays). The system property synonyms.server, read at each use, overrides it; an empty
	 * value keeps the hosts written in the code.
	 */
	public static final String	SERVER_ORIGIN		= "http://127.0.0.1:8089";
	/**
	 * Swaps the origin of every request URL through serverUrl. Each builder below adds it first,
	 * and OkHttp runs application interceptors in the order added, so logging, headers and any
	 * extra interceptor all see the rewritten URL.
	 */
	public static final Interceptor	SERVER_INTERCEPTOR	= chain -> chain.proceed(chain.request().newBuilder().url(serverUrl(chain.request().url().toString())).build());
    public               long   taskTime;

	/**
	 * Built anew by each init method; null before the first one.
	 */
	public OkHttpClient		okHttpClient;
	public String				userAgent;
	/**
	 * Set only by a constructor; the init methods attach a client to it and build from it.
	 */
	public Retrofit.Builder	retrofitBuilder;
	/**
	 * Retrofit proxy for SynServiceApi that every request method calls; null until an init method
	 * runs.
	 */
	public SynServiceApi		apiService;

	/**
	 * Default setup: synonyms host with a Gson converter; the shared singleton is built this way.
	 */
	public SynRestClient()
	{
		retrofitBuilder = new Retrofit.Builder()
				.baseUrl("https://synonyms.wordsite.example")
				.addConverterFactory(GsonConverterFactory.create(new Gson()));
	}
    /**
     * The flag's value is never read; choosing this overload is what selects the Jackson
     * converter.
     */
    public SynRestClient(boolean useJackson)
    {
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create())
                .baseUrl("https://synonyms.wordsite.example");
    }

	public SynRestClient(int apiService)
	{
		// Codes 1 to 11 each choose one base URL with a Gson converter; any other code leaves
		// retrofitBuilder null, and the next init call then throws NullPointerException.
		switch (apiService)
		{
			case 1:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl(ACCOUNT_RELEASE)
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 2:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("http://shortlink.example")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 3:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("http://www.wordsite.example/")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 4:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("http://async.wordsite.example/")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 5:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("http://context.wordsite.example")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 6:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("https://mock.example")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 7:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("http://nikkud.wordsite.example")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 8:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("http://api-conjugator.wordsite.example")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 9:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("https://synonyms.wordsite.example")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 10:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("http://api-conjugator.devpartner.example")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
			case 11:
				retrofitBuilder = new Retrofit.Builder()
						.baseUrl("https://api.wordsite.example")
						.addConverterFactory(GsonConverterFactory.create(new Gson()));
				break;
		}
	}

    /**
     * The holder class is loaded only on the first call, so the shared instance is created lazily
     * and once; it is not initialised, so an init method must still run before requests.
     */
    public static SynRestClient getInstance() {
        return SynRestClient.SingletonHolder.INSTANCE;
    }

    public void setTaskTime(long taskTime){
	    this.taskTime = taskTime;
    }

    public long getTaskTime(){
	    return this.taskTime;
    }

    public static class SingletonHolder {
        public static final SynRestClient INSTANCE = new SynRestClient();
    }

	public static String serverUrl(String url)
	{
		// Read on every call, so setting or clearing the property takes effect on the next
		// request; an origin given with a trailing '/' would produce a doubled slash.
		String origin = System.getProperty("synonyms.server", SERVER_ORIGIN);
		return origin.isEmpty() ? url : origin + url.substring(url.indexOf('/', url.indexOf("://") + 3));
	}
	/**
	 * Get the common okHttpClient
	 * */
	public final OkHttpClient createOkHttpClient()
	{

    	// Each client gets its own in-memory cookie store accepting cookies from any host, so
    	// cookies are not shared between SynRestClient instances.
    	CookieManager manager = new CookieManager();
			manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
	        // The current userAgent string is handed to the interceptor here, so a later
	        // setUserAgent does not reach this client until it is rebuilt.
	        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(SERVER_INTERCEPTOR)
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new UserAgentInterceptor(userAgent))
                .cookieJar(new JavaNetCookieJar(manager))
                .build();
	}

	public final OkHttpClient createOkHttpClientWithInterceptor(Interceptor interceptor)
	{
		CookieManager manager = new CookieManager();
			manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		// The caller's interceptor is added last, after URL rewriting and the user-agent
		// interceptor.
		return new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.addInterceptor(SERVER_INTERCEPTOR)
				.addInterceptor(new LoggingInterceptor())
				.addInterceptor(new UserAgentInterceptor(userAgent))
				.addInterceptor(interceptor)
				.cookieJar(new JavaNetCookieJar(manager))
				.build();
	}

	/**
	 *
	 * @param login - Name
	 * @param pass - Password
	 * @param bstSynonymInterceptor - BST Synonym Interceptor for Received Headers
	 * @return - okHttpClient
	 */
	public final OkHttpClient createOkHttpClientWithAuth(String login, String pass, BSTSynonymInterceptor bstSynonymInterceptor)
	{

		CookieManager manager = new CookieManager();
			manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		// Here the caller's interceptor runs second, so it sees outgoing requests before logging,
		// basic auth and the user-agent header are applied.
		return new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.addInterceptor(SERVER_INTERCEPTOR)
				.addInterceptor(bstSynonymInterceptor)

				.addInterceptor(new LoggingInterceptor())
				.addInterceptor(new BasicAuthInterceptor(login, pass))
				.addInterceptor(new UserAgentInterceptor(userAgent))
				.cookieJar(new JavaNetCookieJar(manager))
				.build();
	}

	/**
	 * Get the okhttp client
	 */
	public OkHttpClient getOkHttpClient()
	{
		return okHttpClient;
	}

	/**
	 * Setter for the user agent
	 */
	public void setUserAgent(String userAgent)
	{
		this.userAgent = userAgent;
	}

	/**
	 * Get the user agent
	 */
	public String getUserAgent()
	{
		return userAgent;
	}

	/**
	 * Initialise the Rest Client (Retrofit).
	 *
	 */
	public void initRestClient()
	{
		okHttpClient = createOkHttpClient();
		// The builder is reused: a second init call puts the new client on it and rebuilds,
		// overwriting okHttpClient and apiService.
		retrofitBuilder.client(okHttpClient);
		Retrofit retrofit = retrofitBuilder.build();
		apiService = retrofit.create(SynServiceApi.class);
	}

	public void initRestClient(Interceptor interceptor)
	{
		okHttpClient = createOkHttpClientWithInterceptor(interceptor);
		retrofitBuilder.client(okHttpClient);
		Retrofit retrofit = retrofitBuilder.build();
		apiService = retrofit.create(SynServiceApi.class);
	}

	public void initRestClientWithAuth(String login, String pass, BSTSynonymInterceptor bstSynonymInterceptor)
	{
		okHttpClient = createOkHttpClientWithAuth(login, pass, bstSynonymInterceptor);
		retrofitBuilder.client(okHttpClient);
		Retrofit retrofit = retrofitBuilder.build();
		apiService = retrofit.create(SynServiceApi.class);
	}

	/**
	 *
	 * @param callPostLoginCallback - Synonyms Login Callback
	 */
	public void login(String userAgent, String deviceId, ReversoLogin reversoLogin, Callback<LoginResponse> callPostLoginCallback)
	{
		// The userAgent argument, not the field, is sent, prefixed with "Android ".
		String userAgentParams = "Android " + userAgent;
		Call<LoginResponse> call = apiService.callPostLogin(userAgentParams, deviceId, reversoLogin);
		call.enqueue(callPostLoginCallback);
	}

	/**
	 *
	 * @param callPostLoginCallback - Synonyms Login Callback
	 */
	public void loginWithSocial(String userAgent, String deviceId, SocialLogin socialLogin, Callback<LoginResponse> callPostLoginCallback)
	{
		String userAgentParams = "Android " + userAgent;
		Call<LoginResponse> call = apiService.callPostSocialLogin(userAgentParams, deviceId, socialLogin);
		call.enqueue(callPostLoginCallback);
	}

	/**
	 *
	 * @param callGetConjugation - Synonyms Get Conjugation Callback
	 */
	public void getConjugation(String language, String query, Callback<BSTConjugatorResponse> callGetConjugation)
	{
		Call<BSTConjugatorResponse> call = apiService.callConjugator(language, query);
		call.enqueue(callGetConjugation);
	}

	/**
	 *
	 * @param callGetSynonymsAutocompleteList - Synonyms Autocomplete  Callback
	 */
	public void getSynonymsAutocompleteSuggestions(String query, String language, boolean colloquial, boolean rude, Callback<List<String>> callGetSynonymsAutocompleteList)
	{
		// Argument order differs from this method's: language before query, and rude before
		// colloquial.
		Call<List<String>> call = apiService.callSynonymsAutocomplete(language, query, rude, colloquial);
		call.enqueue(callGetSynonymsAutocompleteList);
	}

	/**
	 *
	 * @param callForgetPassword - Synonyms Forget Password Callback
	 */
	public void forgetPassword(String userAgent, String deviceId, BSTResetPassword bstResetPassword, String language, Callback<BSTMessage> callForgetPassword)
	{
		String userAgentParams = "Android " + userAgent;

		Call<BSTMessage> call = apiService.callPostResetPassword(userAgentParams, deviceId, language, bstResetPassword);
		call.enqueue(callForgetPassword);
	}

	/**
	 *
	 * @param callRegister - Synonyms Register user Callback
	 */
	public void register(String userAgent, String deviceId, BSTRegister bstReister, String language, Callback<BSTMessage> callRegister)
	{
		String userAgentParams = "Android " + userAgent;

		Call<BSTMessage> call = apiService.callPostRegister(userAgentParams, deviceId, language, bstReister);
		call.enqueue(callRegister);
	}

	/**
	 *
	 * @param callLogOut -  callPostLogOut Callback
	 */
	public void logOut(String authorization, String userAgent, String deviceId, Callback<Void> callLogOut)
	{

		// Only the token gets a prefix here; userAgent is passed on as given, without "Android ".
		String authorizationID = "bearer " + authorization;

		Call<Void> call = apiService.callPostLogOut(authorizationID, userAgent, deviceId);
		call.enqueue(callLogOut);
	}

	/**
	 *
	 * @param callOneTranslate -  callOneTranslate Callback
	 */
	public void doTranslate(BSTOneTranslateRequest bstOneTranslateRequest, Callback<BSTOneTranslateResponse> callOneTranslate)
	{
		Call<BSTOneTranslateResponse> call = apiService.callOneTranslation(bstOneTranslateRequest);
		call.enqueue(callOneTranslate);
	}

	/**
	 *
	 * @param callGetUserInfo -  callGetAccountInfo Callback
	 */
	public void getUserInfo(String auth, String userAgent, boolean smallPic, boolean largePic, GetUserInfoRequest userInfoRequest, Callback<UserInfo> callGetUserInfo)
	{

		String authorizationID = "bearer " + auth;
		String userAgentParams = "Android " + userAgent;

		Call<UserInfo> call = apiService.callGetUserInfo(authorizationID, userAgentParams, smallPic, largePic, userInfoRequest);
		call.enqueue(callGetUserInfo);
	}

	/**
	 * Builds a synchronous refresh token call.
	 */
	public Call<LoginResponse> callSynchronousRefreshToken(String userAgent, RefreshTokenRequest refreshTokenRequest, String deviceId)
	{
		String userAgentParams = "Android " + userAgent;

		// Returns the call unexecuted; RefreshTokenInterceptor runs it with execute(), blocking
		// its own thread.
		return apiService.callPostRefreshToken(userAgentParams, deviceId, refreshTokenRequest);
	}

	/**
	 *
	 * @param callRefreshToken -  refresh token request
	 */
	public void refreshToken(String userAgent, String deviceId, RefreshTokenRequest callRefreshToken, Callback<LoginResponse> callLogOut)
	{
		String userAgentParams = "Android " + userAgent;

		// Same service call as callSynchronousRefreshToken, but enqueued; the callback named
		// callLogOut receives the refresh result.
		Call<LoginResponse> call = apiService.callPostRefreshToken(userAgentParams, deviceId, callRefreshToken);
		call.enqueue(callLogOut);
	}

	/**
	 *
	 * @param callSynonymsList - Synonyms call
	 */
	public void getSynonyms(String userAgent, String limit, String word, String language, boolean rude, boolean abc, boolean merge, Callback<SynonymResponse> callSynonymsList)
	{
		String userAgentParams = "Android " + userAgent;

		// Arguments are reordered for the service: language, word, limit, then rude, abc and
		// merge.
		Call<SynonymResponse> call = apiService.callSynonyms(userAgentParams, language, word, limit, rude, abc, merge);
		call.enqueue(callSynonymsList);
	}
	/**
	 *
	 * @param callUpdateUserInfo - "callPostUpdateUserInfo call
	 */
	public void updateUserinfo(String accessToken, String userAgent, UpdateUserInfoRequest updateUserInfoRequest, Callback<Void> callUpdateUserInfo)
	{
		String userAgentParams = "Android " + userAgent;
		// Uses "Bearer " with a capital B, where logOut and getUserInfo use "bearer ".
		String accessTokenParams = "Bearer " + accessToken;

		Call<Void> call = apiService.callPostUpdateUserInfo(accessTokenParams, userAgentParams, updateUserInfoRequest);
		call.enqueue(callUpdateUserInfo);
	}

	/**
	 *
	 * @param callUpdateSubscription - callPostUpdateSubscription call
	 */
	public void updateUserSubscription(String accessToken, String userAgent, String expirationDate, String planType, String platform, Callback<Void> callUpdateSubscription)
	{
		// LinkedHashMap keeps insertion order, so the map iterates as expirationDate, planType,
		// platform; null values are put in as given.
		Map<String, String> subscription = new LinkedHashMap<>();
		subscription.put("expirationDate", expirationDate);
		subscription.put("planType", planType);
		subscription.put("platform", platform);

		Call<Void> call = apiService.callPostUpdateSubscription("Bearer " + accessToken, "Android " + userAgent, subscription);
		call.enqueue(callUpdateSubscription);
	}

	/**
	 *
	 * @param callRephrase - Rephraser Call
	 */
	public void getRephraseResult(String clientVersion, String language, String text, Callback<RephraseResponse> callRephrase)
	{

		// The URL is an argument to the service call; whatever URL the request ends up with still
		// has its origin replaced by SERVER_INTERCEPTOR.
		Call<RephraseResponse> call = apiService.callRephrase("https://rephraser-api.wordsite.example/v1/rephrase", text, clientVersion, language);
		call.enqueue(callRephrase);
	}

}
