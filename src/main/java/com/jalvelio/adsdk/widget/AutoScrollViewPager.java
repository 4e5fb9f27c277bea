/*
 * Posts one self-repeating task on the view's own handler; each run advances one page and
 * schedules the next run.
 */
package com.jalvelio.adsdk.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 自动轮播的ViewPager：setInterval设定间隔并开始轮播，到最后一页后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages the order is 0, 1, 2, 0. With 0 or 1 pages nothing moves, but the
                // task keeps rescheduling itself.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // Removing the pending task first means repeated calls never stack two timers; a value of
        // 0 or less only stops scrolling.
        stopAutoScroll();
        if (interval > 0) {
            postDelayed(scrollTask, interval);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollTask);
    }
}
