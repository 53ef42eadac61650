/*
 * Checks the nutrition recipes screen opened from the home tile for the teacher's class. Day page
 * 0 shows the current week's Monday date, the week label and a dish with its weight, day page 4
 * shows its own dish, and day page 5 shows only the no-data view.
 */
package com.torlanex.ibabyforteacher.view.foods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;

public class RecipesTest extends AppTestCase {

    @Test
    public void eachDayOfTheClasssWeekShowsItsMeals() {
        RecipesFragmentActivity recipes = openTile(signIn(TEACHER), "营养食谱", RecipesFragmentActivity.class);
        assertEquals("大一班", ((TextView) recipes.findViewById(R.id.class_name_tv)).getText().toString());
        View monday = day(recipes, 0);
        waitUntil(() -> withText(monday, "小米粥") != null);
        // LocalDate.with(DayOfWeek.MONDAY) moves within the Monday-to-Sunday week, so on a Sunday
        // it goes six days back; toString gives yyyy-MM-dd, the form the screen must show.
        assertEquals(LocalDate.now().with(DayOfWeek.MONDAY).toString(), ((TextView) monday.findViewById(R.id.date)).getText().toString());
        assertEquals("(16周)", ((TextView) monday.findViewById(R.id.week)).getText().toString());
        // The weight is read from the dish's own row, the parent of the dish text.
        assertEquals("150g", ((TextView) ((View) withText(monday, "小米粥").getParent()).findViewById(R.id.kg)).getText().toString());
        View friday = day(recipes, 4);
        waitUntil(() -> withText(friday, "饺子") != null);
        View saturday = day(recipes, 5);
        assertEquals(View.VISIBLE, saturday.findViewById(R.id.no_data_error).getVisibility());
        assertNull(withText(saturday, "早餐"));
    }
}
