package com.zalmetix.doctor.util;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when both are null or both hold the same text. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
