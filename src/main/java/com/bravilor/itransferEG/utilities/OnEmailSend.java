package com.bravilor.itransferEG.utilities;

/**
 * Called once a mail has been sent, possibly off the main thread.
 */
public interface OnEmailSend {
    void onSend(String provider, String subject, String body);
}
