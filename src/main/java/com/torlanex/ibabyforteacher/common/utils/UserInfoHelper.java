/*
 * Keeps the logged-in user, the teacher and the class list in one lazily created instance, and
 * backs each of them with a LitePal table so they can be reloaded after the in-memory copy is
 * lost. Each setter caches its value and, when asked, replaces every row of that table with it.
 * Each getter returns the cached value and reloads from the database when the cache is missing or
 * incomplete. If nothing is found, the user and teacher getters fall back to a new empty object
 * and the class-list getter to an empty list, so none of the three returns null. The permission
 * check, the class filter and the two remembered class selections are all built on these getters.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.text.TextUtils;

import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.TeacherInfo;
import com.torlanex.ibabyforteacher.model.entity.UserBean;
import com.torlanex.ibabyforteacher.model.responseVO.PowerInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class UserInfoHelper {

    /**
     * Created on the first getInstance call and kept for as long as the process lives.
     */
    private static UserInfoHelper mInstance;

    private UserBean userBean;
    private TeacherInfo teacherInfo;
    private List<ClassPageInfo> classPageInfoList;
    /**
     * Remembered class selections that are read through their getters. When unset, each defaults
     * to the first entry of its source list; otherwise it holds whatever the matching setter was
     * given.
     */
    private ClassPageInfo supremeAuthorityClass,classAuthorityClass;

    public static UserInfoHelper getInstance() {
        if(mInstance == null)
            mInstance = new UserInfoHelper();
        return mInstance;
    }

    /*登录之后设置userBean*/
    public void setUserBean(UserBean userBean,boolean isSaveDatabase) {
        this.userBean = userBean;
        if(isSaveDatabase){
            try {
                // Clearing the table before saving leaves at most one UserBean row. If saveThrows
                // fails, the table is left empty while the in-memory field still holds the new
                // bean.
                DataSupport.deleteAll(UserBean.class);
                userBean.saveThrows();
            }catch (Exception e){
                MyUtils.LogTrace("保存用户信息报错. message : "+e.getMessage());
            }
        }
    }

    /*获取用户信息*/
    public UserBean getUserBean() {
        // Also reloads when the cached bean has no userId, so the empty fallback bean created
        // below is retried on every call instead of sticking.
        if(userBean == null || TextUtils.isEmpty(userBean.getUserId())){
            // The userId is read from SharedPreferences with "" as the default, and a query runs
            // only when a non-empty id comes back.
            String userid = String.valueOf(SPUtils.get(LoveBabyApplication.getInstance(), "sp_key_userid", ""));
            MyUtils.LogTrace("获取用户信息。 userid = "+userid);
            if(!TextUtils.isEmpty(userid)){
                try {
                    userBean = DataSupport.where("userId = ?", userid).findFirst(UserBean.class);
                }catch (Exception e){
                    MyUtils.LogTrace("获取用户信息报错. message : "+e.getMessage());
                }
            }
            // Covers three cases: no stored id, no matching row, or a query error. Caching an
            // empty bean keeps getSessionId, getUserId and the other getters from throwing on a
            // null bean.
            if(userBean == null){
                userBean = new UserBean();
                MyUtils.LogTrace("获取用户信息为空");
            }
        }
        return userBean;
    }

    public String getSessionId(){
        return getUserBean().getSessionId();
    }

    public String getUserId(){
        return getUserBean().getUserId();
    }

    public String getUserName(){
        return getUserBean().getUserName();
    }

    public PowerInfo getExAuth(){
        return getUserBean().getExAuth();
    }
    //判断是否有权限
    public boolean isHaveAuthority(String authority){
        boolean isHave = false;
        PowerInfo powerInfo = getExAuth();
        if(powerInfo != null && !TextUtils.isEmpty(authority)){
            switch (authority){
                case "68":
                    isHave = "0".equals(powerInfo.getValue68());
                    break;
                case "69":
                    isHave = "0".equals(powerInfo.getValue69());
                    break;
                case "70":
                    isHave = "0".equals(powerInfo.getValue70());
                    break;
                case "71":
                    isHave = "0".equals(powerInfo.getValue71());
                    break;
                case "72":
                    isHave = "0".equals(powerInfo.getValue72());
                    break;
                case "73":
                    isHave = "0".equals(powerInfo.getValue73());
                    break;
                case "74":
                    isHave = "0".equals(powerInfo.getValue74());
                    break;
                case "75":
                    isHave = "0".equals(powerInfo.getValue75());
                    break;
                case "96":
                    isHave = "0".equals(powerInfo.getValue96());
                    break;
                case "1120":
                    isHave = "0".equals(powerInfo.getValue1120());
                    break;
                case "1121":
                    isHave = "0".equals(powerInfo.getValue1121());
                    break;
                case "1130":
                    isHave = "0".equals(powerInfo.getValue1130());
                    break;
                case "120":
                    isHave = "0".equals(powerInfo.getValue120());
                    break;
                case "119":
                    isHave = "0".equals(powerInfo.getValue119());
                    break;
                case "118":
                    isHave = "0".equals(powerInfo.getValue118());
                    break;
                case "1141":
                    isHave = "0".equals(powerInfo.getValue1141());
                    break;
                case "666":
                    isHave = "0".equals(powerInfo.getValue666());
                    break;
                case "106":
                    isHave = "0".equals(powerInfo.getValue106());
                    break;
                case "1241":
                    isHave = "0".equals(powerInfo.getValue1241());
                    break;
                case "41":
                    isHave = "0".equals(powerInfo.getValue41());
                    break;
                case "42":
                    isHave = "0".equals(powerInfo.getValue42());
                    break;
                case "63":
                    isHave = "0".equals(powerInfo.getValue63());
                    break;
                default:
                    break;
            }
        }
        return isHave;

    }

    /*登录之后设置teacherInfo*/
    public void setTeacherInfo(TeacherInfo teacherInfo,boolean isSaveDatabase) {
        this.teacherInfo = teacherInfo;
        if(isSaveDatabase){
            try {
                DataSupport.deleteAll(TeacherInfo.class);
                teacherInfo.saveThrows();
            }catch (Exception e){
                MyUtils.LogTrace("保存教师信息报错. message : "+e.getMessage());
            }
        }
    }

    /*获取教师信息*/
    public TeacherInfo getTeacherInfo() {
        // Reloads when the cached teacher has no schoolId. findFirst takes any row, which is
        // enough because setTeacherInfo keeps only one.
        if(teacherInfo == null || TextUtils.isEmpty(teacherInfo.getSchoolId())){
            try {
                teacherInfo = DataSupport.findFirst(TeacherInfo.class);
            }catch (Exception e){
                MyUtils.LogTrace("获取教师信息报错. message : "+e.getMessage());
            }finally {
                // Runs even after a query exception, so the method returns an empty TeacherInfo
                // rather than null.
                if(teacherInfo == null)
                    teacherInfo = new TeacherInfo();
            }
        }
        return teacherInfo;
    }

    /*获取学校ID*/
    public String getShoolId(){
        return getTeacherInfo().getSchoolId();
    }
    /*登录之后设置classPageInfo*/
    public void setClassPageInfoList(List<ClassPageInfo> classPageInfoList,boolean isSaveDatabase) {
        this.classPageInfoList = classPageInfoList;
        if(isSaveDatabase){
            try {
                // Replaces every stored class row with the given list.
                DataSupport.deleteAll(ClassPageInfo.class);
                DataSupport.saveAll(classPageInfoList);
            }catch (Exception e){
                MyUtils.LogTrace("保存班级信息报错. message : "+e.getMessage());
            }
        }
    }

    /*获取classPageInfo列表*/
    public List<ClassPageInfo> getClassPageInfoList() {
        // An empty list counts as not loaded, so an account with no classes queries the database
        // on every call.
        if(classPageInfoList == null || classPageInfoList.size() == 0){
            try {
                classPageInfoList = DataSupport.findAll(ClassPageInfo.class);
            }catch (Exception e){
                MyUtils.LogTrace("获取班级信息报错. message : "+e.getMessage());
            }finally {
                if(classPageInfoList == null){
                    classPageInfoList = new ArrayList<>();
                }
            }
        }
        return classPageInfoList;
    }

    //获取有权限的班级
    public List<ClassPageInfo> getClassPageInfosOfClassPower(){
        // Builds a new list on each call and never returns null. It keeps only the classes whose
        // typeId is "1".
        List<ClassPageInfo> classPageInfos = getClassPageInfoList();
        List<ClassPageInfo> returnList = new ArrayList<>();
        if(classPageInfos != null && classPageInfos.size() != 0){
            for(int i = 0;i<classPageInfos.size();i++){
                if("1".equals(classPageInfos.get(i).getTypeId())){
                    returnList.add(classPageInfos.get(i));
                }
            }
        }
        return returnList;
    }

    /*默认获取第一个班级*/
    public String getClassId() {
        List<ClassPageInfo> list = getClassPageInfoList();
        // Returns null when there are no classes, unlike the list getters.
        return list.size() > 0 ? list.get(0).getClassId() : null;
    }

    public String getSharedPreferencesFileName() {
        return "sp_ababyTec";
    }

    public ClassPageInfo getSupremeAuthorityClass() {
        // The default is taken only while nothing is set. Once chosen, it stays even if the class
        // list is later replaced, until setSupremeAuthorityClass changes it.
        if(supremeAuthorityClass == null && getClassPageInfoList().size() > 0)
            supremeAuthorityClass = getClassPageInfoList().get(0);
        return supremeAuthorityClass;
    }

    public void setSupremeAuthorityClass(ClassPageInfo supremeAuthorityClass) {
        this.supremeAuthorityClass = supremeAuthorityClass;
    }

    public ClassPageInfo getClassAuthorityClass() {
        // Same lazy default, but drawn from the typeId "1" subset, which is filtered twice here.
        // It stays null when no class has that type.
        if(classAuthorityClass == null && getClassPageInfosOfClassPower().size() > 0)
            classAuthorityClass = getClassPageInfosOfClassPower().get(0);
        return classAuthorityClass;
    }

    public void setClassAuthorityClass(ClassPageInfo classAuthorityClass) {
        this.classAuthorityClass = classAuthorityClass;
    }
}
