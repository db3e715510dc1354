/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.utility;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;

/** Array and map helpers; arrays come back new, with the input's component type. */
public class Commons {

    @SuppressWarnings("unchecked")
    public static <T> T[] insertData2Array(T[] array, T item, int index) {
        T[] result = (T[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
        System.arraycopy(array, 0, result, 0, index);
        result[index] = item;
        System.arraycopy(array, index, result, index + 1, array.length - index);
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] removeDataFromArray(T[] array, T item) {
        int count = 0;
        for (T t : array) {
            if (t == null ? item != null : !t.equals(item)) {
                count++;
            }
        }
        T[] result = (T[]) Array.newInstance(array.getClass().getComponentType(), count);
        int i = 0;
        for (T t : array) {
            if (t == null ? item != null : !t.equals(item)) {
                result[i++] = t;
            }
        }
        return result;
    }

    public static int[] join(int[] a, int[] b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        int[] result = new int[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static int[] join(int[] a, int b) {
        return join(a, new int[]{b});
    }

    public static <K, V> HashMap<K, V> join(HashMap<K, V> a, HashMap<K, V> b) {
        if (a == null) {
            return b;
        }
        if (b != null) {
            a.putAll(b);
        }
        return a;
    }

    public static int[] convertIntegerListToIntArray(List<Integer> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static long[] convertLongListToLongArray(List<Long> list) {
        long[] result = new long[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }
}
