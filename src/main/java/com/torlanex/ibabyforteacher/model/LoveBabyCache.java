package com.torlanex.ibabyforteacher.model;

import com.torlanex.ibabyforteacher.model.responseVO.CoursePlan_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.FoodPlan_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.VacateTimeType_SC_2;

import java.util.List;

/**
 * Data kept in memory between screens.
 */
public class LoveBabyCache {

    // Leave types of teachers and of children, and the day parts of a leave
    public static List<VacateReasonType_SC_2> vacateRedata;
    public static List<VacateReasonType_SC_2> vacateRedatastu;
    public static List<VacateTimeType_SC_2> vacateTidata;
    // The week's menu and timetable, shared by the day pages
    public static List<FoodPlan_SC_2> mFoodPlan_SC_2_2s;
    public static List<CoursePlan_SC_2> mCoursePlan_SC_2_2s;
    // The page shown of the week pager
    public static int pageID;
    public static int myCollect_pageID;
    public static int presidentSelectId;
    // "0" man, "1" woman: the choice of MyProgressDialog.showSexDialog
    public static String selectsetSex;
    public static boolean ll;
    public static boolean LL;
}
