/*
 * Wraps one private preferences file, named by BookOfEli.SharedPreferencesPKGName, behind static
 * getters and setters. Reads fall back to "", false or 0 when a key is missing, and each write is
 * committed at once. loadUserInfo rebuilds the session user from the stored keys.
 */
package com.bravilor.itransferEG.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravilor.itransferEG.App;
import com.bravilor.itransferEG.ServiceInterface.ServicesConsumer;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.UserModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;

/**
 * Static access to the app's shared preferences file. A missing string reads as "".
 */
public class PreferencesHandler {

    /**
     * The file is looked up on each call through the application context, so callers don't need to
     * pass a Context.
     */
    private static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences(BookOfEli.SharedPreferencesPKGName, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key) {
        return getPreferences().getString(key, "");
    }

    public static boolean getBooleanValue(String key) {
        return getPreferences().getBoolean(key, false);
    }

    private static long getLongValue(String key) {
        return getPreferences().getLong(key, 0L);
    }

    /**
     * commit() writes synchronously on the calling thread, and its boolean result is ignored.
     */
    public static void addStringToPref(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static void addLongToPref(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static void addBooleanToPref(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean isLoggedIn() {
        return getBooleanValue(BookOfEli.SharedPreferencesLoggedInFlag);
    }

    public static void setLoggedIn(boolean loggedIn) {
        addBooleanToPref(BookOfEli.SharedPreferencesLoggedInFlag, loggedIn);
    }

    /**
     * Rebuilds the logged-in user from the preferences into BookOfEli.CurrentUser and the data
     * provider, and restores the session cookie.
     */
    public static UserModel loadUserInfo() {
        // A user never saved reads back as id 0 with empty strings, not null.
        UserModel user = new UserModel(getLongValue(BookOfEli.SharedPreferencesUserId));
        user.setLoginname(getStringValue(BookOfEli.SharedPreferencesUserloginName));
        user.setFullName(getStringValue(BookOfEli.SharedPreferencesUserName));
        user.setPassword(getStringValue(BookOfEli.SharedPreferencesUserPassword));
        user.setCountryId(getStringValue("CountryId"));
        user.setRegionId(getStringValue("RegionId"));
        // BookOfEli and the data provider get the same instance, so both see any later change to
        // it; the session id is restored last, from its own key.
        BookOfEli.CurrentUser = user;
        DataProvider.getCurrentDataProvider().setCurrentUser(user);
        ServicesConsumer.setSessionId(getStringValue(BookOfEli.SharedPreferencesSessionID));
        return user;
    }
}
