/*
 * Robolectric tests that open the settings tab of the main activity, click each row and check the
 * activity intent it starts or the toast it shows. click and chosen turn a row click into the
 * intent that was started, and unwrap a chooser to the intent inside it. The agreement and
 * feedback tests then build the target activity from that intent, so they check what the receiving
 * screen shows or sends as well.
 */
package com.pelrizo.drinkwater.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.AppCase;
import com.pelrizo.drinkwater.activity.FeedbackActivity;
import com.pelrizo.drinkwater.activity.WebViewActivity;
import com.pelrizo.drinkwater.util.DrinkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsFragmentTest extends AppCase {

    /**
     * Returns the next intent recorded by main's shadow after the click, or null if nothing was
     * started; each call takes one recorded intent off the shadow.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Fails unless the intent is a chooser, then returns the wrapped intent under EXTRA_INTENT,
     * which carries the text that is actually shared.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareRowAndToastRows() {
        startMain();
        openTab(R.id.tab_settings);
        Intent share = chosen(click(R.id.rl_share));
        assertEquals("喝水提醒快去下载吧", share.getStringExtra(Intent.EXTRA_TEXT));

        // These rows start no activity, so only the latest toast text is checked.
        main.findViewById(R.id.iv_login).performClick();
        assertEquals("暂无登录功能，后续会持续开发", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.rl_sound).performClick();
        assertEquals("暂无其他提醒方式，后续会持续开发", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        startMain();
        openTab(R.id.tab_settings);
        Intent user = click(R.id.rl_user);
        // Building the page from the captured intent checks the receiving side: its title and
        // loaded URL must come from the intent's extras.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, user).setup().get();
        assertEquals("用户协议", page.getTitle().toString());
        assertEquals(DrinkConfig.userAgreementUrl, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // The privacy row is checked only at the intent level, through the "title" and "url"
        // extras that the page reads.
        Intent privacy = click(R.id.rl_privacy);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        assertEquals(DrinkConfig.privacyPolicyUrl, privacy.getStringExtra("url"));
    }

    @Test
    public void feedbackIsHandedOnThroughAChooser() {
        startMain();
        openTab(R.id.tab_settings);
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, click(R.id.rl_feedback)).setup().get();
        // An empty field gives a toast and keeps the screen open.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("提醒再多一些");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Once text is entered, submitting starts a chooser whose inner intent carries the text
        // and a subject, and the screen then finishes.
        Intent sent = chosen(shadowOf(feedback).getNextStartedActivity());
        assertEquals("提醒再多一些", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("喝水提醒", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(feedback.isFinishing());
    }
}
