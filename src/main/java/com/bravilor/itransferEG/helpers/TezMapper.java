/*
 * Turns XML bodies from the service into model objects with XStream, and turns the rows of a
 * notification Cursor into NotificationModel objects. Every XML method builds a fresh XStream from
 * newXStream, registers the aliases for its own response shape and then calls fromXML. When a body
 * does not fit the expected shape, the xmlTo list, report, user, status and announcement methods
 * retry it through xmlToErrorModel. If it is an error element they log and return null; otherwise
 * they throw ConversionException. getXStreamByRideType picks the person model from the ride type
 * id, so xmlToGuideReport must be given the type the report belongs to.
 */
package com.bravilor.itransferEG.helpers;

import android.database.Cursor;
import android.util.Log;

import com.bravilor.itransferEG.model.AnnouncementModel;
import com.bravilor.itransferEG.model.ArrivalTransferPeopleModel;
import com.bravilor.itransferEG.model.DepartureTransferPeopleModel;
import com.bravilor.itransferEG.model.ErrorModel;
import com.bravilor.itransferEG.model.GroupedTask;
import com.bravilor.itransferEG.model.GroupedTasks;
import com.bravilor.itransferEG.model.NotificationGateResponseStatus;
import com.bravilor.itransferEG.model.NotificationModel;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.TourModel;
import com.bravilor.itransferEG.model.TourProviderModel;
import com.bravilor.itransferEG.model.ToursPeopleListModel;
import com.bravilor.itransferEG.model.ToursPeopleModel;
import com.bravilor.itransferEG.model.UserModel;
import com.bravilor.itransferEG.model.VehicleModel;
import com.bravilor.itransferEG.model.VehicleUpdateStatusModel;
import com.bravilor.itransferEG.model.terminalInfo;
import com.bravilor.itransferEG.utilities.ConversionException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TezMapper {
    /**
     * Expects groupedTasks elements whose groupedTask children hold task elements directly, with
     * no wrapper, collected into the tasks field. Any long field named mainRideId is read from an
     * XML attribute rather than a child element. A null argument throws NullPointerException at
     * isEmpty before any parsing.
     */
    public static ArrayList<GroupedTasks> xmlToGroupedTasks(String xmlResponse) throws ConversionException {
        /*
         * This method maps an xml string output from the service
         * to the GroupedTasks list using XStream
         */
        if (xmlResponse.isEmpty()) {
            throw new ConversionException("Conversion Error!");
        }
        ArrayList<GroupedTasks> tasks = null;
        try {
            XStream xs = newXStream();
            xs.alias("task", RideTask.class);
            xs.alias("groupedTask", GroupedTask.class);
            xs.alias("groupedTasks", GroupedTasks.class);
            xs.alias("response", List.class);

            xs.addImplicitCollection(GroupedTask.class, "tasks", RideTask.class);
            xs.addImplicitCollection(GroupedTasks.class, "groups", GroupedTask.class);
            xs.useAttributeFor("mainRideId", long.class);
            // The response root is aliased to the List interface, which XStream fills with its
            // default ArrayList, so the cast holds.
            tasks = (ArrayList<GroupedTasks>) xs.fromXML(xmlResponse);

        } catch (Exception e) {
            // If the same body parses as an error element, it is only logged and tasks stays null,
            // so callers must expect a null result.
            try {
                ErrorModel error = xmlToErrorModel(xmlResponse);
                Log.d("TezMapper", "xmlToGroupedTasks: " + error);
            } catch (Exception ex) {
                throw new ConversionException("Conversion Error!");
            }

        }
        return tasks;
    }

    /**
     * rideTypeId must match the report's ride type, because the XStream built for it decides which
     * class the person elements become.
     */
    public static ArrayList xmlToGuideReport(String xmlResponse, int rideTypeId) throws ConversionException {
        if (xmlResponse.isEmpty()) {
            throw new ConversionException("Conversion Error!");
        }
        ArrayList tasks = null;
        try {
            XStream xs = getXStreamByRideType(rideTypeId);

            tasks = (ArrayList) xs.fromXML(xmlResponse);
            // keep terminal info at the end and reserve the vehicle slot at index 1
            if (tasks.get(1) instanceof terminalInfo) {
                // Example: [ride, terminalInfo, vehicle, people] becomes [ride, vehicle, people,
                // terminalInfo]; the vehicle check below then finds a VehicleModel at 1 and leaves
                // the list alone.
                tasks.add(tasks.get(1));
                tasks.remove(1);
            }
            // Without a vehicle a null is inserted and later items shift right: [ride, people,
            // terminalInfo] becomes [ride, null, people, terminalInfo]. This keeps the people list
            // at index 2, where XMLArrayHandler.getPeopleList reads it.
            if (!(tasks.get(1) instanceof VehicleModel))
                tasks.add(1, null);
            // When index 2 holds a tour, a null goes in before it, so the tour and every later
            // item move right by one; XMLArrayHandler.getProvider reads index 4.
            if (tasks.get(2) instanceof TourModel)
                tasks.add(2, null);
        } catch (Exception e) {
            // Reached when parsing or any get above fails, for example on a list with fewer than
            // three items. An error body gives null; any other body gives a ConversionException
            // that carries both exception messages.
            try {
                xmlToErrorModel(xmlResponse);
                Log.d("TezMapper", "xmlToGuideReport: " + e);
            } catch (Exception ex) {
                throw new ConversionException("Conversion Error!" + e.getMessage() + " " + ex.getMessage());
            }

        }
        return tasks;
    }


    /**
     * Starts from NoTypePermission.NONE, so only the types allowed after it can be built: null,
     * primitives and their wrappers, arrays, any Collection, String and every class under the
     * model package (the ** pattern also covers subpackages). Any other type named in the XML
     * makes fromXML throw, which the callers report as a conversion failure.
     */
    private static XStream newXStream() {
        XStream xs = new XStream();
        xs.addPermission(NoTypePermission.NONE);
        xs.addPermission(NullPermission.NULL);
        xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xs.addPermission(ArrayTypePermission.ARRAYS);
        xs.allowTypeHierarchy(Collection.class);
        xs.allowTypes(new Class[]{String.class});
        xs.allowTypesByWildcard(new String[]{"com.bravilor.itransferEG.model.**"});
        return xs;
    }

    /**
     * Registers the aliases shared by all guide reports, then the person mapping for the ride
     * type. An id that matches none of the four BookOfEli constants leaves person with no alias.
     */
    private static XStream getXStreamByRideType(int rideTypeId) {
        XStream xs = newXStream();
        xs.alias("response", List.class);
        xs.alias("ride", RideTask.class);
        xs.alias("terminalInfo", terminalInfo.class);
        xs.alias("vehicle", VehicleModel.class);
        // A people element becomes a List, and its person children are read with the class chosen
        // in the switch.
        xs.alias("people", List.class);
        xs.alias("isGuideNotified", Boolean.class);

        // the ride type id decides which model the "person" elements map to
        switch (rideTypeId) {
            case BookOfEli.RIDE_TYPE_ARRIVAL:
                setArrivalAliases(xs);
                break;
            case BookOfEli.RIDE_TYPE_DEPARTURE:
                setDepartureAliases(xs);
                break;
            case BookOfEli.RIDE_TYPE_TOUR:
                setTourAliases(xs);
                break;
            case BookOfEli.RIDE_TYPE_TRANSFER:
                setIndividualAliases(xs);
                break;
        }


        return xs;
    }

    /**
     * Individual transfers map person to the same model that departures use.
     */
    private static void setIndividualAliases(XStream xs) {
        xs.alias("person", DepartureTransferPeopleModel.class);
    }

    /**
     * Tour reports wrap persons in toursPeople elements; the implicit collection puts each person
     * child straight into the persons field, and provider children of providers become
     * TourProviderModel items.
     */
    private static void setTourAliases(XStream xs) {
        xs.alias("toursPeople", ToursPeopleListModel.class);
        xs.alias("person", ToursPeopleModel.class);
        xs.addImplicitCollection(ToursPeopleListModel.class, "persons", ToursPeopleModel.class);
        xs.alias("tour", TourModel.class);
        xs.alias("providers", List.class);
        xs.alias("provider", TourProviderModel.class);
    }

    private static void setDepartureAliases(XStream xs) {
        xs.alias("person", DepartureTransferPeopleModel.class);
    }

    private static void setArrivalAliases(XStream xs) {
        xs.alias("person", ArrivalTransferPeopleModel.class);
    }


    /**
     * Expects a response list whose first item is the auth flag and whose second is the user
     * element. The flag is copied onto the returned UserModel, and processAnnotations applies the
     * XStream annotations declared on UserModel.
     */
    public static UserModel xmlToLoggedUser(String xmlResponse) throws ConversionException {
        if (xmlResponse.isEmpty()) {
            throw new ConversionException("Conversion Error!");
        }
        UserModel userModel = null;
        try {
            XStream xs = newXStream();
            xs.alias("response", List.class);
            xs.alias("auth", Boolean.class);
            xs.alias("user", UserModel.class);
            xs.processAnnotations(UserModel.class);
            List list = (List) xs.fromXML(xmlResponse);
            userModel = (UserModel) list.get(1);

            userModel.setAuth((Boolean) list.get(0));
        } catch (Exception e) {
            try {
                ErrorModel error = xmlToErrorModel(xmlResponse);
                Log.d("TezMapper", "xmlToLoggedUser: " + error);
            } catch (Exception ex) {
                throw new ConversionException("Conversion Error!");
            }

        }
        return userModel;

    }

    /**
     * The status is the text of the first item in the response list. The model is created here and
     * not parsed, so an error body leaves it null.
     */
    public static VehicleUpdateStatusModel xmlToVehicleUpdateStatusModel(String xmlResponse) throws ConversionException {
        if (xmlResponse.isEmpty()) {
            throw new ConversionException("Conversion Error!");
        }
        VehicleUpdateStatusModel vehicleUpdateStatusModel = null;
        try {
            XStream xs = newXStream();
            xs.alias("response", List.class);
            xs.alias("Status", String.class);
            List list = (List) xs.fromXML(xmlResponse);
            vehicleUpdateStatusModel = new VehicleUpdateStatusModel();
            vehicleUpdateStatusModel.setStatus(list.get(0).toString());
        } catch (Exception e) {
            try {
                ErrorModel error = xmlToErrorModel(xmlResponse);
                Log.d("TezMapper", "xmlToVehicleUpdateStatusModel: " + error);
            } catch (Exception ex) {
                throw new ConversionException("Conversion Error!");
            }

        }
        return vehicleUpdateStatusModel;
    }

    /**
     * The response's first child is the announcements list, and each announcement in it becomes an
     * AnnouncementModel. On an error body only a bare log line is written and null is returned.
     */
    public static ArrayList<AnnouncementModel> xmlToAnnouncmentsArray(String xmlResponse) throws ConversionException {
        if (xmlResponse.isEmpty()) {
            throw new ConversionException("Conversion Error!");
        }
        ArrayList<AnnouncementModel> announcementModelList = null;
        try {
            XStream xs = newXStream();
            xs.alias("response", List.class);
            xs.alias("announcements", List.class);
            xs.alias("announcement", AnnouncementModel.class);

            ArrayList list = (ArrayList) xs.fromXML(xmlResponse);
            announcementModelList = (ArrayList<AnnouncementModel>) list.get(0);

        } catch (Exception e) {
            try {
                xmlToErrorModel(xmlResponse);
                Log.d("TezMapper", "xmlToAnnouncmentsArray: ");
            } catch (Exception ex) {
                throw new ConversionException("Conversion Error!");
            }

        }
        return announcementModelList;
    }


    /**
     * Used directly and as the fallback in the other xmlTo methods; it maps an error element to
     * ErrorModel and skips any child element that ErrorModel has no field for. It does not catch
     * XStream failures, so a body of another shape throws an unchecked exception, which the
     * callers' inner catch turns into ConversionException.
     */
    public static ErrorModel xmlToErrorModel(String errorResponse)
            throws ConversionException {
        if (errorResponse.isEmpty()) {
            throw new ConversionException(
                    "Conversion Error! : Empty AddDvd_Response");
        }
        XStream xs = newXStream();
        xs.alias("error", ErrorModel.class);
        xs.ignoreUnknownElements();
        return (ErrorModel) xs.fromXML(errorResponse);
    }

    /**
     * Every failure is rethrown as a ConversionException with the cause's message. The empty check
     * is caught by the same handler, so its message reads "Conversion Error : Conversion Error :
     * Empty input xml string". Unlike the xmlTo methods, null input is handled here.
     */
    public static NotificationGateResponseStatus toResponseStatus(String xmlString)
            throws ConversionException {
        try {
            if (xmlString == null || xmlString.isEmpty()) {
                throw new ConversionException(
                        "Conversion Error : Empty input xml string");
            }
            XStream xs = newXStream();
            xs.alias("ResponseStatus", NotificationGateResponseStatus.class);
            return (NotificationGateResponseStatus) xs.fromXML(xmlString);
        } catch (Exception e) {
            throw new ConversionException("Conversion Error : " + e.getMessage()
            );
        }
    }

    /**
     * Reads every remaining row from the cursor's current position and looks up each column by
     * name on every row. It closes the cursor before returning, so the caller must not use the
     * cursor afterwards. An empty cursor yields an empty list, never null.
     */
    public static List<NotificationModel> toNotficationsList(Cursor cursor) {
        List<NotificationModel> notificationModels = new ArrayList<>();
        while (cursor.moveToNext()) {
            NotificationModel model = new NotificationModel();
            model.setTittle(cursor.getString(cursor.getColumnIndex("FTITTLE")));
            model.setBody(cursor.getString(cursor.getColumnIndex("FBODY")));
            model.setSender(cursor.getString(cursor.getColumnIndex("FSENDER")));
            model.setNotificationDate(cursor.getString(cursor.getColumnIndex("FNOTIFICATION_DATE")));
            notificationModels.add(model);
        }
        cursor.close();
        return notificationModels;
    }
}
