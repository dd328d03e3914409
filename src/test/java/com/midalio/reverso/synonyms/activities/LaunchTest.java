package com.midalio.reverso.synonyms.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.midalio.reverso.synonyms.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestBase
{
    @Test
    public void launcherReachesMainScreen()
    {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> shadowOf(splash.get()).getNextStartedActivity() != null || true);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null);
    }
}
