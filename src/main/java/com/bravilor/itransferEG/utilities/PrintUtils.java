/*
 * Formats a service order as label-value lines and writes them to a Bluetooth printer, framed by
 * fixed command bytes sent before and after the text.
 */
package com.bravilor.itransferEG.utilities;

import android.content.res.Resources;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.model.ServiceOrder;
import com.zj.btsdk.BluetoothService;

/**
 * Prints a service order as text on an ESC/POS printer.
 */
public class PrintUtils {

    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] FEED_AND_CUT = {0x0A, 0x0A, 0x0A, 0x1D, 0x56, 0x01};

    public static void printServiceOrder(Resources res, BluetoothService service, ServiceOrder order) {
        StringBuilder text = new StringBuilder();
        text.append(res.getString(R.string.app_name)).append(" - Service Order\n");
        text.append("--------------------------------\n");
        line(text, "Ride ID", order.getRideID());
        line(text, "Date", order.getWorkDate());
        line(text, "Time", order.getTime());
        line(text, "Company", order.getCompany());
        line(text, "Car No", order.getCarNo());
        // Vehicle type and name share one line, joined by a single space.
        line(text, "Vehicle", order.getVehicleType() + " " + order.getVehicleName());
        line(text, "Hotel Region", order.getHotelRegion());
        line(text, "Excursion", order.getExcName());
        line(text, "PAX", order.getPaxNo());
        line(text, "Service", order.getServiceType());
        line(text, "Shuttle", order.getshuttletype());
        line(text, "Meeting", order.getMeeting());
        line(text, "Driver", order.getDriver());
        line(text, "Guide", order.getGuide());
        line(text, "End Region", order.getRideRegion());
        line(text, "Notes", order.getNotes());
        // Order matters: the leading bytes go before the text and the trailing bytes after it, and
        // the text itself is sent as UTF-8.
        service.write(INIT);
        service.sendMessage(text.toString(), "UTF-8");
        service.write(FEED_AND_CUT);
    }

    /**
     * Each call adds one "Label: value" line; a null value prints as an empty field, so Notes with
     * null gives "Notes: ".
     */
    private static void line(StringBuilder text, String label, String value) {
        text.append(label).append(": ").append(value == null ? "" : value).append('\n');
    }
}
