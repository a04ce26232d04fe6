/*
 * Lists the kinds of log entry, each carrying the name written as the entry's type string. getName
 * gives that string, and fromName maps a string back to its constant by scanning every constant.
 */
package com.galtanor.obfuscated;

/**
 * The kinds of log entry, each with the name that LogRecordWrapper writes as type.
 */
public enum LogRecordType {
    ANDROID_ACCELEROMETER("androidAccelerometer"),
    ANDROID_GYROSCOPE("androidGyroscope"),
    ANDROID_GYROSCOPE_BIAS("androidGyroscopeBias"),
    ANDROID_MAGNETOMETER("androidMagnetometer"),
    ANDROID_PRESSURE("androidPressure"),
    ANDROID_PROXIMITY("androidProximity"),
    ANDROID_LIGHT("androidLight"),
    ANDROID_DEVICE_ROTATION_STATE("androidDeviceRotationState"),
    IOS_ACCELEROMETER("iosAccelerometer"),
    IOS_GYROSCOPE("iosGyroscope"),
    IOS_GYROSCOPE_BIAS("iosGyroscopeBias"),
    IOS_MAGNETOMETER("iosMagnetometer"),
    IOS_PRESSURE("iosPressure"),
    LOG_FILE_INFO("logFileInfo"),
    ANDROID_BUILD("androidBuild"),
    ANDROID_SETTINGS("androidSettings"),
    MAP("map"),
    ANDROID_INIT_LOCATION("androidInitLocation"),
    ANDROID_NAV_LOCATION("androidNavLocation"),
    ANDROID_TAP_LOCATION("androidTapLocation"),
    ANDROID_HEADING("androidHeading"),
    ANDROID_MOTION_STATE("androidMotionState"),
    ANDROID_SENSOR_POWER_MODE("androidSensorPowerMode"),
    ANDROID_WIFI_SCAN("androidWifiScan"),
    ANDROID_BLE_SCAN("androidBleScan"),
    ANDROID_IBEACON("androidIBeacon"),
    ANDROID_GENERIC_BLE("androidGenericBle"),
    ANDROID_RAW_BLE("androidRawBle"),
    /**
     * UNKNOWN has its own name, so fromName returns it only for the exact string "unknown"; any
     * other unmatched name throws.
     */
    UNKNOWN("unknown");

    /**
     * Distinct from Enum.name(): for ANDROID_LIGHT, name() gives "ANDROID_LIGHT" while getName()
     * gives "androidLight".
     */
    private final String name;

    LogRecordType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @throws IllegalArgumentException for a name that no constant has
     */
    public static LogRecordType fromName(String name) {
        // A case-sensitive linear scan; a null name matches no constant, so it ends in the
        // IllegalArgumentException below.
        for (LogRecordType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown log record type: " + name);
    }
}
