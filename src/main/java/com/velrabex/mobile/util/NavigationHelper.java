/*
 * Holds a lazily created singleton that starts the app's screens. The landing and home screens
 * receive the extras of the calling activity's intent. Home also starts in a cleared task. The pin
 * screens cast the context to Activity, slide in, and verify-pin returns a result.
 */
package com.velrabex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velrabex.mobile.R;
import com.velrabex.mobile.ui.activity.HomeActivity;
import com.velrabex.mobile.ui.activity.LandingPageActivity;
import com.velrabex.mobile.ui.activity.PinSettingsActivity;
import com.velrabex.mobile.ui.activity.SettingsActivity;
import com.velrabex.mobile.ui.activity.VerifyPinActivity;

public class NavigationHelper {
    private static NavigationHelper instance;

    private NavigationHelper() {
    }

    public static NavigationHelper getInstance() {
        // The first call creates the shared instance, and later calls return the same one.
        if (instance == null) {
            instance = new NavigationHelper();
        }

        return instance;
    }

    /**
     * Passes the extras of the activity's own intent, such as the push it was opened with, on to
     * the next screen.
     */
    private void passOnExtras(Context context, Intent intent) {
        if (context instanceof Activity) {
            // The extras of the caller's own intent are copied, while a non-Activity context
            // passes none.
            intent.putExtras(((Activity) context).getIntent());
        }
    }

    public void navigateToLandingPage(Context context) {
        Intent intent = new Intent(context, LandingPageActivity.class);
        passOnExtras(context, intent);
        context.startActivity(intent);
    }

    public void navigateToHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        passOnExtras(context, intent);
        // NEW_TASK with CLEAR_TASK makes home the root of a fresh task, removing every screen
        // behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void navigateToSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // The settings screen opens with no extras or flags, on top of the current back stack.
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public void navigateToPinSettings(Context context) {
        Intent intent = new Intent(context, PinSettingsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_up_anim, R.anim.slide_down_anim);
    }

    /**
     * The caller's onActivityResult must check VerifyPinActivity.REQ_VERIFY_PIN.
     */
    public void navigateToVerifyPin(Context context) {
        // startActivityForResult needs an Activity, so a non-Activity context fails at the cast.
        Intent intent = new Intent(context, VerifyPinActivity.class);
        ((Activity) context).startActivityForResult(intent, VerifyPinActivity.REQ_VERIFY_PIN);
        ((Activity) context).overridePendingTransition(R.anim.slide_up_anim, R.anim.slide_down_anim);
    }
}
