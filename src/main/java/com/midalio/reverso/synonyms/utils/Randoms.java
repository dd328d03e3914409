/*
 * Gives random ints from one shared Random, and random orderings of integer ranges. randIntArray
 * fills a list with origin to bound - 1 and repeatedly removes a randomly chosen element, so each
 * value appears once; randIntArray(2, 5) returns some order of 2, 3 and 4.
 */
package com.midalio.reverso.synonyms.utils;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

public class Randoms {
    public static final Random random = new Random();

    public static int randInt() {
        return random.nextInt((int) (System.nanoTime() % Integer.MAX_VALUE));
    }

    @NonNull
    public static int[] randIntArray(int length) {
        return randIntArray(0, length);
    }

    @NonNull
    public static int[] randIntArray(int origin, int bound) {
        // An empty or reversed range gives an empty array.
        if (bound <= origin)
            return new int[0];

        List<Integer> list = Lists.newArrayList();
        for (int i = origin; i < bound; ++i) {
            list.add(i);
        }

        int[] result = new int[list.size()];
        for (int i = 0, size = result.length; i < size; ++i) {
            int index = randInt(list.size());
            result[i] = list.get(index);
            list.remove(index);
        }
        return result;
    }

    public static int randInt(int bound) {
        return 0 < bound ? randInt() % bound : 0;
    }
}
