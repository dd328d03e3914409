/*
 * Runs process-wide startup: installs multidex support, initialises Firebase, publishes itself and
 * its context through static fields, and reads the package's version name, version code and
 * package name. It then stores the version code in preferences when none is stored or the stored
 * one is lower, sets English as the target language if none is chosen, and clears three
 * per-session preference flags. Finally it initialises SynRealmManager, applies the saved
 * interface language and picks night mode from the dark-mode preference.
 */
package com.midalio.reverso.synonyms;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.pref.PreferencesManager;
import com.midalio.reverso.synonyms.pref.SynPreferences;

public class SynApplication extends Application
{
    public static final boolean DEBUG = false;
    public static final boolean FORCE_CRASHLYTICS = false;
    /**
     * Set in onCreate and null before that, so getInstance and getContext return a value only once
     * the application has been created.
     */
    public static SynApplication instance = null;
    public static Context appContext;
    public String versionName;
    public int versionCode;
    public String packageName;

    public static Context getContext()
    {
        return appContext;
    }

    public static SynApplication getInstance()
    {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can be
        // loaded by the startup code.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        instance = this;
        appContext = this;

        try
        {
            PackageInfo p = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = p.versionName;
            versionCode = p.versionCode;
            packageName = p.packageName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // The lookup is for the app's own package, so the checked exception is rethrown
            // unchecked and stops startup.
            throw new RuntimeException(e);
        }

        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        int savedVersionCode = preferencesManager.getApplicationVersionCode();
        // Integer.MIN_VALUE marks a missing stored version; both branches store the current code,
        // so stored 12 with current 15 becomes 15, while a stored value equal to or above the
        // current code is left as it is.
        if (savedVersionCode == Integer.MIN_VALUE)
        {
            preferencesManager.setApplicationVersionCode(versionCode);
        }
        else if (savedVersionCode < versionCode)
        {
            preferencesManager.setApplicationVersionCode(versionCode);
        }
        if (SynPreferences.getInstance().getPreferredTargetLanguage() == null)
        {
            SynLanguage defaultTargetLanguage = SynLanguage.ENGLISH;
            SynPreferences.getInstance().setPreferredTargetLanguage(defaultTargetLanguage);
        }
        // These flags are reset on each process start, so their values from a previous session do
        // not carry over.
        SynPreferences.getInstance().setHomepageExpanded(false);
        SynPreferences.getInstance().setStartQuery(false);
        SynPreferences.getInstance().setAppRecreated(false);
        SynRealmManager.getInstance().init(getApplicationContext());
        SynUtils.setInterfaceLanguage(getBaseContext(), SynPreferences.getInstance().getInterfaceLanguage());

        if (SynPreferences.getInstance().isDarkModeSelected())
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
