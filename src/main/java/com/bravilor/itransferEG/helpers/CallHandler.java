/*
 * Opens the dialer with a number filled in, without calling it; a blank number or a missing
 * current context does nothing.
 */
package com.bravilor.itransferEG.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with a phone number.
 */
public class CallHandler {

    public static void makeCall(String phone) {
        if (phone == null || phone.trim().isEmpty() || BookOfEli.CurrentContext == null) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace(" ", "")));
        // Android needs a new task to start an activity from a non-Activity context, and throws
        // without one.
        if (!(BookOfEli.CurrentContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        BookOfEli.CurrentContext.startActivity(intent);
    }
}
