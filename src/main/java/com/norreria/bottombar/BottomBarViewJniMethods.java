package com.norreria.bottombar;

/**
 * Each call takes the pointer handed to BottomBarView, and the native library must be loaded
 * first.
 */
public class BottomBarViewJniMethods {
    // Declaration of any native methods that need to be exposed to Java goes here.
    public static native void ProfileClick(long nativeCallerPointer);
    public static native void AttendanceClick(long nativeCallerPointer);
    public static native void PinnedButtonClick(long nativeCallerPointer, String poiId, String searchTag, boolean cameraMovementRestricted);
}
