/*
 * Wraps an int code and one nested ObjectBean that gathers the detail fields of a single
 * statement: the student's name, photo URL and class, a completing person, a list of matter
 * entries, content text, the publishing person's name and role, and publish and execution times.
 * Apart from the code and the list, every value is a plain string, and no field is validated or
 * derived from another. The int code defaults to 0 while the object stays null until set, so
 * callers should check getObject before reading nested fields.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class ExplainStatementDetail_SC {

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

    /**
     * Static nested, so it can be created on its own with its no-argument constructor, without an
     * outer ExplainStatementDetail_SC instance.
     */
    public static class ObjectBean {

        private String studentName;
        private String studentPhotoUrl;
        private String className;
        private String completePerson;
        private List<MatterListBean> matterList;
        private String content;
        private String personName;
        private String personRoleName;
        /**
         * publishTime and executionTime are kept as text; nothing here parses, compares or orders
         * them.
         */
        private String publishTime;
        private String executionTime;

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentPhotoUrl() {
            return studentPhotoUrl;
        }

        public void setStudentPhotoUrl(String studentPhotoUrl) {
            this.studentPhotoUrl = studentPhotoUrl;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCompletePerson() {
            return completePerson;
        }

        public void setCompletePerson(String completePerson) {
            this.completePerson = completePerson;
        }

        public List<MatterListBean> getMatterList() {
            return matterList;
        }

        /**
         * Stores the caller's list reference as is, so edits made to that list afterwards appear
         * through getMatterList.
         */
        public void setMatterList(List<MatterListBean> matterList) {
            this.matterList = matterList;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPersonRoleName() {
            return personRoleName;
        }

        public void setPersonRoleName(String personRoleName) {
            this.personRoleName = personRoleName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getExecutionTime() {
            return executionTime;
        }

        public void setExecutionTime(String executionTime) {
            this.executionTime = executionTime;
        }
    }
}
