/*
 * Tests the article detail screen against the StandIn server. The helpers work together: open
 * builds the activity for an article id; loaded waits for the article HTML to reach the header's
 * WebView, reports the page finished and returns a header view made by the adapter; click taps and
 * then lets 400 ms of main-looper time pass. The tests cover the shown fields and recommendations,
 * a guest sent to login, favouriting and unfavouriting with the server's state, shares that raise
 * the balance, no extra load at the end of the recommendations, and the error panel's refresh.
 */
package com.garbelix.spreadnews.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.ui.MainActivity;
import com.garbelix.spreadnews.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void showsTheArticleLikesAndFavouritesItAndAsksAGuestToLogIn() throws Exception {
        NewsDetailActivity activity = open("1");
        View header = loaded(activity);
        assertEquals("城市公交新增十条夜间线路", text(header, R.id.tvTitle));
        assertEquals("市交通局", text(header, R.id.tvSource));
        assertEquals("2024-06-28 08:01", text(header, R.id.tvTime));
        assertEquals("1次阅读", text(header, R.id.tvCount));
        // The HTML given to the WebView must carry width="100%", and once the page is reported
        // finished the loading panel is hidden.
        assertTrue(shadowOf((WebView) header.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("width=\"100%\""));
        assertEquals(View.GONE, activity.findViewById(R.id.llLoading).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv);
        // One header row plus four recommended articles.
        assertEquals(1 + 4, list.getAdapter().getItemCount());
        StartApp.runLooper(0, () -> true);
        // Position 1 is the first recommendation after the header, and tapping it opens article 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        TextView likes = activity.findViewById(R.id.bottom).findViewById(R.id.tvCount);
        assertEquals("0", likes.getText().toString());

        click(activity, R.id.ivStar);
        // The login intent is started through the application, so the wait peeks there. The intent
        // carries source 78 and the article id to come back to.
        assertTrue(StartApp.runLooper(10000, () -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null));
        Intent login = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(78, login.getIntExtra("source", 0));
        assertEquals("1", login.getStringExtra("id"));

        // Signing in mid-test stores the reader's token, which the later taps and onServer both
        // use.
        standIn.signIn("reader");
        click(activity, R.id.ivFav);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        ImageView fav = activity.findViewById(R.id.ivFav);
        assertEquals(R.mipmap.icon_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // The toast and icon change at once, but the server's is_collection flips to 1
        // asynchronously, hence the wait.
        assertTrue(StartApp.runLooper(10000, () -> onServer("/news_detail", "id=1", "is_collection") == 1));

        click(activity, R.id.ivStar); // another view than the last: BaseActivity takes one click a second per view
        assertTrue(StartApp.runLooper(10000, () -> "1".equals(likes.getText().toString())));

        // The same view tapped again toggles the favourite off, and the toast, icon and server
        // flag all reverse.
        click(activity, R.id.ivFav);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_unfav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertTrue(StartApp.runLooper(10000, () -> onServer("/news_detail", "id=1", "is_collection") == 0));

        click(activity, R.id.btnSign); // back to the main screen's task tab
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent to MainActivity carries source 10.
        assertEquals(10, main.getIntExtra("source", 0));
    }

    @Test
    public void theEndOfTheRecommendationsLoadsNothingMore() throws Exception {
        NewsDetailActivity activity = open("1");
        loaded(activity);
        StartApp.runLooper(0, () -> true); // the shown list is laid out
        ((RecyclerView) activity.findViewById(R.id.rv)).scrollBy(0, 100000); // the detail brought all of them
        StartApp.runLooper(1000, () -> false);
        // Exactly one /news_detail request may be logged, the initial load, so scrolling past the
        // end requested nothing more.
        assertEquals(1, standIn.server.received().stream().filter(r -> r.startsWith("/news_detail")).count());
    }

    @Test
    public void sharesFromTheHeaderAndFromTheDialogReportToTheServer() throws Exception {
        standIn.signIn("sharer");
        // the header's WeChat button, on an article without images
        NewsDetailActivity imageless = open("3");
        loaded(imageless).findViewById(R.id.llWX).performClick();
        // Each reported share credits 10, so the header share of the image-less article 3 brings
        // the balance to 10.
        assertTrue(StartApp.runLooper(10000, () -> onServer("/user_info", "", "balance") == 10));

        NewsDetailActivity activity = open("2");
        loaded(activity);
        click(activity, R.id.ivShare);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        RecyclerView platforms = dialog.getDialog().findViewById(R.id.rv);
        // The dialog offers four platforms, and the one at position 1 shares and brings the
        // balance to 20.
        assertEquals(4, platforms.getAdapter().getItemCount());
        platforms.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(StartApp.runLooper(10000, () -> onServer("/user_info", "", "balance") == 20));
        // After a share the dialog dismisses itself, so its fragment is gone within two seconds.
        assertTrue(StartApp.runLooper(2000, () -> activity.getSupportFragmentManager().findFragmentByTag("share") == null));
    }

    @Test
    public void theErrorPanelsRefreshLoadsTheArticleAgain() throws Exception {
        // Port 0 picks a free port, and closing the socket leaves nothing listening there. Used as
        // http.proxyPort, it keeps the article unreachable until standIn.reach() is called.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        NewsDetailActivity activity = open("2");
        View error = activity.findViewById(R.id.llErrorRefresh);
        assertTrue(StartApp.runLooper(10000, () -> error.getVisibility() == View.VISIBLE));

        activity.findViewById(R.id.tvRefresh).performClick(); // still unreached: the panel comes back
        assertTrue(StartApp.runLooper(10000, () -> error.getVisibility() == View.VISIBLE));

        // reach() makes the server answerable again, so this refresh loads article 2 and its
        // title.
        standIn.reach();
        activity.findViewById(R.id.tvRefresh).performClick();
        assertEquals("本周末全市气温回升 最高达26度", text(loaded(activity), R.id.tvTitle));
    }

    private static NewsDetailActivity open(String id) {
        // The id travels as a string extra, the same form that list taps pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** Clicks, and lets the click's animation run. */
    private static void click(NewsDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Only 400 ms of main-looper time passes, not a full drain, so later steps that depend on
        // the server still wait for themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Waits for the article, tells its page finished as the renderer would, answers the list's header. */
    private static View loaded(NewsDetailActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The header is made by creating a holder of item 0's view type straight from the adapter,
        // and the waits below are on this view's WebView.
        View header = adapter.onCreateViewHolder(list, adapter.getItemViewType(0)).itemView;
        WebView body = header.findViewById(R.id.webView);
        assertTrue(StartApp.runLooper(10000, () -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        // No page really renders here, so onPageFinished is called by hand on the registered
        // client; the tests then expect the loading panel hidden.
        shadowOf(body).getWebViewClient().onPageFinished(body, null);
        return header;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A number in the signed-in user's reply from the server. */
    private int onServer(String path, String form, String key) {
        try {
            // An empty form still gets "&token=" appended. The IOException is rethrown unchecked
            // so this can run inside runLooper's lambda conditions.
            return standIn.post(path, form + "&token=" + SPUtils.getInstance().getString("user_token")).getIntValue(key);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
