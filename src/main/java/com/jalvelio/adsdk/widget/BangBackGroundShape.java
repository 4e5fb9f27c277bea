/*
 * Builds a new drawable on each call, so views never share its state. The stroke width and the
 * corner radius are raw pixels, not dp.
 */
package com.jalvelio.adsdk.widget;

import android.graphics.drawable.GradientDrawable;

/**
 * 横幅“关于/关闭”面板格子的背景：浅色圆角矩形加灰色描边
 */
public class BangBackGroundShape {

    public static GradientDrawable getBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFF2F2F2);
        drawable.setStroke(1, 0xFF949494);
        drawable.setCornerRadius(4);
        return drawable;
    }
}
