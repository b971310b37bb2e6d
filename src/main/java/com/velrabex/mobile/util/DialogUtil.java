/*
 * Holds static helpers that create and show SweetAlert dialogs. colorRes is a colour resource id,
 * resolved through ContextCompat, not a colour value.
 */
package com.velrabex.mobile.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtil {

    /**
     * Shows a progress dialog with a bar of the given colour; the caller dismisses it.
     */
    public static SweetAlertDialog showProgressDialog(Context context, String title, int colorRes) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, colorRes));
        dialog.setTitleText(title);
        // Shown before returning, so the caller receives an already visible dialog.
        dialog.show();
        return dialog;
    }
}
