package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonName;

/**
 * Holds no converter of its own; it is read and written as part of its enclosing DTO.
 */
public final class BeaconSettingStatusesDTO {
	@JsonName(name = "ibeaconMessageStatus")
	public BeaconSettingStatusEnumDTO ibeaconMessageStatus;
	@JsonName(name = "iosWakeUpMessageStatus")
	public BeaconSettingStatusEnumDTO iosWakeUpMessageStatus;
	@JsonName(name = "nameMessageStatus")
	public BeaconSettingStatusEnumDTO nameMessageStatus;
	@JsonName(name = "rotatingIdStatus")
	public BeaconSettingStatusEnumDTO rotatingIdStatus;

}
