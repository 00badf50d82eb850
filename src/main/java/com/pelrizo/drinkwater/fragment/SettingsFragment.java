/*
 * Settings page that wires rows of the four_fragment layout to actions. Two rows open
 * WebViewActivity with a url and a title, one opens FeedbackActivity, and one shares the app as
 * plain text. The login button and the reminder row only show a short toast.
 */
package com.pelrizo.drinkwater.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.activity.FeedbackActivity;
import com.pelrizo.drinkwater.activity.WebViewActivity;
import com.pelrizo.drinkwater.util.DrinkConfig;

public class SettingsFragment extends Fragment {

    // 声明界面组件
    ImageView loginButton;
    RelativeLayout soundLayout;
    RelativeLayout soundTipLayout;
    RelativeLayout shareLayout;
    RelativeLayout privacyLayout;
    RelativeLayout userLayout;
    RelativeLayout feedbackLayout;

    /**
     * Views are found in the inflated view passed in, because the fragment's own view is not set
     * until onCreateView returns.
     */
    private void initViews(View view) {
        // 使用view.findViewById来找到XML中的控件
        loginButton = view.findViewById(R.id.iv_login);
        soundLayout = view.findViewById(R.id.rl_sound);
        soundTipLayout = view.findViewById(R.id.rl_sound_tip);
        shareLayout = view.findViewById(R.id.rl_share);
        privacyLayout = view.findViewById(R.id.rl_privacy);
        userLayout = view.findViewById(R.id.rl_user);
        feedbackLayout = view.findViewById(R.id.rl_feedback);

        // 设置每个组件的点击监听
        soundTipLayout.setOnClickListener(v -> {
        });

        shareLayout.setOnClickListener(v -> onShareClick(v));

        userLayout.setOnClickListener(v -> openUserAgreement(v));

        privacyLayout.setOnClickListener(v -> openPrivacyPolicy(v));

        feedbackLayout.setOnClickListener(v -> openFeedback(v));

        loginButton.setOnClickListener(v -> showLoginUnavailable(v));

        soundLayout.setOnClickListener(v -> showReminderUnavailable(v));

    }
    // 初始化界面组件

    private void onShareClick(View v){
        shareApp();
    }

    private void openUserAgreement(View v){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Passes the page address under the key "url" and the heading under "title"; both keys
        // must match what WebViewActivity reads.
        intent.putExtra("url", DrinkConfig.userAgreementUrl);
        intent.putExtra("title", "用户协议");
        startActivity(intent);

    }

    /**
     * Same as the user agreement, but with the privacy policy address from DrinkConfig.
     */
    private void openPrivacyPolicy(View v){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", DrinkConfig.privacyPolicyUrl);
        intent.putExtra("title", "隐私协议");
        startActivity(intent);
    }

    private void openFeedback(View v){
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    private void showLoginUnavailable(View v){
        Toast.makeText(getActivity(), "暂无登录功能，后续会持续开发", Toast.LENGTH_SHORT).show();
    }

    private void showReminderUnavailable(View v){
        Toast.makeText(getActivity(), "暂无其他提醒方式，后续会持续开发", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the app name followed by a download prompt as plain text. It goes through a system
     * chooser titled with the app name, so the user picks the target app each time.
     */
    private void shareApp(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String shareText = getString(R.string.app_name) + "快去下载吧";

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
    }


    //提示与反馈 界面逻辑

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.four_fragment, container, false);
        // 初始化视图和点击监听
        initViews(view);

        return view;
    }


}
