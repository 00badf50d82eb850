package com.pelrizo.drinkwater;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.activity.MainActivity;
import com.pelrizo.drinkwater.c.DrinkDbHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the Robolectric tests: the app as MainActivity starts it, waiting for the pages'
 * worker threads, and a fresh DrinkDbHelper for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @After
    public void resetDatabase() throws Exception {
        // DrinkDbHelper keeps its first instance in a static, while every test gets a new app.
        Field instance = DrinkDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected MainActivity startMain() {
        // setup() takes the activity through create, start and resume, so the home page is already
        // shown.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        return main;
    }

    protected Fragment openTab(int tabId) {
        main.findViewById(tabId).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    protected String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Drags the picker's content up by the given number of items, as a finger would. */
    protected static void drag(View picker, float items) {
        float y = 500;
        // Uses the same 40 dp item height as PickerView. A fraction such as 2.5 lands inside a
        // step, since the picker truncates.
        float to = y - items * 40 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        // Lifting the finger is what makes the picker report its selection.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including results the worker threads have
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the pages' worker threads have delivered what is awaited. */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds with 10 ms pauses, about five seconds, before failing.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }
}
