package com.alrirex.android.sdk._internal;

/**
 * One access point of a Wi-Fi scan.
 */
public final class ScanResult2 {
    public String bssid;
    public int level;
    public long timestampMicros;
}
