/*
 * Asks for the stored PIN before the caller may continue, reusing the PIN-settings layout with its
 * lock view and two status lines. Each completed entry is compared with the code from the
 * preferences helper. A match sets RESULT_OK and closes the screen; a mismatch shows an error and
 * clears the dots for another try. The back key is ignored, so within this class the only way to
 * close the screen is a correct PIN.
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

public class VerifyPinActivity extends BaseActivity {
    /**
     * Request code a caller can pass when starting this screen for a result, to match the
     * RESULT_OK it sets.
     */
    public static final int REQ_VERIFY_PIN = 999;

    @BindView(R.id.firstPasswordStatusTV)
    TextView firstPasswordStatusTV;
    @BindView(R.id.secondPasswordStatusTV)
    TextView secondPasswordStatusTV;
    @BindView(R.id.pinIndicatorDots)
    IndicatorDots pinIndicatorDots;
    @BindView(R.id.pinLockView)
    PinLockView pinLockView;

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

    private void manageOldPin() {
        firstPasswordStatusTV.setText(getString(R.string.enter_password));
        secondPasswordStatusTV.setText(getString(R.string.enter_password_to_continue));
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
            // Wrong entries are not counted. They only change the texts and reset the view, so the
            // listener keeps receiving further entries.
            if (pin.equals(getPreferencesHelper().getPinCode())) {
                setResult(RESULT_OK);
                finish();
            } else {
                firstPasswordStatusTV.setText(getString(R.string.pin_try_again));
                secondPasswordStatusTV.setText(getString(R.string.password_is_wrong));
                pinLockView.resetPinLockView();
            }
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {

        }
    };

    /**
     * Overrides without calling super, so the back key neither finishes the activity nor returns
     * any result.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
