package cn.sytarex.support;

import android.text.TextUtils;

public final class SQLUtility {
    private SQLUtility() {
    }

    /**
     * Joins two where clauses with AND; an empty one is left out.
     */
    public static String and(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b;
        }
        if (TextUtils.isEmpty(b)) {
            return a;
        }
        return "(" + a + ") AND (" + b + ")";
    }
}
