/*
 * Robolectric tests that start from MainActivity's task list and drive four features: the online
 * ticket check, the excursion programs list, the temperature in the title, and the location
 * reports of MyServices. Each test opens the tasks with tasks(n) and switches screens through the
 * menu. It then waits with idleUntil while the app's calls to the per-test server answer.
 * setPosition fixes the GPS fix that the weather and report tests read. search and text work the
 * ticket fragment, and row and titles bind list rows by hand so their tour names can be read.
 */
package com.bravilor.itransferEG;

import static com.bravilor.itransferEG.fragments.TaskDetailsTest.openRide;
import static com.bravilor.itransferEG.fragments.TaskDetailsTest.shown;
import static com.bravilor.itransferEG.fragments.TaskDetailsTest.tasks;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilor.itransferEG.fragments.CheckOnlineExcursionTicketFragment;
import com.bravilor.itransferEG.fragments.ExcursionProgramsFragment;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.utilities.MyServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgramsTicketsWeatherTest extends StandIn {

    /** The device's position, near the Luxor temples. */
    static void setPosition() {
        // The permission is granted first so that the app's location reads are not refused before
        // they reach the fixed fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.7);
        here.setLongitude(32.6);
        // Both the weather request and the position report read this last known GPS fix; the
        // report test expects 25.7 and 32.6 back as strings.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static CheckOnlineExcursionTicketFragment search(MainActivity main, String ticket) throws Exception {
        CheckOnlineExcursionTicketFragment check = shown(main, CheckOnlineExcursionTicketFragment.class);
        EditText number = check.getView().findViewById(R.id.search_CheckExistExcEditText);
        number.setText(ticket);
        // Fails here, rather than at a later wait, if the search button is not enabled once the
        // number is typed.
        assertTrue(check.getView().findViewById(R.id.searchCheckExcLinearBtn).isEnabled());
        // Returns the fragment that ran the search, not the one that shows the result, so callers
        // can wait for the content frame to change.
        check.getView().findViewById(R.id.searchCheckExcLinearBtn).performClick();
        return check;
    }

    static String text(CheckOnlineExcursionTicketFragment fragment, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void allDigitTicketGetsItsFAndShowsItsDetailsAndAnUnknownOneItsMessage() throws Exception {
        MainActivity main = tasks(0);
        shadowOf(main).clickMenuItem(R.id.menu_ticket_check);
        CheckOnlineExcursionTicketFragment first = search(main, "12345");
        // The result comes as a new CheckOnlineExcursionTicketFragment in the content frame, so
        // the wait is for any fragment other than the one that searched.
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != first));
        CheckOnlineExcursionTicketFragment details = shown(main, CheckOnlineExcursionTicketFragment.class);
        // The typed number was all digits, yet the details show it as "F12345".
        assertTrue(text(details, R.id.ticketNoTextViewCEE).contains("F12345"));
        assertTrue(text(details, R.id.voucherIdTextViewCEE).contains("555010"));
        assertTrue(text(details, R.id.touristNameTextViewCEE).contains("PETROV PETR"));
        assertEquals("Confirmed", text(details, R.id.tourServiceStatusTextViewCEE));

        // This search runs from the details fragment; the server has no ticket 99999, so an alert
        // with the no-data message is expected instead of a new screen.
        search(main, "99999");
        // The latest alert is null until the reply arrives, so it is checked before its message is
        // read.
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "There is no data".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
    }

    @Test
    public void regionsToursAreListedFilteredAndAProgramOpensAndShares() throws Exception {
        MainActivity main = tasks(0);
        shadowOf(main).clickMenuItem(R.id.menu_excursion_programs);
        ExcursionProgramsFragment programs = shown(main, ExcursionProgramsFragment.class);
        RecyclerView list = programs.getView().findViewById(R.id.rctour);
        // The adapter is only set once the server's tour list arrives.
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        assertEquals(List.of("CITY TOUR", "DESERT SAFARI", "LUXOR DAY TRIP"), titles(list));
        ((SearchView) programs.getView().findViewById(R.id.searchTour)).setQuery("luxor", false);
        // The lower-case query still keeps the upper-case title, and setQuery with submit false
        // filters as the text changes.
        assertEquals(List.of("LUXOR DAY TRIP"), titles(list));

        // row binds a fresh holder, which carries the click listener that starts TourActivity.
        row(list, 0).performClick();
        // Robolectric records the started intent but does not launch it, so the next line builds
        // TourActivity from it.
        Intent open = shadowOf(main).getNextStartedActivity();
        TourActivity tour = Robolectric.buildActivity(TourActivity.class, open).setup().get();
        TextView program = tour.findViewById(R.id.tourProgram_dataEditText);
        // The program text is filled in after its data arrives, so the test waits for its heading.
        assertTrue(idleUntil(() -> program.getText().toString().contains("Tour Schedule Days:")));
        // Non-breaking spaces in the shown text are turned into plain spaces before the phrase is
        // matched.
        assertTrue(program.getText().toString().replace('\u00A0', ' ').contains("Karnak and the Valley of the Kings"));
        // The first URLSpan of the whole text must carry the program's link; an empty array would
        // throw here.
        URLSpan[] links = ((Spanned) program.getText()).getSpans(0, program.getText().length(), URLSpan.class);
        assertEquals("https://example.com/luxor", links[0].getURL());
        tour.findViewById(R.id.button).performClick();
        Intent share = shadowOf(tour).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent carries exactly the text the program view shows.
        assertEquals(program.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Creates and binds a holder outside RecyclerView's layout, so any position can be read even
     * when not laid out on screen; each call makes a new holder.
     */
    static TextView row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.tourname);
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) titles.add(row(list, i).getText().toString());
        return titles;
    }

    @Test
    public void continueShowsTheTemperatureOfTheSetPositionInTheTitles() throws Exception {
        // The position is set before tasks(2), so the app's first weather request already uses it.
        setPosition();
        MainActivity main = tasks(2);
        // BookOfEli.Temperature holds the text the app puts after the title; it is "36 c" once the
        // weather reply is read.
        assertTrue(idleUntil(() -> "36 c".equals(BookOfEli.Temperature)));
        openRide(main, 1, 0);
        // The title is passed as the assertion message so a failure shows what the title was.
        assertTrue(String.valueOf(main.getTitle()), String.valueOf(main.getTitle()).endsWith("36 c"));
    }

    @Test
    public void continueReportsTheGuidesSetPositionNowAndEveryFiveMinutes() throws Exception {
        setPosition();
        // The Android ID is set before the service starts, so the report carries this value as its
        // second field.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        tasks(0);
        // Opening the tasks starts MyServices; Robolectric only records the intent, so the next
        // line creates the service and runs its onStartCommand with start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyServices.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyServices.class, started).create().startCommand(0, 1);
        assertTrue(idleUntil(() -> server.positions.size() == 1));
        String[] report = server.positions.get(0);
        // The report fields in order: a fixed first value, the device ID set above, the latitude
        // and longitude of setPosition, and BookOfEli.APP_CODE.
        assertArrayEquals(new String[]{"1515", "a1b2c3d4e5f60718", "25.7", "32.6", String.valueOf(BookOfEli.APP_CODE)}, report);

        // Advancing the main looper's clock by five minutes runs the delayed repeat, which must
        // send a second report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(idleUntil(() -> server.positions.size() == 2));
    }
}
