/*
 * Treats null and empty collections alike when checking for emptiness.
 */
package com.garbelix.spreadnews.util;

import java.util.Collection;

public class ArrayUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
