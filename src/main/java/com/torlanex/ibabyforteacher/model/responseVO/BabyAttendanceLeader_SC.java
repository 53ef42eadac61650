/*
 * Holds an int code and an ObjectBean with overall totals plus a per-class list of ClassListBean
 * counts. The totals and the per-class list are stored side by side; nothing here sums classList,
 * so the totals match the class entries only if whoever calls the setters makes them match. For
 * example, two classes with attendanceCount 3 and 4 leave attendanceAllCount at whatever was set,
 * not 7.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class BabyAttendanceLeader_SC {

    private int code;
    private ObjectBean object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {

        /**
         * These ints default to 0, so an unset total reads 0 rather than null.
         */
        private int totalAllCount;
        private int attendanceAllCount;
        private int absenceAllCount;
        /**
         * Held as a String, unlike the int counts beside it, and kept as given rather than
         * computed from attendanceAllCount and totalAllCount.
         */
        private String probabilityAll;
        private List<ClassListBean> classList;

        public int getTotalAllCount() {
            return totalAllCount;
        }

        public void setTotalAllCount(int totalAllCount) {
            this.totalAllCount = totalAllCount;
        }

        public int getAttendanceAllCount() {
            return attendanceAllCount;
        }

        public void setAttendanceAllCount(int attendanceAllCount) {
            this.attendanceAllCount = attendanceAllCount;
        }

        public int getAbsenceAllCount() {
            return absenceAllCount;
        }

        public void setAbsenceAllCount(int absenceAllCount) {
            this.absenceAllCount = absenceAllCount;
        }

        public String getProbabilityAll() {
            return probabilityAll;
        }

        public void setProbabilityAll(String probabilityAll) {
            this.probabilityAll = probabilityAll;
        }

        /**
         * Returns the stored list itself; null when unset.
         */
        public List<ClassListBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        /**
         * One class row: String classId and className with int attendanceCount and absenceCount,
         * both 0 until set.
         */
        public static class ClassListBean {

            private String classId;
            private String className;
            private int attendanceCount;
            private int absenceCount;

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public int getAttendanceCount() {
                return attendanceCount;
            }

            public void setAttendanceCount(int attendanceCount) {
                this.attendanceCount = attendanceCount;
            }

            public int getAbsenceCount() {
                return absenceCount;
            }

            public void setAbsenceCount(int absenceCount) {
                this.absenceCount = absenceCount;
            }
        }
    }
}
