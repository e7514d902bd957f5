/*
 * Serves login, tasks, guide reports, announcements and notifications from one shared instance,
 * choosing for each call between remote services and locally stored data by a mode set from
 * connectivity. Online, most reads go to ServicesConsumer, and the on...Retrieve methods write the
 * data they are given to the DB manager under the current user. Offline, reads are answered from
 * maps and lists that loadDataFromDB fills from that store. An offline login checks credentials
 * against the locally stored user list and then loads that user's data, so the current user must
 * be set before any per-user call. onNetworkStateChange recomputes the mode, reloads offline data
 * when needed and tells the registered listeners.
 */
package com.bravilor.itransferEG.offlinemode;

import android.util.Base64;
import android.util.Log;

import com.bravilor.itransferEG.ServiceInterface.ServicesConsumer;
import com.bravilor.itransferEG.helpers.TezMapper;
import com.bravilor.itransferEG.model.AnnouncementModel;
import com.bravilor.itransferEG.model.GroupedTasks;
import com.bravilor.itransferEG.model.NotificationModel;
import com.bravilor.itransferEG.model.UserModel;
import com.bravilor.itransferEG.model.VehicleUpdateStatusModel;
import com.bravilor.itransferEG.utilities.ConnectivityMethods;
import com.bravilor.itransferEG.utilities.PreferencesHandler;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Single instance holding the mode, the current user and the per-user caches that every request
 * method reads.
 */
public class DataProvider {



    private static final String LOGTAG = "DataProvider";
    private ArrayList<AnnouncementModel> mAnnouncementsList;
    /**
     * Tasks cached for offline use, keyed by "fromDate~toDate" as built in geTasksList; filled
     * only by loadDataFromDB.
     */
    private Map<String, ArrayList<GroupedTasks>> mTasks;
    private UserModel CurrentUser;
    private DBDataProvider mDBManager;
    /**
     * Locally stored users, loaded only by offlineModeInitialization; userExist and
     * getUserFromLocalList need it non-null or their loops throw NullPointerException.
     */
    private ArrayList<UserModel> UsersList;
    /**
     * Guide reports keyed by ride id; getGuideReport looks them up with its long tourId, which is
     * boxed to Long so the keys match.
     */
    private Map<Long, ArrayList> mGuideReports;
    private ArrayList<NetworkStateChangeListener> mListeners;

    /**
     * Matches by login name, then recomputes the hash with the salt from that user's saved
     * password and compares the whole "salt:hash" string. A name match with a wrong password keeps
     * scanning, so duplicate login names are each tried.
     */
    public boolean userExist(String loginname, String password) {

        for (UserModel user : UsersList) {
            if (user.getLoginname().equals(loginname)) {
                if (user.getPassword().equals(passwordHash(password, user.getPassword())))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same check as userExist, but returns the first user whose name and password both match, or
     * null when none do.
     */
    public UserModel getUserFromLocalList(String loginname, String password) {

        for (UserModel user : UsersList) {
            if (user.getLoginname().equals(loginname)) {
                if (user.getPassword().equals(passwordHash(password, user.getPassword())))
                    return user;
            }
        }
        return null;
    }

    /**
     * The form a password is saved in: a salt and the PBKDF2 hash of the password with it, as
     * "salt:hash" in Base64. A saved form gives its own salt, so the same password gives the same
     * form again; without one a new random salt is taken.
     */
    static String passwordHash(String password, String saved) {
        try {
            // 16 random bytes when there is no saved form; otherwise replaced by the salt decoded
            // from the saved form.
            byte[] salt = new byte[16];
            // A null saved value, or one without ':', counts as no saved form, so the result
            // carries a fresh salt and cannot equal that value.
            if (saved == null || !saved.contains(":"))
                new SecureRandom().nextBytes(salt);
            else
                salt = Base64.decode(saved.substring(0, saved.indexOf(':')), Base64.NO_WRAP);
            // 10000 iterations and a 256-bit key give 32 hash bytes; encoded, the 16-byte salt is
            // 24 characters and the hash 44, so the stored form is 24 + 1 + 44 = 69 characters.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Missing PBKDF2 support cannot be handled here, so it reaches the login caller as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }


    /**
     * Set only in Initialize and onNetworkStateChange; the request methods branch on it.
     */
    private 	DATA_PROVIDER_MODE mDataProviderMode;

    public enum DATA_PROVIDER_MODE {
        OFFLINE_MODE, ONLINE_MODE
    }

    boolean isOnline(){
        return ConnectivityMethods.isConnectedToInternet();
    }

    public DATA_PROVIDER_MODE getCurrentMode() {
        return mDataProviderMode;
    }


    static    DataProvider  mInstance;

    /**
     * Created on the first call; all later callers share the same mode, current user and caches.
     */
    static public DataProvider getCurrentDataProvider() {

        if (mInstance == null)
            mInstance = new DataProvider();
        return mInstance;
    }

    private DataProvider() {
        Initialize();
    }

    private void Initialize() {
        // The mode is fixed from connectivity at construction and changes later only through
        // onNetworkStateChange.
        mDataProviderMode = isOnline()?DATA_PROVIDER_MODE.ONLINE_MODE:DATA_PROVIDER_MODE.OFFLINE_MODE;
        mDBManager = DBDataProvider.getInstance();
        mListeners = new ArrayList<>();
        // Only an offline start loads the user list; an online start leaves UsersList null until a
        // switch to offline.
        if (mDataProviderMode == DATA_PROVIDER_MODE.OFFLINE_MODE)
            offlineModeInitialization();
    }

    public void addListener(NetworkStateChangeListener listener){
        mListeners.add(listener);
    }

    public void removeListener(NetworkStateChangeListener listener){
        mListeners.remove(listener);
    }

    /**
     * Listeners are called in the order they were added; one added twice is called twice, and each
     * removeListener call drops one occurrence.
     */
    private void notifyListeners(DATA_PROVIDER_MODE mode){
        for (NetworkStateChangeListener networkListener: mListeners)
            networkListener.onNetworkStateChange(mode);
    }



    private void onlineModeInitialization() {
    }

    private void offlineModeInitialization() {
        UsersList = mDBManager.getUsersList();
    }

    private void clearUserData(){
    }

    private void loadDataFromDB() {
        try {
            // Needs CurrentUser set. The three loads run in order, and an exception in one leaves
            // it and the later fields at their previous values, with the error only logged.
            mTasks = mDBManager.getTasksList(CurrentUser.getLoginname());
            mGuideReports = mDBManager.getReportsList(CurrentUser.getLoginname());
            mAnnouncementsList = TezMapper.xmlToAnnouncmentsArray(mDBManager.getAnnouncementsFromStore(CurrentUser.getLoginname()));
        }catch (Exception e){
            Log.d(LOGTAG, "loadDataFromDB: "+e.getMessage());
        }
    }



    public void onPostOfflineLogin(UserModel currentUser){
        // The user must be set before loadDataFromDB, which keys every lookup by its login name.
        CurrentUser = currentUser;
        loadDataFromDB();
    }

    public void onPostOnlineLogin(UserModel currentUser){
        // The user is written to the store before being made current; no cached data is loaded on
        // this online path.
        mDBManager.addUser(currentUser);
        CurrentUser = currentUser;
        clearUserData();
    }

    public void onAnnouncmentsRetrieve(String announcmentsData){
        try {
            // Stores the raw announcements string for the current login; loadDataFromDB later
            // turns it into a list with TezMapper. Failures are only logged.
            mDBManager.addAnnouncementsToStore(CurrentUser.getLoginname(), announcmentsData);
        }catch (Exception e){
            Log.d(LOGTAG, "onAnnouncmentsRetrieve: "+e.getMessage());
        }
    }

    public boolean onNotificationsRetrieve(NotificationModel notification){
        try {
            // Any exception while storing, including one raised when no current user is available,
            // becomes a false return instead of propagating.
            if(CurrentUser == null){
                PreferencesHandler.loadUserInfo();
            }
            // Notifications are stored by user id, whereas tasks, reports and announcements are
            // stored by login name.
            mDBManager.addNotificationsToStore(CurrentUser.getUserId(), notification);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public void onTasksRetrieve(String fromDate , String toDate,  String tasksList){
        try {
            // Stores the raw task data with its date range under the current login name; failures
            // are only logged.
            mDBManager.addTasksToStore(CurrentUser.getLoginname(), fromDate, toDate, tasksList);
        }catch (Exception e){
            Log.d(LOGTAG, "onTasksRetrieve: "+e.getMessage());
        }
    }

    public void onGuideReportRetrieve(long rideId, int guideId, String reportData){
        try {
            mDBManager.addReportToStore(CurrentUser.getLoginname(), rideId, guideId, reportData);
        }catch (Exception e){
            Log.d(LOGTAG, "onGuideReportRetrieve: dd----------------"+e.getMessage());
        }
    }



    //////////////////////////////////// login ///////////////////////////////////////////////

    public void isAuthorized(final String loginname, final String password, final ServicesConsumer.IServiceCallback<UserModel> serviceCallback) throws UnsupportedEncodingException {

        // Offline, credentials are checked against the locally stored users, and onSuccess runs
        // before onPostOfflineLogin, so inside the callback the user's cached data is not loaded
        // yet. Online, the check is left to ServicesConsumer and no local login step runs here.
        if(mDataProviderMode == DATA_PROVIDER_MODE.OFFLINE_MODE){
            UserModel user = getUserFromLocalList(loginname, password);
            if (user == null)
                serviceCallback.onFailure("Wrong username or password");
            else {
                serviceCallback.onSuccess(user);
                onPostOfflineLogin(user);
            }
        }
        else
            ServicesConsumer.isAuthorized(loginname, password, serviceCallback);
    }

    //////////////////////////////////////// StartTrip //////////////////////////////////////////
    public void isVehicleUpdated(final String loginName, final String guideName, final String VehicleNumber, final String UserID, final ServicesConsumer.IServiceCallback<VehicleUpdateStatusModel> serviceCallback){
        // Calls the service in both modes; an exception thrown while starting the call is only
        // logged, and the callback is not told.
        try {
            ServicesConsumer.updateRideVehicleEndTime(loginName, guideName,VehicleNumber,UserID, serviceCallback);
        }catch (Exception e){
            Log.d(LOGTAG, "isVehicleUpdated--------"+e.getMessage());
        }
    }

    ///////////////////////////////////////  Tasks ///////////////////////////////////////////////

    public void geTasksList(final String fromDate, final String toDate , final ServicesConsumer.IServiceCallback<ArrayList<GroupedTasks>> serviceCallback){
        try {
            if (mDataProviderMode == DATA_PROVIDER_MODE.OFFLINE_MODE) {
                // Offline tasks are found by the exact key fromDate + "~" + toDate, so "a" and "b"
                // give "a~b", the same form dateRangeExist expects.
                String key = fromDate +"~"+ toDate;
                // A missing map and a missing range give the same failure message.
                if(mTasks != null) {
                    ArrayList<GroupedTasks> groupedTasks = mTasks.get(key);
                    if (groupedTasks == null) {
                        serviceCallback.onFailure("This date range ("+key+") doesn't exist in the offline mode saved data");
                    } else {
                        serviceCallback.onSuccess(groupedTasks);
                    }
                }else{
                    serviceCallback.onFailure("This date range ("+key+") doesn't exist in the offline mode saved data");
                }
            }
            else
                ServicesConsumer.getTransferTasks(fromDate, toDate, serviceCallback);
        }catch (Exception e){
            // Exceptions here, including any thrown by the callback, are only logged, so the
            // caller may get no answer at all.
            Log.d(LOGTAG, "geTasksList--------"+e.getMessage());
        }
    }

    ///////////////////////////////////////  Guide Report ///////////////////////////////////////////////

    public void getGuideReport(final long tourId, final String guideName, final ServicesConsumer.IServiceCallback<ArrayList> serviceCallback){
        try {
            if (mDataProviderMode == DATA_PROVIDER_MODE.OFFLINE_MODE) {

                if(mGuideReports != null) {
                    // guideName is used only online; the offline lookup relies on tourId alone.
                    ArrayList tasksList = mGuideReports.get(tourId);
                    if (tasksList  == null) {
                        serviceCallback.onFailure("This ride details of ("+tourId+") doesn't exist in the offline mode saved data");
                        Log.i(LOGTAG,"getGuideReport: no report");
                    } else {
                        Log.i(LOGTAG,"getGuideReport:before success ");
                        serviceCallback.onSuccess(tasksList);
                        Log.i(LOGTAG,"getGuideReport:after success ");
                    }
                }else{
                    Log.i(LOGTAG,"getGuideReport: before failure");
                    serviceCallback.onFailure("This ride Id ("+tourId+") doesn't exist in the offline mode saved data");
                    Log.i(LOGTAG,"getGuideReport: after failure");
                }
            }
            else
                ServicesConsumer.getGuideReport(tourId, guideName, serviceCallback);
        }catch (Exception e){
            Log.i(LOGTAG,"getGuideReport: failed");
            Log.d(LOGTAG, "getGuideReport--------"+e.getMessage());
        }
    }

    /**
     * Reports whether a date-range key such as "a~b" is cached; false before any offline load.
     */
    public boolean dateRangeExist(String key){
        if (mTasks != null)
            return mTasks.containsKey(key);
        else return false;
    }

    ///////////////////////////////////////  Announcements ///////////////////////////////////////////////

    public void getAnnouncements(ServicesConsumer.IServiceCallback<ArrayList<AnnouncementModel>> serviceCallback){
        try {
            if (mDataProviderMode == DATA_PROVIDER_MODE.OFFLINE_MODE) {
                // Offline passes the cached list as it is, which is null if loadDataFromDB has not
                // filled it.
                serviceCallback.onSuccess(mAnnouncementsList);
            }else
                ServicesConsumer.getAnnouncents(serviceCallback);
        }catch (Exception e){
            Log.d(LOGTAG, "getAnnouncements--------"+e.getMessage());
        }
    }

    ///////////////////////////////////////  Notifications ///////////////////////////////////////////////

    public List<NotificationModel> getNotifications(){
        try {
            // Read from the local store in both modes; returns null on any failure, which is
            // distinct from an empty list.
            List<NotificationModel> resultList = mDBManager.getNotificationsFromStore(CurrentUser.getUserId());
            return resultList;
        }
        catch (Exception e){
            Log.d(LOGTAG, "getNotifications--------"+e.getMessage());
            return null;
        }
    }

    public void clearNotifications(){
        try {
            // Clears the current user's stored notifications in both modes; failures are only
            // logged.
            mDBManager.clearNotificationsFromStore(CurrentUser.getUserId());
        }
        catch (Exception e){
            Log.d(LOGTAG, "clearNotifications--------"+e.getMessage());
        }
    }

    /**
     * Sets the user without loading any data, unlike onPostOfflineLogin.
     */
    public void setCurrentUser(UserModel currentUser){
        CurrentUser = currentUser;
    }

    public void onNetworkStateChange(){
        // The mode is recomputed on every call, so listeners are notified even when it did not
        // change.
        mDataProviderMode = isOnline()?DATA_PROVIDER_MODE.ONLINE_MODE:DATA_PROVIDER_MODE.OFFLINE_MODE;
        if (mDataProviderMode == DATA_PROVIDER_MODE.OFFLINE_MODE) {
            // Offline, the user list is reloaded first, then the current user's data; without a
            // current user, loadDataFromDB only logs its failure.
            offlineModeInitialization();
            loadDataFromDB();
        }
        else
            onlineModeInitialization();

        // Notification comes after loading, so offline listeners see the refreshed caches.
        notifyListeners(mDataProviderMode);
    }

}
