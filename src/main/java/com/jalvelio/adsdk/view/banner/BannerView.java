/*
 * Builds, entirely in code, a horizontal banner strip with three children: a 30-pixel-wide image
 * column on the left, then two equal-width RelativeLayout cells, diankai and cancel, each holding
 * a small icon and a centered text label. Every public constructor runs init. init fetches one
 * shared gradient background and then creates the children in order, so their left-to-right
 * placement follows the call order. Images are loaded from AssetsUtil by asset file name, and the
 * getters hand the built children to callers for further changes.
 */
package com.jalvelio.adsdk.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvelio.adsdk.utils.AssetsUtil;
import com.jalvelio.adsdk.widget.BangBackGroundShape;

public class BannerView extends LinearLayout {

    /**
     * Stored before init runs, because every child view is created with this context.
     */
    Context context;
    private ImageView imageView;
    private RelativeLayout diankaiLayout;
    private RelativeLayout cancelLayout;
    private TextView diankaiText;
    private TextView cancelText;
    /**
     * Template for all child backgrounds. Each child gets a new Drawable from its constant state
     * rather than this object itself.
     */
    private GradientDrawable background;

    public BannerView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet set) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Must be fetched before the helpers below, since each of them reads background.
        background = BangBackGroundShape.getBackground();
        setLayoutParams(layoutParams);
        setBackgroundColor(-7039852);
        setOrientation(HORIZONTAL);
        // The call order fixes the child order in the horizontal row: image, then diankai, then
        // cancel.
        initImage();
        initDiankai();
        initCancel();
    }

    private void initImage() {
        imageView = new ImageView(context);
        // LayoutParams takes raw pixel values, so the width here is 30 pixels, while the height
        // fills the row.
        LayoutParams layoutParams = new LayoutParams(30, LayoutParams.FILL_PARENT);
        imageView.setLayoutParams(layoutParams);
        // newDrawable gives each child its own Drawable instance built from the shared state, so
        // one object is not the background of several views.
        imageView.setBackgroundDrawable(background.getConstantState().newDrawable());
        imageView.setImageBitmap(AssetsUtil.getInstance(context).getBitmap("bang_back_diankai_sdk.png"));
        this.addView(imageView);
    }

    private void initDiankai() {
        diankaiLayout = new RelativeLayout(context);
        diankaiLayout.setBackgroundDrawable(background.getConstantState().newDrawable());
        ImageView image = new ImageView(context);
        // A 30 by 30 pixel icon placed at the top center, since no vertical rule is given. The
        // text added below is centered in the whole cell instead.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(30, 30);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        image.setLayoutParams(layoutParams);
        image.setBackgroundDrawable(AssetsUtil.getInstance(context).getDrawable("i_w_diankai_sdk.png"));
        image.setPadding(0, 5, 0, 0);
        diankaiLayout.addView(image);

        diankaiText = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        diankaiText.setLayoutParams(textParams);
        diankaiText.setTextColor(-15035199);
        diankaiText.setTextSize(12);
        diankaiText.setText("点开");
        diankaiLayout.addView(diankaiText);

        // Zero width with weight 1 makes diankai and cancel split the width left after the
        // 30-pixel image column. For example, a 330-pixel row gives each cell 150 pixels.
        LayoutParams diankaiLayoutParam = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        this.addView(diankaiLayout, diankaiLayoutParam);
    }

    private void initCancel() {
        cancelLayout = new RelativeLayout(context);
        cancelLayout.setBackgroundDrawable(background.getConstantState().newDrawable());

        ImageView image = new ImageView(context);
        // Same layout as the diankai icon, but smaller at 20 by 20 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(20, 20);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        image.setLayoutParams(layoutParams);
        image.setBackgroundDrawable(AssetsUtil.getInstance(context).getDrawable("x_diankai_sdk.png"));
        image.setPadding(0, 5, 0, 0);
        cancelLayout.addView(image);

        cancelText = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancelText.setLayoutParams(textParams);
        cancelText.setTextColor(-15035199);
        cancelText.setTextSize(12);
        cancelText.setText("关闭");
        cancelLayout.addView(cancelText);

        LayoutParams cancelLayoutParam = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        this.addView(cancelLayout, cancelLayoutParam);
    }

    /**
     * These getters return the views built during construction, so after the constructor finishes
     * they are never null, and callers can change them.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public RelativeLayout getDiankaiRelativeLayout() {
        return diankaiLayout;
    }

    public RelativeLayout getCancelRelativeLayout() {
        return cancelLayout;
    }

    public TextView getDiankaiTextView() {
        return diankaiText;
    }

    public TextView getCancelTextView() {
        return cancelText;
    }
}
