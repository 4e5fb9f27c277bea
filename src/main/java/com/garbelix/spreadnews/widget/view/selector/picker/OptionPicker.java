/*
 * Shows a plain list dialog of the given strings and reports the tapped one to an optional
 * listener, which may be set before or after show.
 */
package com.garbelix.spreadnews.widget.view.selector.picker;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * 单项选择器
 */
public class OptionPicker {

    private final Activity activity;
    private final String[] options;
    private OnOptionPickListener onOptionPickListener;

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(options, (dialog, which) -> {
                    if (onOptionPickListener != null) {
                        onOptionPickListener.onOptionPicked(options[which]);
                    }
                })
                .show();
    }
}
