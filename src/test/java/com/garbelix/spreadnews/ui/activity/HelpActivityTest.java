/*
 * Exercises HelpActivity: four help topics each open WebLinkActivity on the feedback page with
 * their own p_type, and the fifth item opens a server chooser whose choice is stored under
 * "DEV_HOST", signs the user out and sends the next RetrofitService request to that host.
 */
package com.garbelix.spreadnews.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.http.HostType;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();


    @Test
    public void topicsOpenTheirFeedbackPageAndTheChosenServerTakesTheNextRequest() throws Exception {
        standIn.signIn("helped");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        int[] topics = {R.id.tvHelp1, R.id.tvHelp2, R.id.tvHelp3, R.id.tvHelp4};
        for (int i = 0; i < topics.length; i++) {
            help.findViewById(topics[i]).performClick();
            Intent page = shadowOf(help).getNextStartedActivity();
            WebView web = Robolectric.buildActivity(WebLinkActivity.class, page).setup().get().findViewById(R.id.webView);
            // p_type is i + 1, so tvHelp1 to tvHelp4 map to types 1 to 4.
            assertEquals("https://prod-api.example/feedback?p_type=" + (i + 1), shadowOf(web).getLastLoadedUrl());
        }

        help.findViewById(R.id.tvHelp5).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView servers = chooser.getListView();
        // Choosing list index 1 stores 1 under "DEV_HOST" once the positive button confirms.
        servers.performItemClick(servers.getChildAt(1), 1, 1); // 测试环境
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, SPUtils.getInstance().getInt("DEV_HOST", -1));
        assertNull(UserInfoBean.loadUser()); // signed out of the other server

        String[] reply = new String[1];
        // addDispose is left empty because this request is never cancelled.
        RetrofitService.getInstance().upgrade().subscribe(new HttpObserver() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void addDispose(Disposable disposable) {
            }
        });
        assertTrue(StartApp.runLooper(10000, () -> reply[0] != null));
        // The reply's upgrade_url starting with HostType.Test's host shows the request went to the
        // chosen server; the reply is the failure message.
        assertTrue(reply[0], reply[0].contains("\"upgrade_url\":\"" + HostType.Test.getHost() + "download/"));
    }
}
