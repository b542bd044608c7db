/*
 * Drives the feedback screen against a fresh backend. It checks the empty-input notice and the
 * minimum-length notice, then a successful send whose text has to arrive in the backend's feedback
 * list.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import backend.BackendServer;
import backend.Members;

import com.dh.wlzn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class FankuanActivityTest {
    /**
     * Backend for the test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsFeedbackAndChecksItsFields() throws Exception {
        FankuanActivity screen = Robolectric.buildActivity(FankuanActivity_.class).setup().get();
        EditText text = screen.findViewById(R.id.yijian_text);
        EditText phone = screen.findViewById(R.id.yijian_phone);
        screen.findViewById(R.id.submit_yijian).performClick();
        // With both fields empty, submitting shows the string resource user_inputFeedback_notice.
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_inputFeedback_notice));
        text.setText("太慢");
        phone.setText("13900000003");
        screen.findViewById(R.id.submit_yijian).performClick();
        // 太慢 is two characters, below the five the screen requires.
        waitForToast("反馈意见不少于5字");
        // Nine characters, so this text passes the length check.
        text.setText("货源列表加载太慢了");
        screen.findViewById(R.id.submit_yijian).performClick();
        waitForToast("操作成功");
        // The backend stores what was sent under Content, so the first feedback entry has to be
        // this exact text.
        assertEquals("货源列表加载太慢了", server.area(Members.class).feedback.get(0).get("Content"));
    }
}
