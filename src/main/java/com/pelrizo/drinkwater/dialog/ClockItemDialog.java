/*
 * Shows a dialog with a transparent background, built from the clock_item layout. Its single
 * confirm button tells the registered DataChangeListener that data changed, then closes the
 * dialog.
 */
package com.pelrizo.drinkwater.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.listener.DataChangeListener;

public class ClockItemDialog extends Dialog {
    DataChangeListener callback;
    public ClockItemDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The listener is notified before the dialog is dismissed. callback is read without a check,
     * so setCallback must be called before the button can be tapped.
     */
    private void onConfirm(View v){
        callback.onDataChanged();
        dismiss();
    }

    public void setCallback(DataChangeListener callback){
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing the window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.clock_item);
        // 组件初始化
        TextView confirmView = findViewById(R.id.tv_confirm);

        // 组件点击事件
        confirmView.setOnClickListener(v->onConfirm(v));

    }
}
