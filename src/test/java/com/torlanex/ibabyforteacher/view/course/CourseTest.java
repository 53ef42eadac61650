/*
 * Checks the class timetable screen opened from the home tile. The teacher's own class shows
 * Wednesday's lesson with its time and week label. Switching to another class through the class
 * picker leaves both Wednesday and Thursday showing the no-data view.
 */
package com.torlanex.ibabyforteacher.view.course;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import org.junit.Test;

public class CourseTest extends AppTestCase {

    @Test
    public void theClasssLessonsShowDayByDayAndAnotherClassHasNone() {
        CoureActivity course = openTile(signIn(TEACHER), "班级课表", CoureActivity.class);
        assertEquals("大一班", ((TextView) course.findViewById(R.id.class_name_tv)).getText().toString());
        View wednesday = day(course, 2);
        waitUntil(() -> withText(wednesday, "音乐：铃儿响叮当") != null);
        // The start time is read from the lesson's row, the parent of the lesson text, so it
        // belongs to that same lesson.
        TextView time = (TextView) ((View) withText(wednesday, "音乐：铃儿响叮当").getParent()).findViewById(R.id.startTime);
        assertEquals("09:00 - 09:30", time.getText().toString());
        assertEquals("(第16周)", ((TextView) wednesday.findViewById(R.id.week)).getText().toString());
        assertEquals(View.GONE, wednesday.findViewById(R.id.no_data_error).getVisibility());

        course.findViewById(R.id.select_class_lly).performClick();
        TeacherSelectClassActivity classes = open(TeacherSelectClassActivity.class, waitForStarted(course, TeacherSelectClassActivity.class));
        // Tapping a class updates the class name at once, as the next assertion shows, while the
        // lessons reload later, hence the wait for the no-data view.
        tap(withText(classes.getWindow().getDecorView(), "中一班"));
        assertEquals("中一班", ((TextView) course.findViewById(R.id.class_name_tv)).getText().toString());
        waitUntil(() -> wednesday.findViewById(R.id.no_data_error).getVisibility() == View.VISIBLE);
        // Thursday is checked directly once Wednesday's reload has shown the no-data view.
        View thursday = day(course, 3);
        assertEquals(View.VISIBLE, thursday.findViewById(R.id.no_data_error).getVisibility());
    }
}
