package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonName;

/**
 * The wire names equal the constant names; a renamed constant must keep its JsonName to stay
 * readable.
 */
public enum BeaconBatteryStatusDTO {
	@JsonName(name = "UNKNOWN")
	UNKNOWN,
	@JsonName(name = "OK")
	OK,
	@JsonName(name = "WARNING")
	WARNING
	;

	private BeaconBatteryStatusDTO() {
	}
}
