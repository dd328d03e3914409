/*
 * Orders Comparable values with null before any non-null value and two nulls equal, so
 * compare(null, "a") is -1; the shared constants cover strings and boxed numbers.
 */
package com.midalio.reverso.synonyms.utils;

import java.util.Comparator;

public class SafeComparator<T extends Comparable<T>> implements Comparator<T> {
    public static final SafeComparator<String> STRING = new SafeComparator<>();
    public static final SafeComparator<Integer> INTEGER = new SafeComparator<>();
    public static final SafeComparator<Long> LONG = new SafeComparator<>();
    public static final SafeComparator<Float> FLOAT = new SafeComparator<>();
    public static final SafeComparator<Double> DOUBLE = new SafeComparator<>();

    @Override
    public int compare(T a, T b) {
        return a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
    }
}
