// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, not served by any registry): the news list's frame;
// pulling its content down from the top past a threshold starts a refresh, refreshComplete() puts it back.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SmoothRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private float downY;
    private boolean refreshing;

    public interface OnRefreshListener {
        void onRefreshing();
    }

    public SmoothRefreshLayout(Context context) {
        super(context);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        content().animate().translationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Only a downward pull at the top of the content is taken up; the library also loads more
        // when the content is pulled up at the bottom, which this stub never does.
        return !refreshing && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > 8 * density()
                && !content().canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content().setTranslationY(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled > 48 * density() && listener != null) {
                    refreshing = true;
                    content().setTranslationY(48 * density());
                    listener.onRefreshing();
                } else {
                    refreshComplete();
                }
                return true;
            default:
                return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
    }

    private View content() {
        return getChildAt(0);
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }
}
