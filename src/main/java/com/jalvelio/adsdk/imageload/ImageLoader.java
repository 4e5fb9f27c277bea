/*
 * Loads a url into an ImageView through Glide and does nothing when either one is missing. The
 * cache flag switches memory and disk caching together.
 */
package com.jalvelio.adsdk.imageload;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载：Glide在后台线程下载解码，再在主线程设置到ImageView
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * @param cache false时不用内存与磁盘缓存
     */
    public void loadImage(String url, ImageView target, boolean cache) {
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }
        // SIZE_ORIGINAL decodes the full image rather than one scaled down to the view's size.
        RequestOptions options = new RequestOptions()
                .override(Target.SIZE_ORIGINAL)
                .skipMemoryCache(!cache)
                .diskCacheStrategy(cache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        // The application context ties the request to the app's lifetime, so it is not cancelled
        // when an activity stops.
        Glide.with(target.getContext().getApplicationContext()).load(url).apply(options).into(target);
    }
}
