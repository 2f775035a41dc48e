package com.evtatec.lvyouquan.util;

import java.util.List;

/**
 * ListUtils
 *
 */
public class ListUtils {

    public static <T> boolean isNotEmpty(List<T> list) {
        return list != null && !list.isEmpty();
    }

    public static <T> boolean isEmpty(List<T> list) {
        return (list == null) || (list.isEmpty());
    }

    /**
     * Return a sub-list, start from index 0
     *
     * @param list
     * @param size
     * @param <T>
     * @return
     */
    public static <T> List<T> takeFirst(List<T> list, int size) {
        // A null list stays null. A list no longer than size is returned as is. Otherwise the
        // result is a subList view backed by the original, and a negative size throws.
        if (list == null) return null;
        if (list.size() <= size) return list;
        return list.subList(0, size);
    }
}
