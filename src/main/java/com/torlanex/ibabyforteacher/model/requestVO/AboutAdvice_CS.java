/*
 * Holds four strings, each set by its own setter. The private fields have no getters, so the class
 * annotation silences their unused warnings, and anything reading them must use reflection.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class AboutAdvice_CS {

    private String content;
    private String entry;
    private String schoolId;
    private String sessionId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
