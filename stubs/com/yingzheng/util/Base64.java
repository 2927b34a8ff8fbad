// Stand-in for the YZSDK's Base64 helper: hands on to the platform's Base64.
package com.yingzheng.util;

public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
