/*
 * Tests the task tab inside MainActivity. openTaskTab launches the app, taps the tab and keeps the
 * TaskFragment's view in page; text, shows and actionOf all search that view, so each test calls
 * openTaskTab before using them. The tests cover the daily sign-in with its seven-day rewards, one
 * task of each action type, a sign refused because it was done elsewhere, and a signed-out launch
 * with an unreachable server showing a refresh entry and a login button.
 */
package com.garbelix.spreadnews.ui.task;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.ui.MainActivity;
import com.garbelix.spreadnews.ui.activity.InviteActivity;
import com.garbelix.spreadnews.ui.activity.LoginActivity;
import com.garbelix.spreadnews.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import spreadnews.server.ApiServer;

import static com.garbelix.spreadnews.Screen.row;
import static com.garbelix.spreadnews.Screen.texts;
import static com.garbelix.spreadnews.Screen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Both fields are set by openTaskTab, which each test calls after arranging sign-in or the
     * server.
     */
    private MainActivity activity;
    private View page;

    private void openTaskTab() throws Exception {
        activity = (MainActivity) StartApp.launch();
        // The tab is picked by its label text.
        withText(activity.getWindow().getDecorView(), "任务").performClick();
        page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaskFragment).findFirst().get().getView();
    }

    private TextView text(int id) {
        return page.findViewById(id);
    }

    /**
     * True when withText finds a view with this text anywhere under the task page.
     */
    private boolean shows(String text) {
        return withText(page, text) != null;
    }

    @Test
    public void signsInForTheDayAndRunsTheTasks() throws Exception {
        standIn.signIn("task-user");
        openTaskTab();
        assertEquals("任务中心", activity.getToolbarBinding().tvTitle.getText().toString());
        // Before signing, the info line offers today's 10 coins, and llDays lists the seven daily
        // rewards, ending with 100.
        assertTrue(StartApp.runLooper(10000, () -> text(R.id.tvInfo).getText().toString().equals("今日签到可获得：10金币")));
        assertEquals("签到", text(R.id.tvSign).getText().toString());
        assertEquals(Arrays.asList("10", "20", "30", "40", "50", "60", "100"), texts(page.findViewById(R.id.llDays)));

        text(R.id.tvSign).performClick();
        // After signing, the info line counts one day, the first day cell turns to +10, and the
        // button switches to its continue label.
        assertTrue(StartApp.runLooper(10000, () -> text(R.id.tvInfo).getText().toString().equals("本轮已累计签到1天，获得：10金币")));
        assertEquals("继续赚金币", text(R.id.tvSign).getText().toString());
        assertEquals("+10", texts(page.findViewById(R.id.llDays)).get(0));

        // the task list: its two section headers and an open task of each action
        assertTrue(StartApp.runLooper(10000, () -> shows("日常任务（做过新人任务24小时之后开启)") && shows("首次分享到微信")));
        assertTrue(shows("新人任务"));
        row(page, "首次分享到微信").performClick(); // action 3: a WeChat share, reported to /invite_callback
        // type=2 marks this task share, while the invite screen's shares report type=1.
        assertTrue(StartApp.runLooper(10000, () -> standIn.server.received().stream().anyMatch(r -> r.startsWith("/invite_callback")
                && r.contains("type=2"))));
        row(page, "玩小程序").performClick(); // action 1: the mini program goes to WeChat's SDK, which finds no WeChat here
        // The outcome is visible only through the SDK's log tag reporting a failed sendReq.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        row(page, "阅读5篇新闻").performClick(); // action 2: back to the news tab
        StartApp.runLooper(500, () -> false);
        // The pager goes to page 0, the news tab.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.customViewPager)).getCurrentItem());
        withText(activity.getWindow().getDecorView(), "任务").performClick(); // shown again: the list reloads
        // After the reload, the WeChat task shows as done and the invite task still offers to be
        // done.
        assertTrue(StartApp.runLooper(10000, () -> "已完成".equals(actionOf("首次分享到微信"))));
        assertEquals("去完成", actionOf("邀请首位好友"));

        row(page, "邀请首位好友").performClick(); // action 4
        assertEquals(InviteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StartApp.runLooper(1000, () -> false); // a tap that soon after is taken for the same one
        text(R.id.tvSign).performClick(); // signed today: "继续赚金币" invites too
        assertEquals(InviteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedSignIsToldAndTheButtonTakesTapsAgain() throws Exception {
        standIn.signIn("signed-elsewhere");
        openTaskTab();
        assertTrue(StartApp.runLooper(10000, () -> text(R.id.tvInfo).getText().toString().equals("今日签到可获得：10金币")));
        // The sign goes straight to the server after the tab has loaded, so the screen still
        // offers a sign that the server will refuse.
        standIn.post("/check_sign", "token=" + SPUtils.getInstance().getString("user_token")); // on another device
        text(R.id.tvSign).performClick();
        assertTrue(StartApp.runLooper(10000, () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast())));
        // The button must be clickable again after the refusal, so the user can tap once more.
        assertTrue(text(R.id.tvSign).isClickable());
    }

    private String actionOf(String task) {
        View row = row(page, task);
        // Returns null while no row for the task is shown, so it can sit inside a runLooper
        // condition before the list loads.
        return row == null ? null : row.<TextView>findViewById(R.id.tvAction).getText().toString();
    }

    @Test
    public void loggedOutSignOpensLoginAndAFailedTaskListReloads() throws Exception {
        // A server that is started and then stopped at once leaves a port with no listener, and
        // proxying the JVM through it makes the tab's requests fail.
        ApiServer gone = ApiServer.start();
        gone.stop();
        gone.proxyThisJvm();
        openTaskTab(); // the server can't be reached
        assertTrue(StartApp.runLooper(10000, () -> shows("点击刷新")));
        assertEquals("点击登录，领取金币", text(R.id.tvSign).getText().toString());
        text(R.id.tvSign).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Proxying back to the running server lets the refresh entry reload the full task list.
        standIn.server.proxyThisJvm();
        withText(page, "点击刷新").performClick();
        assertTrue(StartApp.runLooper(10000, () -> shows("新人任务") && shows("阅读5篇新闻")));
    }
}
