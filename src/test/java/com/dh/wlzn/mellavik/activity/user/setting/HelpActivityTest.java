/*
 * Drives the help screen. The first test opens the FAQ web view, the about-us popup and the
 * download link. The second test logs in and checks for an update twice: the first check finds no
 * newer version, then the backend offers 1.2.0 and confirming the dialog downloads a package and
 * hands it on to be viewed. Backend state set between the two checks is what changes the result.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import backend.Members;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The FAQ, about us and the download link, checking for an update. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    /**
     * Backend for the test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Help screen built in setUp for the first test; the update test builds its own from the main
     * screen.
     */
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
        // The FAQ opens the shared web view with viewType 2; the default of 0 would make the
        // assertion fail if the extra were missing.
        assertEquals(2, faq.getIntExtra("viewType", 0));
        screen.findViewById(R.id.aboutwe).performClick();
        // The about-us popup is found through the application shadow, which keeps the most recent
        // popup window.
        PopupWindow about = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(about.isShowing());
        screen.findViewById(R.id.download_layout).performClick();
        // The download row starts an ACTION_VIEW intent rather than a screen inside the app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** Me ▸ 帮助 ▸ 检查更新 says there is none; once 1.2.0 is offered, 立即更新 downloads its package and opens it for install. */
    @Test
    public void checksForAnUpdateAndDownloadsIt() throws Exception {
        user(server, "13800000091", "secret1");
        // Logs in through the login screen, so the main screen is built from the intent that login
        // starts.
        Activity main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login("13800000091", "secret1"))).setup().get();
        pressMe(main, R.id.helpf);
        HelpActivity help = Robolectric.buildActivity(HelpActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();

        help.findViewById(R.id.checkupdate_layout).performClick();
        // No newer version is set on the backend yet, so the first check only shows a toast.
        waitForToast("已是最新版本");
        // The second check picks up these backend values, and the dialog has to show the memo.
        server.area(Members.class).version = "1.2.0";
        server.area(Members.class).versionMemo = "修复了登录问题";
        help.findViewById(R.id.checkupdate_layout).performClick();
        // The check runs in the background, so the test waits until the dialog is actually
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了登录问题", ((TextView) dialog.findViewById(R.id.checkupdate_message)).getText().toString());
        dialog.findViewById(R.id.checkupdate_ok).performClick();
        // A one-element array lets the lambda keep the matching intent.
        Intent[] install = new Intent[1];
        // Peeks first so that nothing is consumed while nothing has started. When an intent is
        // present it is consumed and its action is tested, so an intent that is not ACTION_VIEW is
        // dropped and polling goes on.
        waitFor(() -> Intent.ACTION_VIEW.equals((install[0] = shadowOf(help).peekNextStartedActivity()) == null ? null
                : shadowOf(help).getNextStartedActivity().getAction()));
        // The intent must carry the Android package MIME type, so it would open the installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        byte[] apk = java.nio.file.Files.readAllBytes(new java.io.File(install[0].getData().getPath()).toPath());
        // APK files are ZIP archives, which begin with the bytes PK, so this shows that a real
        // archive was downloaded to the given path.
        assertEquals("PK", new String(apk, 0, 2, "ISO-8859-1"));
    }
}
