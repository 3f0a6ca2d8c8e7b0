package com.raldavel.checken_mgr;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loginScreenFillsYearAndProject() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner years = activity.findViewById(R.id.year_choos);
        Spinner projects = activity.findViewById(R.id.log_choos_project_sp);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.getSelectedItem());
        assertEquals(1, projects.getCount());
    }
}
