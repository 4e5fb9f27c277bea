/*
 * List of share channels shown with one layout; each ShareBean is bound through the layout's bean
 * variable by the default convert.
 */
package com.garbelix.spreadnews.adapter;

import com.garbelix.spreadnews.adapter.base.BaseSingleItemAdapter;
import com.garbelix.spreadnews.bean.ShareBean;

import java.util.List;

/**
 * 分享渠道
 */
public class ShareAdapter extends BaseSingleItemAdapter<ShareBean> {

    public ShareAdapter(int layoutResId, List<ShareBean> data) {
        super(layoutResId, data);
    }
}
