/*
 * Launches the app through StartApp and checks the home tab's news feed. The feed shows a first
 * page of ten with layouts picked by image count, adds a second page of two at the end, and
 * returns to ten on a pull-to-refresh. Taps open an article, the search screen and the task tab.
 * The pull helper imitates the gesture with raw touch events sent to the list's parent.
 */
package com.garbelix.spreadnews.ui.task;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.adapter.base.BaseViewHolder;
import com.garbelix.spreadnews.databinding.ItemNews2Binding;
import com.garbelix.spreadnews.databinding.NewsItemBinding;
import com.garbelix.spreadnews.ui.MainActivity;
import com.garbelix.spreadnews.ui.activity.NewsDetailActivity;
import com.garbelix.spreadnews.ui.activity.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.garbelix.spreadnews.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeViewTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theFeedPagesOnAtTheEndReloadsOnAPullAndOpensArticlesSearchAndTasks() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch();
        // The feed sits in HomeView's first child fragment, whose list and NewsAdapter are taken
        // from that page.
        HomeView home = (HomeView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeView).findFirst().get();
        View page = home.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.rv);
        NewsListView.NewsAdapter adapter = (NewsListView.NewsAdapter) list.getAdapter();
        // The bottom tab labels must be on screen, and this is checked again after the refresh.
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "任务", "我的")));
        assertTrue(StartApp.runLooper(10000, () -> adapter.getData().size() == 10 && list.getChildCount() > 0));
        assertTrue(texts(list.getChildAt(0)).contains(adapter.getData().get(0).getTitle()));
        // news 1 has three images, news 2 one
        assertTrue(((BaseViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding() instanceof ItemNews2Binding);
        assertTrue(((BaseViewHolder) list.findViewHolderForAdapterPosition(1)).getBinding() instanceof NewsItemBinding);

        list.scrollBy(0, 100000);
        // Twelve articles in all: the second page adds two, and the last has id 12.
        assertTrue(StartApp.runLooper(10000, () -> adapter.getData().size() == 12));
        assertEquals(12, adapter.getData().get(11).getId());

        list.scrollToPosition(0);
        // The list is first brought to its top and laid out, so the pull starts from there.
        StartApp.runLooper(0, () -> true);
        pull((View) list.getParent());
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "任务", "我的")));
        // After the refresh the feed holds one page of ten again.
        assertTrue(StartApp.runLooper(10000, () -> adapter.getData().size() == 10 && list.getChildCount() > 0));
        assertTrue(texts(list.getChildAt(0)).contains(adapter.getData().get(0).getTitle()));

        // Position 1 holds article 2, so positions follow ids with no header row in front.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("id"));

        home.getView().findViewById(R.id.tvSearch).performClick();
        assertEquals(SearchResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home.getView().findViewById(R.id.icon_sign).performClick();
        // icon_sign switches the main pager to page 1, the task tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.customViewPager)).getCurrentItem());
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View layout) {
        // Events are stamped 10 ms apart. At x 50 the finger goes down at y 20, moves to 120 and
        // then 400, a 380-pixel downward drag, and lifts at 400. Each event is recycled after
        // dispatch.
        long time = SystemClock.uptimeMillis();
        float[] ys = {20, 120, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + 10 * i, actions[i], 50, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
