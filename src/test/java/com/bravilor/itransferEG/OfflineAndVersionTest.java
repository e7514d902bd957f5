/*
 * Robolectric tests of offline use and of the store version check. network switches the shadowed
 * active network and broadcasts the change, and the @After hook turns it back on so no later test
 * starts offline. dates logs in and builds the date screen, and tasks picks a to-date and
 * continues to the tasks list, returning null when the app refuses the range. The offline tests
 * first load ranges online, then stop the server and cut the network before logging in again; the
 * version tests set server.storeVersion and watch the dialogs the login screen shows.
 */
package com.bravilor.itransferEG;

import static com.bravilor.itransferEG.fragments.TaskDetailsTest.openRide;
import static com.bravilor.itransferEG.fragments.TaskDetailsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravilor.itransferEG.fragments.ChecklistFragment;
import com.bravilor.itransferEG.fragments.TaskDetailFragment;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.ChecklistPerson;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.standin.StandInServer;
import com.bravilor.itransferEG.utilities.ClientsDBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OfflineAndVersionTest extends StandIn {

    /** The network comes and goes as the platform tells it: the active network and its broadcast. */
    public static void network(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo means online; a null active network means offline.
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast tells registered receivers of the change; idling the main looper delivers
        // it before the method returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void networkBack() {
        network(true);
    }

    public static SelectDateActivity dates(String login, String password) throws Exception {
        AuthActivity auth = AuthActivityTest.logIn(login, password);
        // Login is asynchronous; the auth screen finishing marks its success.
        assertTrue(idleUntil(auth::isFinishing));
        SelectDateActivity dates = Robolectric.buildActivity(SelectDateActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled after setup, so only what the date screen checks later sees
        // it on.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return dates;
    }

    /** Continue with today to today plus the given days: the tasks list, or null when refused. */
    public static MainActivity tasks(SelectDateActivity dates, int toDay) throws Exception {
        // Only the to-date is picked; the from-date stays at today.
        SelectDateActivityTest.pick(dates, R.id.SDA_DateToEditText, toDay);
        dates.findViewById(R.id.SDA_ContinueButton).performClick();
        Intent next;
        // past the screens started before, such as the login screen after a log out
        while ((next = nextScreen(dates)) != null && !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
        }
        // next is null when no MainActivity was started, which is how a refused range shows.
        if (next == null) return null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ExpandableListView list = main.findViewById(R.id.FTL_tasksList);
        // The tasks list fills asynchronously; the test waits for its adapter.
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null));
        return main;
    }

    @Test
    public void savedRangeAndRideWorkOfflineAndAnOfflineMarkIsSentWhenTheNetworkIsBack() throws Exception {
        // The range and ride 1,0 are loaded online first; then the user logs out, the server stops
        // and the network goes away.
        MainActivity online = tasks(dates("guide1", "guide1pass"), 2);
        openRide(online, 1, 0);
        shadowOf(online).clickMenuItem(R.id.menu_logout);
        server.stop();
        network(false);

        SelectDateActivity dates = dates("guide1", "guide1pass");
        // The date screen must show the offline label right after login without a network.
        assertEquals(dates.getString(R.string.offline_mode), ((TextView) dates.findViewById(R.id.networkStateTextView)).getText().toString());
        MainActivity offline = tasks(dates, 2);
        // The three groups come from the data loaded while online.
        assertEquals(3, ((ExpandableListView) offline.findViewById(R.id.FTL_tasksList)).getExpandableListAdapter().getGroupCount());
        TaskDetailFragment details = openRide(offline, 1, 0);
        assertEquals("900201", ((TextView) details.getView().findViewById(R.id.FTD_RideIDTextView)).getText().toString());

        details.getView().findViewById(R.id.FTD_PAXTextView).performClick();
        ExpandableListView list = shown(offline, ChecklistFragment.class).getView().findViewById(R.id.FC_PeoplelistView);
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null));
        ExpandableListAdapter people = list.getExpandableListAdapter();
        assertEquals("YILMAZ AHMET", ((IPerson) people.getChild(0, 0)).getName());
        ((CheckBox) people.getChildView(0, 0, false, null, list).findViewById(R.id.CPR_checkedCheckBox)).performClick();
        assertEquals(1, ClientsDBManager.isPersonChecked(new ChecklistPerson(555006, "")));

        // When both server and network return, the saved mark is sent and the server records the
        // passenger as assigned.
        server = start();
        network(true);
        assertTrue(idleUntil(() -> "1".equals(server.passenger("555006", "isAssignToRide"))));
        // The date screen, still alive, switches its label back to online on the broadcast.
        assertEquals(dates.getString(R.string.online_mode), ((TextView) dates.findViewById(R.id.networkStateTextView)).getText().toString());
    }

    @Test
    public void offlineRefusesAWrongPasswordAnUnsavedRangeAndAnotherUsersRange() throws Exception {
        // guide2 loads today to today plus 3 and guide1 today to today plus 2, both online, before
        // the network is cut.
        MainActivity guide2 = tasks(dates("guide2", "guide2pass"), 3);
        shadowOf(guide2).clickMenuItem(R.id.menu_logout);
        MainActivity guide1 = tasks(dates("guide1", "guide1pass"), 2);
        shadowOf(guide1).clickMenuItem(R.id.menu_logout);
        network(false);

        // The stored password column must not contain the plain password.
        try (Cursor saved = BookOfEli.DBInstance.rawQuery("SELECT FPASSWORD FROM TUSERS WHERE FUSERNAME = ?", new String[]{"guide1"})) {
            assertTrue(saved.moveToFirst());
            assertFalse(saved.getString(0).contains("guide1pass"));
        }
        AuthActivity wrong = AuthActivityTest.logIn("guide1", "not-the-password");
        // The offline login has its own message, different from the online one in
        // AuthActivityTest, and the screen stays open.
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertTrue(!wrong.isFinishing());

        SelectDateActivity dates = dates("guide1", "guide1pass");
        // never saved
        assertNull(tasks(dates, 5));
        // The refused range is named in the toast with both end dates as formatted by
        // SelectDateActivityTest.day.
        assertEquals(refusal(5), ShadowToast.getTextOfLatestToast());
        // saved by guide2 only
        assertNull(tasks(dates, 3));
        // Saved ranges are tied to the user, so guide2's range does not serve guide1.
        assertEquals(refusal(3), ShadowToast.getTextOfLatestToast());
    }

    static String refusal(int toDay) {
        return "This date range (" + SelectDateActivityTest.day(0) + "~" + SelectDateActivityTest.day(toDay) + ") doesn't exist in the offline mode saved data";
    }

    @Test
    public void newerStoreVersionAsksForTheUpdateAndTheSameVersionLetsTheUserOn() throws Exception {
        // Each AsyncTask runs on its own real thread, collected here so the test can join them all
        // before idling the main looper; that way the check's result is posted before the dialog
        // assertion.
        List<Thread> checks = new CopyOnWriteArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(check -> {
            checks.add(new Thread(check));
            checks.get(checks.size() - 1).start();
        });
        AuthActivity same = Robolectric.buildActivity(AuthActivity.class).setup().get();
        for (Thread check : checks) check.join();
        shadowOf(Looper.getMainLooper()).idle();
        // A store version equal to the app's shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A store version newer than the app's must show a non-cancelable UPDATE dialog.
        server.storeVersion = "2.32.0";
        AuthActivity older = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("UPDATE", shadowOf(update).getTitle().toString());
        assertTrue(!shadowOf(update).isCancelable());
        // The positive button opens the app's store page; the negative one closes the login
        // screen, while the screen from the equal-version run stays open.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.bravilor.itransferEG", shadowOf(older).getNextStartedActivity().getDataString());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(older.isFinishing() && !same.isFinishing());

        // a store page without a version counts as no answer
        server.storeVersion = null;
        // The activity is not kept; only the Warning dialog it shows is checked.
        Robolectric.buildActivity(AuthActivity.class).setup();
        assertTrue(idleUntil(() -> "Warning".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
    }

    @Test
    public void aSlowStoreDoesNotHoldTheLoginScreen() throws Exception {
        server.stop();
        // A socket bound to the server's port that accepts nothing and sends nothing, so requests
        // to the port get no answer.
        try (ServerSocket silent = new ServerSocket()) {
            // Reuse lets the port the stopped server just released be bound again at once.
            silent.setReuseAddress(true);
            silent.bind(new InetSocketAddress("localhost", StandInServer.HTTP_PORT));
            long start = System.currentTimeMillis();
            Robolectric.buildActivity(AuthActivity.class).setup();
            // Building the login screen must return within five seconds even though the version
            // check gets no answer.
            assertTrue(System.currentTimeMillis() - start < 5000);
        }
        // The server is started again so server points at a running one.
        server = start();
    }
}
