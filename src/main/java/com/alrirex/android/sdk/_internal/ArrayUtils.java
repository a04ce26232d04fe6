/*
 * Returns a new array one element longer with the value last; the input is left unchanged.
 */
package com.alrirex.android.sdk._internal;

import java.util.Arrays;

public final class ArrayUtils {
    public static int[] append(int[] array, int value) {
        int[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }
}
