package com.andrognito.pinlockview;

/**
 * Stand-in for the PinLockView library's listener (not served): told of each change of the PIN
 * being entered.
 */
public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
