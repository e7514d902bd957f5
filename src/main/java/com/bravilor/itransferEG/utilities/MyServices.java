/*
 * Runs a repeating task on the main looper that sends the current user's id, the device id and the
 * last known coordinates to the server, then reschedules itself.
 */
package com.bravilor.itransferEG.utilities;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;
import com.bravilor.itransferEG.helpers.BookOfEli;

/**
 * Reports the guide's position to the server while the app runs, every five minutes.
 */
public class MyServices extends Service {

    private static final String TAG = "MyServices";
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long INTERVAL = 5 * 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            reportLocation();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing any pending run first stops a repeated start from creating a second loop;
        // START_STICKY asks the system to restart the service if it is killed.
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
        return START_STICKY;
    }

    @SuppressLint("HardwareIds")
    private void reportLocation() {
        // With no user logged in nothing is sent, but run still reschedules, so reports begin once
        // a user is set.
        if (BookOfEli.CurrentUser == null) return;
        GPSTracker gps = new GPSTracker(this);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiMethods.addLastLocatin(this, isSuccess -> Log.d(TAG, "reportLocation: " + isSuccess),
                String.valueOf(BookOfEli.CurrentUser.getUserId()), deviceId,
                String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), String.valueOf(BookOfEli.APP_CODE));
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mReport);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
