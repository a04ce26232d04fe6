package com.galtanor.obfuscated;

/**
 * What a Setting is for: the platform whose engine reads it, and the area it tunes.
 */
public enum SettingTag {
    ANDROID, IOS, RADIO, FREQUENT, HEADING, BACKGROUND, DEBUGGING, DETECT_OUTSIDE_MAP, EXPERIMENTAL,
    NAVFILTER_OUTPUT, OUTLIER_REJECTION, STATE_MACHINE, STEP_DETECT
}
