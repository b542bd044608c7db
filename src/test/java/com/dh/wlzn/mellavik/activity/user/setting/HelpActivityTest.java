package com.dh.wlzn.mellavik.activity.user.setting;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import backend.Members;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Z1 FAQ, Z2 about us and the download link, Z3 check for an update. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private BackendServer server;
    private HelpActivity screen;

    @Before
    public void setUp() throws Exception {
        server = start();
        screen = Robolectric.buildActivity(HelpActivity_.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensTheFaqAboutUsAndTheDownload() {
        screen.findViewById(R.id.helpapi).performClick();
        Intent faq = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), faq.getComponent().getClassName());
        assertEquals(2, faq.getIntExtra("viewType", 0));
        screen.findViewById(R.id.aboutwe).performClick();
        PopupWindow about = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(about.isShowing());
        screen.findViewById(R.id.download_layout).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void offersTheNewerVersionWithItsNotes() throws Exception {
        screen.findViewById(R.id.ll_checkUpdate).performClick();
        waitForToast("已是最新版本");
        server.area(Members.class).version = "99.0";
        server.area(Members.class).versionMemo = "修复了登录问题";
        screen.findViewById(R.id.ll_checkUpdate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了登录问题", ((TextView) dialog.findViewById(R.id.checkupdate_message)).getText().toString());
    }
}
