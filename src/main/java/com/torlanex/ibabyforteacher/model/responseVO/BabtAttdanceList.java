/*
 * Holds one attendance summary: a leaveId and leaveStatus, day counts for attendance and absence,
 * and two nested records, mapStart and mapEnd, of the static types MapStartBean and MapEndBean.
 * The two nested types declare the same twelve String fields but are distinct classes, so a
 * MapStartBean cannot be stored in mapEnd, or the reverse, without copying each field. Every field
 * is a String and every accessor stores or returns the reference unchanged, with no parsing or
 * checks.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class BabtAttdanceList {

    private String leaveId;
    /**
     * Counts are kept as Strings, so summing them needs parsing first; "3" + "2" with the +
     * operator gives "32", not 5.
     */
    private String attendanceDays;
    /**
     * Independent of attendanceDays; nothing here keeps the two consistent with any total.
     */
    private String absenceDays;
    /**
     * Free text; no allowed values are enforced.
     */
    private String leaveStatus;
    /**
     * May be null when unset; calling getMapStart().getName() then throws NullPointerException.
     */
    private MapStartBean mapStart;
    private MapEndBean mapEnd;

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getAttendanceDays() {
        return attendanceDays;
    }

    public void setAttendanceDays(String attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public String getAbsenceDays() {
        return absenceDays;
    }

    public void setAbsenceDays(String absenceDays) {
        this.absenceDays = absenceDays;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public MapStartBean getMapStart() {
        return mapStart;
    }

    public void setMapStart(MapStartBean mapStart) {
        this.mapStart = mapStart;
    }

    public MapEndBean getMapEnd() {
        return mapEnd;
    }

    public void setMapEnd(MapEndBean mapEnd) {
        this.mapEnd = mapEnd;
    }

    /**
     * Record of twelve String fields describing a person and a punch: identity (personId, name,
     * sex, role), three image or link Strings (photoUrl, personUrl, url), the card and machine
     * (cardId, punchingMachine) and three date Strings (date, dateview, dateDetail). It is static,
     * so it can be created without an enclosing BabtAttdanceList instance.
     */
    public static class MapStartBean {

        private String personId;
        private String name;
        private String sex;
        private String role;
        private String photoUrl;
        private String personUrl;
        private String url;
        private String cardId;
        private String punchingMachine;
        /**
         * date, dateview and dateDetail are three separate Strings; setting one does not update
         * the others, so a caller changing the date must set all three to keep them in step.
         */
        private String date;
        private String dateview;
        private String dateDetail;

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getPersonUrl() {
            return personUrl;
        }

        public void setPersonUrl(String personUrl) {
            this.personUrl = personUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getPunchingMachine() {
            return punchingMachine;
        }

        public void setPunchingMachine(String punchingMachine) {
            this.punchingMachine = punchingMachine;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDateview() {
            return dateview;
        }

        public void setDateview(String dateview) {
            this.dateview = dateview;
        }

        public String getDateDetail() {
            return dateDetail;
        }

        public void setDateDetail(String dateDetail) {
            this.dateDetail = dateDetail;
        }
    }

    /**
     * Mirrors MapStartBean field for field; editing one class's fields does not change the other,
     * so both must be edited together to keep mapStart and mapEnd shaped alike.
     */
    public static class MapEndBean {

        private String personId;
        private String name;
        private String sex;
        private String role;
        private String photoUrl;
        private String personUrl;
        private String url;
        private String cardId;
        private String punchingMachine;
        /**
         * Same three-way date split as in MapStartBean: each of date, dateview and dateDetail is
         * set separately and none is derived from another.
         */
        private String date;
        private String dateview;
        private String dateDetail;

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getPersonUrl() {
            return personUrl;
        }

        public void setPersonUrl(String personUrl) {
            this.personUrl = personUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getPunchingMachine() {
            return punchingMachine;
        }

        public void setPunchingMachine(String punchingMachine) {
            this.punchingMachine = punchingMachine;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDateview() {
            return dateview;
        }

        public void setDateview(String dateview) {
            this.dateview = dateview;
        }

        public String getDateDetail() {
            return dateDetail;
        }

        public void setDateDetail(String dateDetail) {
            this.dateDetail = dateDetail;
        }
    }
}
