package com.midalio.reverso.synonyms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.midalio.reverso.synonyms.utils.network.RetrofitCallback;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.ReplacementServer;

/**
 * Base of the app's tests: Robolectric runs the app from its manifest, and the replacement server answers on
 * loopback, at the address the app's server setting (system property synonyms.server) points to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception
    {
        if (port == 0)
        {
            port = ReplacementServer.start(0);
        }
        System.setProperty("synonyms.server", "http://127.0.0.1:" + port);
    }

    /** On a phone the Facebook SDK's provider starts with the app; Robolectric creates it only when asked. */
    @Before
    public void startFacebookSdk()
    {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /**
     * Runs once the test's own teardown is done: work that the app left running in real time (the autocomplete's
     * typing timer, answers still on their way) lands in this test, not on the next test's screens.
     */
    @After
    public void settle()
    {
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds: the server answers on other threads. */
    public static void idleUntil(BooleanSupplier done)
    {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** A SynManager call's answer: its body, or its HTTP status when it has none. */
    public static Object answer(Consumer<RetrofitCallback> call)
    {
        Object[] result = new Object[1];
        call.accept(new RetrofitCallback()
        {
            @Override
            public String onSuccess(Object body, int status)
            {
                result[0] = body != null ? body : status;
                return null;
            }

            @Override
            public void onFailure(Throwable t)
            {
                result[0] = t;
            }
        });
        idleUntil(() -> result[0] != null);
        return result[0];
    }
}
