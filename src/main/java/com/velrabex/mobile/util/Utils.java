/*
 * Collects static helpers that take what they need from the given Context: the current language,
 * view margins, and intents that open the app-settings screen or a url.
 */
package com.velrabex.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

public class Utils {

    /**
     * The two-letter language code of the context's configuration, such as "en".
     */
    public static String getShortLanguageCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Sets the margins in pixels; a view whose layout params have no margins is left as it is.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // requestLayout is needed because changing the params in place does not by itself
            // trigger a new layout pass.
            view.requestLayout();
        }
    }

    /**
     * Opens the system's app-details settings screen of this app.
     */
    public static void openAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static void openWebBrowserIntent(Context context, String url) {
        // Whichever app handles ACTION_VIEW for the url's scheme opens it, not necessarily a
        // browser.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
