package com.garbelix.spreadnews.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.adapter.base.BaseQuickAdapter;
import com.garbelix.spreadnews.adapter.base.BaseViewHolder;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.databinding.ItemSwipeNews1Binding;
import com.garbelix.spreadnews.databinding.SwipeNewsItemBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import spreadnews.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFavActivityTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        NewsApi.use(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheFavouritesPageByPageRemovesOneFromItsMenuAndOpensOne() throws Exception {
        String token = NewsApi.login(server, "collector");
        for (int id = 1; id <= 12; id++) {
            NewsApi.post(server, "/news_collection", "news_id=" + id + "&is_collection=1&token=" + token);
        }
        MyFavActivity activity = Robolectric.setupActivity(MyFavActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        BaseQuickAdapter<NewsBean> adapter = (BaseQuickAdapter<NewsBean>) list.getAdapter();
        assertTrue(StartApp.runLooper(10000, () -> adapter.getItemCount() == 10 && list.getChildCount() > 1));
        // newest first: news 12 has no image, news 11 one
        assertTrue(((BaseViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding() instanceof SwipeNewsItemBinding);
        assertTrue(((BaseViewHolder) list.findViewHolderForAdapterPosition(1)).getBinding() instanceof ItemSwipeNews1Binding);
        list.scrollBy(0, 100000);
        assertTrue(StartApp.runLooper(10000, () -> adapter.getItemCount() == 12));

        list.scrollToPosition(0);
        StartApp.runLooper(0, () -> true);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRight).performClick();
        assertTrue(StartApp.runLooper(10000, () -> adapter.getItemCount() == 11));
        assertEquals(11, adapter.getItem(0).getId());
        JSONArray favourites = (JSONArray) NewsApi.post(server, "/collection_list", "page=1&token=" + token);
        assertEquals(11, favourites.getJSONObject(0).getIntValue("id"));

        StartApp.runLooper(0, () -> true);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llContent).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11", open.getStringExtra("id"));
    }
}
