/*
 * Reports whether the device's active network is connected or connecting, using the
 * ConnectivityManager taken from the shared BookOfEli.CurrentContext.
 */
package com.bravilor.itransferEG.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravilor.itransferEG.helpers.BookOfEli;

public class ConnectivityMethods {

    public static boolean isConnectedToInternet(){
        ConnectivityManager cm =
                (ConnectivityManager) BookOfEli.CurrentContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null result means there is no active network and counts as not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        return isConnected;
    }
}
