/*
 * Checks what MainActivity does on launch and afterwards: tab switching with the logged-out
 * redirect to login, the red-bag, bind and update dialogs it adds by tag, device-token
 * registration, the double-back exit, and the update download through UpdateManager and
 * DownloadService. Tests launch with StartApp.launch() or an ActivityController and read results
 * through helpers: dialog() waits for a tagged fragment, received() searches the StandIn server's
 * request log, and page() reads the ViewPager position. Download tests take the recorded service
 * intent, run it by hand with handleIntent(), then pump the looper until the broadcast progress
 * reaches the dialog.
 */
package com.garbelix.spreadnews.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.http.update.DownloadBean;
import com.garbelix.spreadnews.http.update.UpdateManager;
import com.garbelix.spreadnews.http.update.service.DownloadService;
import com.garbelix.spreadnews.ui.activity.BindPhoneActivity;
import com.garbelix.spreadnews.ui.activity.LoginActivity;
import com.garbelix.spreadnews.util.DeviceUtils;
import com.garbelix.spreadnews.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.zip.ZipInputStream;


import static com.garbelix.spreadnews.Screen.texts;
import static com.garbelix.spreadnews.Screen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Used by dialog(), page() and notificationText(), so each test assigns it before calling
     * them.
     */
    private MainActivity activity;

    /**
     * The timeout result is ignored, so a dialog that never appears comes back null and fails at
     * the caller's getView().
     */
    private DialogFragment dialog(String tag) throws InterruptedException {
        StartApp.runLooper(10000, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private boolean received(String path) {
        // Logged requests start with the path and a space, so "/user" would not match
        // "/user_logs".
        return standIn.server.received().stream().anyMatch(r -> r.startsWith(path + " "));
    }

    private int page() {
        return ((ViewPager) activity.findViewById(R.id.customViewPager)).getCurrentItem();
    }

    @Test
    public void newUserGetsTabsPromptsPushAndLeavesOnASecondBack() throws Exception {
        activity = (MainActivity) StartApp.launch();
        View screen = activity.getWindow().getDecorView();
        withText(screen, "任务").performClick();
        assertEquals(1, page());
        // Logged out, the "my" tab starts LoginActivity and the pager stays on page 1.
        withText(screen, "我的").performClick(); // logged out: login instead
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, page());
        assertTrue(withText(screen, "任务").isSelected());

        // The red-bag's invite button also goes to login, with source 18.
        dialog("redbag").getView().findViewById(R.id.btnInvite).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(18, login.getIntExtra("source", 0));

        assertTrue(StartApp.runLooper(10000, () -> SPUtils.getInstance().getBoolean("has_message", false)));
        // Device-token registration sends the id DeviceUtils.getUniqueID gives for this device.
        assertTrue(StartApp.runLooper(10000, () -> standIn.server.received().stream().anyMatch(r -> r.startsWith("/rec_device_token ")
                && r.contains("device_token=" + DeviceUtils.getUniqueID(activity)))));
        // No usage log is sent for a guest, unlike the signed-in user in the bind test.
        assertFalse(received("/user_logs"));

        withText(screen, "首页").performClick();
        // Source 10 in a new intent switches to page 1, the task page.
        activity.onNewIntent(new Intent(activity, MainActivity.class).putExtra("source", 10));
        assertEquals(1, page());
        assertTrue(withText(screen, "任务").isSelected());
        withText(screen, "我的").performClick(); // logged out: the tab bar stays on the page shown
        assertTrue(withText(screen, "任务").isSelected());
        // After selectTab(0) the logged-out "my" tap leaves the home tab selected, just as it left
        // the task tab before.
        activity.selectTab(0); // as the task page's and home page's links
        withText(screen, "我的").performClick();
        assertTrue(withText(screen, "首页").isSelected());

        // The first back only shows the toast; the second finishes and kills the process.
        activity.onBackPressed();
        assertEquals("再按一次退出畅阅轻松一刻", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aClosedRedBagIsNotShownAgain() throws Exception {
        activity = (MainActivity) StartApp.launch();
        dialog("redbag").getView().findViewById(R.id.ivClose).performClick();
        StartApp.runLooper(10000, () -> activity.getSupportFragmentManager().findFragmentByTag("redbag") == null);
        activity.onNewIntent(new Intent(activity, MainActivity.class));
        // A never-true condition runs the looper for the full 500 to give a re-show time to
        // happen.
        StartApp.runLooper(500, () -> false);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("redbag"));
    }

    @Test
    public void userWithoutPhoneIsAskedToBindItAndTheUsageLogIsSent() throws Exception {
        // Signs in a user the server knows as "no-phone", which makes the bind prompt appear.
        standIn.signIn("no-phone");
        activity = (MainActivity) StartApp.launch();
        View prompt = dialog("bind").getView();
        assertTrue(texts(prompt).contains("绑定手机可获得"));
        withText(prompt, "立即绑定").performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(18, bind.getIntExtra("source", 0));
        // A signed-in launch sends the usage log.
        assertTrue(StartApp.runLooper(10000, () -> received("/user_logs")));
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        activity = (MainActivity) StartApp.launch();
        View update = dialog("update").getView();
        assertTrue(texts(update).get(0).contains("签到和任务更稳定"));
        withText(update, "更新").performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The started service is only recorded, not run; building it and calling handleIntent runs
        // the download synchronously on the test thread.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        Intent[] install = new Intent[1];
        // The assignment happens inside the lambda; once install[0] is set, the first operand
        // short-circuits so later polls cannot replace it.
        assertTrue(StartApp.runLooper(10000, () -> install[0] != null || (install[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().toString().endsWith("/lebook.apk"));
        // read through the manifest's FileProvider, which the resolver creates from its declaration as a device does
        try (ZipInputStream zip = new ZipInputStream(activity.getContentResolver().openInputStream(install[0].getData()))) {
            assertEquals("assets/stand-in.txt", zip.getNextEntry().getName());
        }
        // The finished download leaves the dialog at 100 and closes it.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        StartApp.runLooper(10000, () -> "下载完成".equals(notificationText()));
        assertEquals("下载完成", notificationText());
    }

    @Test
    public void aPackageThatAnswers404IsNotInstalled() throws Exception {
        activity = (MainActivity) StartApp.launch();
        withText(dialog("update").getView(), "更新").performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The address is rewritten before the service runs, so the download hits a path the server
        // answers with 404.
        download.putExtra("url", download.getStringExtra("url").replace("spreadnews.apk", "missing.apk")); // answers 404
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        // The failure is observed through the "DownloadServiceApi" log tag, which the service's
        // error path writes to.
        assertTrue(StartApp.runLooper(10000, () -> !ShadowLog.getLogsForTag("DownloadServiceApi").isEmpty())); // its onError
        assertTrue(StartApp.runLooper(10000, () -> !progress.isShowing()));
        // No install activity is started after the failed download.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // clickRight(null) starts the update again with a new dialog and service intent.
        activity.clickRight(null); // the update again, to an empty address
        ProgressDialog again = (ProgressDialog) ShadowDialog.getLatestDialog();
        // An empty address must close the dialog without starting an install.
        download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().putExtra("url", "");
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        assertTrue(StartApp.runLooper(10000, () -> !again.isShowing()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theDownloadsDismissListenerHearsOnlyItsEnd() throws Exception {
        activity = (MainActivity) StartApp.launch();
        UpdateManager manager = new UpdateManager(activity);
        int[] dismissed = {0};
        // Counts dismiss callbacks so the test can tell a progress update from the end.
        manager.setListener(() -> dismissed[0]++);
        manager.start("http://example.com/spreadnews.apk", R.mipmap.icon_logo);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        DownloadBean bean = new DownloadBean();
        bean.setProgress(50);
        // Progress arrives as a local broadcast carrying a DownloadBean under "download".
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(UpdateManager.MESSAGE_PROGRESS).putExtra("download", bean));
        assertTrue(StartApp.runLooper(10000, () -> progress.getProgress() == 50));
        assertEquals(0, dismissed[0]);
        bean.setProgress(100); // a failed download's end: no package
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(UpdateManager.MESSAGE_PROGRESS).putExtra("download", bean));
        assertTrue(StartApp.runLooper(10000, () -> !progress.isShowing()));
        // Only the broadcast at 100 dismisses: the count stays 0 at 50 and becomes 1 at the end.
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void theUpdatePromptStillUpdatesAfterTheScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dialog("update");
        // recreate() builds a new MainActivity; the update dialog restored after it must still
        // start the download.
        activity = controller.recreate().get();
        withText(dialog("update").getView(), "更新").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private String notificationText() {
        android.app.NotificationManager manager = (android.app.NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Reads notification id 0; String.valueOf turns missing text into "null" rather than
        // throwing.
        return String.valueOf(shadowOf(shadowOf(manager).getNotification(0)).getContentText());
    }

    @Test
    public void theSameVersionShowsNothingAndIsAskedOnceADay() throws Exception {
        // Sets the installed versionCode to 2 so the upgrade reply offers nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        activity = (MainActivity) StartApp.launch();
        // "last_warn" records when the upgrade check ran.
        assertTrue(StartApp.runLooper(10000, () -> SPUtils.getInstance().getLong("last_warn", 0) > 0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update"));

        // A second launch on the same day must not ask again, so only one "/upgrade " request is
        // logged.
        activity = (MainActivity) StartApp.launch();
        StartApp.runLooper(1500, () -> false);
        assertEquals(1, standIn.server.received().stream().filter(r -> r.startsWith("/upgrade ")).count());
    }
}
