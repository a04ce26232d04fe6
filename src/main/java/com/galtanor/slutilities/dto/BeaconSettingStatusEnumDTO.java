package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonName;

/**
 * The wire names equal the constant names, so any rename must keep its JsonName.
 */
public enum BeaconSettingStatusEnumDTO {
	@JsonName(name = "UNKNOWN")
	UNKNOWN,
	@JsonName(name = "DISABLED")
	DISABLED,
	@JsonName(name = "ENABLED")
	ENABLED;
	private BeaconSettingStatusEnumDTO() {
	}
}
