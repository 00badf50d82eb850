/*
 * Computes drinking statistics from the daily WaterRecords returned by DrinkDao on a worker
 * thread, then writes them to the text views on the UI thread. loadStatistics resets the counters,
 * sums the amounts, tracks the largest day and counts records with status "1". It also collects
 * records whose time falls within last week for a second set of figures. The counter fields are
 * shared between the worker and the UI runnable, which reads them after the worker has finished.
 */
package com.pelrizo.drinkwater.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.c.DrinkDao;
import com.pelrizo.drinkwater.c.WaterRecord;
import com.pelrizo.drinkwater.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragment extends Fragment {
    TextView totalView;
    TextView daysCountView;
    TextView goodDaysView;
    TextView averageView;
    TextView maxView;

    TextView recentDaysView;
    TextView recentGoodDaysView;
    TextView recentAverageView;
    TextView recentMaxView;

    TextView balanceView;

    // 饮水信息
    DrinkDao drinkDao;
    /**
     * Replaced on each load by the DAO's list; its size is shown as the day count.
     */
    List<WaterRecord> records = new ArrayList<>();
    // 近期数据
    List<WaterRecord> recentRecords = new ArrayList<>();


    // 数据统计 可通过计算或者数据库查询获得
    // 本周统计数据
    long maxAmount = 0;
    long recentMaxAmount = 0;
    int goodDays = 0;
    int recentGoodDays = 0;
    long totalAmount = 0;
    long recentTotalAmount = 0;

    private void initViews(View view){
        totalView = view.findViewById(R.id.tv_water_size);
        daysCountView = view.findViewById(R.id.tv_tab1);
        goodDaysView = view.findViewById(R.id.tv_tab2);
        averageView = view.findViewById(R.id.tv_tab3);
        maxView = view.findViewById(R.id.tv_tab4);
        recentDaysView = view.findViewById(R.id.tv_tab5);
        recentGoodDaysView = view.findViewById(R.id.tv_tab6);
        recentAverageView = view.findViewById(R.id.tv_tab7);
        recentMaxView = view.findViewById(R.id.tv_tab8);
        balanceView = view.findViewById(R.id.tv_good);
    }

    private void loadStatistics(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts again from zero each time the page's view is made.
                maxAmount = recentMaxAmount = totalAmount = recentTotalAmount = 0;
                goodDays = recentGoodDays = 0;
                recentRecords = new ArrayList<>();
                records = drinkDao.getWaterActions();
                // 计算数据
                if (records.size()!=0){
                    // 获取统计数据

                    // 本周
                    for (int i=0;i<records.size();++i){
                        totalAmount += Long.valueOf(records.get(i).getAmount());
                        if (Long.valueOf(records.get(i).getAmount())>maxAmount){
                            maxAmount = Long.valueOf(records.get(i).getAmount());
                        }
                        // HomeFragment stores status "1" when the day's total is above the goal,
                        // so this counts days over the goal.
                        if (records.get(i).getStatus().equals("1")){
                            goodDays++;
                        }
                        // Both bounds are strict, so a record whose time equals last week's start
                        // or end millis is left out of the recent figures.
                        if (Long.valueOf(records.get(i).getTime())> Long.valueOf(DateUtil.getLastWeekStartMillis()) && Long.valueOf(records.get(i).getTime())<Long.valueOf(DateUtil.getLastWeekEndMillis())){
                            recentRecords.add(records.get(i));
                        }
                    }
                    // 上周
                    for (int i = 0;i<recentRecords.size();++i){
                        recentTotalAmount += Long.valueOf(recentRecords.get(i).getAmount());
                        if (Long.valueOf(recentRecords.get(i).getAmount())>recentMaxAmount){
                            recentMaxAmount = Long.valueOf(recentRecords.get(i).getAmount());
                        }
                        if (recentRecords.get(i).getStatus().equals("1")){
                            recentGoodDays++;
                        }
                    }
                    // 刷新UI
                    updateViews();
                }

            }
        }).start();
    }

    /**
     * Called only after at least one record was read, so the division by records.size() below
     * never sees zero. The work is posted to the UI thread because the caller is the worker.
     */
    private void updateViews(){

        Activity activity = getActivity();
        // The page may have been left before the query finished.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalView.setText(totalAmount+"ml");
                daysCountView.setText(records.size()+"天");
                goodDaysView.setText(goodDays+"天");
                // The cast applies to totalAmount before the division, so this is integer division
                // truncating toward zero: 6100 over 3 records gives 2033.
                int average = (int)totalAmount/records.size();
                averageView.setText(average+"ml");
                maxView.setText(maxAmount+"ml");

                // 平衡的标准
                if (average>2000){
                    balanceView.setText("水平衡：很好");
                }
                else if (average<1000){
                    balanceView.setText("水平衡：较差");
                }
                else {
                    balanceView.setText("水平衡：一般");
                }


                // With no records from last week, the recent views keep their previous text and
                // the division below is never reached with zero.
                if (recentRecords.size()==0){
                    return;
                }
                recentDaysView.setText(recentRecords.size()+"天");
                recentGoodDaysView.setText(recentGoodDays+"天");
                int recentAverage = (int)recentTotalAmount/recentRecords.size();
                recentAverageView.setText(recentAverage+"ml");
                recentMaxView.setText(recentMaxAmount+"ml");
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.three_fragment, container, false);

        // Views are bound first because updateViews writes to them.
        initViews(view);
        // 加载统计数据
        drinkDao = new DrinkDao(getContext());
        loadStatistics();

        return view;
    }
}
