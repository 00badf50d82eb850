/*
 * Drives the home page: onCreateView binds views and creates the wave animator and DAO, then two
 * worker threads load today's drink list and today's total. The list reaches the adapter through
 * handler message 1. The total reaches the text views through updateProgress, which posts to the
 * UI thread. writeRecords keeps the chosen drink in selectedRecord and opens an EditTextDialog
 * with this fragment as its ConfirmListener. Confirming calls onConfirm, which merges the drink
 * into today's WaterRecord, saves it and refreshes the progress text.
 */
package com.pelrizo.drinkwater.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.activity.SelectDrinksActivity;
import com.pelrizo.drinkwater.b.DrinkAdapter;
import com.pelrizo.drinkwater.c.DrinkDao;
import com.pelrizo.drinkwater.c.DrinkRecord;
import com.pelrizo.drinkwater.c.WaterRecord;
import com.pelrizo.drinkwater.dialog.EditTextDialog;
import com.pelrizo.drinkwater.listener.ConfirmListener;
import com.pelrizo.drinkwater.listener.RecordWriter;
import com.pelrizo.drinkwater.util.DateUtil;
import com.pelrizo.drinkwater.util.DrinkConfig;
import com.pelrizo.drinkwater.view.WaveAnimator;
import com.pelrizo.drinkwater.view.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page showing today's intake and records; as RecordWriter it receives a tapped drink, and as
 * ConfirmListener it saves that drink when the dialog is confirmed.
 */
public class HomeFragment extends Fragment implements RecordWriter, ConfirmListener {

    // 声明需要用到的组件
    WaveView waveView;          // 主页波动显示的水面
    private WaveAnimator waveAnimator; // 控制waveView动画
    private DrinkDao drinkDao;
    TextView titleView;         // 问候语
    TextView titleSmView;       // 头部问候语提示
    TextView contentSmView;     // 水面下提示
    TextView percentageView;    // 百分比
    TextView sizeView;          // 水量
    ImageView addButton;        // 添加按钮
    RecyclerView recyclerView;      // 记录
    DrinkAdapter adapter;           // 记录控件适配器
    /**
     * Set by writeRecords and read by onConfirm, so the dialog's confirm path depends on
     * writeRecords having run first.
     */
    DrinkRecord selectedRecord = null;
    // 数据变量
    List<DrinkRecord> todayRecords = new ArrayList<>(); // 今日数据
    /**
     * The adapter holds this list object, which is cleared and refilled in place from
     * todayRecords; a worker thread replaces todayRecords wholesale.
     */
    List<DrinkRecord> records = new ArrayList<>();      // 列表展示的数据
    List<WaterRecord> waterRecords = new ArrayList<>();

    /**
     * Message 1 comes from loadRecords after its worker thread replaces todayRecords. Copying into
     * records here keeps list and adapter changes off the worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                records.clear();
                records.addAll(todayRecords);
                adapter.setDrinks(records);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Today's total in millilitres, as text; empty means no WaterRecord for today was found.
     */
    String todayAmount = "";



    /**
     * Shows a total, given as text, against the goal from DrinkConfig.getWaterSize. For example,
     * with a goal of 2000, "1500" shows 1500ml, 75 percent and 500ml left, while "2100" shows 105
     * percent and the reached message. An empty string shows 0ml, 0 percent and the full goal.
     */
    private void updateProgress(String todayData){
        // 刷新UI
        Activity activity = getActivity();
        // The page may have been left before a worker thread got here.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 更新文本
                long waterSize = DrinkConfig.getWaterSize();
                if (todayData.equals("")){
                    sizeView.setText("0ml");
                    percentageView.setText("0");
                    contentSmView.setText(waterSize+"ml");
                }
                else {
                    sizeView.setText(todayData+"ml");
                    // Float division keeps the fraction and the int cast then truncates, so 1999
                    // of 2000 shows 99.
                    float p = (float) Long.valueOf(todayData) / waterSize;
                    int percentage = (int)(p*100);
                    percentageView.setText(percentage+"");
                    // At or above the goal, the remaining amount is replaced by the reached
                    // message and the header hint changes too.
                    if (Long.valueOf(todayData)>=waterSize){
                        contentSmView.setText("达成");
                        titleSmView.setText("恭喜你今日目标");
                    }
                    else {
                        contentSmView.setText((waterSize-Long.valueOf(todayData))+"ml");
                    }
                }
            }
        });
    }



    // 加载定义的recyclerView的相关数据
    private void initRecyclerView(){
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // 创建适配器
        adapter = new DrinkAdapter(getActivity());
        adapter.setListener(this);
        // The adapter starts with the same records list that the handler later clears and refills.
        adapter.setDrinks(records);

        // 关联适配器与recyclerView
        recyclerView.setAdapter(adapter);

        // 加载当日数据
        loadRecords();

        // 加载当日进度
        loadTodayAmount();

        // 设置添加按钮点击监听
        addButton.setOnClickListener(v -> onAddClick(v));
    }

    private void bindViews(View view){
        titleView = view.findViewById(R.id.tv_title);
        titleSmView = view.findViewById(R.id.tv_title_sm);
        contentSmView = view.findViewById(R.id.tv_content_sm);
        addButton = view.findViewById(R.id.iv_add);
        recyclerView = view.findViewById(R.id.rcyview);
        percentageView = view.findViewById(R.id.tv_percentage);
        sizeView = view.findViewById(R.id.tv_size);
    }

    private void onAddClick(View v){
        Intent intent = new Intent(getActivity(), SelectDrinksActivity.class);
        // Request code 1; onActivityResult ignores the code and the result and only compares
        // record counts.
        startActivityForResult(intent, 1);
    }

    /**
     * Queries today's drinks off the UI thread and hands over through handler message 1.
     * todayRecords is reassigned, not modified, so the handler copies whichever list was assigned
     * last.
     */
    private void loadRecords(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取当日records
                todayRecords = drinkDao.getTodayActions(); // 获取当天的
                handler.sendEmptyMessage(1);
            }
        }).start();

    }

    /**
     * Finds the WaterRecord whose date equals today's yyyy-MM-dd text and passes its amount to
     * updateProgress. The first match wins; no match leaves todayAmount empty, which shows zero.
     */
    private void loadTodayAmount(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                todayAmount = "";
                // Daily totals are keyed by "yyyy-MM-dd", so the same day in another year is apart.
                String now = DateUtil.formatTime(System.currentTimeMillis(),"yyyy-MM-dd");
                // 获取今日喝水信息
                waterRecords = drinkDao.getWaterActions();
                if (waterRecords.size()==0){
                    todayAmount="";
                }
                else{
                    for (int i=0;i<waterRecords.size();++i){
                        if (waterRecords.get(i).getDate().equals(now)){
                            todayAmount = waterRecords.get(i).getAmount();
                            break;
                        }
                    }
                }
                updateProgress(todayAmount);
            }
        }).start();
    }



    @Override
    public void onPause() {
        super.onPause();
        // Stopped here and restarted in onResume, so the wave only animates while the page is in
        // front.
        waveAnimator.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        waveAnimator.start();
    }




    /**
     * Adds selectedRecord's amount to today's stored total and keeps one WaterRecord per day. If
     * today has no record, a new one holds just this drink; otherwise the old one is deleted and
     * replaced by the sum. Status is "2" when the resulting total is at most the goal and "1" when
     * it is above. Example with a goal of 2000: stored 1800 plus a 300 drink gives 2100 with
     * status "1", while stored 1500 would give 1800 with status "2".
     */
    @Override
    public void onConfirm() {
        long waterSize = DrinkConfig.getWaterSize();
        WaterRecord record = null;
        // 数据是否达标
        String isGood = "1";
        // 彻底保存数据
        String newData = "";
        String now = DateUtil.formatTime(System.currentTimeMillis(),"yyyy-MM-dd");
        // 获取今日喝水信息
        waterRecords = drinkDao.getWaterActions();
        if (waterRecords.size()==0){
            // 新的记录
            if (Long.valueOf(selectedRecord.getAmount())<=waterSize){
                isGood="2";
            }
            record = new WaterRecord(String.valueOf(System.currentTimeMillis()), now, selectedRecord.getAmount(), isGood);
            newData = selectedRecord.getAmount();
        }
        else{
            String oldData = "0";
            if (waterRecords.size()!=0){
                for (int i=0;i<waterRecords.size();++i){
                    if (waterRecords.get(i).getDate().equals(now)){
                        oldData = waterRecords.get(i).getAmount();
                        break;
                    }
                }
            }
            // 今天没有保存过数据, 新的记录
            if (oldData.equals("0")){
                if (Long.valueOf(selectedRecord.getAmount())<=waterSize){
                    isGood="2";
                }
                record = new WaterRecord(String.valueOf(System.currentTimeMillis()), now, selectedRecord.getAmount(), isGood);
                newData = selectedRecord.getAmount();
            }
            else {
                long data = Long.valueOf(oldData)+Long.valueOf(selectedRecord.getAmount());
                newData = String.valueOf(data);
                // 删除今日旧记录
                drinkDao.deleteWaterAction(now);
                if (data <= waterSize){
                    isGood = "2";
                }
                record = new WaterRecord(String.valueOf(System.currentTimeMillis()), now, String.valueOf(data), isGood);
            }
        }
        // 保存记录
        drinkDao.insertWater(record);
        // 刷新提示信息
        updateProgress(newData);
    }

    @Override
    public void writeRecords(DrinkRecord record) {
        // Kept for onConfirm, which the dialog calls back through ConfirmListener.
        selectedRecord = record;
        // 展示一个对话框
        EditTextDialog dialog = new EditTextDialog(getActivity());
        dialog.setCallback(this);
        // show comes before setContent because the dialog's message view is only looked up in its
        // onCreate, which runs on the first show.
        dialog.show();
        dialog.setContent("您刚喝了"+record.getAmount()+"毫升的"+record.getName());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 重新加载数据
        if (drinkDao.getTodayActions().size()!=records.size()){  // 验证是否发生新增
            // Reloads only when today's drink count in the database differs from the shown list,
            // so returning with nothing added starts no worker thread.
            loadRecords();
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.one_fragment, container, false);

        // 初始化水波纹控件
        waveView = view.findViewById(R.id.waveview);

        // 初始化动画效果
        waveAnimator = new WaveAnimator(waveView);

        // 初始化组件
        bindViews(view);
        // Created before initRecyclerView, whose loads read drinkDao on worker threads.
        drinkDao = new DrinkDao(getContext());
        initRecyclerView();

        // 问候语
        titleView.setText(DateUtil.getGreeting());

        return view;
    }
}
