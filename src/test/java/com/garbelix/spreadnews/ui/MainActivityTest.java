package com.garbelix.spreadnews.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.StartApp;
import com.garbelix.spreadnews.bean.news.NewsBean;
import com.garbelix.spreadnews.ui.task.HomeView;
import com.garbelix.spreadnews.ui.task.NewsListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import spreadnews.server.ApiServer;

import static com.garbelix.spreadnews.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsThreeTabsAndTheHomeTabListsTheFirstPageOfNews() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(server);

        ViewGroup tabs = find(activity.getWindow().getDecorView(), CommonTabLayout.class);
        assertEquals(3, tabs.getChildCount());
        assertTrue(texts(tabs).containsAll(Arrays.asList("首页", "任务", "我的")));

        HomeView home = (HomeView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeView).findFirst().get();
        Fragment page = home.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = page.getView().findViewById(R.id.rv);
        NewsListView.NewsAdapter adapter = (NewsListView.NewsAdapter) list.getAdapter();
        List<String> expected = firstPageTitles();
        assertTrue(StartApp.runLooper(10000, () -> adapter.getData().size() == expected.size()));

        List<String> shown = new ArrayList<>();
        for (NewsBean news : adapter.getData()) {
            shown.add(news.getTitle());
        }
        assertEquals(expected, shown);
        assertTrue(list.getChildCount() > 0);
        assertTrue(texts(list.getChildAt(0)).contains(expected.get(0)));
    }

    /** The titles of the stand-in's first page (10 news) of its first news type. */
    private List<String> firstPageTitles() {
        InputStream in = ApiServer.class.getResourceAsStream("news.json");
        String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        List<String> titles = new ArrayList<>();
        for (Object o : JSON.parseObject(json).getJSONArray("news")) {
            if (((JSONObject) o).getIntValue("type_id") == 1 && titles.size() < 10) {
                titles.add(((JSONObject) o).getString("title"));
            }
        }
        return titles;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
