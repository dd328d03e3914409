/*
 * Opens a companion app given by CONTEXT_APP_PACKAGE, or its store listing when the app cannot be
 * launched. The listing is tried first as a market: URI and, only if no activity handles that, as
 * the https Play Store page; buildMarketUri and buildPlayStoreUri assemble both from the shared
 * constants. isContextAppInstalled reports whether the package is present.
 */
package com.midalio.reverso.synonyms.models;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ContextLauncher
{

	/**
	 * Host used as the URI authority, so buildPlayStoreUri yields the same URI as GooglePlayStringUrl
	 * with the package id.
	 */
	public static final String AUTHORITY = "play.google.com";
	public static final String HTTP_SCHEME = "https";
	public static final String DETAILS_MARKET_AUTHORITY = "details";
	public static final String GooglePlayStringUrl = "https://play.google.com/store/apps/details?id=";
	private static final String TAG = "ContextLauncher";
	public static final String MARKET_SCHEME = "market";
	public static final String CONTEXT_APP_PACKAGE = "com.midalio.reverso.context";
	public static final String QUERY_ID = "id";
	public static final String QUERY = CONTEXT_APP_PACKAGE;
	public static final String PATH = "store/apps/details";


	public static Uri buildPlayStoreUri()
	{
		return new Uri.Builder().scheme(HTTP_SCHEME).authority(AUTHORITY).path(PATH).appendQueryParameter(QUERY_ID, QUERY).build();

	}

	public static Uri buildMarketUri()
	{
		Uri.Builder builder = new Uri.Builder();

		builder.scheme(MARKET_SCHEME).authority(DETAILS_MARKET_AUTHORITY).appendQueryParameter(QUERY_ID, QUERY);

		LogHelper.logThis(TAG, "buildContextOpenMarketUri: " + builder.toString());

		return builder.build();
	}

	public static boolean isContextAppInstalled(Context context)
	{
		try
		{
			// Throws NameNotFoundException when the package is absent, which is caught and turned
			// into false; flags 0 asks for no extra package data.
			context.getPackageManager().getPackageInfo(CONTEXT_APP_PACKAGE, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public static void launchContextApp(Context context)
	{

		// Returns null when the package is missing or has no launcher activity, and that sends
		// control to the store branch.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(CONTEXT_APP_PACKAGE);

		if (intent == null)
		{
			try
			{
				Uri uri = buildMarketUri();
				Intent intentMarket = new Intent(Intent.ACTION_VIEW);
				// Needed because the context may not be an Activity (for example the hover
				// service), and starting an activity from such a context requires a new task.
				intentMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentMarket.setData(buildMarketUri());
				context.startActivity(intentMarket);
			}
			catch (ActivityNotFoundException anfe)
			{

				// Reached only when nothing handles market: URIs; the https listing then opens in
				// whatever app handles web links.
				Intent intent2 = new Intent(Intent.ACTION_VIEW, buildPlayStoreUri());
				context.startActivity(intent2);
			}
		}
		else
		{

			// Same new-task requirement as the market intent, for callers that pass a non-Activity
			// context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Runs the same market-then-web sequence as the not-launchable branch of launchContextApp, but
	 * without first looking for the installed app.
	 */
	public static void openDirectlyContextAppStore(Context context)
	{
		try
		{
			Uri uri = buildMarketUri();
			Intent intentMarket = new Intent(Intent.ACTION_VIEW);
			intentMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentMarket.setData(buildMarketUri());
			context.startActivity(intentMarket);
		}
		catch (ActivityNotFoundException anfe)
		{
			Intent intent2 = new Intent(Intent.ACTION_VIEW, buildPlayStoreUri());
			context.startActivity(intent2);
		}
	}

}
