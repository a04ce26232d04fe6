/*
 * Holds four per-message setting statuses, each a BeaconSettingStatusEnumDTO value or null when
 * never set, nested in beacon reports and extended placements.
 */
package com.galtanor.slutilities.dto;

import flexjson.JSON;

public final class BeaconSettingStatusesDTO {
	@JSON(name = "ibeaconMessageStatus")
	public BeaconSettingStatusEnumDTO ibeaconMessageStatus;
	@JSON(name = "iosWakeUpMessageStatus")
	public BeaconSettingStatusEnumDTO iosWakeUpMessageStatus;
	@JSON(name = "nameMessageStatus")
	public BeaconSettingStatusEnumDTO nameMessageStatus;
	@JSON(name = "rotatingIdStatus")
	public BeaconSettingStatusEnumDTO rotatingIdStatus;

}
