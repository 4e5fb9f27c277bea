/*
 * Drives the search results screen. The search helper types a keyword and taps search after
 * waiting out the click interval. The first test checks a match and its tap, paging ten at a time,
 * and a keyword with no match. The second checks that an image-less result gets a row without
 * image views. Results come from the StandIn server's articles.
 */
package com.garbelix.spreadnews.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.ui.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aKeywordListsItsNewsPageByPageAndOneWithoutMatchNone() throws Exception {
        SearchResultActivity activity = Robolectric.setupActivity(SearchResultActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        search(activity, "地铁");
        // Both conditions are needed: items loaded and rows laid out, so that getChildAt(0)
        // exists.
        assertTrue(StartApp.runLooper(10000, () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0));
        assertEquals("地铁新线路开通首日客流超十万", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        list.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The top match is article 5, opened by its id.
        assertEquals("5", open.getStringExtra("id"));

        search(activity, "讯"); // every article's text holds it: 24 news, 10 a page
        assertTrue(StartApp.runLooper(10000, () -> list.getAdapter().getItemCount() == 10));
        list.scrollBy(0, 100000);
        // Scrolling to the end loads a second page of ten, bringing 20 of the 24.
        assertTrue(StartApp.runLooper(10000, () -> list.getAdapter().getItemCount() == 20));

        search(activity, "火星");
        // A keyword with no match must clear the earlier results down to zero.
        assertTrue(StartApp.runLooper(10000, () -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void aResultWithoutImagesGetsTheRowWithoutImages() throws Exception {
        standIn.reach();
        SearchResultActivity activity = Robolectric.setupActivity(SearchResultActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        search(activity, "社区图书馆"); // news 3, no image
        assertTrue(StartApp.runLooper(10000, () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0));
        // findViewById returns null when the row's layout lacks these ids, so both nulls show the
        // image-less layout was chosen.
        assertNull(list.getChildAt(0).findViewById(R.id.llImages));
        assertNull(list.getChildAt(0).findViewById(R.id.image));
    }

    /** Types the keyword and taps search; BaseActivity takes one tap a second on a button. */
    private static void search(SearchResultActivity activity, String keyword) throws InterruptedException {
        // Sleeping the full interval before each tap keeps successive searches within one test
        // from being dropped as repeats.
        Thread.sleep(BaseActivity.CLICK_INTERVAL);
        ((EditText) activity.findViewById(R.id.tvSearch)).setText(keyword);
        activity.findViewById(R.id.tvAction).performClick();
    }
}
