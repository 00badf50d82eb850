/*
 * Exercises the plan page: setting the daily target with a picker popup, adding reminders with
 * hour and minute pickers, and the alarm each reminder schedules. It also covers two reloads of
 * the reminder list running at once, the alarm opening the reminder dialog, and deleting a
 * reminder. Pickers are moved with AppCase.drag, which counts whole items only.
 */
package com.pelrizo.drinkwater.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.AppCase;
import com.pelrizo.drinkwater.activity.ClockTipsActivity;
import com.pelrizo.drinkwater.c.DrinkDao;
import com.pelrizo.drinkwater.c.DrinkDbHelper;
import com.pelrizo.drinkwater.c.TimeTipRecord;
import com.pelrizo.drinkwater.util.DateUtil;
import com.pelrizo.drinkwater.util.DrinkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PlanFragmentTest extends AppCase {

    /**
     * One day in milliseconds, used for the alarm of a time that has already passed today.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final DrinkDao dao = new DrinkDao(null);
    private final String today = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");

    private PlanFragment openPlan() {
        startMain();
        return (PlanFragment) openTab(R.id.tab_plan);
    }

    private RecyclerView reminders() {
        return main.findViewById(R.id.rcyview);
    }

    private String rowText(int position, int id) {
        return ((TextView) reminders().getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Opens the time popup, drags the hour and minute pickers by the given item counts and
     * confirms. The extra half item keeps the truncated step count from falling one short through
     * rounding.
     */
    private void addReminder(PlanFragment plan, float hourItems, float minuteItems) {
        main.findViewById(R.id.ll_add).performClick();
        View popup = plan.pvTime.getContentView();
        drag(popup.findViewById(R.id.pck), hourItems);
        drag(popup.findViewById(R.id.pck2), minuteItems);
        popup.findViewById(R.id.tv_finsh).performClick();
        idle();
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void pickerSetsTheDailyTarget() {
        PlanFragment plan = openPlan();
        main.findViewById(R.id.rl_plan).performClick();
        View popup = plan.pvWaterSize.getContentView();
        // Dragging 2.5 items moves the target picker two entries; the first entry is 1500 and two
        // entries on is 2000.
        drag(popup.findViewById(R.id.pck), 2.5f);
        popup.findViewById(R.id.tv_finsh).performClick();
        assertEquals(2000, DrinkConfig.getWaterSize());
        // The label updates without reloading the page.
        assertEquals("每天目标2000ml", ((TextView) main.findViewById(R.id.tv_jh_water)).getText().toString());

        // A reopened page's popup starts again at its first entry, so confirming without a drag
        // sets 1500 whatever the saved target.
        plan = (PlanFragment) openTab(R.id.tab_plan);
        main.findViewById(R.id.rl_plan).performClick();
        plan.pvWaterSize.getContentView().findViewById(R.id.tv_finsh).performClick();
        assertEquals(1500, DrinkConfig.getWaterSize());
    }

    @Test
    public void addedRemindersAreListedAndEachKeepsItsAlarm() {
        PlanFragment plan = openPlan();
        addReminder(plan, 8.5f, 30.5f);
        // The stored time is today's midnight plus 8 h 30 min in milliseconds, and its date key is
        // today, even when the alarm goes to tomorrow.
        long time = DateUtil.getTodayStartMillis() + (8 * 60 + 30) * 60 * 1000L;
        List<TimeTipRecord> rows = dao.getTimedayActions();
        assertEquals(1, rows.size());
        assertEquals(String.valueOf(time), rows.get(0).getTime());
        assertEquals(today, rows.get(0).getTimeString());
        waitFor(() -> reminders().getChildCount() == 1);
        // Times are shown without zero padding, with an AM label.
        assertEquals("8:30", rowText(0, R.id.tv_time));
        assertEquals("AM", rowText(0, R.id.tv_time_good));
        assertEquals(1, alarms().size());
        // Rings at the next 8:30: today's, or tomorrow's once it has passed.
        assertEquals(time > System.currentTimeMillis() ? time : time + DAY, alarms().get(0).triggerAtTime);
        // The alarm's pending intent targets ClockTipsActivity.
        assertEquals(ClockTipsActivity.class.getName(),
                shadowOf(alarms().get(0).operation).getSavedIntent().getComponent().getClassName());

        // The popup keeps its pickers on 8 and 30; one item further gives 9:31.
        addReminder(plan, 1.5f, 1.5f);
        // Two rows and two alarms show that the second alarm did not replace the first.
        waitFor(() -> reminders().getChildCount() == 2);
        assertEquals(2, alarms().size());
    }

    @Test
    public void remindersAddedTogetherAreEachListedOnce() throws Exception {
        PlanFragment plan = openPlan();
        // Both reloads wait for the database, so they run at the same time.
        synchronized (DrinkDbHelper.getInstance(main)) {
            addReminder(plan, 1.5f, 0);
            addReminder(plan, 1.5f, 0);
            Thread.sleep(200);
        }
        // The extra sleep gives both released reloads time to deliver before the count is awaited.
        Thread.sleep(300);
        waitFor(() -> reminders().getChildCount() == 2);
        // The adapter count must also be exactly two, so the list holds no duplicate entries.
        assertEquals(2, reminders().getAdapter().getItemCount());
    }

    @Test
    public void reminderAlarmOpensTheDialogAndConfirmCloses() {
        PlanFragment plan = openPlan();
        // Midnight is offered first; it has passed, so the alarm is for tomorrow's.
        addReminder(plan, 0, 0);
        // Midnight is stored as "0:0", with hour and minute unpadded.
        assertEquals("0:0", dao.getTimedayActions().get(0).getTimeShow());
        assertEquals(DateUtil.getTodayStartMillis() + DAY, alarms().get(0).triggerAtTime);
        // Firing the alarm starts its intent from the application, and that intent is then used to
        // build the reminder activity.
        shadowOf(main.getSystemService(AlarmManager.class)).fireAlarm(alarms().get(0));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ClockTipsActivity clock = Robolectric.buildActivity(ClockTipsActivity.class, started).setup().get();
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        assertEquals("好的", confirm.getText().toString());
        // Confirming must finish the activity through the dialog's callback.
        confirm.performClick();
        assertTrue(clock.isFinishing());
    }

    @Test
    public void deleteIconRemovesThatReminder() {
        // Two reminders are inserted directly, keyed by their time values 100 and 200.
        dao.insertTimeday(new TimeTipRecord("100", today, "7:5", "AM"));
        dao.insertTimeday(new TimeTipRecord("200", today, "9:0", "AM"));
        openPlan();
        waitFor(() -> reminders().getChildCount() == 2);
        // Deleting the first row asks for confirmation before anything is removed.
        reminders().getChildAt(0).findViewById(R.id.iv_delect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> reminders().getChildCount() == 1);
        // The remaining row and table entry are the 9:0 reminder, with time 200.
        assertEquals("9:0", rowText(0, R.id.tv_time));
        assertEquals(1, dao.getTimedayActions().size());
        assertEquals("200", dao.getTimedayActions().get(0).getTime());
    }
}
