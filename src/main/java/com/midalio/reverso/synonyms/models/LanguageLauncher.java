/*
 * Chooses the interface language at start-up. On the first run it clears the first-run flag, then
 * walks SynManager's language list in order and applies the first entry whose code equals the
 * device's primary language. Applying stores the language, sets it on the context and posts
 * OnChangeLanguageEvent; if no entry matches, nothing is applied. On later runs it sets the saved
 * language again without posting an event.
 */
package com.midalio.reverso.synonyms.models;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.midalio.reverso.synonyms.SynManager;
import com.midalio.reverso.synonyms.SynUtils;
import com.midalio.reverso.synonyms.events.OnChangeLanguageEvent;
import com.midalio.reverso.synonyms.pref.SynPreferences;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LanguageLauncher
{

	public static void checkIfAppRunsForTheFirstTime(Context context)
	{
		boolean firstTime = SynPreferences.getInstance().firstTimeOpeningApp();

		LocaleListCompat device_languages = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());

		// Resources.getSystem() reports the device configuration and not the app's overridden one,
		// and getLanguage() keeps only the language part, so a device set to fr-CA yields "fr".
		String deviceLanguage = String.valueOf(device_languages.get(0).getLanguage());

		List<SynLanguage> languages = SynManager.getInstance().getLanguages();

		int languagesAvailableSize = languages.size();

		if (firstTime)
		{
			// The flag is cleared before matching, so a later run goes to the saved-language
			// branch even if nothing matched here.
			SynPreferences.getInstance().setAppFirstTime(false);

			for (int index = 0; index < languagesAvailableSize; index++)
			{
				SynLanguage language = languages.get(index);
				String languageCode = language.getLanguageCode();
				LogHelper.logThis("LanguageLauncher", "Current language in loop: " + language.getLanguageCode());
				LogHelper.logThis("LanguageLauncher", "Current language default " + deviceLanguage);
				if (languageCode.equals(deviceLanguage))
				{

					applyInterfaceLanguage(context, language);
					break;
				}
			}
		}
		else
		{
			SynUtils.setInterfaceLanguage(context, SynPreferences.getInstance().getInterfaceLanguage());
		}
	}

	public static void applyInterfaceLanguage(Context context, SynLanguage lang)
	{
		// The event is posted last, after the language has been stored and applied.
		SynPreferences.getInstance().setInterfaceLanguage(lang);
		SynUtils.setInterfaceLanguage(context, lang);
		EventBus.getDefault().post(new OnChangeLanguageEvent());
	}
}
