/*
 * Wraps a string code and a list of nested ObjectBean tags, each carrying an id, a schoolId and a
 * name as strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class FindTag_SC {

    private String code;
    private List<ObjectBean> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * Static nested, so it needs no FindTag_SC instance to exist; schoolId is a plain string, and
     * nothing here checks it against anything.
     */
    public static class ObjectBean {

        private String id;
        private String schoolId;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
