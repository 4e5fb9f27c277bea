/*
 * Passing the horizontal style attribute gives a bar instead of the default spinning circle.
 */
package com.jalvelio.adsdk.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 落地页标题栏下的细进度条，进度0-100
 */
public class NumberProgressBar extends ProgressBar {

    public NumberProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
