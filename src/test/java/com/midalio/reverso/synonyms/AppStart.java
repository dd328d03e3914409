package com.midalio.reverso.synonyms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midalio.reverso.synonyms.activities.BaseActivity;
import com.midalio.reverso.synonyms.activities.SplashActivity;
import com.midalio.reverso.synonyms.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The program's start (README "Start the program"): the replacement server answers on loopback, the app starts from
 * its launcher activity on a phone-sized screen, every activity it starts is started in turn (each on top of the
 * last, the one below paused and stopped), the onboarding screen of a first launch is closed with its button, and
 * the main screen's visible texts are printed and its picture saved as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart extends AppTestBase
{
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static void main(String[] args)
    {
        Result result = new JUnitCore().run(Request.method(AppStart.class, "start"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception
    {
        open(Robolectric.buildActivity(SplashActivity.class));
        followStartedActivities();
        if (!(stack.peek().get() instanceof BaseActivity))
        {
            System.out.println("Closing " + stack.peek().get().getLocalClassName() + " with its button");
            stack.peek().get().findViewById(R.id.boardingActivity_button).performClick();
            followStartedActivities();
        }
        BaseActivity main = (BaseActivity) stack.peek().get();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        View screen = main.getWindow().getDecorView();
        System.out.println("Main screen (" + main.getLocalClassName() + " with HomeFragment) shows:");
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Starts what the app asked to start, and brings back the activity below when the top one finishes. */
    private void followStartedActivities() throws Exception
    {
        shadowOf(Looper.getMainLooper()).idle();
        Deque<Intent> started = new ArrayDeque<>();
        Intent next;
        // Robolectric hands back the last started first: start them in the order the app asked.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
        {
            started.push(next);
        }
        for (Intent intent : started)
        {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            open(Robolectric.buildActivity(type, intent));
        }
        while (stack.peek().get().isFinishing())
        {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(ActivityController<? extends Activity> controller)
    {
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && !below.get().isFinishing())
        {
            below.pause();
        }
        System.out.println("Starting " + controller.get().getLocalClassName());
        stack.push(controller);
        controller.setup();
        if (below != null && below.get().isFinishing())
        {
            stack.remove(below);
            below.pause().stop().destroy();
        }
        else if (below != null)
        {
            below.stop();
        }
    }

    private static void printTexts(View view)
    {
        if (!view.isShown())
        {
            return;
        }
        if (view instanceof TextView)
        {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText)
            {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0)
            {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
