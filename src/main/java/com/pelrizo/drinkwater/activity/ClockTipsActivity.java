/*
 * Shows the reminder dialog as soon as the activity is created and finishes when the dialog
 * reports back through onDataChanged, so the activity lives only as long as its dialog.
 */
package com.pelrizo.drinkwater.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelrizo.drinkwater.dialog.ClockItemDialog;
import com.pelrizo.drinkwater.listener.DataChangeListener;

/**
 * 喝水提醒：由计划页设置的闹钟打开，显示提醒对话框，确认后关闭。
 */
public class ClockTipsActivity extends Activity implements DataChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClockItemDialog dialog = new ClockItemDialog(this);
        dialog.setCallback(this);
        dialog.show();
    }

    @Override
    public void onDataChanged() {
        finish();
    }
}
