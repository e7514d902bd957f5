/*
 * Turns each received broadcast into an integer code and passes it to a callback. The callback is
 * set once in the constructor and called on every receive, so whoever registers this receiver
 * controls which broadcasts reach the callback.
 */
package com.bravilor.itransferEG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CheckInternetStatusForUpdates extends BroadcastReceiver {

    CheckUpdatePackageInterface checkUpdatePackage;

    /**
     * The callback must be non-null, because onReceive calls it with no check.
     */
    public CheckInternetStatusForUpdates(CheckUpdatePackageInterface checkUpdatePackage) {
        this.checkUpdatePackage = checkUpdatePackage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CheckUpdate","onReceive:");
       // 0 when the app package was just replaced, 1 for any other broadcast
       if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
           checkUpdatePackage.onStatusReceived(0);
           Log.d("CheckUpdate","onReceive: 0");
       } else {
           checkUpdatePackage.onStatusReceived(1);
           Log.d("CheckUpdate","onReceive: 1");
       }

    }

}
