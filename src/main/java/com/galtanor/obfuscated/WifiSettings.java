/*
 * Read-only parameters of the Wi-Fi measurement model, from the minimum access point count to the
 * measurement variance.
 */
package com.galtanor.obfuscated;

/**
 * The Wi-Fi measurement model.
 */
public interface WifiSettings {
    int getMinNrWifi();
    RadioResidualMethod getRadioResidualMethodAndroid();
    double getMinWifiLikelihood();
    double getMinWifiExpectedLevel();
    double getWifiMeasurementVariance();
}
