package com.alrirex.android.sdk._internal;

public final class WifiProto {
    /** One access point's signals and their times, index by index. */
    public static final class SampleRecord {
        public long id;
        public int[] signals;
        public int[] timestamps;
    }

    public static final class SampleBatch {
        public SampleRecord[] records;
    }
}
