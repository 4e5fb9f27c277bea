/*
 * Builds the interstitial ad layout in code: a white RelativeLayout holding a hidden text view, a
 * full-width ad image and a close button pinned to the top right. They are added in that order, so
 * each later child draws over the earlier ones. Two small icon views are created only when their
 * getters are first called. InterstitialAdManager loads images into these views and wires the
 * close button and image clicks.
 */
package com.jalvelio.adsdk.view.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.adsdk.utils.ScreenUtils;

/**
 * 插屏广告视图
 */
public class InterstitialAdView extends RelativeLayout {

    private ImageView adImageView;
    private ImageView closeButton;
    private TextView textView;
    private ImageView adIcon;
    private ImageView icon;

    Context context;

    public InterstitialAdView(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public InterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private InterstitialAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    /**
     * Order matters here: the close button is added last so it draws above the ad image it
     * overlaps.
     */
    private void initView(AttributeSet attrs) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setBackgroundColor(Color.WHITE);
        this.setLayoutParams(layoutParams);
        initTextView();
        initAdImageView();
        initCloseButton();

    }

    /**
     * 初始化关闭按钮
     */
    private void initCloseButton() {
        closeButton = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(lp);
        closeButton.setImageDrawable(getResources().
                getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        this.addView(closeButton);
    }

    /**
     * 初始化广告imaegView
     */
    private void initAdImageView() {
        adImageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The minimum height is the screen width times 0.6944444444444444; for example, a
        // 1080-pixel-wide screen gives 750 pixels. This holds the box open before the bitmap
        // loads, and adjustViewBounds lets the box follow the bitmap's aspect.
        adImageView.setMinimumHeight((int) (0.6944444444444444 * ScreenUtils.getScreenWidth(context)));
        adImageView.setAdjustViewBounds(true);
        adImageView.setLayoutParams(layoutParams);
        this.addView(adImageView);
    }

    /**
     * 初始化textView
     */
    private void initTextView() {
        textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setText("text");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        // Starts hidden, and nothing in this class makes it visible.
        textView.setVisibility(View.GONE);
        this.addView(textView);
    }

    public ImageView getAdIcon() {
        try {
            if (null == adIcon) {
                // Created on the first call and reused after that. The sizes are raw pixels, not
                // dp. The view is added after the close button, so it draws over the top-left of
                // the image.
                LayoutParams layoutParams = new LayoutParams(75, 39);
                adIcon = new ImageView(context);
                adIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                addView(adIcon, layoutParams);
            }
            return adIcon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ImageView getIcon() {
        try {
            if (null == icon) {
                // Placed 80 pixels from the left, 5 pixels past the 75-pixel-wide adIcon, so the
                // two sit side by side.
                LayoutParams layoutParams = new LayoutParams(50, 50);
                icon = new ImageView(context);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                layoutParams.leftMargin = 80;
                addView(icon, layoutParams);
            }
            return icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getAdimageView() {
        return adImageView;
    }
}
