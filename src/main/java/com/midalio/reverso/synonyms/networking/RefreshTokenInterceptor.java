/*
 * Refreshes an expired access token before letting a request through. intercept asks
 * isAccessTokenExpired, which checks the stored SynUser's expiration date. If the token is expired
 * and the lock is free, refreshAccessToken makes a blocking call to the account service, saves the
 * returned user and returns its token, which is then sent as "bearer " plus token. A refused
 * refresh deletes the stored user and signs the person out instead.
 */
package com.midalio.reverso.synonyms.networking;

import android.os.Build;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.midalio.reverso.synonyms.SynRealmManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.events.ChangeMyAccountFragmentEvent;
import com.midalio.reverso.synonyms.models.login.LoginResponse;
import com.midalio.reverso.synonyms.models.login.RefreshTokenRequest;
import com.midalio.reverso.synonyms.models.login.SynUser;
import com.midalio.reverso.synonyms.pref.PreferencesManager;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class RefreshTokenInterceptor implements Interceptor
{
	public static final String TAG = RefreshTokenInterceptor.class.getSimpleName();

	public Lock						refreshLock		= new ReentrantLock();

	@Override
	public okhttp3.Response intercept(Chain chain) throws IOException
	{
		// tryLock does not wait: a request arriving while another thread refreshes is sent at once
		// with its original headers.
		if (isAccessTokenExpired() && refreshLock.tryLock())
		{
			okhttp3.Request refreshedRequest = null;
			try
			{
				String accessToken = refreshAccessToken();
				// An empty string means the refresh gave no token, so control falls through the
				// finally block and the original request is sent.
				if (!accessToken.isEmpty())
				{
					refreshedRequest = chain.request().newBuilder().header("Authorization", "bearer " + accessToken).build();
					return chain.proceed(refreshedRequest);
				}
			}
			catch (Exception e)
			{
				// A built request means the failure came from sending it, so the exception is
				// passed on rather than sending again; otherwise the original request is tried.
				if (refreshedRequest != null)
				{
					throw e;
				}
				return chain.proceed(chain.request());
			}
			finally
			{
				refreshLock.unlock();
			}
		}

		return chain.proceed(chain.request());
	}

	public final boolean isAccessTokenExpired()
	{
		try
		{
			SynUser synUser = SynRealmManager.getInstance().fetchObject(SynUser.class, null);
			if (synUser != null)
			{
				String expiredDate = synUser.getAccessTokenExpirationDate();
				// An empty date counts as expired; a null one throws on isEmpty and is caught, so
				// it also counts as expired.
				if (expiredDate.isEmpty())
					return true;

				Date convertedDate = SynUtils.convertUTCDateToGMT(expiredDate);
				String gmtDate = SynUtils.formatTimezoneDate(new Date());

				Date currentDate = SynUtils.parseTimezoneDate(gmtDate);
				// If either date parses to null, the token is treated as still valid.
				return currentDate != null && convertedDate != null && currentDate.after(convertedDate);
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage(), e);
			return true;
		}
		return false;
	}

	public final String refreshAccessToken()
	{
		try
		{
			SynUser retrivedUserInfo = SynRealmManager.getInstance().fetchObject(SynUser.class, null);
			RefreshTokenRequest r = new RefreshTokenRequest();
			// With no stored user retrivedUserInfo is null, this call throws, and the catch leads
			// to an empty token.
			r.setRefreshToken(retrivedUserInfo.getRefreshToken());

			// account service
			SynRestClient snRestClient = new SynRestClient(1);

			//set the User Agent
			snRestClient.setUserAgent(System.getProperty("http.agent") + " WordSiteSynonyms");

			//Initialise the Rest Client
			snRestClient.initRestClient();

			// The account client is built without this interceptor, so the refresh call cannot
			// re-enter intercept; the OS release fills the userAgent parameter and the application
			// id fills deviceId.
			Call<LoginResponse> call = snRestClient.callSynchronousRefreshToken(Build.VERSION.RELEASE, r, PreferencesManager.getInstance().getApplicationId());
			Response<LoginResponse> response = call.execute();

			// These codes mean the refresh was refused: the stored user is removed and an empty
			// token is returned. Any other code with no body also returns empty.
			if (response.code() == 400 || response.code() == 401 || response.code() == 403)
			{
				//Log out the user
				SynRealmManager.getInstance().deleteAll(SynUser.class, null);

				// Refresh My Account Fragment Event
				EventBus.getDefault().post(new ChangeMyAccountFragmentEvent());

				if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null)
				{
					//log out facebook user
					LoginManager.getInstance().logOut();
				}


			}
			else if (response.body() != null)
			{
				// Success: store the refreshed user
				LoginResponse result = response.body();
				SynUser newSynUser = new SynUser(result);
				newSynUser.setId(1);
				SynRealmManager.getInstance().addObject(newSynUser);

				return newSynUser.getAccessToken();
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage(), e);
		}
		return "";
	}

}
