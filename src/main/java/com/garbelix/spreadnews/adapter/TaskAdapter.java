/*
 * Shows a task list made of category title rows (type 9) and task rows (type 0), each with its own
 * layout. Title rows set their icon and name directly. Task rows are bound through the bean
 * variable first and then get connector lines, a status icon and an action label, all worked out
 * from their neighbours and status.
 */
package com.garbelix.spreadnews.adapter;

import android.view.View;

import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.base.BaseMultiItemAdapter;
import com.garbelix.spreadnews.adapter.base.BaseViewHolder;
import com.garbelix.spreadnews.bean.TaskBean;
import com.garbelix.spreadnews.databinding.TaskContentBinding;
import com.garbelix.spreadnews.databinding.TaskTitleBinding;

import java.util.List;

/**
 * 任务列表: 分类标题(类型9)和任务
 */
public class TaskAdapter extends BaseMultiItemAdapter<TaskBean> {

    public static final int TYPE_TITLE = 9;

    public TaskAdapter(List<TaskBean> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_task_title);
        addItemType(0, R.layout.item_task_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        if (item.getItemType() == TYPE_TITLE) {
            TaskTitleBinding titleBinding = (TaskTitleBinding) helper.getBinding();
            titleBinding.iconView.setImageResource(item.getIconRes());
            titleBinding.titleText.setText(item.getName());
            // Title rows return early, so they never get the bean variable that super.convert
            // would set.
            return;
        }
        super.convert(helper, item);
        TaskContentBinding contentBinding = (TaskContentBinding) helper.getBinding();
        // Neighbours are found by the item's index in the full data list, not the adapter
        // position, so a header row does not shift them.
        int index = mData.indexOf(item);
        // The top line is hidden for the first task under a title and the bottom line for the last
        // one. For [title, A, B, title, C], A hides its top line, B hides its bottom line, and C
        // hides both.
        boolean first = index == 0 || mData.get(index - 1).getItemType() == TYPE_TITLE;
        boolean last = index == mData.size() - 1 || mData.get(index + 1).getItemType() == TYPE_TITLE;
        contentBinding.lineTopView.setVisibility(first ? View.INVISIBLE : View.VISIBLE);
        contentBinding.lineBottomView.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        // Status 0 shows the gold-coin icon with the to-do label; any other status shows the tick
        // icon with the completed label.
        contentBinding.iconView.setImageResource(item.getStatus() == 0 ? R.mipmap.icon_gold_coin : R.mipmap.icon_sign_right);
        contentBinding.titleText.setText(item.getName());
        contentBinding.actionText.setText(item.getStatus() == 0 ? "去完成" : "已完成");
    }
}
