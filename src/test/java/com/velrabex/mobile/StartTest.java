/*
 * Checks the cold start. The launcher intent opens the splash, whose image sits in the top half at
 * half the screen width; the status bar takes the splash colour, and langCode becomes en. Nothing
 * is started until the clock moves one second; then the landing page is started and the splash
 * finishes.
 */
package com.velrabex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.velrabex.mobile.ui.activity.LandingPageActivity;
import com.velrabex.mobile.ui.activity.SplashActivity;
import com.velrabex.mobile.util.StaticVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashThenLandingPageAfterOneSecond() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View image = splash.findViewById(R.id.splashImageIV);
        int[] onScreen = new int[2];
        image.getLocationOnScreen(onScreen);
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels / 2, image.getWidth());
        // The image must lie wholly in the top half of the screen: its top at or below 0 and its
        // bottom at or above the middle.
        assertTrue(onScreen[1] >= 0 && onScreen[1] + image.getHeight() <= splash.getResources().getDisplayMetrics().heightPixels / 2);
        assertEquals(ContextCompat.getColor(splash, R.color.splash_bg), splash.getWindow().getStatusBarColor());
        assertEquals("en", StaticVariables.langCode);

        assertFalse(splash.isFinishing());
        // Checked before the clock moves, so a start made at once would fail here.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LandingPageActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
