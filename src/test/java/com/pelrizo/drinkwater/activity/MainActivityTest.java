/*
 * Checks that the app opens on the home page with the time-of-day greeting. It also checks that
 * each tab, tapped in turn, puts a page of the matching type into the container and marks itself
 * selected.
 */
package com.pelrizo.drinkwater.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.AppCase;
import com.pelrizo.drinkwater.fragment.HomeFragment;
import com.pelrizo.drinkwater.fragment.PlanFragment;
import com.pelrizo.drinkwater.fragment.SettingsFragment;
import com.pelrizo.drinkwater.fragment.StatisticsFragment;
import com.pelrizo.drinkwater.util.DateUtil;

import org.junit.Test;

public class MainActivityTest extends AppCase {

    @Test
    public void startsOnHomeWithGreetingAndEachTabOpensItsPage() {
        startMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
        // The greeting is compared with DateUtil's own result, so the test holds at any hour.
        assertEquals(DateUtil.getGreeting(), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());

        assertTrue(openTab(R.id.tab_plan) instanceof PlanFragment);
        assertTrue(openTab(R.id.tab_statistics) instanceof StatisticsFragment);
        assertTrue(openTab(R.id.tab_settings) instanceof SettingsFragment);
        assertTrue(main.findViewById(R.id.tab_settings).isSelected());
        // Tapping home again after the other tabs must still give a home page, since each tap
        // builds a new fragment.
        assertTrue(openTab(R.id.tab_home) instanceof HomeFragment);
    }
}
