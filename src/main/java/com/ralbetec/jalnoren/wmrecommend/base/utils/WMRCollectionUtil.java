/*
 * Emptiness checks that accept null: a null collection or map counts as empty, so fields parsed
 * from JSON need no separate null check.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import java.util.Collection;
import java.util.Map;

public final class WMRCollectionUtil {

    private WMRCollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
