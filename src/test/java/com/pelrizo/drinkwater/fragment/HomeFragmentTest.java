package com.pelrizo.drinkwater.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.AppCase;
import com.pelrizo.drinkwater.activity.SelectDrinksActivity;
import com.pelrizo.drinkwater.c.DrinkDao;
import com.pelrizo.drinkwater.c.DrinkRecord;
import com.pelrizo.drinkwater.c.WaterRecord;
import com.pelrizo.drinkwater.util.DateUtil;
import com.pelrizo.drinkwater.util.DrinkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.List;

/**
 * Exercises the home page: the progress figures computed from today's water row against the daily
 * target, and logging a drink from today's list into that row. It also covers adding a drink
 * through the select page and how the wave animation follows the page lifecycle. Tests write to
 * the database directly through DrinkDao, then wait for the page's background loading before
 * checking text.
 */
public class HomeFragmentTest extends AppCase {

    private final DrinkDao dao = new DrinkDao(null);
    /**
     * Today's key, in the year-month-day form used for water rows.
     */
    private final String today = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");

    private RecyclerView todayList() {
        return main.findViewById(R.id.rcyview);
    }

    private void tapDrink(RecyclerView list, int position) {
        list.getChildAt(position).findViewById(R.id.ll_all_click).performClick();
        idle();
    }

    /**
     * Waits for a single entry in today's list, taps it and confirms the dialog, which adds that
     * drink's amount to today's total.
     */
    private void logFirstDrink() {
        waitFor(() -> todayList().getChildCount() == 1);
        tapDrink(todayList(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    @Test
    public void showsTodaysProgress() {
        DrinkConfig.setWaterSize(2000);
        startMain();
        // With no row for today, the page shows 0 ml drunk, 0 percent and the whole target
        // remaining.
        waitFor(() -> text(R.id.tv_size).equals("0ml"));
        assertEquals("0", text(R.id.tv_percentage));
        assertEquals("2000ml", text(R.id.tv_content_sm));

        dao.insertWater(new WaterRecord("1", today, "750", "2"));
        // Tapping home rebuilds the page, which reloads the row just inserted.
        openTab(R.id.tab_home);
        waitFor(() -> text(R.id.tv_size).equals("750ml"));
        // 750 of 2000 is 37.5 percent and shows as 37, so the percentage is cut rather than
        // rounded; 2000 minus 750 leaves 1250.
        assertEquals("37", text(R.id.tv_percentage));
        assertEquals("1250ml", text(R.id.tv_content_sm));

        // Lowering the target below the amount already drunk switches to the reached state: 750 of
        // 700 gives 107, and the remainder text turns into a congratulation.
        DrinkConfig.setWaterSize(700);
        openTab(R.id.tab_home);
        waitFor(() -> text(R.id.tv_content_sm).equals("达成"));
        assertEquals("107", text(R.id.tv_percentage));
        assertEquals("恭喜你今日目标", text(R.id.tv_title_sm));
    }

    @Test
    public void tappingADrinkLogsItsAmountIntoOneRowForTheDay() {
        DrinkConfig.setWaterSize(2000);
        dao.insertToday(new DrinkRecord("咖啡", "2", "250"));
        // This day last year, under the month-and-day key that rows had before the year was added.
        long lastYear = System.currentTimeMillis() - 365 * 24 * 3600 * 1000L;
        // This row's month-and-day date matches today's; the test expects it to stay a separate
        // row that does not count toward today.
        dao.insertWater(new WaterRecord(String.valueOf(lastYear), DateUtil.formatTime(lastYear, "MM-dd"), "800", "2"));
        startMain();
        // Waiting for both the list entry and the 0 ml total shows that the old row was not taken
        // for today's.
        waitFor(() -> todayList().getChildCount() == 1 && text(R.id.tv_size).equals("0ml"));
        tapDrink(todayList(), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the amount and the drink from the list entry before anything is saved.
        assertEquals("您刚喝了250毫升的咖啡", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        // After confirming, the total and the remainder update at once: 250 drunk and 1750 left of
        // 2000.
        assertEquals("250ml", text(R.id.tv_size));
        assertEquals("1750ml", text(R.id.tv_content_sm));

        // A second tap on the same entry adds another 250 to the same day row. Two rows remain:
        // the old one first, then today's with 500 and status 2 (not reached). 500 of 2000 is 25
        // percent.
        logFirstDrink();
        List<WaterRecord> rows = dao.getWaterActions();
        assertEquals(2, rows.size());
        assertEquals("800", rows.get(0).getAmount());
        assertEquals(today, rows.get(1).getDate());
        assertEquals("500", rows.get(1).getAmount());
        assertEquals("2", rows.get(1).getStatus());
        assertEquals("500ml", text(R.id.tv_size));
        assertEquals("25", text(R.id.tv_percentage));
    }

    @Test
    public void addButtonPutsTheChosenDrinkInTodaysList() {
        startMain();
        // The add button starts the select page for a result.
        main.findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectDrinksActivity.class.getName(), request.intent.getComponent().getClassName());

        SelectDrinksActivity select = Robolectric.buildActivity(SelectDrinksActivity.class, request.intent).setup().get();
        RecyclerView grid = select.findViewById(R.id.rcyview);
        idle();
        // All twelve drink types are offered.
        assertEquals(12, grid.getAdapter().getItemCount());
        ((EditText) select.findViewById(R.id.et_size)).setText("250");
        // Position 1 is type 2, coffee. With an amount typed, the tap saves and closes the page
        // with RESULT_OK.
        tapDrink(grid, 1);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // Handing the result back makes the home page reload today's list, which now holds the new
        // drink.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> todayList().getChildCount() == 1);
        assertEquals("咖啡", ((TextView) todayList().getChildAt(0).findViewById(R.id.tv_drinks_name)).getText().toString());
        logFirstDrink();
        assertEquals("250", dao.getWaterActions().get(0).getAmount());

        // A second select page, with its amount field left empty.
        SelectDrinksActivity again = Robolectric.buildActivity(SelectDrinksActivity.class, request.intent).setup().get();
        idle();
        tapDrink(again.findViewById(R.id.rcyview), 2);
        // Tapping without an amount only shows a toast: the page stays open and today's list keeps
        // its one entry.
        assertEquals("请输入饮用量", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(1, dao.getTodayActions().size());
    }

    @Test
    public void waterMovesWhileThePageIsShownAndStopsOnPause() {
        // Frames come only as the clock is moved, so a running animation shows in 100 ms.
        ShadowChoreographer.setPaused(true);
        startMain();
        ShadowView wave = shadowOf((View) main.findViewById(R.id.waveview));
        wave.clearWasInvalidated();
        // While the page is resumed, advancing the clock 100 ms produces frames that redraw the
        // wave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(wave.wasInvalidated());

        // After pause the animation must be stopped, so no redraw happens in the next 100 ms.
        controller.pause();
        wave.clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(wave.wasInvalidated());
    }
}
