package com.garbelix.spreadnews.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.garbelix.spreadnews.App;

public class ToastUtils {

    private static Context context;
    private static Toast toast;

    static {
        context = App.getContext();
    }

    /**
     * Replace the previous Toast and display it.
     *
     * @param resId The resource id of string resource to use. Can be formatted text.
     */
    public static void show(int resId) {
        show(context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Replace the previous Toast and display it.
     *
     * @param resId    The resource id of string resource to use. Can be formatted text.
     * @param duration How long to display the message. Either Toast.LENGTH_SHORT or
     *                 Toast.LENGTH_LONG
     */
    public static void show(int resId, int duration) {
        show(context.getResources().getText(resId), duration);
    }

    /**
     * Replace the previous Toast and display it.
     *
     * @param charSequence The text to show. Can be formatted text
     */
    public static void show(CharSequence charSequence) {
        show(charSequence, Toast.LENGTH_SHORT);
    }

    /**
     * Replace the previous Toast and display it.
     *
     * @param charSequence The text to show. Can be formatted text
     * @param duration     How long to display the message. Either Toast.LENGTH_SHORT or
     *                     Toast.LENGTH_LONG
     */
    public static void show(CharSequence charSequence, int duration) {
        String msg = charSequence == null ? "" : charSequence.toString();
        if (TextUtils.isEmpty(msg))
            charSequence = "请检查您的网络！";
        if (toast == null) {
            toast = Toast.makeText(context, charSequence, duration);
        } else {
            toast.setText(charSequence);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * Replace the previous Toast and display it.
     *
     * @param resId      The resource id of string resource to use. Can be formatted text.
     * @param formatArgs The format arguments that will be used for substitution.
     */
    public static void show(int resId, Object... formatArgs) {
        show(String.format(context.getResources().getString(resId), formatArgs),Toast.LENGTH_SHORT);
    }

    /**
     * Replace the previous Toast and display it.
     *
     * @param charSequence The text to show. Can be formatted text
     * @param formatArgs   The format arguments that will be used for substitution.
     */
    public static void show(String charSequence, Object... formatArgs) {
        show(String.format(charSequence, formatArgs),Toast.LENGTH_SHORT);
    }

    /**
     * Replace the previous Toast and display it.
     *
     * @param resId      The resource id of string resource to use. Can be formatted text.
     * @param duration      How long to display the message. Either Toast.LENGTH_SHORT or
     *  *                 Toast.LENGTH_LONG
     * @param formatArgs The format arguments that will be used for substitution.
     */
    public static void show(int resId, int duration, Object... formatArgs) {
        show(String.format(context.getResources().getString(resId), formatArgs),duration);
    }

    /**
     * Replace the previous Toast and display it.
     *
     * @param charSequence The text to show. Can be formatted text
     * @param duration      How long to display the message. Either Toast.LENGTH_SHORT or
     *  *                 Toast.LENGTH_LONG
     * @param formatArgs   The format arguments that will be used for substitution.
     */
    public static void show(String charSequence,int duration,  Object... formatArgs) {
        show(String.format(charSequence, formatArgs),duration);
    }

}
