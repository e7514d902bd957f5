/*
 * Stores per-person checklist state in a local SQLite database reached through the shared static
 * BookOfEli.DBInstance. It uses two tables with the same layout, TPeople and TSelectedPeople, and
 * each row holds a person ID, a work date in epoch milliseconds and a checked integer. Each table
 * has a parallel set of methods to create it, insert a person, test for and read a person, update
 * the checked value and prune old rows. Many methods open the database on demand through createDB
 * when the shared handle is null. Others, such as getPersonByID and setChecked, use the handle
 * directly, so an earlier call must already have opened it.
 */
package com.bravilor.itransferEG.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.helpers.HelpersFunctions;
import com.bravilor.itransferEG.model.ChecklistPerson;

import java.text.ParseException;
import java.util.Calendar;

public class ClientsDBManager {
	public static void closeConnection() {
	}

	/**
	 * Opens or creates the private database file only when no shared handle exists yet, so
	 * repeated calls reuse one handle. If BookOfEli.CurrentContext is null it does nothing and
	 * DBInstance stays null.
	 */
	public static void createDB() throws SQLException {
		if (BookOfEli.DBInstance == null) {
			if (BookOfEli.CurrentContext != null) {
				BookOfEli.DBInstance = BookOfEli.CurrentContext
						.openOrCreateDatabase(BookOfEli.ITRANSFER_DB_NAME,
								Context.MODE_PRIVATE, null);

			}
		}
	}

	/**
	 * Same as createDB() but uses the given context, so it works before CurrentContext is set. A
	 * handle that is already open is kept, even if another context opened it.
	 */
	public static void createDB(Context context) throws SQLException {
		if (BookOfEli.DBInstance == null) {
			BookOfEli.DBInstance = context.openOrCreateDatabase(BookOfEli.ITRANSFER_DB_NAME,
					Context.MODE_PRIVATE, null);

		}
	}

	/**
	 * Table and column names shared by both tables: the person ID is stored as VARCHAR text, the
	 * date as a long of epoch milliseconds and the checked flag as an INT.
	 */
	private static final String PEOPLE_TABLE = "TPeople";
	private static final String WORK_DATE_FIELD = "FDATE";
	private static final String PERSON_ID_FIELD = "FPERSONID";
	private static final String CHECKED_FIELD = "FCHECKED";

	/**
	 * IF NOT EXISTS makes repeated calls harmless. The table has no key or unique constraint, so
	 * nothing in the schema stops duplicate person IDs.
	 */
	public static void createPeopleTable() throws SQLException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}

		String createTableSql = "CREATE TABLE IF NOT EXISTS " + PEOPLE_TABLE
				+ "(" + PERSON_ID_FIELD + " VARCHAR," + WORK_DATE_FIELD
				+ " long," + CHECKED_FIELD + " INT);";

		BookOfEli.DBInstance.execSQL(createTableSql);
	}

	/**
	 * The date string is turned into milliseconds by HelpersFunctions.dateStrtoLong, which can
	 * throw ParseException before anything is inserted. No duplicate check is made here;
	 * isPersonChecked calls isPersonExist first for that.
	 */
	public static void addPerson(ChecklistPerson person) throws SQLException,
			ParseException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}

		ContentValues initialValues = new ContentValues();
		initialValues.put(PERSON_ID_FIELD, person.getPersonID());
		initialValues.put(WORK_DATE_FIELD,
				HelpersFunctions.dateStrtoLong(person.getDate()));
		initialValues.put(CHECKED_FIELD, person.getChecked());

		BookOfEli.DBInstance.insert(PEOPLE_TABLE, null, initialValues);
	}

	private static String INSERT_PERSON = "INSERT INTO " + PEOPLE_TABLE + " ("
			+ PERSON_ID_FIELD + ", " + WORK_DATE_FIELD + " ," + CHECKED_FIELD
			+ " , " + ") VALUES('";
	private static String DELETE_ALL = "DELETE FROM " + PEOPLE_TABLE + ";";

	/**
	 * Removes every row but keeps the table, unlike dropPeopleTable.
	 */
	public static void deleteAllPeople() throws SQLException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}
		BookOfEli.DBInstance.execSQL(DELETE_ALL);
	}

	/**
	 * The prefix ends in an opening quote. Callers append the ID and "';", so the ID is compared
	 * as text, matching the VARCHAR column; ID 42 gives WHERE FPERSONID='42';
	 */
	private static final String SELECT_PERSON_BY_ID = "SELECT * FROM "
			+ PEOPLE_TABLE + " WHERE " + PERSON_ID_FIELD + "='";

	/**
	 * True when at least one row matches; several duplicate rows still give just true.
	 */
	public static boolean isPersonExist(int personID) throws SQLException {
		boolean exist = false;
		if (BookOfEli.DBInstance == null) {
			createDB();
		}
		// The cursor returned is to be iterated in sequential order
		Cursor cursor = BookOfEli.DBInstance.rawQuery(SELECT_PERSON_BY_ID
				+ personID + "';", null);

		if (cursor.getCount() > 0)
			exist = true;

		cursor.close();
		return exist;
	}

	/**
	 * For a known ID it returns the stored checked value and ignores the argument's own value. For
	 * an unknown ID it inserts the given person and returns its checked value, so the first call
	 * registers the person.
	 */
	public static int isPersonChecked(ChecklistPerson person)
			throws SQLException, ParseException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}
		if (isPersonExist(person.getPersonID())) {
			ChecklistPerson p = getPersonByID(person.getPersonID());
			return p.getChecked();
		} else {
			addPerson(person);
			return person.getChecked();
		}
	}

	private static final String SELECT_CHECKED_BY_ID = "SELECT " + CHECKED_FIELD
			+ " , FROM " + PEOPLE_TABLE + " WHERE " + PERSON_ID_FIELD + "='";

	private static boolean getCheckedField(int personID) throws SQLException {
		boolean checked = false;
		Cursor cursor = BookOfEli.DBInstance.rawQuery(SELECT_CHECKED_BY_ID
				+ personID + "';", null);
		if (cursor.getCount() < 1)
			return false;

		if (cursor.moveToNext()) {
			checked = cursor.getInt(cursor.getColumnIndex(CHECKED_FIELD)) != 0;
		}

		cursor.close();
		return checked;
	}

	/**
	 * Reads only the first matching row and returns null when none match. The stored text ID is
	 * parsed back with Integer.parseInt, so a non-numeric value would throw NumberFormatException.
	 */
	public static ChecklistPerson getPersonByID(int personID)
			throws SQLException {
		ChecklistPerson p = null;
		Cursor cursor = BookOfEli.DBInstance.rawQuery(SELECT_PERSON_BY_ID
				+ personID + "';", null);
		if (cursor.getCount() < 1)
			return null;

		if (cursor.moveToNext()) {
			p = new ChecklistPerson();
			p.setPersonID(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex(PERSON_ID_FIELD))));
			p.setDate(cursor.getLong(cursor.getColumnIndex(WORK_DATE_FIELD)));
			p.setChecked(cursor.getInt(cursor.getColumnIndex(CHECKED_FIELD)));
		}

		return p;
	}

	private static String UPDATE_CHECKED_PERSON = "UPDATE "
			+ PEOPLE_TABLE
			+ " SET "
			+ CHECKED_FIELD
			+ "=";

	/**
	 * Updates every row with that ID; setChecked(42, 1) runs UPDATE TPeople SET FCHECKED=1 WHERE
	 * FPERSONID = '42';
	 */
	public static void setChecked(int personID, int checked)
			throws SQLException {

		BookOfEli.DBInstance.execSQL(UPDATE_CHECKED_PERSON + checked
				+ " WHERE " + PERSON_ID_FIELD + " = '" + personID + "';");

	}

	private static String DELETE_PREV_WEEK = "DELETE FROM "
			+ PEOPLE_TABLE
			+ " WHERE " + WORK_DATE_FIELD + " < ";

	/**
	 * Deletes rows whose date is earlier than exactly one day before now; the cutoff is one day
	 * back, not a week.
	 */
	public static void deletePrevWeek() throws SQLException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}

		BookOfEli.DBInstance.execSQL(constructDeletePrevWeekQuery());
	}

	/**
	 * The time of day is kept, so a call at 10:00 builds a cutoff of 10:00 the previous day, in
	 * epoch milliseconds, to match the long date column.
	 */
	private static String constructDeletePrevWeekQuery() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		return DELETE_PREV_WEEK + calendar.getTimeInMillis() + ";";
	}
	
	/**
	 * Removes the table and its data. Without IF EXISTS, SQLite raises an error when the table is
	 * absent.
	 */
	private static void dropPeopleTable(){
		BookOfEli.DBInstance.execSQL("DROP TABLE " + PEOPLE_TABLE + ";");
	}

	/**
	 * Creates both tables only while the DB_CONFIGURED_KEY preference reads false; because both
	 * creates use IF NOT EXISTS, running them again does no harm.
	 */
	public static void createTablesIfFirstTime() {
		if (!PreferencesHandler.getBooleanValue(BookOfEli.DB_CONFIGURED_KEY))
			createTables();

	}

	/**
	 * Relies on createDB(), so BookOfEli.CurrentContext must be set before this runs.
	 */
	private static void createTables() {

		ClientsDBManager.createDB();
		// Create the people table
		ClientsDBManager.createPeopleTable();

		createSelectedPeopleTable();

	}

	/**
	 * Second table with the same columns as TPeople, handled by the methods below, which mirror
	 * the TPeople ones.
	 */
	private static final String SELECED_PEOPLE_TABLE = "TSelectedPeople";

	public static void createSelectedPeopleTable() throws SQLException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}

		String createTableSql = "CREATE TABLE IF NOT EXISTS "
				+ SELECED_PEOPLE_TABLE + "(" + PERSON_ID_FIELD + " VARCHAR,"
				+ WORK_DATE_FIELD + " long," + CHECKED_FIELD + " INT);";

		BookOfEli.DBInstance.execSQL(createTableSql);
	}

	private static String INSERT_SELECTED_PERSON = "INSERT INTO "
			+ SELECED_PEOPLE_TABLE + " (" + PERSON_ID_FIELD + ", "
			+ WORK_DATE_FIELD + " ," + CHECKED_FIELD + " , " + ") VALUES('";

	/**
	 * Same conversion and ParseException behaviour as addPerson, writing to TSelectedPeople.
	 */
	public static void addSelectedPerson(ChecklistPerson person)
			throws SQLException, ParseException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}

		ContentValues initialValues = new ContentValues();
		initialValues.put(PERSON_ID_FIELD, person.getPersonID());
		initialValues.put(WORK_DATE_FIELD,
				HelpersFunctions.dateStrtoLong(person.getDate()));
		initialValues.put(CHECKED_FIELD, person.getChecked());

		BookOfEli.DBInstance.insert(SELECED_PEOPLE_TABLE, null, initialValues);
	}

	private static String DELETE_ALL_SELECTED = "DELETE FROM "
			+ SELECED_PEOPLE_TABLE + ";";

	public static void deleteAllSelectedPeople() throws SQLException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}
		BookOfEli.DBInstance.execSQL(DELETE_ALL_SELECTED);
	}

	private static final String SELECT_SELECTED_PERSON_BY_ID = "SELECT * FROM "
			+ SELECED_PEOPLE_TABLE + " WHERE " + PERSON_ID_FIELD + "='";

	/**
	 * Compares the ID as text against TSelectedPeople and returns true when at least one row
	 * matches.
	 */
	public static boolean isSelectedPersonExist(int personID)
			throws SQLException {
		boolean exist = false;
		if (BookOfEli.DBInstance == null) {
			createDB();
		}
		// The cursor returned is to be iterated in sequential order
		Cursor cursor = BookOfEli.DBInstance
				.rawQuery(SELECT_SELECTED_PERSON_BY_ID + personID + "';", null);

		if (cursor.getCount() > 0)
			exist = true;

		cursor.close();
		return exist;
	}

	/**
	 * Known ID returns the stored value; an unknown ID is inserted into TSelectedPeople and its
	 * own checked value is returned.
	 */
	public static int isSelectedPersonChecked(ChecklistPerson person)
			throws SQLException, ParseException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}
		if (isSelectedPersonExist(person.getPersonID())) {
			ChecklistPerson p = getSelectedPersonByID(person.getPersonID());
			return p.getChecked();
		} else {
			addSelectedPerson(person);
			return person.getChecked();
		}
	}

	private static final String SELECT_CHECKED_BY_ID_SELECTED_PEOPLE = "SELECT "
			+ CHECKED_FIELD
			+ " , FROM "
			+ SELECED_PEOPLE_TABLE
			+ " WHERE "
			+ PERSON_ID_FIELD
			+ "='";

	private static boolean getSelectedCheckedField(int personID)
			throws SQLException {
		boolean checked = false;
		Cursor cursor = BookOfEli.DBInstance.rawQuery(
				SELECT_CHECKED_BY_ID_SELECTED_PEOPLE + personID + "';", null);
		if (cursor.getCount() < 1)
			return false;

		if (cursor.moveToNext()) {
			checked = cursor.getInt(cursor.getColumnIndex(CHECKED_FIELD)) != 0;
		}

		cursor.close();
		return checked;
	}

	/**
	 * Requires an open handle, returns null when nothing matches and reads only the first matching
	 * row.
	 */
	public static ChecklistPerson getSelectedPersonByID(int personID)
			throws SQLException {
		ChecklistPerson p = null;
		Cursor cursor = BookOfEli.DBInstance
				.rawQuery(SELECT_SELECTED_PERSON_BY_ID + personID + "';", null);
		if (cursor.getCount() < 1)
			return null;

		if (cursor.moveToNext()) {
			p = new ChecklistPerson();
			p.setPersonID(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex(PERSON_ID_FIELD))));
			p.setDate(cursor.getLong(cursor.getColumnIndex(WORK_DATE_FIELD)));
			p.setChecked(cursor.getInt(cursor.getColumnIndex(CHECKED_FIELD)));
		}

		return p;
	}

	private static String UPDATE_CHECKED_PERSON_SELECTED_PEOPLE = "UPDATE "
			+ SELECED_PEOPLE_TABLE + " SET " + CHECKED_FIELD + "=";

	/**
	 * Updates every TSelectedPeople row with that ID and needs the handle already open.
	 */
	public static void setSelectedChecked(int personID, int checked)
			throws SQLException {

		BookOfEli.DBInstance.execSQL(UPDATE_CHECKED_PERSON_SELECTED_PEOPLE
				+ checked + " WHERE " + PERSON_ID_FIELD + " = '" + personID
				+ "';");

	}

	private static String DELETE_PREV_WEEK_SELECTED_PEOPELE = "DELETE FROM "
			+ SELECED_PEOPLE_TABLE + " WHERE " + WORK_DATE_FIELD + " < ";

	public static void deleteSelectedPrevWeek() throws SQLException {
		if (BookOfEli.DBInstance == null) {
			createDB();
		}

		BookOfEli.DBInstance.execSQL(constructDeleteSelectedPrevWeekQuery());
	}

	/**
	 * Cutoff is the current moment minus one day, in epoch milliseconds.
	 */
	private static String constructDeleteSelectedPrevWeekQuery() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		return DELETE_PREV_WEEK_SELECTED_PEOPELE + calendar.getTimeInMillis() + ";";
	}
	
	/**
	 * Drops TSelectedPeople with its data and needs the handle already open.
	 */
	public static void dropSelectedPeopleTable(){
		BookOfEli.DBInstance.execSQL("DROP TABLE " + SELECED_PEOPLE_TABLE + ";");
	}
	
	public static void test(int personID){
		try {
			if (BookOfEli.DBInstance == null) {
				createDB();
			}
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR, 0);
			cal.set(Calendar.MINUTE, 00);
			cal.set(Calendar.SECOND, 0);
			
			Cursor cursor = BookOfEli.DBInstance.rawQuery(SELECT_PERSON_BY_ID
					+ "8683747" + "';", null);
			if (cursor.getCount() < 1)
				return ;

			while (cursor.moveToNext()) {
				ChecklistPerson p = new ChecklistPerson();
				p.setPersonID(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(PERSON_ID_FIELD))));
				p.setDate(cursor.getLong(cursor.getColumnIndex(WORK_DATE_FIELD)));
				p.setChecked(cursor.getInt(cursor.getColumnIndex(CHECKED_FIELD)));
			}
			
		} catch (Exception e) {
			System.err.println(e);
		}
		
	}

}
