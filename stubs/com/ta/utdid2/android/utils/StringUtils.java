// Stand-in for the string helper of the outside utdid library (not served as a JVM artifact):
// only the member the app calls.
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
