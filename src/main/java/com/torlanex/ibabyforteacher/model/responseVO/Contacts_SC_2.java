/*
 * Groups a list of Contacts_SC_3 entries under one class name; both fields read null until their
 * setters run.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class Contacts_SC_2 {

    private String className;
    private List<Contacts_SC_3> object;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<Contacts_SC_3> getObject() {
        return object;
    }

    public void setObject(List<Contacts_SC_3> object) {
        this.object = object;
    }
}
