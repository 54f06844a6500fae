/* Stand-in for the maker's shared library (collections): iterable views. */
package com.daltevex.common.collection;

import java.util.ArrayList;
import java.util.List;

public class Iterables {
    public interface Condition<T> {
        boolean apply(T item);
    }

    /** The items that meet the condition, taken when iterated. */
    public static <T> Iterable<T> conditional(Iterable<T> items, Condition<T> condition) {
        return () -> {
            List<T> result = new ArrayList<>();
            for (T item : items) {
                if (condition.apply(item)) {
                    result.add(item);
                }
            }
            return result.iterator();
        };
    }
}
