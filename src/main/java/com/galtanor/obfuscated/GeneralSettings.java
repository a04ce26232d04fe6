package com.galtanor.obfuscated;

/**
 * The engine's general values: radios, logging and the particle filter's size.
 */
public interface GeneralSettings {
    boolean isForceDBUploads();
    int getResampleInterval();
    double getMinEffectiveNumber();
    int getNavFilterSize();
    RadioEnableState getRadioEnableState();
}
