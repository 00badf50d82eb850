/*
 * Confirmation dialog built from the delect_item layout. Cancel only closes it; confirm calls
 * reload on the registered RefreshListener and then closes it.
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
import com.pelrizo.drinkwater.listener.RefreshListener;

public class DeleteItemDialog extends Dialog {
    RefreshListener callback;

    public DeleteItemDialog(@NonNull Context context) {
        super(context);
    }

    private void onCancel(View v) {
        dismiss();
    }

    /**
     * reload runs before dismiss, so the listener's refresh starts while the dialog is still
     * showing. callback must be set through setCallback before this button can be tapped.
     */
    private void onConfirm(View v){
        // 通知线程或主页面刷新数据
        callback.reload();
        dismiss();
    }

    public void setCallback(RefreshListener callback){
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Views are looked up only after setContentView, because findViewById searches the layout
        // set here.
        setContentView(R.layout.delect_item);
        // 组件初始化
        TextView cancelView = findViewById(R.id.tv_canner);
        TextView confirmView = findViewById(R.id.tv_confirm);

        // 组件点击事件
        cancelView.setOnClickListener(v->onCancel(v));
        confirmView.setOnClickListener(v->onConfirm(v));

    }
}
