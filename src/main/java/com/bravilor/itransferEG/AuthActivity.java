package com.bravilor.itransferEG;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravilor.itransferEG.ServiceInterface.ServicesConsumer;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.helpers.HelpersFunctions;
import com.bravilor.itransferEG.model.UserModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;
import com.bravilor.itransferEG.utilities.CheckLastVersionCode;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.PreferencesHandler;

/**
 * The login screen, where the installed version is checked against the store. A user still
 * logged in goes straight on to the date screen.
 */
public class AuthActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AuthActivity";

    private EditText loginNameEditText;
    private EditText passwordEditText;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the weekly clean-up of the checklist tables, which a fresh install has yet to create
        ClientsDBManager.createPeopleTable();
        ClientsDBManager.createSelectedPeopleTable();
        HelpersFunctions.doTheWeeklyWork();
        if (PreferencesHandler.isLoggedIn()) {
            PreferencesHandler.loadUserInfo();
            goToSelectDateActivity();
            return;
        }
        setContentView(R.layout.activity_auth);
        loginNameEditText = findViewById(R.id.AA_LoginNameEditText);
        passwordEditText = findViewById(R.id.AA_PasswordEditText);
        loginButton = findViewById(R.id.AA_LoginButton);
        loginButton.setOnClickListener(this);
        CheckLastVersionCode.getlastupdate(this, this);
    }

    @Override
    public void onClick(View v) {
        String loginName = loginNameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (loginName.isEmpty() || password.isEmpty()) {
            CustomLoggers.showToast("Please enter your login name and password", true);
            return;
        }
        loginButton.setEnabled(false);
        try {
            DataProvider.getCurrentDataProvider().isAuthorized(loginName, password, loginCallback);
        } catch (Exception ex) {
            Log.d(TAG, "onClick: " + ex.getMessage());
            loginButton.setEnabled(true);
            CustomLoggers.showToast(ex.getMessage(), true);
        }
    }

    private final ServicesConsumer.IServiceCallback<UserModel> loginCallback = new ServicesConsumer.IServiceCallback<UserModel>() {
        @Override
        public void onSuccess(UserModel user) {
            loginButton.setEnabled(true);
            // An offline login is checked against the stored users, which carry no auth flag.
            boolean offline = DataProvider.getCurrentDataProvider().getCurrentMode() == DataProvider.DATA_PROVIDER_MODE.OFFLINE_MODE;
            if (!offline && !user.isAuth()) {
                CustomLoggers.showToast("Wrong login name or password", true);
                return;
            }
            BookOfEli.CurrentUser = user;
            PreferencesHandler.setLoggedIn(true);
            PreferencesHandler.addStringToPref(BookOfEli.SharedPreferencesUserName, user.getFullName());
            if (user.getCountryId() != null) {
                PreferencesHandler.addStringToPref("CountryId", user.getCountryId());
            }
            if (user.getRegionId() != null) {
                PreferencesHandler.addStringToPref("RegionId", user.getRegionId());
            }
            goToSelectDateActivity();
        }

        @Override
        public void onFailure(String errorMessage) {
            loginButton.setEnabled(true);
            CustomLoggers.showToast(errorMessage, true);
        }
    };

    private void goToSelectDateActivity() {
        startActivity(new Intent(this, SelectDateActivity.class));
        finish();
    }
}
