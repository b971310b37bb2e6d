/*
 * Checks the two cases in which SettingsActivity starts SplashActivity in a fresh task and
 * finishes instead of staying open: being recreated from saved state, and StaticVariables.langCode
 * set to "de" while the other tests use "en".
 */
package com.velrabex.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velrabex.mobile.util.StaticVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelaunchTest {

    private static void assertRestartedAtSplash(Activity activity) {
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with both flags and comparing to both requires each of them to be set, while any
        // other flags on the intent are ignored.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, restart.getFlags() & clearTask);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityRecreatedFromSavedStateRestartsApp() {
        StaticVariables.langCode = "en";
        // Passing a non-null Bundle to create() gives onCreate a savedInstanceState, as when
        // Android recreates the activity. That is enough to trigger the restart, so no further
        // lifecycle steps are run.
        assertRestartedAtSplash(Robolectric.buildActivity(SettingsActivity.class).create(new Bundle()).get());
    }

    @Test
    public void languageChangedSinceSplashRestartsApp() {
        StaticVariables.langCode = "de";
        assertRestartedAtSplash(Robolectric.buildActivity(SettingsActivity.class).setup().get());
    }
}
