package com.bravilor.itransferEG.helpers;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.TezOperationRestClient;
import com.bravilor.itransferEG.model.AnnouncementModel;
import com.bravilor.itransferEG.model.GroupedTasks;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.IRidePeople;
import com.bravilor.itransferEG.model.NotificationModel;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.UserModel;
import com.bravilor.itransferEG.utilities.PreferencesHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookOfEli {

	/**
	 * General
	 */
	// context
	public static Context CurrentContext;
	// user model
	public static UserModel CurrentUser;
	// group of tasks ( TASK and Rides )
	public static ArrayList<GroupedTasks> GroupedTasks;
	// group position
	public static int _groupPosition;

	public static int _childPosition;

	// current main ride id
	public static long CurrentMainRideId;

	// help me im backing flag
	public static boolean ImBacking;
	public static boolean backPressed = false;
	// database instance
	public static SQLiteDatabase DBInstance = null;
	// file logs emails
	public static String cc_emails = "dev-team@mail.example";

	/**
	 * Annocument Section
	 */
	// Annoncumet array
	public static ArrayList<AnnouncementModel> AnnouncementArray;
	// intent key of the selected announcement index
	public static final String SelectedAnnouncmentIndex = "aidx";
	// the selected group position
	public static int SelectedGroupIndex;

	/***
	 * 
	 * Things in group section
	 */
	// guide reports mapped by ride id
	public static Map<String, ArrayList> RidesGuideReports;
	// key of the info time button flag
	public static final String infoTimeBtnFlagKey = "InfoTimeBtnFlagKey";
	// selected group index key
	public static final String SelectedGroupIndexKey = "tidx";
	// selected child index key
	public static final String SelectedChildIndexKey = "cidx";
	// selected ride task key
	public static final String SelectedRideTaskObject = "selectedRideTask";
	// selected RIDE TYPE
	public static final String SelectedRideType = "selectedRideType";
	// temperature hold
	public static String Temperature = "";

	// selected ride type id key
	public static final String SelectedRideTypeID = "selectedRideTypeID";
	// selected persone object
	public static final String SelectedPersonObject = "selectedPerson";
	// selected pax for shopping key
	public static final String SelectedPaxForShoppingObject = "selectedPaxForShopping";
	// individual ride flag
	public static boolean isIndividual = false;
	// task selected for the survey
	public static RideTask surveySelectedTask = null;
	// selected from date key
	public static final String SelectedFromDateKey = "SelectedFromDate";
	// selected to date key
	public static final String SelectedToDateKey = "SelectedToDate";
	/***
	 * GRNERIC
	 */

	// google play force update state
	public static byte google_play_app_force_update = -1;

	public static final int RIDE_TYPE_TRANSFER = 3063;
	public static final int RIDE_TYPE_TOUR = 3146;
	public static final int RIDE_TYPE_ARRIVAL = 3147;
	public static final int RIDE_TYPE_DEPARTURE = 4102120;
	public static final int RIDE_TYPE_INDIVIDUAL = 3636;

	public static final int TRANSFERMAN_TYPE_ID = 1;

	public static final int ANNOUNCMENT_PROFILE = 1001;
	public static final int TASKS_PROFILE = 1002;
	public static final int GUIDE_REPORT_PROFILE = 1003;

	/****
	 * 
	 * Selected from and to date for specical menu
	 * 
	 */
	public static String SelectedDateFrom;
	public static String SelectedDateTo;

	// the selected people data
	public static ArrayList<IPerson> selectedPeopleList;
	// notification section
	public static NotificationModel NewNotification;
	// flag of new notification in home

	public static boolean HasNewNotification = false;

	public static final String ITRANSFER_DB_NAME = "iTransferEGDB";
	public static final String DB_CONFIGURED_KEY = "db_configuredEg";

	public static boolean TEST_VER = false;

	public static String PKG_NAME = "com.bravilor.itransferEG";

	public static final String SharedPreferencesPKGName = "com.bravilor.itransferEG";
	public static final String SharedPreferencesUserloginName = ".loginname";
	public static final String SharedPreferencesUserId = ".userId";
	public static final String SharedPreferencesLoggedInFlag = ".loggedIn";
	public static final String SharedPreferencesUserPassword = ".Password";
	public static final String SharedPreferencesUserName = "UserName";

	public static final String SharedPreferencesSessionID = ".SessionID";
	public static final String SessionIDName = "JSESSIONID";

	// session for each request
	public static String mSessionID;

	// HURGHADA OPERATION
	public static int HurghadaRegions[];
	public static int SharmRegions[];

	// BLUE TOOTH PRINTER NAME
	public static final String BT_PRINTER_MAC_KEY = ".bt_printer_name";
	// REGISTRATION VARIABLES AND GCM variables
	public static final String REG_ID_KEY = "device_reg_id";
	public static final String REGISTERED_IN_NOTIFICATION_SERVER = ".registeredInGate";
	public static final String SELECTED_PERSON_KEY = "selected_checklistPerosn",
			SELECTED_NOTIFICATION_KEY = "selected_notification";
	/**
	 * Has the same value, 1001, as ANNOUNCMENT_PROFILE, so the two cannot be told apart in one
	 * switch.
	 */
	public static final int SUCCEFULLY_REGISTERED_IN_GATE_CODE = 1001;
	
	//List Of People
	public static List<IRidePeople> IRidePeopleList ;

	/**
	 * Each step runs only if the ones before it did not throw; any exception, including a failed
	 * cast when CurrentContext is not an Activity, is silently dropped and the remaining steps are
	 * skipped.
	 */
	public static void doLogout() {
		try {
			PreferencesHandler.setLoggedIn(false);
			PreferencesHandler.addStringToPref(
					BookOfEli.SharedPreferencesUserName, "");
			TezOperationRestClient.clearCookies();
			CurrentUser = null;
			// The screen is finished only after the login flag, user name, cookies and CurrentUser
			// are cleared, so nothing shown afterwards sees the old session.
			if (CurrentContext != null) {
				((Activity) CurrentContext).finish();
			}
		} catch (Exception ex) {

		}
	}

	// PLEASE REMEMBER THIS CONSITANT
	public static final int APP_CODE = 41320;

	/**
	 * The flag is raised together with storing the model, so a reader that sees the flag also
	 * finds the notification.
	 */
	public static void newNotification(NotificationModel ne) {
		BookOfEli.HasNewNotification = true;
		BookOfEli.NewNotification = ne;
	}

	public static final String PROPERTY_APP_VERSION = "appVersion";

	/***
	 * 
	 * Genders
	 */
	public static final int GENDER_MALE = 2688;
	public static final int GENDER_FEMALE = 2689;
	public static final int GENDER_CHILD = 2692;
	public static final int GENDER_INFANT = 2693;

	/***
	 * Draw ables for IPeson
	 */
	public static int[] GendersIconIds = new int[] { R.drawable.person,
			R.drawable.persona,
			R.drawable.child/* Child */, R.drawable.infant1/* INFANT */};

	/** SURVEY DIALOG VARIABLES */
	public static String FullSendingName;
	/***
	 * Grouped Task Helpers
	 ***/

	public static void clearGroupedTasks() {
		// Replaces the list instead of clearing it, so code still holding the old list keeps its
		// old contents.
		GroupedTasks = new ArrayList<GroupedTasks>();
	}

	/**
	 * Creates the map on first use; a second call with the same ride id replaces the earlier list.
	 */
	public static void addToGuideReport(String rideID, ArrayList list) {
		if (RidesGuideReports == null) {
			RidesGuideReports = new HashMap<String, ArrayList>();
		}
		RidesGuideReports.put(rideID, list);
	}

	/**
	 * Clears the existing map in place, so any reference held elsewhere sees it empty too.
	 */
	public static void clearGuideReportMap() {
		if (RidesGuideReports == null) {
			RidesGuideReports = new HashMap<String, ArrayList>();
		} else {
			RidesGuideReports.clear();
		}
	}

	/**
	 * When the map has never been created, it is created here and false is returned.
	 */
	public static boolean isRideExist(String rideID) {
		if (RidesGuideReports == null) {
			RidesGuideReports = new HashMap<String, ArrayList>();
			return false;
		}

		if (RidesGuideReports.containsKey(rideID)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null when the map did not exist yet or the key is absent, so callers must check for
	 * null.
	 */
	public static ArrayList guideReportByKey(String key) {
		ArrayList tempList = null;
		if (RidesGuideReports == null) {
			RidesGuideReports = new HashMap<String, ArrayList>();
		} else {
			tempList = RidesGuideReports.get(key);
		}
		return tempList;
	}

	/****
	 * 
	 * HURGHADA OPERATION HELPER FUCNTIONS
	 * 
	 * 
	 ***/
	// fills the Hurghada and Sharm region ids
	public static void fillRegionsMap() {
		// Rebuilds both arrays on every call. Index order matters because the get...RegionIndex
		// helpers return positions in these arrays.
		HurghadaRegions = new int[7];
		HurghadaRegions[0] = 5734;
		HurghadaRegions[1] = 416623;
		HurghadaRegions[2] = 14351;
		HurghadaRegions[3] = 14355;
		HurghadaRegions[4] = 14353;
		HurghadaRegions[5] = 14354;
		HurghadaRegions[6] = 111466;

		SharmRegions = new int[4];

		SharmRegions[0] = 5735;
		SharmRegions[1] = 26313;
		SharmRegions[2] = 9001254;
		SharmRegions[3] = 54766;

	}

	// HELPER FUCNTION TO KNOW THE INDEX OF THE SPECIFC INDEX FROM THE REGION
	// VALUE
	public static int getHurhadaRegionIndex(int regionNameId) {
		int result = -1;
		for (int i = 0; i < HurghadaRegions.length; i++) {
			if (HurghadaRegions[i] == regionNameId) {
				result = i;
				break;
			}
		}
		return result;
	}

	public static boolean isInHurhadaRegions(int regionNameId) {
		boolean result = false;
		for (int i = 0; i < HurghadaRegions.length; i++) {
			if (HurghadaRegions[i] == regionNameId) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Same precondition as the Hurghada lookup: SharmRegions must be filled first. For example,
	 * 26313 gives 1 and an unknown id gives -1.
	 */
	public static int getSharmRegionIndex(int regionNameId) {
		int result = -1;
		for (int i = 0; i < SharmRegions.length; i++) {
			if (SharmRegions[i] == regionNameId) {
				result = i;
				break;
			}
		}
		return result;
	}

	public static boolean isInSharmRegions(int regionNameId) {
		boolean result = false;
		for (int i = 0; i < SharmRegions.length; i++) {
			if (SharmRegions[i] == regionNameId) {
				result = true;
				break;
			}
		}
		return result;
	}

	/***
	 * 
	 * Exit the app
	 * 
	 ***/
	public static void closeApp() {
		((FragmentActivity) BookOfEli.CurrentContext).finish();
	}
}
