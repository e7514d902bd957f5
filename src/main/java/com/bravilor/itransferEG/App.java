package com.bravilor.itransferEG;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bravilor.itransferEG.fragments.ChecklistFragment;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.offlinemode.DataProvider;

/**
 * The application: keeps its context for code that has no Activity at hand, and follows the
 * network.
 */
public class App extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // the context of the app's code until its first screen replaces it
        BookOfEli.CurrentContext = mContext;
        // The data mode follows the network; when it is back, the checklist marks kept while
        // offline are sent.
        registerReceiver(new CheckInternetStatusForUpdates(isInternetOn -> {
            DataProvider.getCurrentDataProvider().onNetworkStateChange();
            if (DataProvider.getCurrentDataProvider().getCurrentMode() == DataProvider.DATA_PROVIDER_MODE.ONLINE_MODE) {
                ChecklistFragment.sync();
            }
        }), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Context getContext() {
        return mContext;
    }
}
