/*
 * Lets the user either turn the PIN lock off or set a new PIN, through a PinLockView whose
 * listener receives each completed entry. The mode is chosen by the preferences helper's
 * PIN-enabled flag. When the flag is set, one matching entry clears it and closes the screen. When
 * it is not set, the user enters a PIN twice, the first entry is held in firstPin, and a match
 * stores the PIN and sets the flag. The view fields must already be bound when afterInjection
 * runs, because it attaches the dots and the listener to them.
 */
package com.velrabex.mobile.ui.activity;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.velrabex.mobile.R;

public class PinSettingsActivity extends BaseActivity {
    @BindView(R.id.firstPasswordStatusTV)
    TextView firstPasswordStatusTV;
    @BindView(R.id.secondPasswordStatusTV)
    TextView secondPasswordStatusTV;
    @BindView(R.id.pinIndicatorDots)
    IndicatorDots pinIndicatorDots;
    @BindView(R.id.pinLockView)
    PinLockView pinLockView;

    /**
     * Stays true until the first entry of a new PIN is captured and is never set back to true.
     * After a mismatch on confirmation, the user retries only the second entry, which is compared
     * with the same firstPin.
     */
    boolean first = true;
    String firstPin;

    @Override
    protected void onCreateFinished() {
        setContentView(R.layout.activity_pin_settings);
    }

    @Override
    protected void afterInjection() {
        pinLockView.attachIndicatorDots(pinIndicatorDots);
        pinLockView.setPinLockListener(mPinLockListener);

        manageOldPin();
        manageStatusBarColor();
    }

    /**
     * Sets the prompt texts to match the mode onComplete will use, since both read the same
     * isPinEnabled flag.
     */
    private void manageOldPin() {
        firstPasswordStatusTV.setText(getString(R.string.enter_password));
        if(getPreferencesHelper().isPinEnabled()) {
            secondPasswordStatusTV.setText(getString(R.string.enter_password_to_continue));
        } else {
            secondPasswordStatusTV.setText(getString(R.string.create_password));
        }
    }

    private void manageStatusBarColor() {
        //support statusbar for lollipop devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.white));
        }
    }

    private PinLockListener mPinLockListener = new PinLockListener() {

        @Override
        public void onComplete(String pin) {
            // Disable mode: a matching entry only clears the flag and does not overwrite the
            // stored code. A wrong entry updates the texts and resets the view, and any number of
            // retries is accepted.
            if (getPreferencesHelper().isPinEnabled()) {
                if (pin.equals(getPreferencesHelper().getPinCode())) {
                    getPreferencesHelper().setPinEnabled(false);
                    finish();
                } else {
                    firstPasswordStatusTV.setText(getString(R.string.pin_try_again));
                    secondPasswordStatusTV.setText(getString(R.string.passwords_are_not_equals));
                    pinLockView.resetPinLockView();
                }
            } else {
                // Create mode, first step: the entry is kept only in memory, and nothing is
                // written to preferences until the confirmation matches.
                if (first) {
                    firstPin = pin;
                    firstPasswordStatusTV.setText(getString(R.string.confirm_password));
                    secondPasswordStatusTV.setText(getString(R.string.enter_confirm_password));
                    first = false;
                    pinLockView.resetPinLockView();
                } else {
                    if (firstPin.equals(pin)) {
                        // The flag and the code are both written before finish(), so a later
                        // isPinEnabled check finds the new code already stored.
                        getPreferencesHelper().setPinEnabled(true);
                        getPreferencesHelper().setPinCode(pin);
                        finish();
                    } else {
                        firstPasswordStatusTV.setText(getString(R.string.pin_try_again));
                        secondPasswordStatusTV.setText(getString(R.string.passwords_are_not_equals));
                        pinLockView.resetPinLockView();
                    }
                }
            }
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {

        }
    };
}
