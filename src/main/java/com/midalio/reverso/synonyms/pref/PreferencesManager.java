package com.midalio.reverso.synonyms.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.midalio.reverso.synonyms.SynApplication;

/**
 * Contains the shared preferences of the application
 *
 */
public final class PreferencesManager {

	/** The KEY_APPLICATION_ID. */
	public static final String KEY_APPLICATION_ID = "KEY_APPLICATION_ID";

	/** The prefs. */
	public final SharedPreferences prefs;

	/** The Constant KEY_APPLICATION_VERSION_CODE. */
	public static final String KEY_APPLICATION_VERSION_CODE = "KEY_APPLICATION_VERSION_CODE";

	/**
	 * Instantiates a new preferences manager.
	 */
	public PreferencesManager() {

		// Needs SynApplication to exist already, so the first getInstance() call must come after
		// the application has been created.
		final SynApplication ctx = SynApplication.getInstance();
		// One private file named after the package holds every key written by this class.
		prefs = ctx.getSharedPreferences(ctx.packageName, Context.MODE_PRIVATE);
	}

	/**
	 * Gets the single instance of PreferencesManager.
	 *
	 * @return single instance of PreferencesManager
	 */
	public static PreferencesManager getInstance() {

		// The holder class is only loaded on first use, so the instance is created lazily and
		// once, through JVM class initialization.
		return InstanceHolder.getInstance();
	}

	/**
	 * Gets the.
	 *
	 * @param key
	 *            the key
	 * @param def
	 *            the def
	 * @return the string
	 */
	public String get(final String key, final String def) {

		return prefs.getString(key, def);
	}

	/**
	 * Gets the application id.
	 *
	 * @return the application id
	 */
	public String getApplicationId() {

		// Returns null until an application id has been stored.
		return get(KEY_APPLICATION_ID, null);
	}

	/**
	 * Set.
	 *
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return true, if successful
	 */
	public boolean set(final String key, final String value) {

		// commit() writes synchronously and returns whether it succeeded, so the caller's thread
		// blocks on disk I/O. Every setter in this class behaves the same way.
		return prefs.edit().putString(key, value).commit();
	}

	/**
	 * Sets the application id.
	 *
	 * @param applicationId
	 *            the new application id
	 * @return true, if successful
	 */
	public boolean setApplicationId(final String applicationId) {

		return set(KEY_APPLICATION_ID, applicationId);
	}

	/**
	 * Gets the.
	 *
	 * @param key
	 *            the key
	 * @param def
	 *            the def
	 * @return the int
	 */
	public int get(final String key, final int def) {

		// Reading a key that was stored with another type throws ClassCastException, so each key
		// must always be used with one overload.
		return prefs.getInt(key, def);
	}

	/**
	 * Gets the application version code.
	 *
	 * @return the application version code
	 */
	public int getApplicationVersionCode() {

		// Integer.MIN_VALUE marks that no version code has been stored, so it can be told apart
		// from any real version code.
		return get(KEY_APPLICATION_VERSION_CODE, Integer.MIN_VALUE);
	}

	/**
	 * Set.
	 *
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return true, if successful
	 */
	public boolean set(final String key, final int value) {

		return prefs.edit().putInt(key, value).commit();
	}

	/**
	 * Sets the application version code.
	 *
	 * @param versionCode
	 *            the new application version code
	 * @return true, if successful
	 */
	public boolean setApplicationVersionCode(final int versionCode) {

		return set(KEY_APPLICATION_VERSION_CODE, versionCode);
	}

	/**
	 * Gets the.
	 *
	 * @param key
	 *            the key
	 * @param def
	 *            the def
	 * @return the long
	 */
	public long get(final String key, final long def) {

		return prefs.getLong(key, def);
	}

	/**
	 * Set.
	 *
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return true, if successful
	 */
	public boolean set(final String key, final long value) {

		return prefs.edit().putLong(key, value).commit();
	}

	/**
	 * Gets the.
	 *
	 * @param key
	 *            the key
	 * @param def
	 *            the def
	 * @return the float
	 */
	public float get(final String key, final float def) {

		return prefs.getFloat(key, def);
	}

	/**
	 * Set.
	 *
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return true, if successful
	 */
	public boolean set(final String key, final float value) {

		return prefs.edit().putFloat(key, value).commit();
	}

	/**
	 * Gets the.
	 *
	 * @param key
	 *            the key
	 * @param def
	 *            the def
	 * @return true, if successful
	 */
	public boolean get(final String key, final boolean def) {

		return prefs.getBoolean(key, def);
	}

	/**
	 * Sets the.
	 *
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return true, if successful
	 */
	public boolean set(final String key, final boolean value) {

		return prefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * Holds the single instance of PreferencesManager.
	 */
	public static final class InstanceHolder {

		/** The Constant instance. */
		public static final PreferencesManager instance = new PreferencesManager();

		/**
		 * Gets the instance.
		 *
		 * @return The instance of the shared preferences manager
		 */
		public static PreferencesManager getInstance() {

			// Static final field, so every caller gets the same PreferencesManager for the whole
			// life of the process.
			return instance;
		}
	}

	/** Preference key for saving threshold for letter size */
	private static final String PREFERENCE_LETTER_SIZE_THRESHOLD = "PREFERENCE_LETTER_SIZE_THRESHOLD";

	/** Preference key for saving user letter size choice */
	private static final String PREFERENCE_LETTER_SIZE_CHANGED = "PREFERENCE_LETTER_SIZE_CHANGED";

	/**
	 * indicates when the user changes in the settings tab the letter size
	 */
	private static final String PREFERENCE_LETTER_SIZE_CHANGED_SETTINGS = "PREFERENCE_LETTER_SIZE_CHANGED_SETTINGS";

	/**
	 * Sets the preference letter size changed.
	 *
	 * @param pref_letter_size
	 *            the new preference letter size changed
	 */
	public void setPreferenceLetterSizeChanged(final boolean pref_letter_size) {

		set(PREFERENCE_LETTER_SIZE_CHANGED, pref_letter_size);
	}

	/**
	 * Gets the preference letter size threshold.
	 *
	 * @return the preference letter size threshold
	 */
	public float getPreferenceLetterSizeThreshold() {

		// Defaults to 1.0 until a threshold is saved. The float cast makes the call pick the float
		// overload; with a double literal the call would not compile.
		return get(PREFERENCE_LETTER_SIZE_THRESHOLD, (float) 1.0);
	}

	/**
	 * Checks if is preference letter size changed.
	 *
	 * @return true, if is preference letter size changed
	 */
	public boolean isPreferenceLetterSizeChanged() {

		// The explicit boolean default picks getBoolean; the key must never be stored with another
		// type.
		return get(PREFERENCE_LETTER_SIZE_CHANGED, false);
	}

	/**
	 * Sets the preference letter size changed settings.
	 *
	 * @param pref_letter_size_settings
	 *            the new preference letter size changed settings
	 */
	public void setPreferenceLetterSizeChangedSettings(final boolean pref_letter_size_settings) {

		set(PREFERENCE_LETTER_SIZE_CHANGED_SETTINGS, pref_letter_size_settings);
	}

	/**
	 * Sets the preference letter size threshold.
	 *
	 * @param pref_letter_size_threshold
	 *            the new preference letter size threshold
	 */
	public void setPreferenceLetterSizeThreshold(final float pref_letter_size_threshold) {

		set(PREFERENCE_LETTER_SIZE_THRESHOLD, pref_letter_size_threshold);
	}

	/**
	 * Checks if is preference letter size changed settings.
	 *
	 * @return true, if is preference letter size changed settings
	 */
	public boolean isPreferenceLetterSizeSettingsChanged() {

		return get(PREFERENCE_LETTER_SIZE_CHANGED_SETTINGS, false);
	}
}
