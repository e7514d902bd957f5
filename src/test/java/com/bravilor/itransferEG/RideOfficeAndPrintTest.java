/*
 * Robolectric tests of a ride's detail screen: the picked vehicle end time and a note reaching the
 * server, the service order printed to a paired Bluetooth printer, and the print screen closing
 * when Bluetooth is refused or missing. Each test opens group 1, child 0 of the tasks from
 * tasks(2), the ride the server holds as 900201. The print tests follow the intent chain by hand.
 * The detail screen starts ServiceOrderPrintActivity, that activity starts either a device picker
 * or a request to enable Bluetooth, and the picker's result is fed back with receiveResult.
 */
package com.bravilor.itransferEG;

import static com.bravilor.itransferEG.fragments.TaskDetailsTest.openRide;
import static com.bravilor.itransferEG.fragments.TaskDetailsTest.tasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilor.itransferEG.fragments.TaskDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RideOfficeAndPrintTest extends StandIn {

    @Test
    public void pickedVehicleEndTimeReachesTheStandInAndShows() throws Exception {
        // Group 1, child 0 of tasks(2) is ride 900201, the id used for the server lookups below.
        TaskDetailFragment details = openRide(tasks(2), 1, 0);
        TextView endTime = details.getView().findViewById(R.id.FTD_VehicleEndTimeTextView);
        endTime.performClick();
        // Clicking the end time opens a TimePickerDialog, the latest dialog at this point.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        // updateTime sets 07:05 and the positive click stands for OK.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        // The screen shows the time unpadded as "7:5", while the server receives "07:05" as
        // checked below.
        assertTrue(idleUntil(() -> "7:5".equals(endTime.getText().toString())));
        // The toast text starts with a space, as the app writes it.
        assertEquals(" success vehicle updated", ShadowToast.getTextOfLatestToast());
        assertEquals("07:05", server.ride("900201", "vehicleEndTime"));
    }

    @Test
    public void rideNoteReachesTheStandIn() throws Exception {
        TaskDetailFragment details = openRide(tasks(2), 1, 0);
        details.getView().findViewById(R.id.addnote_btn).performClick();
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) note.findViewById(R.id.editTextDialogUserInput)).setText("Late flight, wait 20 min / gate #4");
        // The note holds "/" and "#", so the check below also shows these characters reach the
        // server's note field unchanged.
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "Late flight, wait 20 min / gate #4".equals(server.ride("900201", "note"))));
    }

    @Test
    public void printWritesTheRidesServiceOrderToThePairedPrinter() throws Exception {
        // BLUETOOTH_CONNECT is granted so the bonded devices can be listed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer");
        // One bonded device, so the picker's row 0 must be this printer.
        shadowOf(bluetooth).setBondedDevices(Set.of(printer));

        MainActivity main = tasks(2);
        openRide(main, 1, 0).getView().findViewById(R.id.FTD_printImageView).performClick();
        Intent print = shadowOf(main).getNextStartedActivity();
        ServiceOrderPrintActivity printing = Robolectric.buildActivity(ServiceOrderPrintActivity.class, print).setup().get();
        // With Bluetooth enabled, the print screen starts the device picker at once.
        Intent pick = shadowOf(printing).getNextStartedActivity();
        BluetoothDeviceListActivity devices = Robolectric.buildActivity(BluetoothDeviceListActivity.class, pick).setup().get();
        ListView list = (ListView) shadowOf(devices).getContentView();
        // A picker row is the device name, a newline, then its address.
        assertEquals("Printer\n00:11:22:33:44:55", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // The picker's result intent, set by the item click, is handed back to the print screen as
        // if the picker had returned.
        shadowOf(printing).receiveResult(pick, Activity.RESULT_OK, shadowOf(devices).getResultIntent());

        // the printer's side of the socket, read as the app writes to it
        Field socketField = printing.mService.getClass().getDeclaredField("mSocket");
        // mSocket is a private field of the print service, so it is read by reflection.
        socketField.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        while (socketField.get(printing.mService) == null && System.currentTimeMillis() < end) Thread.sleep(20);
        // getOutputStreamSink yields as input whatever the app writes to the socket.
        InputStream printed = shadowOf((BluetoothSocket) socketField.get(printing.mService)).getOutputStreamSink();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // read blocks until bytes arrive or the socket closes, so the copying runs on its own
        // thread.
        Thread reader = new Thread(() -> {
            try {
                for (int b; (b = printed.read()) >= 0; ) bytes.write(b);
            } catch (Exception closed) {
                // the app closed the socket
            }
        });
        // As a daemon, a reader still blocked in read does not keep the JVM alive when the test
        // ends.
        reader.setDaemon(true);
        reader.start();
        // ByteArrayOutputStream's methods are synchronized, so this thread can decode while the
        // reader writes. ISO-8859-1 maps each byte to one character.
        assertTrue(idleUntil(() -> bytes.toString(StandardCharsets.ISO_8859_1).contains("Mohamed Ali")));
        String order = bytes.toString(StandardCharsets.ISO_8859_1);
        // The printed order must hold the ride id, the flight, both names and the formatted pickup
        // time; the whole order is the failure message.
        assertTrue(order, order.contains("900201") && order.contains("HRG 4521") && order.contains("Ahmed Hassan")
                && order.contains("Time: 09:00"));
    }

    @Test
    public void refusedBluetoothEndsThePrintScreen() throws Exception {
        // With Bluetooth off, the print screen asks to enable it instead of starting the picker.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity main = tasks(2);
        TaskDetailFragment details = openRide(main, 1, 0);
        details.getView().findViewById(R.id.FTD_printImageView).performClick();
        ServiceOrderPrintActivity printing = Robolectric.buildActivity(ServiceOrderPrintActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Intent enable = null;
        // Drains every started intent and keeps only the enable request; any other started intent
        // is skipped.
        for (Intent next; (next = shadowOf(printing).getNextStartedActivity()) != null; ) {
            if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.getAction())) enable = next;
        }
        // Declining the enable request must end the print screen.
        shadowOf(printing).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertTrue(printing.isFinishing());

        // a device without Bluetooth: the screen says so and closes, with no device picker
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // A second print click on the same detail screen, now with no Bluetooth on the device.
        details.getView().findViewById(R.id.FTD_printImageView).performClick();
        // Only create runs; the activity must already be finishing after onCreate.
        ServiceOrderPrintActivity none = Robolectric.buildActivity(ServiceOrderPrintActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
        assertTrue(none.isFinishing());
        // No activity was started, so no device picker or enable request was shown.
        assertNull(shadowOf(none).getNextStartedActivity());
    }
}
