package com.galtanor.slutilities.dto;

import flexjson.JSON;

/**
 * The wire names equal the constant names; a renamed constant must keep its JSON name to stay
 * readable.
 */
public enum BeaconBatteryStatusDTO {
	@JSON(name = "UNKNOWN")
	UNKNOWN,
	@JSON(name = "OK")
	OK,
	@JSON(name = "WARNING")
	WARNING
	;

	private BeaconBatteryStatusDTO() {
	}
}
