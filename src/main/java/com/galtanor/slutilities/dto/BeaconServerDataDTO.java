package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonName;

/**
 * Every field is boxed, so each one may be null when it is absent from the JSON.
 */
public final class BeaconServerDataDTO {
    @JsonName(name = "dataTime")
    public Long dataTime;
    @JsonName(name = "heading")
    public Double heading;
    @JsonName(name = "location")
    public SLCoordinate3DDTO location;
    @JsonName(name = "mode")
    public String mode;
    /**
     * Byte is signed, so it only holds -128 to 127.
     */
    @JsonName(name = "observedFirmwareVersion")
    public Byte observedFirmwareVersion;
    @JsonName(name = "rssi")
    public Double rssi;
    @JsonName(name = "senionBeacon")
    public SenionBeaconDTO senionBeacon;
    @JsonName(name = "sensorPowerMode")
    public SensorPowerModeEnumDTO sensorPowerMode;
    @JsonName(name = "settings")
    public BeaconSettingStatusesDTO settings;
    @JsonName(name = "temperature")
    public Double temperature;
    @JsonName(name = "uncertaintyRadius")
    public Double uncertaintyRadius;
    @JsonName(name = "voltage")
    public Double voltage;

    /**
     * Each JsonName equals its constant name; renaming a constant must keep that name.
     */
    public enum SensorPowerModeEnumDTO {
        @JsonName(name = "FOREGROUND")
        FOREGROUND,
        @JsonName(name = "BACKGROUND_HIGH")
        BACKGROUND_HIGH,
        @JsonName(name = "BACKGROUND_LOW")
        BACKGROUND_LOW,
        @JsonName(name = "BACKGROUND_SLEEP")
        BACKGROUND_SLEEP,
        @JsonName(name = "BACKGROUND")
        BACKGROUND
    }
}
