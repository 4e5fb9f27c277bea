/*
 * Turns off all swipe handling. Returning false from both touch hooks means the pager never drags
 * and children still receive touches, which leaves setCurrentItem as the only way to change page.
 */
package com.garbelix.spreadnews.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 首页的ViewPager：只能通过底部tab切换页面，禁止滑动 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
