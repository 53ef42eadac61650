/*
 * Holds one comment: the student and class names, the content, the teacher's name and teacherUrl,
 * a separate name, a date and a float score. Every field but score is a String stored as given.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class BabyCommentDetails_SC_2 {

    private String studentName;
    private String className;
    private String content;
    private String teacherName;
    private String teacherUrl;
    /**
     * A separate field from studentName and teacherName; setting one leaves the others unchanged.
     */
    private String name;
    /**
     * Kept as text with no format check.
     */
    private String date;
    /**
     * A float, so it reads 0.0 until set; a value such as 4.5 is held exactly, while 0.1 is only
     * approximated in binary.
     */
    private float score;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
