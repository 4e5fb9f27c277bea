/*
 * Exercises the invite screen under Robolectric against the server run by the StandIn rule. A
 * signed-out launch must finish the screen and start login. A signed-in inviter sees a paged
 * friend list, a notice marquee and three ways to invite: a WeChat poster, an SMS text picked from
 * the share dialog, and a face-to-face QR screen. Each way must carry the same invite URL, built
 * from the inviter's id. A share the user cancels must send no report. Every asynchronous step is
 * awaited with StartApp.runLooper, given a time budget and a condition whose boolean result is
 * asserted.
 */
package com.garbelix.spreadnews.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.adapter.base.BaseQuickAdapter;
import com.garbelix.spreadnews.widget.dialog.ShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import static com.garbelix.spreadnews.Screen.qrCode;
import static com.garbelix.spreadnews.Screen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives bitmaps real pixels, so the saved poster and the QR screen's image
 * can both be decoded back to a URL by Screen.qrCode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteActivityTest {

    /**
     * The rule's server answers the app's requests and logs them in received(), which lets the
     * tests count /invite_callback reports.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void loggedOutOpensLogin() {
        // No one has signed in, so by the time setup() returns the activity has already finished
        // itself and started LoginActivity.
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsFriendsAndInvitesByPosterTextAndQrCode() throws Exception {
        // signIn yields the inviter's id, which links each friend through weChat and later forms
        // the uid in the invite URL.
        int me = standIn.signIn("inviter");
        for (int i = 0; i < 11; i++) { // friends who signed up by the invite and signed in once
            standIn.post("/check_sign", "token=" + standIn.weChat("friend" + i, me));
        }
        // The poster is written to a file whose path the share hands over, so external storage
        // must be reported mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) list.getAdapter();
        // Only ten of the eleven friends come in the first page, yet the header below must show
        // 11, so that count comes from the server rather than from the loaded rows.
        assertTrue(StartApp.runLooper(10000, () -> adapter.getData().size() == 10));
        assertEquals("我的好友(11)", ((TextView) activity.findViewById(R.id.tvFriend)).getText().toString());
        ViewFlipper marquee = activity.findViewById(R.id.vpInfo);
        // The marquee fills with ten entries, and the first must mention the 50-coin invite
        // reward.
        assertTrue(StartApp.runLooper(10000, () -> marquee.getChildCount() == 10));
        assertTrue(((TextView) marquee.getChildAt(0)).getText().toString().contains("邀请好友获得50金币"));

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform sms = ShareSDK.getPlatform(ShortMessage.NAME);
        // The WeChat entry builds the poster and shares it, and shared stays null until the
        // platform has received it.
        activity.findViewById(R.id.llWX).performClick();
        assertTrue(StartApp.runLooper(10000, () -> wechat.shared != null));
        String url = "http://dev-api.example/invite?uid=" + me;
        String posterPath = (String) wechat.shared.get("imagePath");
        byte[] poster = Files.readAllBytes(Paths.get(posterPath));
        // Reading the QR code from the saved file proves the image itself, not only some text,
        // holds the inviter's URL.
        assertEquals(url, qrCode(BitmapFactory.decodeByteArray(poster, 0, poster.length)));
        // its name tells its format
        assertEquals(URLConnection.guessContentTypeFromName(posterPath), URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(poster)));

        // The share dialog is added as a fragment after the tap, so the looper runs half a second
        // before the dialog is looked up by its "share" tag.
        activity.findViewById(R.id.btnInvite).performClick();
        StartApp.runLooper(500, () -> false);
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("share");
        row(dialog.getView(), "短信邀请").performClick();
        assertTrue(StartApp.runLooper(10000, () -> sms.shared != null));
        // The SMS body is the fixed slogan followed directly by the invite URL, with no separator.
        assertEquals("好玩又好赚的App：" + url, sms.shared.get("text"));
        // The count reaches two only once both shares so far, WeChat and SMS, have been reported
        // with type=1.
        assertTrue(StartApp.runLooper(10000, () -> standIn.server.received().stream().filter(r -> r.startsWith("/invite_callback")
                && r.contains("type=1")).count() == 2));

        StartApp.runLooper(1000, () -> false); // a tap that soon after is taken for the same one
        activity.findViewById(R.id.btnInvite).performClick();
        StartApp.runLooper(500, () -> false);
        dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("share");
        row(dialog.getView(), "面对面邀请").performClick();
        // The face-to-face row only starts QRActivity, so that activity is built here from the
        // same intent to see what code it renders.
        Intent face = shadowOf(activity).getNextStartedActivity();
        QRActivity qr = Robolectric.buildActivity(QRActivity.class, face).setup().get();
        ImageView code = qr.findViewById(R.id.iv);
        // The code image is set later, so the test waits for a BitmapDrawable before decoding it.
        assertTrue(StartApp.runLooper(10000, () -> code.getDrawable() instanceof BitmapDrawable));
        assertEquals(url, qrCode(((BitmapDrawable) code.getDrawable()).getBitmap()));

        list.scrollBy(0, 100000); // load more at the end of the list
        // The second page brings the eleventh friend.
        assertTrue(StartApp.runLooper(10000, () -> adapter.getData().size() == 11));
    }

    @Test
    public void aShareTheUserBacksOutOfIsNotReported() throws Exception {
        standIn.signIn("inviter");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // With cancelsShares set, the share is still recorded in shared, so the wait below
        // completes even though the user backs out.
        wechat.cancelsShares = true;
        activity.findViewById(R.id.llWX).performClick();
        assertTrue(StartApp.runLooper(10000, () -> wechat.shared != null));
        // The extra second gives a report time to reach the server, so the check that none arrived
        // is meaningful.
        StartApp.runLooper(1000, () -> false);
        assertTrue(standIn.server.received().stream().noneMatch(r -> r.startsWith("/invite_callback")));
    }
}
