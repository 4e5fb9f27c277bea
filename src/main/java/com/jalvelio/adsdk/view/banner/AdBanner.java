/*
 * Shows an ad area as a RelativeLayout with a full-size BannerView info panel, a small looping
 * animated icon at the bottom-left, and optional right-aligned image icons. With display way 1 an
 * auto-scrolling pager fills the bottom; otherwise a web view is only built and sized. The icon
 * and the panel's close image switch between the two: one shown, the other gone. Cancel hides the
 * ad content, leaves only the icon, and reports onClose. After layout, and each time the banner is
 * made visible, its height is reset to 5/32 of its width.
 */
package com.jalvelio.adsdk.view.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.utils.AssetsUtil;
import com.jalvelio.adsdk.utils.ScreenUtils;
import com.jalvelio.adsdk.widget.AutoScrollViewPager;
import com.jalvelio.adsdk.widget.webview.MobFoxWebView;

public class AdBanner extends RelativeLayout {

    private ImageView adIcon;
    private ImageView ivIcon;
    private MobFoxWebView mobFoxWebView;
    private AutoScrollViewPager viewPager;
    private BannerView bannerView;
    private OnAdListener onAdListener;
    private AnimationDrawable animationDrawable;
    private ImageView animatedIcon;
    private Context context;

    public AdBanner(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private AdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Order matters: the pager is added before the panel and the icon, so it draws beneath them.
     * The icon is created after bannerView because its click listener shows bannerView.
     */
    private void init() {
        setDisplayWay(1);
        initBannerView();
        initAnimatedIcon();
        addLayoutListener();
    }

    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }

    private void initAnimatedIcon() {
        animatedIcon = new ImageView(context);
        animationDrawable = new AnimationDrawable();
        // The two frames loop at 2000 ms each, a 4-second cycle, until clear() stops it.
        animationDrawable.setOneShot(false);
        Drawable xdrawable = AssetsUtil.getInstance(context).getDrawable("animation_x_diankai_sdk.png");
        Drawable bangdrawable = AssetsUtil.getInstance(context).getDrawable("animation_bang_diankai_sdk.png");
        animationDrawable.addFrame(xdrawable, 2000);
        animationDrawable.addFrame(bangdrawable, 2000);
        animatedIcon.setImageDrawable(animationDrawable);
        animationDrawable.start();
        animatedIcon.setVisibility(VISIBLE);
        // Starts at 30x30 pixels; resizeAnimatedIcon replaces this once the banner's width is
        // known.
        LayoutParams layoutParams = new LayoutParams(30, 30);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        animatedIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animatedIcon.setVisibility(GONE);
                bannerView.setVisibility(VISIBLE);
            }
        });
        addView(animatedIcon, layoutParams);
    }

    private void initBannerView() {
        bannerView = new BannerView(context);
        RelativeLayout cancelLayout = bannerView.getCancelRelativeLayout();
        RelativeLayout diankaiLayout = bannerView.getDiankaiRelativeLayout();
        TextView diankaiText = bannerView.getDiankaiTextView();
        TextView cancelText = bannerView.getCancelTextView();
        ImageView xIcon = bannerView.getImageView();
        // Label texts are fixed here rather than taken from resources.
        diankaiText.setText("\u5173\u4e8e\u793a\u4f8b\u5e7f\u544a\u5e73\u53f0");
        cancelText.setText("\u53d6\u6d88\u5e7f\u544a");
        diankaiLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.adplatform.example//"));
                context.startActivity(intent);
            }
        });
        // Hides the ad through dimiss() before telling the listener, so onClose sees the banner
        // already collapsed.
        cancelLayout.setOnClickListener(new OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                dimiss();
                if (onAdListener != null) {
                    onAdListener.onClose();
                }
            }
        });
        xIcon.setOnClickListener(new OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                bannerView.setVisibility(GONE);
                animatedIcon.setVisibility(VISIBLE);
            }
        });
        // The panel starts hidden and appears only when the animated icon is tapped.
        bannerView.setVisibility(GONE);
        LayoutParams detailLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(bannerView, detailLayoutParams);
    }

    private void initViewPager() {
        viewPager = new AutoScrollViewPager(context);
        LayoutParams pagerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pagerLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        // Keeps two pages on each side of the current one built.
        viewPager.setOffscreenPageLimit(2);
        addView(viewPager, pagerLayoutParams);
    }

    private void initWebView() {
        mobFoxWebView = new MobFoxWebView(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Integer division truncates, so a width of 1080 gives 5400 / 32 = 168.
        int screenHeight = screenWidth * 5 / 32;
        mobFoxWebView.setLayoutParams(new LayoutParams(ScreenUtils.dip2px(context, screenWidth),
                ScreenUtils.dip2px(context, screenHeight)));
    }

    /**
     * Any value other than 1 builds the web view instead, and then getViewPager() returns null.
     */
    public void setDisplayWay(int displayWay) {
        if (displayWay == 1) {
            initViewPager();
        } else {
            initWebView();
        }
    }

    /**
     * Built on the first call only, as a 50x26 pixel view pinned to the top-right. Later calls
     * return the same view, or null if creation threw.
     */
    public ImageView getAdIcon() {
        try {
            if (adIcon == null) {
                LayoutParams lp = new LayoutParams(50, 26);
                adIcon = new ImageView(context);
                adIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                lp.addRule(ALIGN_PARENT_RIGHT);
                addView(adIcon, lp);
            }
            return adIcon;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Built lazily like getAdIcon, as a 40x42 pixel view in the bottom-right corner, but a failure
     * returns null without logging.
     */
    public ImageView getIvIcon() {
        try {
            if (ivIcon == null) {
                LayoutParams lp = new LayoutParams(40, 42);
                ivIcon = new ImageView(context);
                ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                addView(ivIcon, lp);
            }
            return ivIcon;
        } catch (Exception e) {
            return null;
        }
    }

    public AutoScrollViewPager getViewPager() {
        if (viewPager == null) {
            return null;
        }
        return viewPager;
    }

    /**
     * Stops only the icon animation; the views stay attached.
     */
    public void clear() {
        animationDrawable.stop();
    }

    @Override
    public void setVisibility(int visibility) {
        // Each show registers a fresh one-shot listener, so the height is recomputed for the width
        // at that point.
        if (visibility == VISIBLE) {
            addLayoutListener();
        }
        super.setVisibility(visibility);
    }

    // Once laid out, sets the banner height to 5/32 of its width and scales the icon to match.
    private void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first keeps the setLayoutParams call below from
                        // running it again on the layout pass it triggers.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // For a width of 640 this gives a height of 100, and resizeAnimatedIcon
                        // makes the icon 25x25.
                        int height = getWidth() * 5 / 32;
                        ViewGroup.LayoutParams params = getLayoutParams();
                        params.height = height;
                        setLayoutParams(params);
                        resizeAnimatedIcon(height);
                    }
                });
    }

    private void resizeAnimatedIcon(int height) {
        // The cast holds because initAnimatedIcon added the icon with RelativeLayout params; it
        // must have run before any layout pass.
        LayoutParams layoutParams = (LayoutParams) animatedIcon.getLayoutParams();
        layoutParams.height = layoutParams.width = height / 4;
        animatedIcon.setLayoutParams(layoutParams);
    }

    /**
     * Hides the panel, pager and icons but only makes the small icons INVISIBLE, so they keep
     * their space. The animated icon stays as the one control on screen.
     */
    public void dimiss() {
        bannerView.setVisibility(GONE);
        viewPager.setVisibility(GONE);
        if (adIcon != null) {
            adIcon.setVisibility(INVISIBLE);
        }
        if (ivIcon != null) {
            ivIcon.setVisibility(INVISIBLE);
        }
        animatedIcon.setVisibility(VISIBLE);
        // Replaces the icon's panel toggle with a restore step. The first tap brings back the
        // pager and icons, and the icon stays visible.
        animatedIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setVisibility(VISIBLE);
                if (adIcon != null) {
                    adIcon.setVisibility(VISIBLE);
                }
                if (ivIcon != null) {
                    ivIcon.setVisibility(VISIBLE);
                }
                // Reinstalls the same toggle that initAnimatedIcon set, so the next tap hides the
                // icon and opens the panel.
                animatedIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animatedIcon.setVisibility(GONE);
                        bannerView.setVisibility(VISIBLE);
                    }
                });
            }
        });
    }
}
