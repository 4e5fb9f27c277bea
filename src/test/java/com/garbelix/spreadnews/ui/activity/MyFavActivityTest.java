/*
 * Checks the favourites screen against the StandIn server. Twelve favourites posted through
 * /news_collection load ten at a time, newest first, with each row's layout chosen by its image
 * count. Tapping a row's right-hand part removes that favourite on the server, and tapping its
 * content opens the article. A second test shows the AlertDialog fragment ignoring Back when it is
 * built with cancelable false.
 */
package com.garbelix.spreadnews.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.adapter.base.BaseQuickAdapter;
import com.garbelix.spreadnews.adapter.base.BaseViewHolder;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.databinding.ItemSwipeNews1Binding;
import com.garbelix.spreadnews.databinding.SwipeNewsItemBinding;
import com.garbelix.spreadnews.util.SPUtils;
import com.garbelix.spreadnews.widget.dialog.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFavActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listsTheFavouritesPageByPageRemovesOneFromItsMenuAndOpensOne() throws Exception {
        standIn.signIn("collector");
        // The token is read after signIn, so the favourites are stored for the same user the
        // activity later loads.
        String token = "&token=" + SPUtils.getInstance().getString("user_token");
        // Ids are favourited from 1 to 12, which makes news 12 the newest and the first in the
        // list.
        for (int id = 1; id <= 12; id++) {
            standIn.post("/news_collection", "is_collection=1&news_id=" + id + token);
        }
        MyFavActivity activity = Robolectric.setupActivity(MyFavActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        BaseQuickAdapter<NewsBean> adapter = (BaseQuickAdapter<NewsBean>) list.getAdapter();
        // Waiting for more than one child as well ensures rows are laid out before their view
        // holders are inspected.
        assertTrue(StartApp.runLooper(10000, () -> adapter.getItemCount() == 10 && list.getChildCount() > 1));
        // newest first: news 12 has no image, news 11 one
        assertTrue(((BaseViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding() instanceof SwipeNewsItemBinding);
        assertTrue(((BaseViewHolder) list.findViewHolderForAdapterPosition(1)).getBinding() instanceof ItemSwipeNews1Binding);
        list.scrollBy(0, 100000);
        assertTrue(StartApp.runLooper(10000, () -> adapter.getItemCount() == 12));

        list.scrollToPosition(0);
        // runLooper with a zero budget and a true condition just drains pending work, here the
        // scroll back to the top, so position 0 has a view holder.
        StartApp.runLooper(0, () -> true);
        // llRight removes the top favourite, news 12. The list then drops to eleven with news 11
        // on top, and the server's detail for 12 reports is_collection 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRight).performClick();
        assertTrue(StartApp.runLooper(10000, () -> adapter.getItemCount() == 11));
        assertEquals(11, adapter.getItem(0).getId());
        assertEquals(0, standIn.post("/news_detail", "id=12" + token).getIntValue("is_collection"));

        StartApp.runLooper(0, () -> true);
        // llContent opens the detail screen, passing the article id as a string extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llContent).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11", open.getStringExtra("id"));
    }

    @Test
    public void anAlertThatIsNotCancelableStaysOnBack() {
        MyFavActivity activity = Robolectric.setupActivity(MyFavActivity.class);
        AlertDialog alert = new AlertDialog(); // the favourite-removal prompt, asked to be not cancelable
        Bundle args = new Bundle();
        args.putString("content", "取消收藏？");
        // The dialog reads this argument, and false must keep it open on Back.
        args.putBoolean("cancelable", false);
        alert.setArguments(args);
        alert.show(activity.getSupportFragmentManager(), "fav");
        StartApp.runLooper(0, () -> true);
        Dialog dialog = alert.getDialog();
        // Back goes to the dialog itself, and the looper is then drained, so any dismissal would
        // have taken effect before the check.
        dialog.onBackPressed();
        StartApp.runLooper(0, () -> true);
        assertTrue(dialog.isShowing());
    }
}
