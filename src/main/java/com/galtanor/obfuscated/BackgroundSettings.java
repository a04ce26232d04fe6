/*
 * Exposes background scanning as read-only getters. They cover a check interval, then scan
 * intervals and repetition counts for Wi-Fi and Bluetooth at the high, low and sleep levels, and
 * finally network and background time limits at the high and low levels. Names ending in InSec are
 * seconds; repetitions are int counts.
 */
package com.galtanor.obfuscated;

/**
 * Scanning while the app is in the background.
 */
public interface BackgroundSettings {
    double getTimeBetweenBackgroundChecksInSec();
    double getScanIntervalInBackgroundHighForWifiInSec();
    double getScanIntervalInBackgroundHighForBTInSec();
    int getRepetitionsInBackgroundHighForWifi();
    double getScanIntervalInBackgroundLowForWifiInSec();
    double getScanIntervalInBackgroundLowForBTInSec();
    int getRepetitionsInBackgroundHighForBT();
    int getRepetitionsInBackgroundLowForWifi();
    int getRepetitionsInBackgroundLowForBT();
    double getScanIntervalInBackgroundSleepForWifiInSec();
    int getRepetitionsInBackgroundSleepForWifi();
    double getScanIntervalInBackgroundSleepForBTInSec();
    int getRepetitionsInBackgroundSleepForBT();
    double getHighMaxNetworkLimitInSec();
    double getHighMaxBackgroundLimitInSec();
    double getLowMaxNetworkLimitInSec();
    double getLowMaxBackgroundLimitInSec();
}
