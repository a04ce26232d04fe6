package com.galtanor.slutilities.dto;

import flexjson.JSON;

/**
 * The wire names equal the constant names, so any rename must keep its JSON name.
 */
public enum BeaconSettingStatusEnumDTO {
	@JSON(name = "UNKNOWN")
	UNKNOWN,
	@JSON(name = "DISABLED")
	DISABLED,
	@JSON(name = "ENABLED")
	ENABLED;
	private BeaconSettingStatusEnumDTO() {
	}
}
