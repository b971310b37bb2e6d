/*
 * Robolectric tests that drive PinSettingsActivity and VerifyPinActivity through their PinLockView
 * keypads. They check the status texts, the PIN state kept by PreferencesHelper, the result code
 * and whether the activity finishes. setUp turns the lock off and clears the PIN, and a test that
 * needs a stored PIN sets it before building the activity.
 */
package com.velrabex.mobile.ui.activity;

import static com.velrabex.mobile.TestUtil.enterPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velrabex.mobile.R;
import com.velrabex.mobile.util.PreferencesHelper;
import com.velrabex.mobile.util.StaticVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinActivitiesTest {
    private PreferencesHelper preferences;

    @Before
    public void setUp() {
        // With "de", RelaunchTest sees SettingsActivity restart the app and finish at once, so
        // "en" is set to keep the activities under test open.
        StaticVariables.langCode = "en";
        preferences = PreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        // With the lock off and no PIN stored, PinSettingsActivity starts by asking for a new PIN,
        // as the first test expects.
        preferences.setPinEnabled(false);
        preferences.setPinCode("");
    }

    /**
     * After a mismatch, the first status line asks to try again and the second gives the reason
     * passed in. The activity stays open so the user can retry.
     */
    private static void assertMismatchShown(PinSettingsActivity activity, int secondMessage) {
        assertEquals(activity.getString(R.string.pin_try_again),
                activity.firstPasswordStatusTV.getText().toString());
        assertEquals(activity.getString(secondMessage),
                activity.secondPasswordStatusTV.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newPinIsConfirmedThenStoredAndEnabled() {
        // setup() runs create, start and resume, so the keypad and status views exist before
        // digits are entered.
        PinSettingsActivity pinSettings = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        enterPin(pinSettings.pinLockView, "1234");
        // Four digits with no stored PIN move the screen to the confirmation step instead of
        // storing anything.
        assertEquals(pinSettings.getString(R.string.confirm_password), pinSettings.firstPasswordStatusTV.getText().toString());
        enterPin(pinSettings.pinLockView, "1235");
        assertMismatchShown(pinSettings, R.string.passwords_are_not_equals);
        assertFalse(preferences.isPinEnabled());

        // A single matching entry after the mismatch is enough: the first PIN is not asked for
        // again, so 1234 is stored and the screen closes.
        enterPin(pinSettings.pinLockView, "1234");
        assertTrue(preferences.isPinEnabled());
        assertEquals("1234", preferences.getPinCode());
        assertTrue(pinSettings.isFinishing());
    }

    @Test
    public void storedPinTurnsLockOffAndWrongPinIsRefused() {
        // With a PIN stored and the lock on, the same screen turns the lock off instead of setting
        // a new PIN.
        preferences.setPinCode("2468");
        preferences.setPinEnabled(true);
        PinSettingsActivity pinSettings = Robolectric.buildActivity(PinSettingsActivity.class).setup().get();
        enterPin(pinSettings.pinLockView, "1111");
        assertMismatchShown(pinSettings, R.string.passwords_are_not_equals);
        // A wrong PIN leaves the lock on and the stored PIN in place.
        assertTrue(preferences.isPinEnabled());

        enterPin(pinSettings.pinLockView, "2468");
        assertFalse(preferences.isPinEnabled());
        assertTrue(pinSettings.isFinishing());
    }

    @Test
    public void verifyPinAcceptsOnlyStoredPinAndIgnoresBack() {
        preferences.setPinCode("2468");
        preferences.setPinEnabled(true);
        VerifyPinActivity verify = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();
        // Back must not close the verify screen, so it cannot be left without the right PIN.
        verify.onBackPressed();
        assertFalse(verify.isFinishing());

        enterPin(verify.pinLockView, "1111");
        // On a wrong PIN only the second status line changes, and the activity stays open.
        assertEquals(verify.getString(R.string.password_is_wrong), verify.secondPasswordStatusTV.getText().toString());
        assertFalse(verify.isFinishing());

        // The wrong entry was cleared, so these four digits make a new entry.
        enterPin(verify.pinLockView, "2468");
        // The caller learns of the correct PIN through RESULT_OK, set before the activity
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(verify.isFinishing());
    }
}
