package com.garbelix.spreadnews.util;

import android.databinding.BindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.c_2;
import com.bumptech.glide.e.g;
import com.bumptech.glide.load.resource.b.c;
import com.garbelix.spreadnews.R;

public class LoadImageUtil {
    @BindingAdapter(value = "android:src")
    public static void setImageViewResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    @BindingAdapter(value = "android:text")
    public static void setTextIfNotNull(TextView textView, String text) {
        if (!StringUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    @BindingAdapter(value = {"android:layout_marginTop"})
    public static void setTopMargin(View view, int height) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(lp.leftMargin, height, lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
    }


    @BindingAdapter(value = "circleUrl")
    public static void loadImageUrlCircle(ImageView imageView, String url) {
        g requestOptions = new g()
                .f(R.mipmap.icon_avatar_default)
                .s()
                .b(Priority.HIGH);
        c_2
                .a(imageView)
                .b(url)
                .a(c.a())
                .a(requestOptions)
                .a(imageView);
    }

    @BindingAdapter(value = "circleRes")
    public static void loadResCircle(ImageView imageView, int resId) {
        g requestOptions = new g()
                .b(Priority.HIGH);
        c_2
                .a(imageView)
                .b(resId)
                .a(requestOptions)
                .a(imageView);
    }

    @BindingAdapter(value = "bannerUrl")
    public static void loadBanner(ImageView imageView, String url) {
        g requestOptions = new g()
                .m()
                .c(new ColorDrawable(0xffa7a7a7))
                .b(Priority.HIGH);
        c_2
                .c(imageView.getContext())
                .b(url)
                .a(requestOptions)
                .a(imageView);
    }

    @BindingAdapter(value = "imgUrl")
    public static void loadImageUrl(ImageView imageView, String url) {
        g requestOptions = new g()
                .c(new ColorDrawable(0xffa7a7a7))
                .m()
                .b(Priority.HIGH);
        c_2
                .a(imageView)
                .b(url)
                .a(requestOptions)
                .a(imageView);
    }

}
