/*
 * Info and error messages share one helper and look the same, shown as a dialog or a toast
 * depending on the context.
 */
package com.bravilor.itransferEG.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Messages to the user: a dialog over an Activity that is still showing, else a toast.
 */
public class UiUtil {

    public static void showInfoMessage(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showErrorMessage(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    private static void showMessage(Context context, String title, String message) {
        if (context == null) return;
        // A finishing Activity can't host a dialog, so it and any non-Activity context get a
        // toast; a null context shows nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            // The toast joins title and message: title Error and message Timeout show "Error:
            // Timeout".
            Toast.makeText(context, title + ": " + message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the message unless showAgain is false; "Don't show again" calls onDoNotShowAgain.
     */
    public static void showConfirmWithDoNotShowAgain(Context context, String title, String message,
                                                     DialogInterface.OnClickListener onDoNotShowAgain, boolean showAgain) {
        // When showAgain is false nothing is shown and no listener runs; OK only dismisses,
        // because its listener is null.
        if (!showAgain) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton("Don't show again", onDoNotShowAgain)
                .show();
    }
}
