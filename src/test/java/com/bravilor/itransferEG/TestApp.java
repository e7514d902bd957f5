package com.bravilor.itransferEG;

import com.google.firebase.FirebaseApp;

/**
 * The application under Robolectric, which starts no content provider of the manifest: it does
 * what the manifest's FirebaseInitProvider does on a device before the application starts.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
