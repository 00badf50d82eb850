/*
 * Round-trips rows through the three tables of the drink database. It checks that each field comes
 * back as written and that deleting by key removes only the matching rows.
 */
package com.pelrizo.drinkwater.c;

import static org.junit.Assert.assertEquals;

import com.pelrizo.drinkwater.AppCase;

import org.junit.Test;

import java.util.List;

public class DrinkDaoTest extends AppCase {

    /**
     * Built with a null context, as the page tests also do; AppCase clears DrinkDbHelper's stored
     * instance after each test.
     */
    private final DrinkDao dao = new DrinkDao(null);

    @Test
    public void waterRowsKeepTheirFieldsAndAreDeletedByDate() {
        dao.insertWater(new WaterRecord("111", "12-11", "900", "2"));
        dao.insertWater(new WaterRecord("222", "12-12", "2600", "1"));
        // Deleting by the date 12-11 must leave the 12-12 row untouched.
        dao.deleteWaterAction("12-11");
        List<WaterRecord> rows = dao.getWaterActions();
        assertEquals(1, rows.size());
        assertEquals("222", rows.get(0).getTime());
        assertEquals("12-12", rows.get(0).getDate());
        assertEquals("2600", rows.get(0).getAmount());
        assertEquals("1", rows.get(0).getStatus());
    }

    @Test
    public void todayAndReminderRowsRoundTrip() {
        dao.insertToday(new DrinkRecord("牛奶", "3", "300"));
        DrinkRecord drink = dao.getTodayActions().get(0);
        assertEquals("牛奶", drink.getName());
        assertEquals("3", drink.getType());
        assertEquals("300", drink.getAmount());

        dao.insertTimeday(new TimeTipRecord("500", "12-12", "13:5", "PM"));
        TimeTipRecord tip = dao.getTimedayActions().get(0);
        assertEquals("500", tip.getTime());
        assertEquals("12-12", tip.getTimeString());
        assertEquals("13:5", tip.getTimeShow());
        assertEquals("PM", tip.getTimeGood());
        // Reminders are deleted by their time value, here 500.
        dao.deleteTimedayAction("500");
        assertEquals(0, dao.getTimedayActions().size());
    }
}
