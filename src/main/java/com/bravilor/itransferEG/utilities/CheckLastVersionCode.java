/*
 * Compares the installed version name with the one shown on the store page and prompts the user
 * from the result. getlastupdate saves the activity and context in static fields and starts
 * VersionChecker, which fetches the page off the main thread; its onPostExecute then reads those
 * fields. A store version that differs from the installed one opens an update dialog that cannot
 * be cancelled. A fetch that yields no version leads to a dialog asking whether to continue
 * offline.
 */
package com.bravilor.itransferEG.utilities;

import com.bravilor.itransferEG.App;
import com.bravilor.itransferEG.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;

public class CheckLastVersionCode {
    /**
     * Set by getlastupdate and read later in onPostExecute, so a second call before the first
     * answer changes which activity gets the dialogs.
     */
    static Activity act;
    static Context con;
    static String versionnameMobile;
    private static boolean continueOffline;// value that tells if the user wants to continue offline or not

    public static void getlastupdate(Activity activity, Context context) {

        CheckLastVersionCode.act = activity;
        CheckLastVersionCode.con = context;
        // Empty when the package info cannot be read, in which case any non-empty store version
        // prompts an update.
        versionnameMobile = getVersionName(context);

        VersionChecker dataFetchers = new VersionChecker();
        try {
            // The answer comes to onPostExecute, so the screen is not held while the store answers.
            dataFetchers.execute(CheckLastVersionCode.con.getPackageName());

        }catch (Exception e) {
            Log.d("CheckLastVersionCode", "getlastupdate: "+e.getStackTrace());
        }
    }

    public static void updateApp(final Activity activity, final Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object

        // Back press cannot dismiss it: cancel finishes the activity and update opens the store.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("UPDATE").setMessage("you need to update the application").setCancelable(false).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        }).setPositiveButton("update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market: scheme needs a store app; without one, ActivityNotFoundException
                    // leads to the https page instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (Exception ex) {
                    Log.i("CheckLastVersion_updateApp_function", ex.getMessage());
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public static String getVersionName(Context context) {
        // Returned as-is when the package lookup fails.
        String versionname = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionname =  packageInfo.versionName;
            Log.v("CheckLastVersionCode", versionname);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("CheckLastVersionCode","getVersionName: "+e.getMessage());
            e.printStackTrace();
        }
        return versionname;
    }

    public static void checkIfContinueOfflineVC(Activity activity,Context context){

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // show() returns at once; continueOffline is set only later, when a button is pressed, and
        // stays unchanged if the dialog is dismissed another way.
        builder.setTitle("Warning")
                .setMessage("There's no internet connection, do you want to continue in offline mode?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        continueOffline = true;
                    }
                })
                .setNegativeButton("No!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        continueOffline = false;
                    }
                })
                .show();

    }

    /**
     * Takes the package name as its only parameter and returns the store's version text, or null.
     */
    public static class VersionChecker extends AsyncTask<String, String, String> {
        String newVersion;

        @Override
        protected String doInBackground(String... params) {

            try {
                // Takes the own text of the first div[itemprop=softwareVersion] on the store page,
                // waiting up to 30000 ms. If no such element exists, first() gives null and
                // ownText throws NullPointerException.
                newVersion = Jsoup.connect(App.getContext().getString(R.string.STORE_URL) + "?id=" + params[0] + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div[itemprop=softwareVersion]")
                        .first()
                        .ownText();

            } catch (IOException | NullPointerException e) {
                // a page without the version element counts as no answer
                Log.i("doInbackground_versionChecker", String.valueOf(e.getMessage()));
            }

            // Null when the fetch or the lookup failed, since newVersion is set only on success.
            return newVersion;
        }

        @Override
        protected void onPostExecute(String lastupdatednumber) {
            super.onPostExecute(lastupdatednumber);

            try {
                // Any difference in the text, ignoring case, prompts an update: "2.1" against
                // "2.1" does nothing, while "2.2" or "2.0" against "2.1" both show the dialog. A
                // null answer throws here and falls to the catch.
                if (!lastupdatednumber.equalsIgnoreCase(versionnameMobile)) {
                    updateApp(act, con);
                    Log.d("updateVersion", "onPostExecute: internet is available");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when no version arrived, so the offline prompt is shown instead of the
                // update dialog.
                checkIfContinueOfflineVC(act,con);
                Log.d("updateVersion error", "onPostExecute: internet is not available");
            }
        }
    }
}
