/*
 * Hands the typed feedback to whatever app the user picks from a share chooser, with the app name
 * as the subject; blank input only shows a toast and keeps the page open.
 */
package com.pelrizo.drinkwater.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.natten.svmhpt.R;

/**
 * 意见反馈：把填写的内容交给用户选择的应用发送。
 */
public class FeedbackActivity extends Activity {

    EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackEdit = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming means input made only of spaces counts as empty and is refused below.
        String text = feedbackEdit.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
        // Finishes right after starting the chooser, so the page closes whether or not the user
        // actually sends anything.
        finish();
    }
}
