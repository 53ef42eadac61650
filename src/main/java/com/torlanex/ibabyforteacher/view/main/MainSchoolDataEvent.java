/*
 * Carries a single TeacherInfo reference in a public field set by the constructor; toString embeds
 * that object's own toString.
 */
package com.torlanex.ibabyforteacher.view.main;

import com.torlanex.ibabyforteacher.model.TeacherInfo;

//eventBus自定义类
public class MainSchoolDataEvent {

    public TeacherInfo teacherInfo;

    public MainSchoolDataEvent(TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    @Override
    public String toString() {
        return "MainSchoolDataEvent{" +
                "teacherInfo=" + teacherInfo +
                '}';
    }

}
