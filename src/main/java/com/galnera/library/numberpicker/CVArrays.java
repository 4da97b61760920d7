/*
 * Array helper for generic range copies.
 */
package com.galnera.library.numberpicker;

import java.lang.reflect.Array;

class CVArrays {
    /**
     * Copies the range from start to end into a new array of the same component type, padding with
     * nulls past the source. For example, length 5 with start 3 and end 7 gives two copied
     * elements, then two nulls.
     */
    public static <T> T[] copyOfRange(T[] original, int start, int end) {
        int originalLength = original.length;
        if (start > end) {
            throw new IllegalArgumentException();
        }
        if (start < 0 || start > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int resultLength = end - start;
        int copyLength = Math.min(resultLength, originalLength - start);
        T[] result = (T[]) Array
            .newInstance(original.getClass().getComponentType(), resultLength);
        System.arraycopy(original, start, result, 0, copyLength);
        return result;
    }
    
    public CVArrays() {}
}
