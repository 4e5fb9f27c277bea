/*
 * Supplies a ViewPager with pages that are ready-made Views held in a list. Each page's key object
 * is the View itself, so isViewFromObject can compare by identity. setData replaces the whole list
 * and forces every page to be rebuilt. deleteViewByPosition removes a single page but never the
 * last one.
 */
package com.jalvelio.adsdk.view.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private boolean dataChanged = false;

    /**
     * Copies the given views into a list owned by the adapter, so later changes to the caller's
     * list are not seen. Null or empty input leaves zero pages.
     */
    public void setData(List<View> views) {
        if(this.views == null) {
            this.views = new ArrayList<View>();
        }
        if(this.views != null && this.views.size() > 0) {
            this.views.clear();
        }
        if (views != null && views.size() > 0) {
            this.views.addAll(views);
        }
        // The flag is reset right after the synchronous notify, so later notifications fall back
        // to the default position answer.
        dataChanged = true;
        notifyDataSetChanged();
        dataChanged = false;
    }

    public void deleteViewByPosition(int position) {
        // At least one page always stays. The position must be a valid index, or List.remove
        // throws.
        if(views != null && views.size() > 1) {
            views.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null, not an empty list, when there are no views.
     */
    public List<View> getList() {
        if(views != null && views.size() != 0) {
            return views;
        }
        return null;
    }

    @Override public int getCount() {
        if(views != null && views.size() > 0) {
            return views.size();
        }
        return 0;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // The View must not have a parent yet, because addView rejects a child that is already
        // attached.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override public int getItemPosition(Object object) {
        // While new data is being set, report every old item as gone so the pager rebuilds all its pages
        if (dataChanged) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
