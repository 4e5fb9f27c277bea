/*
 * Decides whether a view should be treated as hidden by first comparing its global visible
 * rectangle with its measured size, then walking up the parent chain to check each ancestor's
 * visibility and whether any sibling drawn after the view, or after one of its ancestors, overlaps
 * the view's on-screen rectangle.
 */
package com.jalvelio.adsdk.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtils {

    // Returns true when the view is not fully visible or is overlapped by a later sibling of itself or of an ancestor.
    public static boolean isViewCovered(final View view) {
        Rect currentViewRect = new Rect();
        boolean currentVisible = view.getGlobalVisibleRect(currentViewRect);
        // A negative edge on the global rectangle, or a measured side under 10 pixels, counts as
        // covered before any overlap test runs.
        if (currentViewRect.bottom < 0 || currentViewRect.top < 0 || currentViewRect.right < 0 || currentViewRect.left < 0 || view.getMeasuredHeight() < 10 || view.getMeasuredWidth() < 10) {
            return true;
        }
        // A clipped view shows a rectangle smaller than its measured size; for example, a
        // 100-pixel-tall view with only 60 rows on screen fails this check.
        boolean heightVisible = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
        boolean widthVisible = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        boolean totalViewVisible = currentVisible && heightVisible && widthVisible;
        if (!totalViewVisible) {
            return true;
        }
        View current = view;
        while (current.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) current.getParent();

            if (currentParent.getVisibility() != View.VISIBLE) {
                return true;
            }
            // Only children after the current one in index order are drawn above it, so only they
            // are tested; if the child is not found the start equals the child count and the loop
            // is skipped.
            int start = findChildIndex(current, currentParent) + 1;
            int end = currentParent.getChildCount();
            for (int i = start; i < end; i++) {
                View viewBehind = currentParent.getChildAt(i);
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                Rect viewRect = new Rect();
                viewBehind.getGlobalVisibleRect(viewRect);
                boolean intersects = Rect.intersects(rect, viewRect);
                if (intersects) {
                    return true;
                }
            }
            current = currentParent;
        }
        return false;
    }

    /**
     * Linear scan by identity; if the child is absent the loop runs to the end and returns the
     * child count.
     */
    private static int findChildIndex(View child, ViewGroup parent) {
        int i;
        for (i = 0; i < parent.getChildCount(); i++) {
            View sibling = parent.getChildAt(i);
            if (sibling == child) {
                break;
            }
        }
        return i;
    }

}
