/*
 * Wraps the app's REST calls for login, announcements, guide reports, transfer tasks and push
 * registration; each request is sent asynchronously and its outcome goes to an IServiceCallback or
 * into preferences. The operation calls post through TezOperationRestClient, parse the XML reply
 * with TezMapper, hand the raw body to the current DataProvider and only then report success, so
 * an exception anywhere in that chain is reported through onFailure instead. Login comes first:
 * isAuthorized adds the JSESSIONID cookie to the client and saves it, and setSessionId can put a
 * saved ID back. Push registration goes through TezEGRestClient and builds its XML from
 * BookOfEli.CurrentUser.
 */
package com.bravilor.itransferEG.ServiceInterface;

import android.util.Log;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.TezMapper;
import com.bravilor.itransferEG.model.AnnouncementModel;
import com.bravilor.itransferEG.model.GroupedTasks;
import com.bravilor.itransferEG.model.NotificationGateResponseStatus;
import com.bravilor.itransferEG.model.UserModel;
import com.bravilor.itransferEG.offlinemode.DataProvider;
import com.bravilor.itransferEG.utilities.PreferencesHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class Bankai {

	

	private static final String AuthServiceURL = "rest/trans/auth/";

	private static final String RESTServiceURL = "rest/trans/";

	private static final String AuthServicePath = "auth/";

	private static final String AnnouncmentMethodPath = "announcements";

	private static final String GuideReportMethodPath = "report/";

	private static final String TasksMethodPath = "tasks/";

	private static final String AnnouncmentsPath = RESTServiceURL
			+ "announcements";

	/**
	 * Static finals joined once at class load, e.g. this one is "rest/trans/report/", to which
	 * getGuideReport appends the ride ID.
	 */
	private static final String GuideReportPath = RESTServiceURL
			+ GuideReportMethodPath;

	private static final String TransferTasksPath = RESTServiceURL
			+ TasksMethodPath;

	/**
	 * Form field names sent in the login post.
	 */
	private static final String USER_NAME_KEY = "j_username";

	private static final String PASSWORD_KEY = "j_password";

	/**
	 * Name of the cookie looked up after login and re-added by isAuthorized and setSessionId.
	 */
	private static final String SessionIDKey = "JSESSIONID";

	/**
	 * Filled once by the static block when the class loads and never refreshed; hours come from
	 * Calendar.HOUR, the 12-hour field (0 to 11).
	 */
	public static int seconds;
	public static int minutes;
	public static int hours;
	public static Calendar c;
	private static final String sendPhoneRegisterationId = "PushNotificationRestService.svc/registerNotificationReciever";

	/**
	 * Result channel of the operation calls; failures arrive as a text message, not as an
	 * exception.
	 */
	public interface IServiceCallback<T> {
		void onSuccess(T result);

		void onFailure(String error);
	}

	static {
		c = Calendar.getInstance();
		seconds = c.get(Calendar.SECOND);
		minutes = c.get(Calendar.MINUTE);
		hours = c.get(Calendar.HOUR);
	}

	/**
	 * Posts the credentials as a UTF-8 form to the auth path and parses the XML reply into a
	 * UserModel. The user is passed to onSuccess whether or not isAuth() is true, so callers must
	 * check it; only an authorised user has its session ID, login name and user ID saved, its
	 * last-login date set and is handed to DataProvider.onPostOnlineLogin.
	 * UnsupportedEncodingException can only come from building the form entity.
	 */
	public static void isAuthorized(final String userName,
			final String password,
			final IServiceCallback<UserModel> callback)
			throws UnsupportedEncodingException {
		// The cookie store is set up before the post so that getCookies in onSuccess reads the
		// cookies of this exchange.
		TezOperationRestClient.initCookieStore();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair(USER_NAME_KEY, userName));
		nameValuePairs.add(new BasicNameValuePair(PASSWORD_KEY, password));
		TezOperationRestClient.post(AuthServiceURL, new UrlEncodedFormEntity(
				nameValuePairs, HTTP.UTF_8), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					
					UserModel loggedUser = TezMapper.xmlToLoggedUser(new String(
							responseBody));
					// The typed password is put on the parsed model, so the user handed on carries
					// it.
					loggedUser.setPassword(password);
					// Day-month-year with zero padding, e.g. the fifth day of March gives "05-03-"
					// followed by the four-digit year.
					SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
					String date = df.format(new Date());
					if (loggedUser.isAuth()) {
						// Keep the session cookie for later requests
						String sessionID = getSessionID(TezOperationRestClient
								.getCookies());
						TezOperationRestClient.addCookie(SessionIDKey,
								sessionID);
						PreferencesHandler.addStringToPref(
								BookOfEli.SharedPreferencesSessionID, sessionID);
						PreferencesHandler.addStringToPref(
								BookOfEli.SharedPreferencesUserloginName,
								loggedUser.getLoginname());
						PreferencesHandler.addLongToPref(
								BookOfEli.SharedPreferencesUserId,
								loggedUser.getUserId());
						loggedUser.setLastlogin(date);
						DataProvider.getCurrentDataProvider()
								.onPostOnlineLogin(loggedUser);
					}
					callback.onSuccess(loggedUser);

				} catch (Exception e) {
					callback.onFailure(e.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Message is the status code and error text joined by a colon, e.g. status 500
				// with message "timeout" gives "500:timeout"; without a Throwable it is the code
				// plus " COULD NOT REACH SERVER".
				if (error != null) {
					callback.onFailure(statusCode + ":" + error.getMessage());
				} else {
					callback.onFailure(statusCode + " COULD NOT REACH SERVER");
				}
			}
		});
	}

	/**
	 * Re-adds a known session ID as the JSESSIONID cookie without logging in again.
	 */
	public static void setSessionId(String sessionId) {
		TezOperationRestClient.addCookie(SessionIDKey,
				sessionId);

	}

	/**
	 * Posts empty params to the announcements path. Parsing runs before the raw XML goes to
	 * DataProvider, so a reply that fails to parse is neither cached nor returned, only reported
	 * through onFailure.
	 */
	public static void getAnnouncents(
			final IServiceCallback<ArrayList<AnnouncementModel>> announcmentsCalback) {
		TezOperationRestClient.post(AnnouncmentsPath, new RequestParams(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String responseBodyString = new String(responseBody);
							ArrayList<AnnouncementModel> announcments = TezMapper.xmlToAnnouncmentsArray(responseBodyString);
							DataProvider
									.getCurrentDataProvider()
									.onAnnouncmentsRetrieve(responseBodyString);
							announcmentsCalback.onSuccess(announcments);

						} catch (Exception e) {
							announcmentsCalback.onFailure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (error != null) {
							announcmentsCalback.onFailure(statusCode + ":"
									+ error.getMessage());
						} else {
							announcmentsCalback
									.onFailure(statusCode
											+ " COULD NOT REACH SERVER");
						}
					}
				});
	}

	/**
	 * Appends rideId to the report path, e.g. 42 gives "rest/trans/report/42". rideTypeIDStr must
	 * be a decimal integer string: otherwise Integer.valueOf throws NumberFormatException, which
	 * is caught and sent to onFailure. The raw XML is cached under both the ride and the ride
	 * type.
	 */
	public static void getGuideReport(final long rideId,
			final String rideTypeIDStr, final IServiceCallback<ArrayList> cb) {
		TezOperationRestClient.post(GuideReportPath + rideId,
				new RequestParams(), new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String responseBodyString = new String(responseBody);
							ArrayList items = TezMapper.xmlToGuideReport(
									responseBodyString,
									Integer.valueOf(rideTypeIDStr));
							DataProvider
									.getCurrentDataProvider()
									.onGuideReportRetrieve(rideId,
											Integer.valueOf(rideTypeIDStr),
											responseBodyString);
							cb.onSuccess(items);

						} catch (Exception e) {
							cb.onFailure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (error != null) {
							cb.onFailure(statusCode + ":" + error.getMessage());
						} else {
							cb.onFailure(statusCode
									+ " COULD NOT REACH SERVER");
						}
					}
				});
	}

	/**
	 * Builds the path from the two strings as given, e.g. "a" and "b" give
	 * "rest/trans/tasks/a/b/0"; they are not encoded, so they must already be safe inside a URL.
	 * The raw XML is cached under both strings.
	 */
	public static void getTransferTasks(final String dateFromStr,
			final String dateToStr,
			final IServiceCallback<ArrayList<GroupedTasks>> mCallback) {
		TezOperationRestClient.post(TransferTasksPath + dateFromStr + "/"
				+ dateToStr + "/" + "0", new RequestParams(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String responseBodyString = new String(responseBody);
							ArrayList<GroupedTasks> tasks = TezMapper.xmlToGroupedTasks(responseBodyString);
							DataProvider.getCurrentDataProvider()
									.onTasksRetrieve(dateFromStr, dateToStr,
											responseBodyString);
							mCallback.onSuccess(tasks);

						} catch (Exception e) {
							mCallback.onFailure(e.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (error != null) {
							mCallback.onFailure(statusCode + ":"
									+ error.getMessage());
						} else {
							mCallback.onFailure(statusCode
									+ " COULD NOT REACH SERVER");
						}
						// Runs after the callback on every failure of this call, whatever the
						// status, so a failed task fetch also logs the user out.
						BookOfEli.doLogout();
					}
				});
	}

	// Returns the value of the JSESSIONID cookie and records it as the session ID
	private static String getSessionID(List<Cookie> mCookies) {
		// A null or empty list gives "", which isAuthorized still stores as the cookie value and
		// in preferences.
		if (mCookies == null || mCookies.isEmpty()) {
			return "";
		}
		Iterator<Cookie> iter = mCookies.iterator();
		// The first cookie named exactly JSESSIONID wins, compared case-sensitively; later ones
		// are ignored.
		while (iter.hasNext()) {
			Cookie c = iter.next();
			if (c.getName().equals(SessionIDKey)) {
				BookOfEli.mSessionID = c.getValue();
				return c.getValue();
			}
		}
		return "";
	}

	/**
	 * Sends the push registration ID as an XML body to the notification gate. The preference flag
	 * becomes true only when the parsed status code equals SUCCEFULLY_REGISTERED_IN_GATE_CODE;
	 * another code or an unparsable reply leaves it as it was, while a transport failure sets it
	 * false. Exceptions thrown while building or sending, such as from a null CurrentUser, are
	 * caught and dropped, so the caller sees no error.
	 */
	public static void sendRegistrationIdToBackend(String regId)
			throws UnsupportedEncodingException {
		try {
			String xml = generateRequest(regId);
			StringEntity entity = new StringEntity(xml, "UTF-8");
			TezEGRestClient.post(sendPhoneRegisterationId, entity,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							NotificationGateResponseStatus status = TezMapper.toResponseStatus(new String(
									responseBody));
							if (status == null) {
								// no status so its a failure
								return;
							}
							if (status.getCode() == BookOfEli.SUCCEFULLY_REGISTERED_IN_GATE_CODE) {
								PreferencesHandler.addBooleanToPref(
										BookOfEli.REGISTERED_IN_NOTIFICATION_SERVER,
										true);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							PreferencesHandler.addBooleanToPref(
									BookOfEli.REGISTERED_IN_NOTIFICATION_SERVER,
									false);
							// String.valueOf turns a missing message into the text "null", so
							// Log.d always receives a string.
							String errorStr = String.valueOf(error == null ? null : error.getMessage());
							Log.d(BookOfEli.PKG_NAME, errorStr);
						}

					});
		} catch (Exception e) {
		}
	}

	/**
	 * Joins the current user's fields into the registration XML by string concatenation, inserting
	 * them as given; BookOfEli.CurrentUser must be set. With TEST_VER the device user ID is a
	 * fixed literal and the login name gets a "test_" prefix, e.g. "driver1" becomes
	 * "test_driver1".
	 */
	private static String generateRequest(String regId) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> <registrationId><deviceUserId>"
				+ (BookOfEli.TEST_VER ? "1515115"
						: String.valueOf(BookOfEli.CurrentUser.getUserId()))
				+ "</deviceUserId> <loginname>";
		return (BookOfEli.TEST_VER ? xml + "test_"
				+ BookOfEli.CurrentUser.getLoginname() : xml
				+ BookOfEli.CurrentUser.getLoginname())
				+ "</loginname> <fullname>"
				+ BookOfEli.CurrentUser.getFullName() + "</fullname> <regId>"
				+ regId
				+ "</regId> <appCategory>" + BookOfEli.APP_CODE + "</appCategory> <countryId>"
				+ BookOfEli.CurrentUser.getCountryId()
				+ "</countryId> </registrationId>";
	}

}
