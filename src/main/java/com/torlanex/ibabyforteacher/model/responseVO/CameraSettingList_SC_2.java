/*
 * Describes one camera's settings: a number and a name, an int flag for whether all classes are
 * selected, and three lists of nested beans for class names, teacher names and opening times by
 * weekday. Each OpeningTimesBean carries a machine id, a day of the week, an int open flag and its
 * own list of LssTimesBean time ranges, so the data nests three levels deep. All of the nested
 * beans are static classes, so each can be created on its own without an outer instance.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import com.torlanex.ibabyforteacher.model.entity.LssTimesBean;
import java.io.Serializable;
import java.util.List;

public class CameraSettingList_SC_2 {

    private String number;
    private String name;
    /**
     * Int flag, 0 when unset; its values are not interpreted here, and nothing keeps it consistent
     * with the classes list.
     */
    private int isAllClassSelected;
    private List<ClassesBean> classes;
    private List<TeachersBean> teachers;
    private List<OpeningTimesBean> openingTimes;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsAllClassSelected() {
        return isAllClassSelected;
    }

    public void setIsAllClassSelected(int isAllClassSelected) {
        this.isAllClassSelected = isAllClassSelected;
    }

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassesBean> classes) {
        this.classes = classes;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeachersBean> teachers) {
        this.teachers = teachers;
    }

    public List<OpeningTimesBean> getOpeningTimes() {
        return openingTimes;
    }

    public void setOpeningTimes(List<OpeningTimesBean> openingTimes) {
        this.openingTimes = openingTimes;
    }

    /**
     * Only this nested bean implements Serializable, so it alone among these types can go through
     * Java serialization.
     */
    public static class ClassesBean implements Serializable {

        private String className;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }

    public static class TeachersBean {

        private String teacherName;

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }

    public static class OpeningTimesBean {

        private int machineId;
        /**
         * Day of week is a bare int with no range check; which number maps to which day is set by
         * the code that fills it.
         */
        private int dayOfWeek;
        private int isOpenSign;
        /**
         * The time ranges for this day use the shared LssTimesBean entity type, while
         * CameraTeacherList_SC_2 uses its own nested LssTimeBean.
         */
        private List<LssTimesBean> lssTimes;

        public int getMachineId() {
            return machineId;
        }

        public void setMachineId(int machineId) {
            this.machineId = machineId;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public int getIsOpenSign() {
            return isOpenSign;
        }

        public void setIsOpenSign(int isOpenSign) {
            this.isOpenSign = isOpenSign;
        }

        public List<LssTimesBean> getLssTimes() {
            return lssTimes;
        }

        public void setLssTimes(List<LssTimesBean> lssTimes) {
            this.lssTimes = lssTimes;
        }
    }
}
