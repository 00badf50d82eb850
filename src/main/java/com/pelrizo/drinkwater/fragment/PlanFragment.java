/*
 * Runs the hydration plan screen, where the user sets a daily water target and manages today's
 * reminder times. Taps on two layout areas open popups, built on first use and reused, that hold
 * pickers; each picker writes its choice into a field that the popup's finish button reads. A new
 * reminder is saved through DrinkDao, loadRecords refreshes the list, and then an alarm is
 * scheduled. The list is read and filtered on a worker thread and handed to the handler, which
 * swaps it into recordsTodays on the UI thread. Tapping a row stores it in selectedRecord for
 * reload to delete.
 */
package com.pelrizo.drinkwater.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.activity.ClockTipsActivity;
import com.pelrizo.drinkwater.b.TimeTipAdapter;
import com.pelrizo.drinkwater.c.DrinkDao;
import com.pelrizo.drinkwater.c.TimeTipRecord;
import com.pelrizo.drinkwater.dialog.DeleteItemDialog;
import com.pelrizo.drinkwater.listener.RecordClickListener;
import com.pelrizo.drinkwater.listener.RefreshListener;
import com.pelrizo.drinkwater.util.DateUtil;
import com.pelrizo.drinkwater.util.DrinkConfig;
import com.pelrizo.drinkwater.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class PlanFragment extends Fragment implements RecordClickListener, RefreshListener {

    /**
     * Created in onCreateView and used both from click handlers and from the loadRecords worker
     * thread.
     */
    private DrinkDao drinkDao;
    TextView tv_plan_water;
    LinearLayout ll_add;
    RelativeLayout rl_plan;
    ConstraintLayout rootView;

    TimeTipAdapter timeTipAdapter;
    RecyclerView rcyview;
    List<TimeTipRecord> recordsTodays = new ArrayList<>();//当天记录
    /**
     * Written by loadRecords and by the reminder finish button, and read by the loadRecords worker
     * thread.
     */
    String dateKey;

    /**
     * Both stay null until their popup is first shown, then the same window is shown again on
     * later taps.
     */
    PopupWindow pvTime, pvWaterSize;
    List<String> waterSizeList = new ArrayList<>();
    //刷新数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The only message sent is what 1 from loadRecords, carrying a fresh list of today's
            // records.
            if (msg.what == 1) {
                // The worker hands over its own list; recordsTodays only changes here on the UI
                // thread.
                recordsTodays.clear();
                recordsTodays.addAll((List<TimeTipRecord>) msg.obj);
                timeTipAdapter.setItems(recordsTodays);
                timeTipAdapter.notifyDataSetChanged();
            }
        }
    };

    List<String> timeHList = new ArrayList<>();
    List<String> timeMList = new ArrayList<>();

    /**
     * These keep the last picked hour and minute across reopenings of the reused time popup, and
     * start at 0 so 0:0 is saved if nothing is picked.
     */
    long timeHSelect = 0, timeMSelect = 0;
    /**
     * Matches the first picker entry, so confirming without scrolling saves 1500.
     */
    String waterSelect = "1500ml";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.two_fragment, container, false);
        findViews(view);

        // Must exist before initTip, because initTip calls loadRecords, whose worker thread
        // queries drinkDao.
        drinkDao = new DrinkDao(getContext());

        // Needs rcyview, which findViews has already looked up.
        initTip();

        initEvent();

        return view;
    }

    private void initEvent() {
        rl_plan.setOnClickListener(view -> {
            onPlanLayoutClick(view);
        });

        ll_add.setOnClickListener(view -> {
            onAddClick(view);
        });

    }


    private void findViews(View view) {
        tv_plan_water = view.findViewById(R.id.tv_jh_water);
        ll_add = view.findViewById(R.id.ll_add);
        rcyview = view.findViewById(R.id.rcyview);
        rl_plan = view.findViewById(R.id.rl_plan);
        rootView = view.findViewById(R.id.rootview);
    }


    //添加提醒时间
    private void showTimePop() {
        // The hour and minute lists are filled only in this branch, so reopening the popup does
        // not add the labels again.
        if (pvTime == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popowindow2_size, null);
            pvTime = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            //点击外部popueWindow消失
            pvTime.setBackgroundDrawable(null);
            pvTime.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            pvTime.setOutsideTouchable(true);
            PickerView pvH = view.findViewById(R.id.pck);
            PickerView pvM = view.findViewById(R.id.pck2);
            TextView tv_finsh = view.findViewById(R.id.tv_finsh);
            View iv_close = view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(v -> dismissTimePop(v));
            // Hours offered are 0 to 23; timeHSelect starts on the first of them until the picker
            // reports a choice.
            for (int i = 0; i < 24; i++) {
                timeHList.add(i + "");
            }
            // Minutes offered are 0 to 59.
            for (int i = 0; i < 60; i++) {
                timeMList.add(i + "");
            }
            pvH.setData(timeHList);
            pvM.setData(timeMList);

            pvH.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Labels are plain digits from the loops above, so they parse directly.
                    timeHSelect = Long.valueOf(text);
                }
            });
            pvM.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    timeMSelect = Long.valueOf(text);
                }
            });

            //完成操作
            tv_finsh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    long time = 0;
                    long timeTodays = DateUtil.getTodayStartMillis();
                    dateKey = DateUtil.formatTime(timeTodays, "yyyy-MM-dd");
                    // Offset from local midnight: for 8 and 30 this is 8*3,600,000 + 30*60,000 =
                    // 30,600,000 ms after today's start.
                    time = timeTodays + timeHSelect * 60 * 60 * 1000 + timeMSelect * 60 * 1000;

                    // The id is the chosen time today in millis as text; the label is unpadded, so 8
                    // and 5 give "8:5".
                    TimeTipRecord timeTipRecord = new TimeTipRecord(time + "",
                            dateKey,
                            timeHSelect + ":" + timeMSelect,
                            timeHSelect >= 12 ? "PM" : "AM");
                    drinkDao.insertTimeday(timeTipRecord);

                    // Runs after the insert so the worker reads a store that already holds the new
                    // reminder.
                    loadRecords();
                    pvTime.dismiss();

                    // Scheduled after the record is saved; a time already past today rings tomorrow.
                    setAlarm(time < System.currentTimeMillis() ? time + 24 * 60 * 60 * 1000 : time);

                }
            });
        } else {
            pvTime.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Turns a picker label into millilitres; any label not in the list gives 0.
     */
    private long parseVolume(String volume) {
        // The six cases match waterSizeList exactly, so any picker choice maps to a non-zero
        // amount.
        switch (volume) {
            case "1500ml":
                return 1500;
            case "1700ml":
                return 1700;
            case "2000ml":
                return 2000;
            case "2500ml":
                return 2500;
            case "3000ml":
                return 3000;
            case "3500ml":
                return 3500;
        }
        return 0;
    }

    //recyclerview
    private void initTip() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcyview.setLayoutManager(linearLayoutManager);

        // The adapter is given recordsTodays itself, so when the handler refills that list,
        // notifyDataSetChanged shows the new rows.
        timeTipAdapter = new TimeTipAdapter(getContext());
        timeTipAdapter.setItems(recordsTodays);
        // Row taps come back to onRecordClick.
        timeTipAdapter.setListener(this);
        //更新数据
        rcyview.setAdapter(timeTipAdapter);
        // First load; the list shows empty until the handler receives the result.
        loadRecords();
    }

    private void dismissTimePop(View view) {
        pvTime.dismiss();
    }

    private void onPlanLayoutClick(View view) {
        showWaterSizePop();
    }

    private void onAddClick(View view) {
        showTimePop();
    }

    private void dismissVolumePop(View view) {
        pvWaterSize.dismiss();
    }

    /**
     * Set by onRecordClick and read by reload; it stays null until a row is tapped.
     */
    TimeTipRecord selectedRecord;

    /**
     * Saves whatever was last picked; if the picker never reported a selection, waterSelect is
     * still its first item and the target becomes 1500 ml.
     */
    private void confirmVolume(View view) {
        // For example, "2000ml" gives 2000, shown as the target text and saved through
        // DrinkConfig.
        long planwater = parseVolume(waterSelect);
        tv_plan_water.setText("每天目标" + planwater + "ml");

        // DrinkConfig.getWaterSize returns this value from now on, in place of its 2500 default.
        DrinkConfig.setWaterSize(planwater);
        pvWaterSize.dismiss();

    }

    /**
     * Each call starts its own thread. When calls overlap, each one posts a complete replacement
     * list, so the last message handled decides what is shown.
     */
    private void loadRecords() {
        // Year, month and day, e.g. "2024-03-07"; records are matched by suffix against this key.
        dateKey = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled here and handed to the handler, so the list the adapter reads is never
                // changed off the UI thread.
                List<TimeTipRecord> todays = new ArrayList<>();
                List<TimeTipRecord> allRecords = drinkDao.getTimedayActions();
                // An empty list is still posted so the adapter is cleared rather than left showing
                // old rows.
                if (allRecords.size() == 0) {
                    handler.obtainMessage(1, todays).sendToTarget();
                    return;
                }
                for (int i = 0; i < allRecords.size(); ++i) {
                    //筛选出当天的数据
                    if (allRecords.get(i).getTimeString().endsWith(dateKey)) {
                        todays.add(allRecords.get(i));
                    }
                }
                handler.obtainMessage(1, todays).sendToTarget();
            }
        }).start();
    }

    /**
     * Schedules a one-time wall-clock alarm that wakes the device and opens ClockTipsActivity;
     * getContext() requires the fragment to be attached.
     */
    private void setAlarm(long time) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(getContext(), ClockTipsActivity.class);

        // The request code is the reminder's minute, so each reminder keeps an alarm of its own and
        // only the same time set again replaces it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getActivity(getContext(), (int) (time / 60000), intent, 0));
    }

    //更换目标饮水量
    private void showWaterSizePop() {
        // The size list is filled only on the first build, so entries are not duplicated on later
        // shows.
        if (pvWaterSize == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popowindow_size, null);
            pvWaterSize = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            //点击外部popueWindow消失
            pvWaterSize.setBackgroundDrawable(null);
            pvWaterSize.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            pvWaterSize.setOutsideTouchable(true);

            View iv_close = view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(v -> dismissVolumePop(v));

            PickerView pv = view.findViewById(R.id.pck);
            waterSizeList.add("1500ml");
            waterSizeList.add("1700ml");
            waterSizeList.add("2000ml");
            waterSizeList.add("2500ml");
            waterSizeList.add("3000ml");
            waterSizeList.add("3500ml");
            pv.setData(waterSizeList);


            pv.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {

                    // Kept across reopenings, so confirming again without scrolling saves the
                    // previous choice.
                    waterSelect = text;

                }
            });

            TextView tv_finsh = view.findViewById(R.id.tv_finsh);
            tv_finsh.setOnClickListener(v -> confirmVolume(v));
        } else {
            pvWaterSize.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void reload() {
        // Relies on onRecordClick having set selectedRecord first, then refreshes so the deleted
        // row disappears.
        drinkDao.deleteTimedayAction(selectedRecord.getTime());
        loadRecords();
    }

    @Override
    public void onRecordClick(TimeTipRecord record) {
        // Remembered so that reload, passed to the dialog as its callback, knows which record to
        // delete.
        selectedRecord = record;
        DeleteItemDialog deleteItemDialog = new DeleteItemDialog(getContext());
        deleteItemDialog.setCallback(this);
        deleteItemDialog.show();
    }
}
