/*
 * Callback that takes the integer code sent by the broadcast receiver.
 */
package com.bravilor.itransferEG;

interface CheckUpdatePackageInterface {
    void onStatusReceived(int isInternetOn);

}
