/*
 * Holds static helpers for Robolectric tests: one waits on real threads while running the paused
 * main looper, the other drives a PinLockView by clicking its key buttons.
 */
package com.velrabex.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.andrognito.pinlockview.PinLockView;

import java.util.function.BooleanSupplier;

public final class TestUtil {
    private TestUtil() {
    }

    /**
     * Runs the main looper's due tasks until the condition holds, giving the billing helper's
     * background threads time to post their answers.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Allows at most 500 rounds of 10 ms, about five seconds. idle runs only tasks already
        // due, so posts from background threads are picked up in the next round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Taps the keypad's keys for each digit of the PIN.
     */
    public static void enterPin(PinLockView keypad, String pin) {
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                // Every child of the keypad is cast to Button. A key is matched by its text, so a
                // digit with no key is skipped silently.
                Button key = (Button) keypad.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }
}
