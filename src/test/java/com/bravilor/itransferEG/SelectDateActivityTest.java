/*
 * Robolectric tests of SelectDateActivity, the date range screen that follows login. They cover
 * the default range of today to today, continuing to MainActivity with the rides of the range, an
 * empty range, and the refusals when GPS is off or the range is too long. logInToDateScreen signs
 * guide1 in through AuthActivityTest and builds the screen the login started. pick chooses a day
 * in a field's DatePickerDialog, and day formats the same day as the fields show it. All three are
 * public static so other tests can reuse them.
 */
package com.bravilor.itransferEG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.utilities.PreferencesHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectDateActivityTest extends StandIn {

    /** Logs guide1 in from the login screen and opens the date screen it goes on to. */
    public static SelectDateActivity logInToDateScreen() throws Exception {
        // Logs in with guide1's credentials against the per-test server.
        AuthActivity auth = AuthActivityTest.logIn("guide1", "guide1pass");
        // The login screen finishes once the server accepts the login; only then has it started
        // the next screen.
        assertTrue(StandIn.idleUntil(auth::isFinishing));
        Intent next = shadowOf(auth).getNextStartedActivity();
        SelectDateActivity activity = Robolectric.buildActivity(SelectDateActivity.class, next).setup().get();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned on after setup, since continuing is refused while the GPS provider is off.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return activity;
    }

    /** Picks the day, today plus the given days, in the picker of the date field. */
    public static void pick(SelectDateActivity activity, int fieldId, int daysFromToday) {
        activity.findViewById(fieldId).performClick();
        // The click on the field opens a DatePickerDialog, taken here as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over into the next month or year, so day 31 plus 2 lands on
        // day 2 or 1 of the next month.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Calendar.MONTH is zero-based and updateDate takes it zero-based too, so it is passed
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    public static String day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Two-digit day, two-digit month and four-digit year, joined by dashes, the format the
        // date fields are compared against.
        return new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
    }

    @Test
    public void continueShowsTheGuidesTasksOfTheRange() throws Exception {
        SelectDateActivity activity = logInToDateScreen();
        TextView from = activity.findViewById(R.id.SDA_DateFromEditText);
        // Both fields start on today.
        assertEquals(day(0), from.getText().toString());
        assertEquals(day(0), activity.<TextView>findViewById(R.id.SDA_DateToEditText).getText().toString());
        pick(activity, R.id.SDA_DateToEditText, 2);
        assertEquals(day(2), activity.<TextView>findViewById(R.id.SDA_DateToEditText).getText().toString());

        activity.findViewById(R.id.SDA_ContinueButton).performClick();
        // nextScreen skips started intents without a component, so permission requests do not hide
        // MainActivity.
        Intent next = StandIn.nextScreen(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ExpandableListView tasks = main.findViewById(R.id.FTL_tasksList);
        // The task list's adapter is set only after the rides of the range load.
        assertTrue(StandIn.idleUntil(() -> tasks.getExpandableListAdapter() != null));
        ExpandableListAdapter groups = tasks.getExpandableListAdapter();
        List<Integer> rideIds = new ArrayList<>();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            // Ride ids are collected group by group in the adapter's order, so the assertion
            // checks order as well as membership.
            for (int c = 0; c < groups.getChildrenCount(g); c++) rideIds.add(((RideTask) groups.getChild(g, c)).getRideId());
        }
        // guide1's rides of today, tomorrow and the day after; not the ride of day 20, nor guide2's
        assertEquals(List.of(900101, 900102, 900201, 900301), rideIds);
        // The four rides fall into three groups.
        assertEquals(3, groups.getGroupCount());
    }

    @Test
    public void rangeWithoutRidesShowsAnEmptyList() throws Exception {
        SelectDateActivity activity = logInToDateScreen();
        pick(activity, R.id.SDA_DateFromEditText, 5);
        // From today plus 5 to today plus 6, a range in which the server data holds no ride of
        // guide1.
        pick(activity, R.id.SDA_DateToEditText, 6);
        activity.findViewById(R.id.SDA_ContinueButton).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandIn.nextScreen(activity)).setup().get();
        ExpandableListView tasks = main.findViewById(R.id.FTL_tasksList);
        assertTrue(StandIn.idleUntil(() -> tasks.getExpandableListAdapter() != null));
        assertEquals(0, tasks.getExpandableListAdapter().getGroupCount());
        // An empty range keeps the guide logged in and leaves the task screen open.
        assertTrue(PreferencesHandler.isLoggedIn() && !main.isFinishing());
    }

    @Test
    public void continueIsRefusedWithGpsOffOrOverFourteenDays() throws Exception {
        SelectDateActivity activity = logInToDateScreen();
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.SDA_ContinueButton).performClick();
        // With GPS off, no screen is started and a dialog is left showing.
        assertNull(StandIn.nextScreen(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Today to today plus 15 is refused with a toast.
        pick(activity, R.id.SDA_DateToEditText, 15);
        activity.findViewById(R.id.SDA_ContinueButton).performClick();
        assertNull(StandIn.nextScreen(activity));
        assertEquals("Days range must be less than two weeks.", ShadowToast.getTextOfLatestToast());

        // Today plus 14 is accepted, so 14 days after the From day is the largest To day allowed
        // here.
        pick(activity, R.id.SDA_DateToEditText, 14);
        activity.findViewById(R.id.SDA_ContinueButton).performClick();
        assertEquals(MainActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());
    }
}
