/*
 * Null-safe equality helpers for objects and object arrays, plus a chained hash combiner that
 * starts from HASH_SEED and folds in each value by multiplying by HASH_OFFSET.
 */
package cn.sytarex.support;

public final class LangUtils {

    public static final int HASH_SEED = 17;

    public static final int HASH_OFFSET = 37;

    private LangUtils() {
    }

    public static boolean equals(final Object object1, final Object object2) {
        return object1 == null ?
                object2 == null : object1.equals(object2);
    }

    /**
     * Two null arrays are equal; otherwise the lengths must match and the elements are compared
     * pairwise with the null-safe equals.
     */
    public static boolean equals(final Object[] array1, final Object[] array2) {
        if (array1 == null) {
            return array2 == null;
        } else if (array2 == null || array1.length != array2.length) {
            return false;
        }
        for (int i = 0; i < array1.length; i++) {
            if (!equals(array1[i], array2[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: hashCode(17, 5) gives 17*37+5 = 634, which becomes the seed for the next value;
     * overflow wraps silently.
     */
    public static int hashCode(int seed, int hashcode) {
        return seed * HASH_OFFSET + hashcode;
    }

    /**
     * A null value contributes 0, the same as false in the boolean overload.
     */
    public static int hashCode(int seed, Object hashcode) {
        return hashCode(seed, hashcode != null ? hashcode.hashCode() : 0);
    }

    public static int hashCode(int seed, boolean hashcode) {
        return hashCode(seed, hashcode ? 1 : 0);
    }
}
