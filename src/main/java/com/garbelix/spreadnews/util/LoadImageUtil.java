/*
 * Data-binding adapters that let layout XML set an image resource, text, a top margin, or an image
 * that Glide loads from a URL or resource id. The generated binding code calls each static method
 * whenever the bound attribute's value changes, and no method keeps state between calls. The Glide
 * adapters build a RequestOptions with a placeholder, a crop and HIGH priority, then load into the
 * same ImageView, so a new value replaces any request still running for that view.
 */
package com.garbelix.spreadnews.util;

import android.databinding.BindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garbelix.spreadnews.R;

public class LoadImageUtil {
    @BindingAdapter(value = "android:src")
    public static void setImageViewResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    @BindingAdapter(value = "android:text")
    public static void setTextIfNotNull(TextView textView, String text) {
        // Null or empty text clears the view to "" instead of skipping the call, so a reused view
        // never keeps text from an earlier binding.
        if (!StringUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    @BindingAdapter(value = {"android:layout_marginTop"})
    public static void setTopMargin(View view, int height) {
        // The cast throws ClassCastException when the parent's layout params carry no margins.
        // Height is applied as raw pixels, and setLayoutParams is needed so the new margin
        // triggers a layout pass.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, height, lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
    }


    @BindingAdapter(value = "circleUrl")
    public static void loadImageUrlCircle(ImageView imageView, String url) {
        // Shows the default avatar while loading, crops the result to a circle and cross-fades it
        // in.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_avatar_default)
                .circleCrop()
                .priority(Priority.HIGH);
        Glide
                .with(imageView)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .into(imageView);
    }

    @BindingAdapter(value = "circleRes")
    public static void loadResCircle(ImageView imageView, int resId) {
        // No placeholder, crop or transition here; only the priority is set before loading the
        // resource id.
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH);
        Glide
                .with(imageView)
                .load(resId)
                .apply(requestOptions)
                .into(imageView);
    }

    @BindingAdapter(value = "bannerUrl")
    public static void loadBanner(ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(new ColorDrawable(0xffa7a7a7))
                .priority(Priority.HIGH);
        // Glide is tied to the view's Context here, not the view itself as in the other loaders.
        Glide
                .with(imageView.getContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @BindingAdapter(value = "imgUrl")
    public static void loadImageUrl(ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(new ColorDrawable(0xffa7a7a7))
                .centerCrop()
                .priority(Priority.HIGH);
        Glide
                .with(imageView)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

}
