/*
 * Records one beacon report: identity, location, heading, signal strength, temperature, voltage,
 * uncertainty, firmware, mode, power mode and setting statuses. It has no converter of its own;
 * BeaconServerDataListDTO reads it as an element of beaconList and registers the senionBeacon
 * locator there.
 */
package com.galtanor.slutilities.dto;

import flexjson.JSON;

public final class BeaconServerDataDTO {
    @JSON(name = "dataTime")
    public Long dataTime;
    @JSON(name = "heading")
    public Double heading;
    @JSON(name = "location")
    public SLCoordinate3DDTO location;
    @JSON(name = "mode")
    public String mode;
    @JSON(name = "observedFirmwareVersion")
    public Byte observedFirmwareVersion;
    @JSON(name = "rssi")
    public Double rssi;
    @JSON(name = "senionBeacon")
    public SenionBeaconDTO senionBeacon;
    @JSON(name = "sensorPowerMode")
    public SensorPowerModeEnumDTO sensorPowerMode;
    @JSON(name = "settings")
    public BeaconSettingStatusesDTO settings;
    @JSON(name = "temperature")
    public Double temperature;
    @JSON(name = "uncertaintyRadius")
    public Double uncertaintyRadius;
    @JSON(name = "voltage")
    public Double voltage;

    /**
     * Each JSON name equals its constant name; renaming a constant must keep that name.
     */
    public enum SensorPowerModeEnumDTO {
        @JSON(name = "FOREGROUND")
        FOREGROUND,
        @JSON(name = "BACKGROUND_HIGH")
        BACKGROUND_HIGH,
        @JSON(name = "BACKGROUND_LOW")
        BACKGROUND_LOW,
        @JSON(name = "BACKGROUND_SLEEP")
        BACKGROUND_SLEEP,
        @JSON(name = "BACKGROUND")
        BACKGROUND
    }
}
