package com.bravilor.itransferEG;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for code that has no Activity at hand.
 */
public class App extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
