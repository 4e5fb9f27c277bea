/*
 * Item whose getItemType chooses its layout in BaseMultiItemAdapter; TaskAdapter uses 9 for titles
 * and 0 for tasks.
 */
package com.garbelix.spreadnews.adapter.base;

/**
 * 多类型列表项, 由类型决定布局
 */
public interface MultiItemEntity {
    int getItemType();
}
