package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * Stand-in for the PinLockView library's keypad (not served): digit keys and a delete key that
 * build a PIN of PIN_LENGTH digits, tell the listener of each change, call onComplete when the
 * PIN is full and keep the attached IndicatorDots up to date.
 */
public class PinLockView extends GridLayout {
    /**
     * The length is fixed at four here, while the library's PinLockView takes it from the
     * pinLength attribute or setPinLength.
     */
    static final int PIN_LENGTH = 4;
    static final String DELETE_KEY = "Del";

    private String mPin = "";
    private PinLockListener mPinLockListener;
    private IndicatorDots mIndicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (final String key : ("1 2 3 4 5 6 7 8 9 0 " + DELETE_KEY).split(" ")) {
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            addView(button);
        }
    }

    private void onKey(String key) {
        if (key.equals(DELETE_KEY)) {
            if (mPin.isEmpty()) {
                return;
            }
            mPin = mPin.substring(0, mPin.length() - 1);
        } else if (mPin.length() < PIN_LENGTH) {
            mPin += key;
        } else {
            return;
        }
        updateDots();
        if (mPinLockListener == null) {
            return;
        }
        if (mPin.length() == PIN_LENGTH) {
            mPinLockListener.onComplete(mPin);
        } else if (mPin.isEmpty()) {
            mPinLockListener.onEmpty();
        } else {
            mPinLockListener.onPinChange(mPin.length(), mPin);
        }
    }

    private void updateDots() {
        if (mIndicatorDots != null) {
            mIndicatorDots.updateDots(mPin.length());
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        mPinLockListener = pinLockListener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        mIndicatorDots = indicatorDots;
        updateDots();
    }

    public void resetPinLockView() {
        mPin = "";
        updateDots();
    }
}
