/*
 * Robolectric tests that walk a logged-in guide from the task list into a ride's details and the
 * screens behind them: guide, driver, tour, passenger lists, passengers and the hotel map. tasks()
 * goes through the date screen, starts MainActivity from the intent that screen started, and waits
 * for the task list's adapter. openRide() taps a row from that adapter, and shown() waits until a
 * given fragment type sits in R.id.content_frame. Each test builds on a screen reached by the step
 * before it, so the order of calls inside a test matters. The expected texts are whatever the
 * server's data gives for these rides.
 */
package com.bravilor.itransferEG.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.MapsActivity;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.SelectDateActivity;
import com.bravilor.itransferEG.SelectDateActivityTest;
import com.bravilor.itransferEG.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailsTest extends StandIn {

    /** guide1 logs in and opens the tasks of today to today plus the given days. */
    public static MainActivity tasks(int toDay) throws Exception {
        // Login and date picking come from SelectDateActivityTest, so this test's range is today
        // to today plus toDay days.
        SelectDateActivity dates = SelectDateActivityTest.logInToDateScreen();
        SelectDateActivityTest.pick(dates, R.id.SDA_DateToEditText, toDay);
        dates.findViewById(R.id.SDA_ContinueButton).performClick();
        // Robolectric records the activity a click starts but never launches it, so MainActivity
        // is built by hand from the date screen's started intent and gets the extras the continue
        // button put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandIn.nextScreen(dates)).setup().get();
        ExpandableListView list = main.findViewById(R.id.FTL_tasksList);
        // The adapter is only set once the tasks have loaded. idleUntil's result is asserted, so a
        // list that never fills fails here instead of in a later step.
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null));
        return main;
    }

    /** Taps the row of the task (the group's own row when it has one task) and waits for its details. */
    public static TaskDetailFragment openRide(MainActivity main, int group, int child) throws Exception {
        ExpandableListView list = main.findViewById(R.id.FTL_tasksList);
        ExpandableListAdapter tasks = list.getExpandableListAdapter();
        // A group with more than one task lists its tasks as child rows; a one-task group is the
        // task itself, so child is ignored then. For example, openRide(main, 2, 0) clicks group
        // 2's own row when that group holds one task.
        View row = tasks.getChildrenCount(group) > 1 ? tasks.getChildView(group, child, false, null, list)
                : tasks.getGroupView(group, false, null, list);
        // The row is a fresh view from the adapter, not one laid out in the list, so the click
        // reaches only listeners the adapter set on the row itself.
        row.performClick();
        return shown(main, TaskDetailFragment.class);
    }

    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws Exception {
        // The type's simple name is the assertion message, so a fragment that never appears is
        // named in the failure; the fragment is looked up again after the wait to return it.
        assertTrue(type.getSimpleName(), idleUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame))));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    static String text(Fragment fragment, int id) {
        // Expects the fragment's view to exist and the id to be a TextView; anything else throws
        // here rather than failing an assertion.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void subTaskRowShowsThatRidesDetailsGuideAndDriver() throws Exception {
        // The list spans today to two days ahead; groups and children are indexed in the order the
        // adapter gives them.
        MainActivity main = tasks(2);
        // Group 0 has more than one task, so child 1 is its second task's row.
        TaskDetailFragment details = openRide(main, 0, 1);
        assertEquals("900102", text(details, R.id.FTD_RideIDTextView));
        assertEquals("Coral Beach Resort", text(details, R.id.FTD_EndLocTextView));
        assertEquals("6 PAX", text(details, R.id.FTD_PAXTextView));
        assertEquals("Terminal 1", text(details, R.id.FTD_TerminalInfoTextView));

        details.getView().findViewById(R.id.FTD_GuideTextView).performClick();
        GuideDetailsFragment guide = shown(main, GuideDetailsFragment.class);
        guide.getView().findViewById(R.id.FGD_guidePhoneTextView).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the later map checks
        // don't see the dial intent.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+201001234567", dial.getDataString());

        // popBackStack runs later, not at once, so shown() waits for the task details to come back
        // before its driver name is clicked.
        main.getSupportFragmentManager().popBackStack();
        shown(main, TaskDetailFragment.class).getView().findViewById(R.id.FTD_DriverTextView).performClick();
        DriverDetailsFragment driver = shown(main, DriverDetailsFragment.class);
        assertEquals("Mohamed Ali", text(driver, R.id.FDD_driverNameTextView));
        assertEquals("HRG 4521", text(driver, R.id.FDD_plateTextView));
    }

    @Test
    public void passengerListsOfATourAndOfATransferOpenAPassenger() throws Exception {
        MainActivity main = tasks(2);
        // The task text of the ride in group 2 leads to its tour details, whose details text opens
        // the tour's passengers.
        openRide(main, 2, 0).getView().findViewById(R.id.FTD_TaskTextView).performClick();
        shown(main, TourDetailsFragment.class).getView().findViewById(R.id.FTOD_DetailsTextView).performClick();
        // The tour's passengers are grouped; the click below opens the first person of the second
        // group.
        ExpandableListView tour = shown(main, PeopleListFragment.class).getView().findViewById(R.id.FTL_toursList);
        assertEquals(2, tour.getExpandableListAdapter().getGroupCount());
        tour.getExpandableListAdapter().getChildView(1, 0, true, null, tour).performClick();
        assertEquals("SCHMIDT KLAUS", text(shown(main, ExcursionPersonDetailsFragment.class), R.id.FEPD_nameTextView));

        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named
        // "TaskDetailFragment" is popped too, along with everything above it, and the task list is
        // shown again before the next ride is opened.
        main.getSupportFragmentManager().popBackStackImmediate("TaskDetailFragment", 1);
        openRide(main, 1, 0).getView().findViewById(R.id.FTD_RideIDTextView).performClick();
        RideDetailsFragment departure = shown(main, RideDetailsFragment.class);
        // the hotel's row shows the passengers' info time, not their pickup time
        TableRow hotel = (TableRow) ((TableLayout) departure.getView().findViewById(R.id.FRD_HotelsTableLayout)).getChildAt(1);
        // day(1) gives the date one day ahead in the app's format, so the cell reads that date
        // followed by 08:30.
        assertEquals(SelectDateActivityTest.day(1) + " 08:30", ((TextView) hotel.getChildAt(1)).getText().toString());
        departure.getView().findViewById(R.id.FRD_RideIDTextView).performClick();
        ListView transfer = shown(main, PeopleListFragment.class).getView().findViewById(R.id.FPL_PeopleListListView);
        assertEquals(2, transfer.getAdapter().getCount());
        // Position 1 with id 1 is the transfer's second passenger; a null view is enough for the
        // list's item click listener.
        transfer.performItemClick(null, 1, 1);
        assertEquals("YILMAZ AYSE", text(shown(main, PersonDetailsFragment.class), R.id.FPD_nameTextView));
    }

    @Test
    public void hotelRowsOpenTheMapOrSayTheHotelIsNotClear() throws Exception {
        MainActivity main = tasks(2);
        TaskDetailFragment details = openRide(main, 0, 1);
        // the ride's end location, a name of several words
        details.getView().findViewById(R.id.FTD_EndLocTextView).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] place = new Intent[1];
        assertTrue(idleUntil(() -> (place[0] = nextScreen(main)) != null));
        // Only the latitude is compared, within 0.0001, because the geocoded place decides it.
        assertEquals(27.193, place[0].getDoubleExtra("lat", 0), 0.0001);

        details.getView().findViewById(R.id.FTD_RideIDTextView).performClick();
        TableLayout hotels = shown(main, RideDetailsFragment.class).getView().findViewById(R.id.FRD_HotelsTableLayout);
        // the header, then the hotels by pickup time
        assertEquals(3, hotels.getChildCount());
        // Row 0 is the header, so row 1 is the first hotel by pickup time.
        hotels.getChildAt(1).performClick();
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = nextScreen(main)) != null));
        Intent map = started[0];
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(27.193, map.getDoubleExtra("lat", 0), 0.0001);
        assertEquals(33.832, map.getDoubleExtra("lng", 0), 0.0001);

        // The second hotel has no clear location, so a toast is expected instead of a started map.
        hotels.getChildAt(2).performClick();
        assertTrue(idleUntil(() -> "This hotel not clear".equals(ShadowToast.getTextOfLatestToast())));
    }
}
