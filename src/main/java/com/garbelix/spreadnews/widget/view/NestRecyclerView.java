/*
 * Lets a RecyclerView take the full height of its items inside a scrolling parent.
 */
package com.garbelix.spreadnews.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** 嵌套在滚动布局中的RecyclerView：高度撑满全部item，由父布局滚动 */
public class NestRecyclerView extends RecyclerView {

    public NestRecyclerView(Context context) {
        super(context);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a huge bound makes it lay out every item, and shifting right by two keeps
        // the value within the bits a MeasureSpec reserves for size.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
