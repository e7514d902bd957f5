/*
 * Static wrappers for the app's REST calls, each reporting its outcome through an
 * IServiceCallback. Most calls post through TezOperationRestClient to a path under rest/trans/,
 * parse the XML reply with TezMapper, hand the raw reply to the current DataProvider, and only
 * then call onSuccess. isAuthorized has to run first: it clears the cookie store, posts the
 * credentials, then re-adds the JSESSIONID cookie and saves it to preferences, and setSessionId
 * can later put a known id back. Failures reach callers as plain strings, and a failed task fetch
 * or vehicle update also calls BookOfEli.doLogout. Push registration is the one call that goes
 * through TezEGRestClient.
 */
package com.bravilor.itransferEG.ServiceInterface;

import android.util.Log;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.TezMapper;
import com.bravilor.itransferEG.model.AnnouncementModel;
import com.bravilor.itransferEG.model.GroupedTasks;
import com.bravilor.itransferEG.model.NotificationGateResponseStatus;
import com.bravilor.itransferEG.model.UserModel;
import com.bravilor.itransferEG.model.VehicleUpdateStatusModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;
import com.bravilor.itransferEG.utilities.PreferencesHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

public class ServicesConsumer {

    private static final String TAG = "ServicesConsumer";
    /**
     * TezOperationRestClient adds its base URL in front of every path built here, so
     * AuthServiceURL resolves to base + "rest/trans/auth/".
     */
    private static final String RESTServiceURL = "rest/trans/";

    private static final String AuthServicePath = "auth/";
    private static final String AuthServiceURL = RESTServiceURL+AuthServicePath;

    private static final String AnnouncmentsPath = RESTServiceURL+"announcements";
    private static final String AnnouncmentMethodPath = "announcements";
    /**
     * Name of the session cookie that getSessionID looks for after login and that addCookie
     * re-adds under the same name.
     */
    private static final String SessionIDKey = "JSESSIONID";

    private static final String GuideReportPath = RESTServiceURL+"report/";
    private static final String GuideReportMethodPath = "report/";

    private static final String TransferTasksPath = RESTServiceURL+"tasks/";
    private static final String TasksMethodPath = "tasks/";

    private static final String UpdateRideVehicleEndTimePath = RESTServiceURL+"updateRideVehicleEndTime/";
    private static final String UpdateRideVehicleEndTimeMethodPath = "updateRideVehicleEndTime/";

    /**
     * Form field names of the login post, sent as url-encoded pairs.
     */
    private static final String USER_NAME_KEY = "j_username";
    private static final String PASSWORD_KEY = "j_password";

    /**
     * Relative to TezEGRestClient's base URL, not the operation server's.
     */
    private static final String sendPhoneRegisterationId = "PushNotificationRestService.svc/registerNotificationReciever";

    /**
     * Logs in and, if the server reports the user as authenticated, stores the session and user
     * details. The callback gets onSuccess with the parsed model even when isAuth() is false, so
     * callers must check that flag themselves.
     */
    public static void isAuthorized(final String username, final String password, final IServiceCallback<UserModel> callback) throws UnsupportedEncodingException {
        // With the store emptied first, any JSESSIONID found after the reply can only have come
        // from this login.
        TezOperationRestClient.initCookieStore();
        List<NameValuePair> authParams = new ArrayList<NameValuePair>(
                2);
        authParams.add(new BasicNameValuePair(USER_NAME_KEY, username));
        authParams.add(new BasicNameValuePair(PASSWORD_KEY, password));

        // UTF-8 form body, which matches the form content type that TezOperationRestClient's
        // entity post sends.
        StringEntity stringEntity = new UrlEncodedFormEntity(authParams, "UTF-8");

        TezOperationRestClient.post(AuthServiceURL, stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    UserModel loggedUser = TezMapper.xmlToLoggedUser(new String(response));
                    // The password is copied onto the model from the argument, so the model that
                    // DataProvider.onPostOnlineLogin receives carries it.
                    loggedUser.setPassword(password);

                    //date formate
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate = format.format(new Date());

                    if (loggedUser.isAuth()) {
                        // getSessionID returns "" when no JSESSIONID cookie came back, and that
                        // empty value is still re-added and saved.
                        String sessionID = getSessionID(TezOperationRestClient.getCookies());
                        TezOperationRestClient.addCookie(SessionIDKey, sessionID);

                        PreferencesHandler.addStringToPref(BookOfEli.SharedPreferencesSessionID,sessionID);

                        PreferencesHandler.addStringToPref(BookOfEli.SharedPreferencesUserloginName,loggedUser.getLoginname());
                        PreferencesHandler.addLongToPref(BookOfEli.SharedPreferencesUserId,loggedUser.getUserId());

                        loggedUser.setLastlogin(formattedDate);
                        DataProvider.getCurrentDataProvider().onPostOnlineLogin(loggedUser);
                    }
                    callback.onSuccess(loggedUser);

                } catch (Exception ex) {
                    callback.onFailure(ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // When a throwable is present, callers always get "wrong password" no matter which
                // status came back. When it is absent they get the status code followed by "COULD
                // NOT REACH SERVER".
                if (e != null) {
                    callback.onFailure("wrong password");
                    Log.e(TAG, e.getMessage());
                } else {
                    callback.onFailure(statusCode + " COULD NOT REACH SERVER");
                }
            }
        });
    }
    
    /**
     * Puts a known session id back into the cookie store without logging in again.
     */
    public static void setSessionId(String sessionId) {
        TezOperationRestClient.addCookie(SessionIDKey, sessionId);
    }

    /**
     * Posts with empty params. Parsing runs before caching, so if the XML cannot be mapped,
     * DataProvider receives nothing and the callback gets the exception message.
     */
    public static void getAnnouncents(final IServiceCallback<ArrayList<AnnouncementModel>> announcmentsCalback) {
        TezOperationRestClient.post(AnnouncmentsPath, new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String plainData = new String(response);
                    ArrayList<AnnouncementModel> annData = TezMapper.xmlToAnnouncmentsArray(plainData);
                    DataProvider.getCurrentDataProvider().onAnnouncmentsRetrieve(plainData);
                    announcmentsCalback.onSuccess(annData);
                } catch (Exception ex) {
                    announcmentsCalback.onFailure(ex.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (e != null) {
                    announcmentsCalback.onFailure(statusCode + ":" + e.getMessage());
                } else {
                    announcmentsCalback.onFailure(statusCode + " COULD NOT REACH SERVER");
                }
            }
        });
    }

    /**
     * Posts to rest/trans/report/<rideID>, for example report/42 for ride 42.
     * Integer.valueOf(rideTypeIDStr) throws NumberFormatException for a non-numeric type, and that
     * exception is caught and reported through onFailure.
     */
    public static void getGuideReport(final long rideID, final String rideTypeIDStr, final IServiceCallback<ArrayList> callback) {
        TezOperationRestClient.post(GuideReportPath + rideID, new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseData = new String(response);
                    ArrayList guideEntries = TezMapper.xmlToGuideReport(responseData, Integer.valueOf(rideTypeIDStr));
                    // The raw XML is cached under the ride id and the parsed ride type, but only
                    // after xmlToGuideReport has succeeded.
                    DataProvider.getCurrentDataProvider().onGuideReportRetrieve(rideID, Integer.valueOf(rideTypeIDStr), responseData);
                    callback.onSuccess(guideEntries);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i(TAG, "getGuideReport: exception"+ex.getMessage());
                    callback.onFailure(ex.getMessage());

                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (e != null) {
                    callback.onFailure(statusCode + ":" + e.getMessage());
                } else {
                    callback.onFailure(statusCode + " COULD NOT REACH SERVER");
                }
            }
        });
    }

    /**
     * The URL is tasks/<from>/<to>/0: the date strings go in as given and the last segment is
     * always the literal 0. For example, "a" and "b" give rest/trans/tasks/a/b/0.
     */
    public static void getTransferTasks(final String dateFromStr, final String dateToStr, final IServiceCallback<ArrayList<GroupedTasks>> callback) {
        TezOperationRestClient.post(TransferTasksPath + dateFromStr + "/" + dateToStr + "/" + 0, new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseData = new String(response);
                    ArrayList<GroupedTasks> tezTasks = TezMapper.xmlToGroupedTasks(responseData);
                    // The raw reply is cached under the same date pair it was requested with.
                    DataProvider.getCurrentDataProvider().onTasksRetrieve(dateFromStr, dateToStr, responseData);
                    Log.d(TAG, "onSuccess:done ");
                    callback.onSuccess(tezTasks);
                } catch (Exception ex) {
                    Log.d(TAG, "onSuccess:ex " + ex.getMessage());
                    callback.onFailure(ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.d(TAG, "onFailure: ");
                if (e != null) {
                    callback.onFailure(statusCode + ":" + e.getMessage());
                    Log.d(TAG, "onFailure: " + statusCode + ":" + e.getMessage());
                } else {
                    Log.d(TAG, "onFailure: " + statusCode + ":" +"ex");
                    callback.onFailure(statusCode + " COULD NOT REACH SERVER");
                }
                // Runs after the callback on every transport failure, whether or not a throwable
                // is present.
                BookOfEli.doLogout();
            }
        });
    }

    /**
     * Path segments follow the argument order ServiceType/RideID/VechileID/DropOffTime and are
     * appended without encoding. Unlike the fetch calls, nothing is handed to DataProvider.
     */
    public static void updateRideVehicleEndTime(String ServiceType, String RideID, String VechileID, String DropOffTime,
                                                final IServiceCallback<VehicleUpdateStatusModel> callback){
        TezOperationRestClient.post(UpdateRideVehicleEndTimePath + ServiceType+"/"+RideID+"/"+VechileID+"/"+DropOffTime, new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseData = new String(response);
                    VehicleUpdateStatusModel responseStatus = TezMapper.xmlToVehicleUpdateStatusModel(responseData);
                    callback.onSuccess(responseStatus);
                } catch (Exception ex) {
                    callback.onFailure(ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (e != null) {
                    callback.onFailure(statusCode + ":" + e.getMessage());
                } else {
                    callback.onFailure(statusCode + " COULD NOT REACH SERVER");
                }
                // As in getTransferTasks, a failed update calls doLogout after the callback has
                // been told.
                BookOfEli.doLogout();
            }
        });

    }

    /**
     * Returns the value of the first cookie named JSESSIONID, and "" when the list is null, empty
     * or has no such cookie.
     */
    private static String getSessionID(List<Cookie> cookies) {
        String result = "";
        if (cookies == null) {
            return result;
        }
        if (!cookies.isEmpty()) {
            for (Cookie cookie : cookies) {
                if (cookie.getName().equals(SessionIDKey)) {
                    return cookie.getValue();
                }
            }
        }
        return result;
    }


    /**
     * Registers the push id with the notification gate. The REGISTERED_IN_NOTIFICATION_SERVER
     * preference becomes true only when the parsed status code equals
     * SUCCEFULLY_REGISTERED_IN_GATE_CODE, and false on any transport failure.
     */
    public static void sendRegistrationIdToBackend(String regID) throws UnsupportedEncodingException {
        try {
            String xmlBody = generateRequest(regID);
            StringEntity stringEntity = new StringEntity(xmlBody, "UTF-8");
            TezEGRestClient.post(sendPhoneRegisterationId, stringEntity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String responseData = new String(response);
                    NotificationGateResponseStatus status = TezMapper.toResponseStatus(responseData);
                    // An unparseable reply leaves the preference as it was.
                    if (status == null) {
                        return;
                    }
                    if (status.getCode() == BookOfEli.SUCCEFULLY_REGISTERED_IN_GATE_CODE) {
                        PreferencesHandler.addBooleanToPref(BookOfEli.REGISTERED_IN_NOTIFICATION_SERVER, true);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    PreferencesHandler.addBooleanToPref(BookOfEli.REGISTERED_IN_NOTIFICATION_SERVER, false);
                    Log.d(BookOfEli.PKG_NAME, "Error message onfailure:" + (e == null ? null : e.getMessage()));
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the registration XML by string concatenation from BookOfEli.CurrentUser, so the user
     * must be set first. With TEST_VER, the login name also gets a "test_" prefix.
     */
    private static String generateRequest(String regid) {
        // device user id sent instead of the real user id in test builds
        String deviceid = "1515115";
        String xml = "";
        xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?> ";
        xml += "<registrationId>";
        xml += "<deviceUserId>" + (BookOfEli.TEST_VER ? deviceid : BookOfEli.CurrentUser.getUserId()) + "</deviceUserId> ";
        xml += "<loginname>";
        xml += BookOfEli.TEST_VER ? "test_" + BookOfEli.CurrentUser.getLoginname() : BookOfEli.CurrentUser.getLoginname();
        xml += "</loginname> ";
        xml += "<fullname>" + BookOfEli.CurrentUser.getFullName() + "</fullname> ";
        xml += "<regId>"+ regid+ "</regId> ";
        xml += "<appCategory>" + BookOfEli.APP_CODE + "</appCategory> ";
        xml += "<countryId>"+ BookOfEli.CurrentUser.getCountryId()+ "</countryId> ";
        xml += "</registrationId>";
        return xml;
    }
    
    

    /**
     * methodPath is appended to rest/trans/ as given. The raw reply text is passed back unparsed
     * and uncached.
     */
    public static void getAddNote(final String methodPath, final IServiceCallback<String> callback) {
        TezOperationRestClient.post(RESTServiceURL + methodPath, new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String returnedData = new String(response);
                    Log.v(TAG, "getAddNote: " + returnedData);
                    callback.onSuccess(returnedData);
                } catch (Exception ex) {
                    callback.onFailure(ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (e != null) {
                    callback.onFailure(statusCode + ":" + e.getMessage());
                } else {
                    callback.onFailure(statusCode + " COULD NOT REACH SERVER");
                }
            }
        });
    }
    /**
     * Each request ends by calling one of these two methods: onSuccess with the mapped result, or
     * onFailure with a message string.
     */
    public interface IServiceCallback<T> {
        void onSuccess(T data);

        void onFailure(String errorMessage);
    }
}
