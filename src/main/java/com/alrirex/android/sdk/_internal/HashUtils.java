package com.alrirex.android.sdk._internal;

public final class HashUtils {
    /**
     * Returns the 48 bits of a BSSID such as "01:23:45:67:89:ab" as a key, or -1 when it is not
     * one.
     */
    public static long hash(String bssid) {
        if (bssid == null || !bssid.matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}")) {
            return -1;
        }
        return Long.parseLong(bssid.replace(":", ""), 16);
    }
}
