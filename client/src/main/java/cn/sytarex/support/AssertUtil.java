/*
 * Guard helpers that throw an unchecked RuntimeException with the given message when a value is
 * null, when it is non-null, or when a string is null or zero-length.
 */
package cn.sytarex.support;

import android.text.TextUtils;

public class AssertUtil {

    public static void throwExceptionWhenTargetIsNull(Object target, String messageIdNULL) {
        if (target == null) {
            throw new RuntimeException(messageIdNULL);
        }
    }

    public static void throwExceptionWhenTargetIsNotNull(Object target, String messageIdNULL) {
        if (target != null) {
            throw new RuntimeException(messageIdNULL);
        }
    }

    public static void throwExceptionWhenStringIsEmpty(String target, String messageIdEmpty) {
        if (TextUtils.isEmpty(target)) {
            throw new RuntimeException(messageIdEmpty);
        }
    }

}
