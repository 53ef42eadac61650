/*
 * Holds one attendance board: a float ratio, a total, four category counts and four lists of
 * BabyListLeave entries, one list for each count's category. Counts and lists are separate fields,
 * and nothing here enforces that they agree. For example, attendanceCount equals
 * listAttendance.size() only if the caller sets both consistently. Every list uses the same
 * element type, so an entry's category comes from which list holds it, not from the entry itself.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class BabyLookBroardDetail {
    private float probability;
    /**
     * totalCount is not recomputed from the four counts. For example, counts of 20, 2, 1 and 1
     * with totalCount never set still read 0 from getTotalCount.
     */
    private int totalCount;
    private int attendanceCount;
    private int absenceCount;
    private int sickLeaveCount;
    private int leaveCount;

    private List<BabyListLeave> listAttendance;
    private List<BabyListLeave> listAbsence;
    private List<BabyListLeave> listSickLeave;
    private List<BabyListLeave> listLeave;

    public List<BabyListLeave> getListLeave() {
        return listLeave;
    }

    public void setListLeave(List<BabyListLeave> listLeave) {
        this.listLeave = listLeave;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getSickLeaveCount() {
        return sickLeaveCount;
    }

    public void setSickLeaveCount(int sickLeaveCount) {
        this.sickLeaveCount = sickLeaveCount;
    }

    public float getProbability() {
        return probability;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    public List<BabyListLeave> getListAttendance() {
        return listAttendance;
    }

    public void setListAttendance(List<BabyListLeave> listAttendance) {
        this.listAttendance = listAttendance;
    }

    public int getAttendanceCount() {
        return attendanceCount;
    }

    public void setAttendanceCount(int attendanceCount) {
        this.attendanceCount = attendanceCount;
    }

    public List<BabyListLeave> getListAbsence() {
        return listAbsence;
    }

    public void setListAbsence(List<BabyListLeave> listAbsence) {
        this.listAbsence = listAbsence;
    }

    public int getAbsenceCount() {
        return absenceCount;
    }

    public void setAbsenceCount(int absenceCount) {
        this.absenceCount = absenceCount;
    }

    public List<BabyListLeave> getListSickLeave() {
        return listSickLeave;
    }

    public void setListSickLeave(List<BabyListLeave> listSickLeave) {
        this.listSickLeave = listSickLeave;
    }
}
