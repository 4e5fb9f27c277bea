// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, not served by any registry): the news list's frame;
// the app calls none of its members yet.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmoothRefreshLayout extends FrameLayout {

    public SmoothRefreshLayout(Context context) {
        super(context);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
