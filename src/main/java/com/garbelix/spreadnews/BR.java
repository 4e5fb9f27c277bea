/*
 * Data-binding variable ids; bean is the id BaseQuickAdapter.convert uses to pass each item to its
 * layout.
 */
package com.garbelix.spreadnews;

public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
}
