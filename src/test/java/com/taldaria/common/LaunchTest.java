/*
 * Starts the app the way the launcher would. It resolves the launch intent for the app's own
 * package, builds whichever activity the manifest names, and checks the splash's white view. It
 * then moves the main looper's clock until the splash has started MainActivity and finished. The
 * app's label must also equal the app_name string resource.
 */
package com.taldaria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.dm.dtyx.wymb.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android's launcher does and prints its log: the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsSplashThenStartsMainActivity() throws Exception {
        // Prints every log line to standard output as well as keeping it in ShadowLog.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.dm.dtyx.wymb");
        // The class is loaded from the intent, so the test follows the manifest's launcher entry
        // instead of naming the splash class itself.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Delayed main-looper tasks run only when the clock moves; five seconds covers the splash
        // delay, so onSplashStop runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Creating MainActivity from the intent that the splash started checks that it comes up
        // without throwing.
        Robolectric.buildActivity(MainActivity.class, started).setup();
    }
}
