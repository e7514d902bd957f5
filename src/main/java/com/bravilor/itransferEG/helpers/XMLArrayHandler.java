/*
 * Reads fixed positions out of the lists TezMapper produces: the grouped task lists from
 * xmlToGroupedTasks and the guide report lists from xmlToGuideReport, where the people list sits
 * at index 2 and providers at index 4. Each accessor turns missing data, bad indexes and wrong
 * element types into a null or false result. Every method except getTask also passes the exception
 * message to CustomLoggers.showToast.
 */
package com.bravilor.itransferEG.helpers;

import android.util.Log;

import com.bravilor.itransferEG.model.GroupedTask;
import com.bravilor.itransferEG.model.GroupedTasks;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.IRidePeople;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.TourProviderModel;
import com.bravilor.itransferEG.model.ToursPeopleListModel;

import java.util.ArrayList;
import java.util.List;

public class XMLArrayHandler {
    /**
     * Only the first GroupedTasks in the list is used, and its content is returned as the list of
     * groups.
     */
    public static List<GroupedTask> getMainTasksArray(List<GroupedTasks> tasks) {
        try {
            if (tasks != null && tasks.size() != 0) {
                return (ArrayList<GroupedTask>) tasks.get(0).getContent();
            } else {
                return null;
            }
        } catch (Exception e) {
            CustomLoggers.showToast(e.getMessage(), false);
        }
        return null;
    }

    /**
     * index counts groups inside that first GroupedTasks; an index out of range is caught and
     * gives null.
     */
    public static GroupedTask getMainTaskByIndex(List<GroupedTasks> tasks, int index) {
        try {
            if (tasks != null && tasks.size() != 0) {
                return ((ArrayList<GroupedTask>) tasks.get(0).getContent()).get(index);
            } else {
                return null;
            }
        } catch (Exception e) {
            CustomLoggers.showToast(e.getMessage(), false);
        }
        return null;
    }

    /**
     * groupIndex picks a group and taskIndex picks a task inside it. A group with no content
     * returns null. An out-of-range index or an item that is not a RideTask is caught silently,
     * with no toast.
     */
    public static RideTask getTask(List<GroupedTask> tasks, int groupIndex, int taskIndex) {
        try {
            if (tasks != null && tasks.size() != 0 && tasks.get(groupIndex).getContent() != null && tasks.get(groupIndex).getContent().size() != 0) {
                return (RideTask) tasks.get(groupIndex).getContent().get(taskIndex);
            } else {
                return null;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * True only when the group holds two or more tasks; a single task, empty or null content, or
     * an out-of-range mainGroup gives false.
     */
    public static boolean hasSubTasks(List<GroupedTask> tasks, int mainGroup) {
        try {
            if (tasks != null && tasks.size() != 0) {
                GroupedTask group = tasks.get(mainGroup);
                if (group.getContent() != null && group.getContent().size() > 1) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            CustomLoggers.showToast(e.getMessage(), false);
        }
        return false;
    }

    /**
     * The people list is the report item at index 2, which xmlToGuideReport keeps there by
     * inserting a null vehicle slot when needed. A list with fewer than three items gives null.
     */
    public static ArrayList<IRidePeople> getPeopleList(List reportOBJ) {
        try {
            if (reportOBJ != null && reportOBJ.size() > 2) {
                return (ArrayList<IRidePeople>) reportOBJ.get(2);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.d("XMLArrayHandler", "getPeopleList: " + e.getMessage());
            CustomLoggers.showToast(e.getMessage(), false);
        }
        return null;
    }

    /**
     * Reads the same index-2 item as getPeopleList, typed as IPerson; ArrivalTransferPeopleModel
     * implements both interfaces.
     */
    public static ArrayList<IPerson> getPeopleListInterface(List reportOBJ) {
        try {
            if (reportOBJ != null && reportOBJ.size() > 2) {
                return (ArrayList<IPerson>) reportOBJ.get(2);
            } else {
                return null;
            }
        } catch (Exception e) {
            CustomLoggers.showToast(e.getMessage(), false);
        }
        return null;
    }

    /**
     * Reads the same index-2 item again, typed as tour people lists.
     */
    public static ArrayList<ToursPeopleListModel> getExcPeopleList(List reportOBJ) {
        try {
            if (reportOBJ != null && reportOBJ.size() > 2) {
                return (ArrayList<ToursPeopleListModel>) reportOBJ.get(2);
            } else {
                return null;
            }
        } catch (Exception e) {
            CustomLoggers.showToast(e.getMessage(), false);
        }
        return null;
    }

    /**
     * Providers are read from index 4; a null list, or one with fewer than five items, ends in the
     * catch and returns null.
     */
    public static ArrayList<TourProviderModel> getProvider(List reportOBJ) {
        try {
            Log.d("XMLArrayHandler", "getProvider:reportSize " + reportOBJ.size());
            if (reportOBJ != null && reportOBJ.size() > 0) {
                return (ArrayList<TourProviderModel>) reportOBJ.get(4);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.d("XMLArrayHandler", "getProvider: " + e.getMessage());
            CustomLoggers.showToast(e.getMessage(), false);
        }
        return null;
    }
}
