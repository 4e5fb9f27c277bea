/*
 * Claims focus at all times, because TextView only runs a marquee on a focused or selected view.
 */
package com.garbelix.spreadnews.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

/**
 * 始终滚动的跑马灯文字(不需要获得焦点)
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
