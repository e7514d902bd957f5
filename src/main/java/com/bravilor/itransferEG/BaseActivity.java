package com.bravilor.itransferEG;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bravilor.itransferEG.helpers.BookOfEli;

/**
 * Base of the app's screens: the screen on top is BookOfEli.CurrentContext.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BookOfEli.CurrentContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BookOfEli.CurrentContext = this;
    }
}
