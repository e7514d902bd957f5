/*
 * Robolectric tests of the passenger checklist, most of them on the tour ride at group 2, child 0
 * of tasks(2), which the server holds as ride 900301. They cover several behaviours: the attended
 * and no-show marks reaching the server, the local store and the next report; the confirmation
 * before unchecking and the send button held back until everyone is marked; mailing the provider
 * the sheet, online and after an offline login; a large sheet; the no-show mail; and the checklist
 * menu with notes and the hotel info time. tourChecklist opens the list, row builds a passenger's
 * row, mark taps a box and waits for the server, and reportedMarks reopens the list and reads the
 * static ChecklistFragment.mPeopleList.
 */
package com.bravilor.itransferEG.fragments;

import static com.bravilor.itransferEG.fragments.TaskDetailsTest.openRide;
import static com.bravilor.itransferEG.fragments.TaskDetailsTest.shown;
import static com.bravilor.itransferEG.fragments.TaskDetailsTest.tasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravilor.itransferEG.InfoTimeActivity;
import com.bravilor.itransferEG.MainActivity;
import com.bravilor.itransferEG.OfflineAndVersionTest;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.SelectDateActivityTest;
import com.bravilor.itransferEG.StandIn;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.model.ChecklistPerson;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.standin.StandInServer;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.excel_sheet.RideTasksExcelSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest extends StandIn {

    /** The checklist of the tour ride, opened from its PAX text, with its passengers listed. */
    static ChecklistFragment tourChecklist(MainActivity main) throws Exception {
        // Tapping the ride's PAX text opens its checklist.
        openRide(main, 2, 0).getView().findViewById(R.id.FTD_PAXTextView).performClick();
        ChecklistFragment checklist = shown(main, ChecklistFragment.class);
        ExpandableListView list = checklist.getView().findViewById(R.id.FC_PeoplelistView);
        // The people list's adapter is set only once the passengers load.
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null));
        return checklist;
    }

    /** The row of the passenger, as the list builds it. */
    static View row(ChecklistFragment checklist, String name) {
        ExpandableListView list = checklist.getView().findViewById(R.id.FC_PeoplelistView);
        ExpandableListAdapter people = list.getExpandableListAdapter();
        for (int g = 0; g < people.getGroupCount(); g++) {
            for (int c = 0; c < people.getChildrenCount(g); c++) {
                // getChildView with no convertView builds a fresh row bound to that passenger,
                // whose clicks act as on the real list.
                if (((IPerson) people.getChild(g, c)).getName().equals(name)) return people.getChildView(g, c, false, null, list);
            }
        }
        // A name not on the list fails the test with that name as the message.
        throw new AssertionError(name);
    }

    /** Taps the box of the passenger's row and waits until the stand-in holds the mark. */
    static void mark(ChecklistFragment checklist, String name, int box, String peopleId, String expected) throws Exception {
        // In these tests box CPR_checkedCheckBox marks attended, which the server stores as "1",
        // and CPR_checkedCheckBox1 marks no-show, stored as "2".
        row(checklist, name).findViewById(box).performClick();
        // Waits on the server's isAssignToRide field of that passenger id, since the mark is sent
        // in the background.
        assertTrue(idleUntil(() -> expected.equals(server.passenger(peopleId, "isAssignToRide"))));
    }

    /** The marks of the tour's passengers in a fresh report, as the checklist shows them. */
    static String reportedMarks(MainActivity main) throws Exception {
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the detail fragment is popped too and openRide
        // can open the ride again from the list.
        main.getSupportFragmentManager().popBackStackImmediate("TaskDetailFragment", 1);
        // The report map is cleared so the reopened checklist is built afresh, as its doc comment
        // says.
        BookOfEli.clearGuideReportMap();
        StringBuilder marks = new StringBuilder();
        tourChecklist(main);
        // mPeopleList is static and holds the passengers of the checklist opened last, so this
        // reads the reopened list.
        for (IPerson person : ChecklistFragment.mPeopleList) marks.append(person.getName()).append('=').append(person.getIsAssigned()).append(' ');
        return marks.toString().trim();
    }

    @Test
    public void attendedAndNoShowReachTheStandInTheNextReportAndTheLocalStore() throws Exception {
        MainActivity main = tasks(2);
        ChecklistFragment checklist = tourChecklist(main);
        // Passenger 555010 is marked attended and 555012 no-show.
        mark(checklist, "PETROV PETR", R.id.CPR_checkedCheckBox, "555010", "1");
        mark(checklist, "SCHMIDT KLAUS", R.id.CPR_checkedCheckBox1, "555012", "2");
        // kept for the sync and the no-show mail: 1 attended, 3 no-show
        assertEquals(1, ClientsDBManager.isPersonChecked(new ChecklistPerson(555010, "")));
        assertEquals(3, ClientsDBManager.isPersonChecked(new ChecklistPerson(555012, "")));
        // The reopened list keeps both marks, and IRINA, never marked, stays 0.
        assertEquals("PETROV PETR=1 PETROVA IRINA=0 SCHMIDT KLAUS=2", reportedMarks(main));
    }

    @Test
    public void uncheckAsksFirstAndSendIsRefusedWhileSomeoneIsUnmarked() throws Exception {
        MainActivity main = tasks(2);
        ChecklistFragment checklist = tourChecklist(main);
        mark(checklist, "PETROV PETR", R.id.CPR_checkedCheckBox, "555010", "1");
        View send = checklist.getView().findViewById(R.id.send_btn);
        // With one passenger of three marked, the send button is disabled.
        assertFalse(send.isEnabled());
        // performClick runs the click listener even on a disabled view, so the toast shows the
        // listener refusing the send.
        send.performClick();
        assertEquals("please Select Pax", ShadowToast.getTextOfLatestToast());

        // Tapping a checked box again asks first instead of unchecking at once.
        row(checklist, "PETROV PETR").findViewById(R.id.CPR_checkedCheckBox).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to uncheck?", shadowOf(ask).getMessage().toString());
        // While the question is open, the server still holds the attended mark.
        assertEquals("1", server.passenger("555010", "isAssignToRide"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "0".equals(server.passenger("555010", "isAssignToRide"))));
    }

    @Test
    public void sendMailsTheProviderTheSheetAndRecordsIt() throws Exception {
        MainActivity main = tasks(2);
        ChecklistFragment checklist = tourChecklist(main);
        mark(checklist, "PETROV PETR", R.id.CPR_checkedCheckBox, "555010", "1");
        mark(checklist, "PETROVA IRINA", R.id.CPR_checkedCheckBox, "555011", "1");
        mark(checklist, "SCHMIDT KLAUS", R.id.CPR_checkedCheckBox1, "555012", "2");
        View send = checklist.getView().findViewById(R.id.send_btn);
        // With all three passengers marked, the send button is enabled.
        assertTrue(send.isEnabled());
        send.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirming dialog has its own send button, not a standard dialog button.
        confirm.findViewById(R.id.selectPersonDialog_btnSend).performClick();

        // The mail record arrives after the mail, so waiting for the record means the mail has
        // been sent too.
        assertTrue(idleUntil(() -> !server.mailRecords.isEmpty()));
        StandInServer.Mail mail = server.mails.get(0);
        // The mail goes to the provider's address and to BookOfEli.cc_emails.
        assertEquals(java.util.List.of("ops@desertcamp.example", BookOfEli.cc_emails), mail.to);
        assertTrue(mail.attachmentNames().get(0).endsWith(".xls"));
        Map<String, String> record = server.mailRecords.get(0);
        assertEquals("900301", record.get("rideId"));
        // The record ties the mail to ride 900301 under the same subject the mail carries.
        assertEquals(mail.subject(), record.get("subject"));
        assertTrue(idleUntil(() -> "Email sent successfully to the supplier E-Mail".equals(ShadowToast.getTextOfLatestToast())));
        // the wait for the record is over
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mailAfterAnOfflineLoginEndsItsWaitAndSaysItWasNotRecorded() throws Exception {
        // Logs in online and opens the tasks of tasks(2) once, before the logout and the offline
        // login.
        MainActivity online = OfflineAndVersionTest.tasks(OfflineAndVersionTest.dates("guide1", "guide1pass"), 2);
        tourChecklist(online);
        shadowOf(online).clickMenuItem(R.id.menu_logout);
        // With the network off, the second login below works offline.
        OfflineAndVersionTest.network(false);
        ChecklistFragment checklist = tourChecklist(OfflineAndVersionTest.tasks(OfflineAndVersionTest.dates("guide1", "guide1pass"), 2));
        // the network is back, with no session of the server's
        OfflineAndVersionTest.network(true);
        // Once the network is back, the marks still reach the server.
        mark(checklist, "PETROV PETR", R.id.CPR_checkedCheckBox, "555010", "1");
        mark(checklist, "PETROVA IRINA", R.id.CPR_checkedCheckBox, "555011", "1");
        mark(checklist, "SCHMIDT KLAUS", R.id.CPR_checkedCheckBox1, "555012", "2");
        checklist.getView().findViewById(R.id.send_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.selectPersonDialog_btnSend).performClick();
        // The mail goes out, but with no server session the record fails and the toast says so.
        assertTrue(idleUntil(() -> "The mail was sent but not recorded".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.mailRecords.isEmpty());
    }

    @Test
    public void sheetOfSomeHundredsOfPassengersIsStillWritten() throws Exception {
        MainActivity main = tasks(2);
        tourChecklist(main);
        List<IPerson> passengers = new ArrayList<>();
        // 150 copies of the three passengers give a sheet of 450 rows.
        for (int i = 0; i < 150; i++) passengers.addAll(ChecklistFragment.mPeopleList);
        String[] sheet = new String[1];
        // The callback receives the path of the written sheet.
        new RideTasksExcelSheet(new RideTask(), passengers, "guide1", path -> sheet[0] = path, main);
        // The written file must not be empty; the path is the failure message.
        assertTrue(sheet[0], new File(sheet[0]).length() > 0);
    }

    @Test
    public void noShowEnvelopeHandsTheNoShowNamesToTheMailApp() throws Exception {
        MainActivity main = tasks(2);
        ChecklistFragment checklist = tourChecklist(main);
        mark(checklist, "SCHMIDT KLAUS", R.id.CPR_checkedCheckBox1, "555012", "2");
        // The envelope image starts a chooser for the no-show mail.
        checklist.getView().findViewById(R.id.email_ImageView).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in the chooser under EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text names the no-show passenger and no attended or unmarked one.
        assertTrue(text, text.contains("Name SCHMIDT KLAUS") && !text.contains("PETROV"));
    }

    @Test
    public void checkListMenuOpensTheTappedSubTaskWithNotesAndInfoTime() throws Exception {
        MainActivity main = tasks(2);
        shadowOf(main).clickMenuItem(R.id.menu_checklist);
        ExpandableListView rides = shown(main, ChecklistTasksFragment.class).getView().findViewById(R.id.FTL_tasksList);
        // The row of group 0, child 1 is built and clicked, opening that sub-task's checklist.
        rides.getExpandableListAdapter().getChildView(0, 1, false, null, rides).performClick();
        ChecklistFragment checklist = shown(main, ChecklistFragment.class);
        ExpandableListView list = checklist.getView().findViewById(R.id.FC_PeoplelistView);
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null));
        assertEquals("[KOZLOV DMITRY, POPOVA ANNA]", ChecklistFragment.mPeopleList.stream().map(IPerson::getName).collect(java.util.stream.Collectors.toList()).toString());
        List<String> header = new ArrayList<>();
        // Collects the visible texts of group 0's header row; the first must hold the pickup time
        // label.
        texts(list.getExpandableListAdapter().getGroupView(0, false, null, list), header);
        assertTrue(header.toString(), header.get(0).contains("Pick Up Time"));

        // Tapping a passenger's name opens the note dialog.
        row(checklist, "POPOVA ANNA").findViewById(R.id.CPR_NameTextView).performClick();
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) note.findViewById(R.id.editTextDialogUserInput)).setText("Needs a child seat / room #214");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "Note Sent to Office".equals(ShadowToast.getTextOfLatestToast())));
        // The note is stored on the server as passenger 555005's serviceNote.
        assertEquals("Needs a child seat / room #214", server.passenger("555005", "serviceNote"));

        // an arrival's checklist from its PAX text: the hotel's info time
        shadowOf(main).clickMenuItem(R.id.menu_tasks);
        // Back on the task list, so openRide can open the arrival ride.
        shown(main, TasksFragment.class);
        openRide(main, 0, 0).getView().findViewById(R.id.FTD_PAXTextView).performClick();
        ExpandableListView hotels = shown(main, ChecklistFragment.class).getView().findViewById(R.id.FC_PeoplelistView);
        assertTrue(idleUntil(() -> hotels.getExpandableListAdapter() != null));
        // The info time button sits in the hotel group's header row.
        hotels.getExpandableListAdapter().getGroupView(0, false, null, hotels).findViewById(R.id.hotel_row_info_time_button).performClick();
        Intent infoTime = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoTimeActivity.class.getName(), infoTime.getComponent().getClassName());
        // The info time extra is today's date in the date screen's format, followed by the time.
        assertEquals(SelectDateActivityTest.day(0) + " 15:50", infoTime.getStringExtra("infoTime"));
        assertEquals("Coral Beach Resort", infoTime.getStringExtra("hotelName"));
        // an info time of one word, a time alone, is shown as it is
        InfoTimeActivity alone = Robolectric.buildActivity(InfoTimeActivity.class, infoTime.putExtra("infoTime", "15:50")).setup().get();
        // An info time of only a time is shown as it stands, inside the hotel name view's text.
        assertTrue(((TextView) alone.findViewById(R.id.info_time_ativity_hotel_name_tv)).getText().toString().contains("15:50"));
    }
}
