/*
 * Keeps an offline copy of users, task lists, ride reports, announcements and notifications in one
 * SQLite database, whose handle lives in the shared static BookOfEli.DBInstance. On its first
 * call, getInstance opens that database from BookOfEli.CurrentContext and creates the five tables
 * unless a preference flag says they already exist. deleteAll drops the tables and clears that
 * flag, so a later createDBSchema builds them again. Saves for users, tasks, reports and
 * announcements first read the matching row, then insert or update it. Stored XML is turned into
 * model maps by TezMapper when lists are read back.
 */
package com.bravilor.itransferEG.offlinemode;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.CustomLoggers;
import com.bravilor.itransferEG.helpers.TezMapper;
import com.bravilor.itransferEG.model.GroupedTasks;
import com.bravilor.itransferEG.model.NotificationModel;
import com.bravilor.itransferEG.model.UserModel;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.PreferencesHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class DBDataProvider {
	/**
	 * Created lazily by getInstance and then reused for the life of the process.
	 */
	private static DBDataProvider mDBManager;
	private static final String USERS_TABLE_NAME = "TUSERS";
	private static final String TASKS_TABLE_NAME = "TTASKSSTORE";
	private static final String REPORT_TABLE_NAME = "TREPORTSTORE";
	private static final String ANNOUNCEMENTS_TABLE_NAME = "TANNOUNCEMENTS";
	private static final String NOTIFICATIONS_TABLE_NAME = "TNOTIFICATIONS";
	/**
	 * Filled with one of the table definitions below, which carry both the table name and the
	 * column list. For example, USERS_TABLE gives "CREATE TABLE IF NOT EXISTS TUSERS (...)". IF
	 * NOT EXISTS lets the create statements run again without failing on tables that are already
	 * there.
	 */
	private static final String CREATE_TABLE_IF_NOT_EXISTS = "CREATE TABLE IF NOT EXISTS %s";

	private static final String SELECT_ALL_USERS = "SELECT * FROM "
			+ USERS_TABLE_NAME + ";";
	private static final String SELECT_USER_BY_ID = "SELECT * FROM "
			+ USERS_TABLE_NAME + " WHERE FUSERID = %s ;";
	/**
	 * Each ? is bound from a String array passed to rawQuery, so every parameter reaches SQLite as
	 * text.
	 */
	private static final String SELECT_USER_BY_USERNAME = "SELECT * FROM "
			+ USERS_TABLE_NAME + " WHERE FUSERNAME = ? ;";
	private static final String SELECT_ALL_TASKS = "SELECT * FROM "
			+ TASKS_TABLE_NAME + " WHERE FUSERNAME = ?;";
	private static final String SELECT_ALL_REPORT = "SELECT * FROM "
			+ REPORT_TABLE_NAME + " WHERE FUSERNAME = ?;";
	private static final String SELECT_NOTIFICATIONS_BY_USERID = "SELECT * FROM "
			+ NOTIFICATIONS_TABLE_NAME + " WHERE FUSERID = ?;";
	private static final String SELECT_REPORT_BY_RIDE_ID = "SELECT * FROM "
			+ REPORT_TABLE_NAME + " WHERE FUSERNAME = ? AND FRIDEID=?;";
	private static final String SELECT_TASKS_DATA = "SELECT * FROM "
			+ TASKS_TABLE_NAME
			+ " WHERE FUSERNAME = ? AND FDATEFROM=? AND FDATETO=?;";
	private static final String SELECT_ANNOUNCEMENTS_DATA = "SELECT * FROM "
			+ ANNOUNCEMENTS_TABLE_NAME + " WHERE FUSERNAME = ?;";
	/**
	 * The insert gives no column names, so the values must follow the column order of USERS_TABLE:
	 * id, full name, user name, password, last login.
	 */
	private static final String INSERT_USER = "INSERT INTO TUSERS VALUES(?, ?, ?,?, ?);";
	private static final String INSERT_ANNOUNCEMENTS_DATA = "INSERT INTO TANNOUNCEMENTS VALUES(?,?)";
	private static final String DELETE_NOTIFICATIONS_DATA = "DELETE FROM TNOTIFICATIONS WHERE FUSERID = ?;";
	private static final String UPDATE_USER_ANNOUNCEMENT = "UPDATE TANNOUNCEMENTS SET FDATA=? WHERE FUSERNAME = ?;";

	/**
	 * Values follow the REPORTS_TABLE order: user name, ride id, ride type id, data.
	 */
	private static final String INSERT_REPORT_TO_STORE = "INSERT INTO TREPORTSTORE VALUES(?,?,?,?)";
	private static final String INSERT_TASKS_TO_STORE = "INSERT INTO TTASKSSTORE VALUES(?,?,?,?)";
	/**
	 * Values follow the NOTIFICATIONS_TABLE order: user id, title, body, sender, notification
	 * date.
	 */
	private static final String INSERT_NOTIFICATIONS_DATA = "INSERT INTO TNOTIFICATIONS VALUES(?,?,?,?,?)";
	private static final String UPDATE_REPORT_DATA = "UPDATE TREPORTSTORE SET FDATA=? WHERE FUSERNAME = ? AND FRIDEID=?;";
	private static final String UPDATE_TASKS_DATA = "UPDATE TTASKSSTORE SET FDATA=? WHERE FUSERNAME = ? AND FDATEFROM=? AND FDATETO=?;";
	private static final String UPDATE_USER_BY_ID = "UPDATE TUSERS SET FFULLNAME=?,FUSERNAME=?, FPASSWORD=?, FLASTLOGIN=? WHERE FUSERID = ? ;";

	private static final String USERS_TABLE = "TUSERS (FUSERID INT, FFULLNAME VARCHAR,FUSERNAME VARCHAR,FPASSWORD VARCHAR,FLASTLOGIN VARCHAR); ";
	private static final String TASKS_TABLE = "TTASKSSTORE (FUSERNAME VARCHAR,FDATEFROM VARCHAR,FDATETO VARCHAR,FDATA TEXT); ";
	/**
	 * SQLite gives the LONG type numeric affinity, so a ride id bound as text in
	 * SELECT_REPORT_BY_RIDE_ID is converted to a number before it is compared.
	 */
	private static final String REPORTS_TABLE = "TREPORTSTORE (FUSERNAME VARCHAR,FRIDEID LONG,FRIDETYPEID INT,FDATA TEXT); ";
	private static final String ANNOUNCEMENTS_TABLE = "TANNOUNCEMENTS (FUSERNAME VARCHAR,FDATA TEXT); ";
	private static final String NOTIFICATIONS_TABLE = "TNOTIFICATIONS (FUSERID INT, FTITTLE TEXT, FBODY TEXT, FSENDER VARCHAR, FNOTIFICATION_DATE VARCHAR); ";

	private static final String CREATE_USERS_TABLE = String.format(
			CREATE_TABLE_IF_NOT_EXISTS, USERS_TABLE);
	private static final String CREATE_TASKS_TABLE = String.format(
			CREATE_TABLE_IF_NOT_EXISTS, TASKS_TABLE);
	private static final String CREATE_REPORTS_TABLE = String.format(
			CREATE_TABLE_IF_NOT_EXISTS, REPORTS_TABLE);
	private static final String CREATE_ANNOUNCEMENTS_TABLE = String.format(
			CREATE_TABLE_IF_NOT_EXISTS, ANNOUNCEMENTS_TABLE);
	private static final String CREATE_NOTIFICATIONS_TABLE = String.format(
			CREATE_TABLE_IF_NOT_EXISTS, NOTIFICATIONS_TABLE);

	// Private constructor for Singleton
	private DBDataProvider() {
		// createDB must run first, because createTables does nothing while DBInstance is null.
		createDB();
		createTablesIfFirstTime();
	}

	/**
	 * Trusts the preference flag rather than the database itself. Only createTables sets the flag,
	 * after all five creates; deleteAll clears it.
	 */
	private void createTablesIfFirstTime() {
		boolean configured = PreferencesHandler
				.getBooleanValue(BookOfEli.DB_CONFIGURED_KEY);
		if (!configured)
			this.createTables();
	}

	/**
	 * The database is opened only when the instance is first built. If CurrentContext was null at
	 * that moment, DBInstance stays unset and later calls here do not open it.
	 */
	public static DBDataProvider getInstance() {
		if (mDBManager == null) {
			mDBManager = new DBDataProvider();
		}
		return mDBManager;
	}

	/**
	 * Open a database to via data is stored. If the database already exists, it
	 * is opened. Use {@link SQLiteDatabase#close()} to close the database
	 * connection.
	 * 
	 * @throws android.database.SQLException
	 *             if the database could be neither opened or created
	 */
	private void createDB() throws SQLException {
		if (BookOfEli.CurrentContext != null) {
			BookOfEli.DBInstance = BookOfEli.CurrentContext
					.openOrCreateDatabase(
							BookOfEli.ITRANSFER_DB_NAME,
							SQLiteDatabase.OPEN_READWRITE, null);
		}
	}

	private void createTables() {
		if (BookOfEli.DBInstance != null) {
			BookOfEli.DBInstance.execSQL(CREATE_USERS_TABLE);
			BookOfEli.DBInstance.execSQL(CREATE_TASKS_TABLE);
			BookOfEli.DBInstance.execSQL(CREATE_REPORTS_TABLE);
			BookOfEli.DBInstance.execSQL(CREATE_ANNOUNCEMENTS_TABLE);
			BookOfEli.DBInstance.execSQL(CREATE_NOTIFICATIONS_TABLE);
			// The flag is set only after every create statement has returned. If one throws, the
			// flag stays false and the next attempt runs them all again, and IF NOT EXISTS skips
			// the tables already made.
			PreferencesHandler.addBooleanToPref(
					BookOfEli.DB_CONFIGURED_KEY, true);
		}
	}

	/*
	 * Add New User (Insert Operation)
	 */
	public void addUser(UserModel user) {
		if (BookOfEli.DBInstance != null) {
			// The existing row is found by login name, but the update matches on user id. A saved
			// user whose id has changed therefore updates no row at all. In both branches the
			// password goes through DataProvider.passwordHash with a null second argument before
			// it is stored.
			UserModel lUser = this.getUserByUsername(user.getLoginname());
			if (lUser == null) {
				BookOfEli.DBInstance
						.execSQL(INSERT_USER, new Object[] { user.getUserId(),
								user.getFullName(), user.getLoginname(),
								DataProvider.passwordHash(user.getPassword(), null), user.getLastlogin() });
			} else {
				BookOfEli.DBInstance
						.execSQL(UPDATE_USER_BY_ID, new Object[] {
								user.getFullName(), user.getLoginname(),
								DataProvider.passwordHash(user.getPassword(), null), user.getLastlogin(),
								user.getUserId() });
			}
		}
	}

	/*
	 * Add/Update Tasks (Insert Operation)
	 */
	public void addTasksToStore(String usrName, String dateFrom, String dateTo,
			String xmlData) {
		if (BookOfEli.DBInstance != null) {
			String tasksData = this.getTasksFromStore(usrName, dateFrom, dateTo);
			// getTasksFromStore returns an empty string when no row matches the user name and both
			// dates, and that selects the insert. Any other value selects the update on the same
			// three keys.
			if ((tasksData == null || tasksData.equals(""))) {
				BookOfEli.DBInstance.execSQL(INSERT_TASKS_TO_STORE, new Object[] {
						usrName, dateFrom, dateTo, xmlData });
			} else {
				BookOfEli.DBInstance.execSQL(UPDATE_TASKS_DATA, new Object[] {
						xmlData, usrName, dateFrom, dateTo });
			}
		}
	}

	/*
	 * Add/Update Report (Insert Operation)
	 */
	public void addReportToStore(String usrName, long rideId,
			int rideTypeiD, String xmlData) {
		if (BookOfEli.DBInstance != null) {
			String reportData = this.getReportFromStore(usrName, rideId);
			// Reports are keyed by user name and ride id. The update rewrites only FDATA, so
			// FRIDETYPEID keeps the value from the first insert.
			if (reportData == null || reportData.equals("")) {
				BookOfEli.DBInstance.execSQL(INSERT_REPORT_TO_STORE, new Object[] {
						usrName, rideId, rideTypeiD, xmlData });
			} else {
				BookOfEli.DBInstance.execSQL(UPDATE_REPORT_DATA, new Object[] {
						xmlData, usrName, rideId });
			}
		}
	}

	/*
	 * Add Notifications to Store (Insert Operation)
	 */
	public void addNotificationsToStore(long usrId, NotificationModel model) {
		if (BookOfEli.DBInstance != null) {
			// No duplicate check is made, so each call adds a row. clearNotificationsFromStore
			// removes all rows for the user at once.
			BookOfEli.DBInstance.execSQL(INSERT_NOTIFICATIONS_DATA, new Object[] {
					usrId, model.getTittle(), model.getBody(),
					model.getSender(), model.getNotificationDate() });
		}
	}

	/*
	 * Clear Notifications in Store (Delete Operation)
	 */
	public void clearNotificationsFromStore(long usrId) {
		if (BookOfEli.DBInstance != null) {
			BookOfEli.DBInstance.execSQL(DELETE_NOTIFICATIONS_DATA,
					new Object[] { usrId });
		}
	}

	/*
	 * Add/Update News To Store (Insert Operation)
	 */
	public void addAnnouncementsToStore(String usrName, String xmlData) {
		if (BookOfEli.DBInstance != null) {
			String announcementsData = this.getAnnouncementsFromStore(usrName);
			// Applied before both the insert and the update. For example, <a x='1'/> is stored as
			// <a x="1"/>. The lookup above uses only the user name, so this change does not affect
			// it.
			xmlData = xmlData.replaceAll("'", "\"");
			if (announcementsData == null || announcementsData.equals("")) {
				BookOfEli.DBInstance.execSQL(
						INSERT_ANNOUNCEMENTS_DATA, new Object[] { usrName, xmlData });
			} else {
				BookOfEli.DBInstance.execSQL(
						UPDATE_USER_ANNOUNCEMENT, new Object[] { xmlData, usrName });
			}
		}
	}

	/*
	 * Get List of users (Select Operation)
	 */
	public ArrayList<UserModel> getUsersList() {
		ArrayList<UserModel> userList = new ArrayList<UserModel>();
		if (BookOfEli.DBInstance != null) {
			UserModel user;
			Cursor cursor = BookOfEli.DBInstance.rawQuery(
					SELECT_ALL_USERS, null);
			// An empty result skips the loop and returns an empty list, not null.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// getColumnIndex looks up the names used in USERS_TABLE. Renaming a column
					// there means changing every lookup here as well.
					user = new UserModel(cursor.getLong(cursor.getColumnIndex("FUSERID")));
					user.setFullName(cursor.getString(cursor
							.getColumnIndex("FFULLNAME")));
					user.setLoginname(cursor.getString(cursor
							.getColumnIndex("FUSERNAME")));
					// Holds the output of passwordHash written by addUser, not the password as
					// entered.
					user.setPassword(cursor.getString(cursor
							.getColumnIndex("FPASSWORD")));
					user.setLastlogin(cursor.getString(cursor
							.getColumnIndex("FLASTLOGIN")));
					userList.add(user);
				}
			}
			cursor.close();
		}
		return userList;
	}

	/*
	 * Get user by user name (Select Operation)
	 */
	public UserModel getUserByUsername(String userName) {
		UserModel result = null;
		if (BookOfEli.DBInstance != null) {
			UserModel user;
			Cursor cursor = BookOfEli.DBInstance.rawQuery(
					SELECT_USER_BY_USERNAME,
					new String[] { String.valueOf(userName) });
			if (cursor.getCount() > 0) {
				// Only the first matching row is read; further rows with the same user name are
				// ignored.
				if (cursor.moveToNext()) {
					user = new UserModel(cursor.getLong(cursor.getColumnIndex("FUSERID")));
					user.setFullName(cursor.getString(cursor
							.getColumnIndex("FFULLNAME")));
					user.setLoginname(cursor.getString(cursor
							.getColumnIndex("FUSERNAME")));
					user.setPassword(cursor.getString(cursor
							.getColumnIndex("FPASSWORD")));
					user.setLastlogin(cursor.getString(cursor
							.getColumnIndex("FLASTLOGIN")));
					result = user;
				}
			}
			cursor.close();
		}
		return result;
	}

	/*
	 * Get Tasks From the Store(Select Operation)
	 */
	public String getTasksFromStore(String username, String dateFrom,
			String dateTo) {
		String xmlData = "";
		if (BookOfEli.DBInstance != null) {
			Cursor cursor = BookOfEli.DBInstance.rawQuery(
					SELECT_TASKS_DATA,
					new String[] { String.valueOf(username),
							String.valueOf(dateFrom), String.valueOf(dateTo) });
			// No matching row gives an empty string. A row whose FDATA is SQL NULL gives null from
			// getString, so callers may see either value.
			if (cursor.getCount() < 1) {
				cursor.close();
				return "";
			}
			if (cursor.moveToNext()) {
				xmlData = cursor.getString(cursor.getColumnIndex("FDATA"));
			}
			cursor.close();
		}
		return xmlData;
	}

	/*
	 * Get Complete Mapped Tasks From the Store(Select Operation)
	 */
	public Map<String, ArrayList<GroupedTasks>> getTasksList(String username) {
		// Any exception, including a parse failure inside TezMapper, falls through to null. That
		// is the same result as having no stored tasks.
		try {
			if (BookOfEli.DBInstance != null) {
				Cursor cursor = BookOfEli.DBInstance.rawQuery(
						SELECT_ALL_TASKS, new String[] { String.valueOf(username) });
				if (cursor.getCount() < 1) {
					cursor.close();
					return null;
				}
				String xmlData;
				Map<String, ArrayList<GroupedTasks>> maps = new HashMap<String, ArrayList<GroupedTasks>>();
				while (cursor.moveToNext()) {
					xmlData = cursor.getString(cursor.getColumnIndex("FDATA"));
					// The key joins the two stored dates with a tilde, so the from value "f" and
					// the to value "t" give "f~t". Rows with the same pair overwrite earlier ones
					// in the map.
					maps.put(
							cursor.getString(cursor.getColumnIndex("FDATEFROM"))
									+ "~"
									+ cursor.getString(cursor
											.getColumnIndex("FDATETO")),
							TezMapper.xmlToGroupedTasks(xmlData));
				}
				cursor.close();
				return maps;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/*
	 * Get All Reports From the Store
	 */
	@SuppressWarnings("unchecked")
	public Map<Long, ArrayList> getReportsList(String username) {
		// As with getTasksList, any exception and an empty table both return null.
		try {
			if (BookOfEli.DBInstance != null) {
				Cursor cursor = BookOfEli.DBInstance.rawQuery(
						SELECT_ALL_REPORT,
						new String[] { String.valueOf(username) });
				if (cursor.getCount() < 1) {
					cursor.close();
					return null;
				}
				long fRideId;
				Map<Long, ArrayList> maps = new HashMap<Long, ArrayList>();
				ArrayList results;
				int fRideTypeID;
				String xmlData;
				while (cursor.moveToNext()) {
					fRideId = (cursor.getLong(cursor.getColumnIndex("FRIDEID")));
					fRideTypeID = (cursor.getInt(cursor
							.getColumnIndex("FRIDETYPEID")));
					xmlData = cursor.getString(cursor.getColumnIndex("FDATA"));
					// The ride type stored with the row tells TezMapper how to parse that report's
					// XML.
					results = TezMapper.xmlToGuideReport(xmlData, fRideTypeID);
					// Keyed by ride id; a later row with the same id replaces the earlier entry.
					maps.put(fRideId, results);
				}
				cursor.close();
				return maps;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/*
	 * Get Report By Ride Id From the Store(Select Operation)
	 */
	public String getReportFromStore(String username, long rideID) {
		String xmlData = "";
		if (BookOfEli.DBInstance != null) {
			Cursor cursor = BookOfEli.DBInstance.rawQuery(
					SELECT_REPORT_BY_RIDE_ID,
					new String[] { String.valueOf(username),
							String.valueOf(rideID) });
			if (cursor.getCount() < 1) {
				cursor.close();
				return "";
			}
			if (cursor.moveToNext()) {
				xmlData = cursor.getString(cursor.getColumnIndex("FDATA"));
			}
			cursor.close();
		}
		return xmlData;
	}

	/*
	 * Get Announcements From the Store (Select Operation)
	 */
	public String getAnnouncementsFromStore(String username) {
		String xmlData = "";
		if (BookOfEli.DBInstance != null) {
			Cursor cursor = BookOfEli.DBInstance.rawQuery(
					SELECT_ANNOUNCEMENTS_DATA,
					new String[] { String.valueOf(username) });
			if (cursor.getCount() < 1) {
				cursor.close();
				return "";
			}
			if (cursor.moveToNext()) {
				xmlData = cursor.getString(cursor.getColumnIndex("FDATA"));
			}
			cursor.close();
		}
		return xmlData;
	}

	/*
	 * Get Notifications From the Store (Select Operation)
	 */
	public List<NotificationModel> getNotificationsFromStore(long usrId) {
		if (BookOfEli.DBInstance != null) {
			Cursor cursor = BookOfEli.DBInstance.rawQuery(
					SELECT_NOTIFICATIONS_BY_USERID,
					new String[] { String.valueOf(usrId) });
			// Returns null rather than an empty list when the user has no notifications.
			if (cursor.getCount() < 1) {
				cursor.close();
				return null;
			}
			// The open cursor is passed as it is to TezMapper.toNotficationsList, which builds the
			// list from its rows.
			return TezMapper.toNotficationsList(cursor);
		}
		return null;
	}

	/*
	 * Delete All Stored Kept Records in the Data Store
	 */
	public void deleteAll() {
		try {
			// The drops run in order inside one try block, so if one fails, the tables after it
			// are left in place and a toast is shown.
			BookOfEli.DBInstance.execSQL("DROP TABLE TUSERS");
			BookOfEli.DBInstance.execSQL("DROP TABLE TTASKSSTORE");
			BookOfEli.DBInstance.execSQL("DROP TABLE TREPORTSTORE");
			BookOfEli.DBInstance.execSQL("DROP TABLE TANNOUNCEMENTS");
			BookOfEli.DBInstance.execSQL("DROP TABLE TNOTIFICATIONS");
		} catch (Exception e) {
			CustomLoggers.showToast(e, true);
		}
		// Cleared even when a drop failed, so the next createTablesIfFirstTime runs every create
		// again.
		PreferencesHandler.addBooleanToPref(BookOfEli.DB_CONFIGURED_KEY,
				false);
	}

	/**
	 * Because deleteAll cleared the flag, calling this afterwards recreates the five tables here;
	 * it then asks ClientsDBManager to create its own tables.
	 */
	public void createDBSchema() {
		createTablesIfFirstTime();
		ClientsDBManager.createTablesIfFirstTime();
	}

	public void closeConnection() {
	}
}
