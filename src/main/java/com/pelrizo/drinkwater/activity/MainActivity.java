/*
 * Hosts four bottom tabs that swap pages into one container. Each click builds a brand new
 * fragment instead of reusing the last one, so a page reloads its data every time its tab is
 * tapped, even when it is already showing. The selected state of the tab views marks the current
 * tab.
 */
package com.pelrizo.drinkwater.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.fragment.HomeFragment;
import com.pelrizo.drinkwater.fragment.PlanFragment;
import com.pelrizo.drinkwater.fragment.SettingsFragment;
import com.pelrizo.drinkwater.fragment.StatisticsFragment;

/**
 * 主界面：底部四个标签（首页、计划、统计、设置），每次点击都换上一个新的页面。
 */
public class MainActivity extends FragmentActivity {

    View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The order of this array fixes the indexes used by showTab: 0 home, 1 plan, 2 statistics,
        // 3 settings.
        tabs = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_plan),
                findViewById(R.id.tab_statistics), findViewById(R.id.tab_settings)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        // On recreation the fragment manager restores the previous page itself, and adding home
        // here would replace it.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int index) {
        Fragment fragment;
        switch (index) {
            case 1:
                fragment = new PlanFragment();
                break;
            case 2:
                fragment = new StatisticsFragment();
                break;
            case 3:
                fragment = new SettingsFragment();
                break;
            // Any index outside 1 to 3 falls back to home.
            default:
                fragment = new HomeFragment();
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // replace removes whatever fragment is in the container, so only one page exists at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
