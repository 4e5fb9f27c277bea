/*
 * Helpers that restyle a range of a TextView's text with size or color spans, and read a numeric
 * resource value.
 */
package com.garbelix.spreadnews.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

public class TextUtil {
    private static TypedValue mTmpValue = new TypedValue();
    //设置指定字体大小
    public static void setTextSize(TextView view, int start, int end, int textSize) {
        // The text is trimmed and rebuilt from a plain String, so start and end count from the
        // first non-blank character and any spans already on the view are lost. An out-of-range
        // index throws here uncaught.
        SpannableStringBuilder ssb = new SpannableStringBuilder(view.getText().toString().trim());
        // true means textSize is in dp.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize,true);
        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ssb);
    }

    //设置字体颜色
    public static void setTextColour(TextView view, int start, int end, int colour) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(view.getText().toString().trim());
            // 设置字体颜色
            ForegroundColorSpan span = new ForegroundColorSpan(colour);
            ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 配置给TextView
            view.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getXmlDef(Context context, int id) {
        // The lock stops concurrent callers from overwriting the one shared TypedValue mid-read.
        synchronized (mTmpValue) {
            TypedValue value = mTmpValue;
            context.getResources().getValue(id, value, true);
            // complexToFloat keeps only the number, not its unit, and the cast truncates: 15.7dp
            // yields 15.
            return (int)TypedValue.complexToFloat(value.data);
        }
    }
}
