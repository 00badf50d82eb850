/*
 * Robolectric tests for the statistics tab: records are inserted through DrinkDao, the tab is
 * opened, and the page's text views are compared with the expected totals. The figures appear
 * after the tab opens, so openStatistics polls with waitFor. One test checks that leaving the tab
 * while its query is held up raises no uncaught exception. The other checks totals over all days
 * and over last week, and checks that a page made again starts its counts afresh.
 */
package com.pelrizo.drinkwater.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.AppCase;
import com.pelrizo.drinkwater.c.DrinkDao;
import com.pelrizo.drinkwater.c.DrinkDbHelper;
import com.pelrizo.drinkwater.c.WaterRecord;
import com.pelrizo.drinkwater.util.DateUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragmentTest extends AppCase {

    /**
     * Waiting for a given verdict, not just any text, makes sure the figures read afterwards
     * belong to the latest load.
     */
    private void openStatistics(String verdict) {
        openTab(R.id.tab_statistics);
        waitFor(() -> text(R.id.tv_good).equals("水平衡：" + verdict));
    }

    @Test
    public void leavingBeforeTheFiguresAreReadIsNoCrash() throws Exception {
        // One record is stored before startMain so the page has something to query.
        new DrinkDao(null).insertWater(new WaterRecord(String.valueOf(System.currentTimeMillis()), "2026-12-12", "800", "2"));
        startMain();
        List<Throwable> crashes = new ArrayList<>();
        // Uncaught exceptions from any thread are collected instead of ending the run; the earlier
        // handler is restored in finally for later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The query waits for the database until the page has been left.
            synchronized (DrinkDbHelper.getInstance(main)) {
                openTab(R.id.tab_statistics);
                openTab(R.id.tab_home);
            }
            // Gives the released query time to finish and deliver its results to a page that is
            // already gone.
            Thread.sleep(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Comparing with an empty list prints any collected throwables in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void figuresForAllDaysAndLastWeek() {
        DrinkDao dao = new DrinkDao(null);
        // Start of last week plus one day is its Tuesday at midnight, well inside last week's
        // range.
        long lastWeek = Long.parseLong(DateUtil.getLastWeekStartMillis()) + 24 * 3600 * 1000L;
        // Stamped now, so it counts toward all days but not toward last week, as tv_tab5 showing
        // "0天" confirms.
        dao.insertWater(new WaterRecord(String.valueOf(System.currentTimeMillis()), "12-12", "800", "2"));
        startMain();
        openStatistics("较差");
        assertEquals("800ml", text(R.id.tv_water_size));
        // The same page made again counts the days once more, from zero.
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        waitFor(() -> text(R.id.tv_good).equals("水平衡：较差"));
        assertEquals("800ml", text(R.id.tv_water_size));
        assertEquals("0天", text(R.id.tv_tab5));

        // Totals over all days: 800 + 2500 = 3300 over two dates, giving 3300 / 2 = 1650.
        dao.insertWater(new WaterRecord(String.valueOf(lastWeek), "12-01", "2500", "1"));
        // A new page each time: the figures are not counted twice.
        openTab(R.id.tab_home);
        openStatistics("一般");
        assertEquals("3300ml", text(R.id.tv_water_size));
        assertEquals("2天", text(R.id.tv_tab1));
        assertEquals("1天", text(R.id.tv_tab2));
        assertEquals("1650ml", text(R.id.tv_tab3));
        assertEquals("2500ml", text(R.id.tv_tab4));
        assertEquals("1天", text(R.id.tv_tab5));
        assertEquals("1天", text(R.id.tv_tab6));
        assertEquals("2500ml", text(R.id.tv_tab7));
        assertEquals("2500ml", text(R.id.tv_tab8));

        // Another date in last week: 2500 + 5000 = 7500 over two days, giving 3750.
        dao.insertWater(new WaterRecord(String.valueOf(lastWeek), "12-02", "5000", "1"));
        openStatistics("很好");
        assertEquals("2天", text(R.id.tv_tab5));
        assertEquals("3750ml", text(R.id.tv_tab7));
    }
}
