/*
 * Shows a text message with cancel and confirm buttons. Confirm calls the registered
 * ConfirmListener and then dismisses the dialog. The message view is only looked up in onCreate,
 * so callers show the dialog before calling setContent, as HomeFragment does.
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
import com.pelrizo.drinkwater.listener.ConfirmListener;

/**
 * Dialog whose confirm button calls onConfirm on the ConfirmListener, which in HomeFragment saves
 * the drink.
 */
public class EditTextDialog extends Dialog {
    TextView contentView;
    ConfirmListener callback;

    public EditTextDialog(@NonNull Context context) {
        super(context);
    }

    private void onCancel(View v) {
        dismiss();
    }

    /**
     * callback comes from setCallback and is called without a null check, so it must be set before
     * the dialog is shown.
     */
    private void onConfirm(View v){
        // 通知线程或主页面刷新数据
        callback.onConfirm();
        dismiss();
    }

    public void setContent(String text){
        contentView.setText(text);
    }

    public void setCallback(ConfirmListener callback){
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.edittext_item);
        // 组件初始化
        TextView cancelView = findViewById(R.id.tv_canner);
        TextView confirmView = findViewById(R.id.tv_confirm);
        // Unlike the buttons, this view is kept in a field, because setContent writes to it after
        // creation.
        contentView = findViewById(R.id.tv_content);

        // 组件点击事件
        cancelView.setOnClickListener(v->onCancel(v));
        confirmView.setOnClickListener(v->onConfirm(v));

    }
}
