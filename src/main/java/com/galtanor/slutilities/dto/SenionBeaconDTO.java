package com.galtanor.slutilities.dto;

import flexjson.ClassLocator;
import flexjson.JSON;
import flexjson.locators.TypeLocator;

/**
 * A beacon of either version. senionBeaconType tells them apart; each subclass sets it.
 */
public abstract class SenionBeaconDTO {
	@JSON(name = "senionBeaconType")
	public SenionBeaconTypeEnumDTO senionBeaconType;

	public enum SenionBeaconTypeEnumDTO {
		@JSON(name = "BEACON_V1")
		BEACON_V1,
		@JSON(name = "BEACON_V2")
		BEACON_V2;

		/**
		 * Picks BeaconV1DTO or BeaconV2DTO by the value of the beacon's field.
		 */
		public static ClassLocator getTypeLocator(String field) {
			return new TypeLocator<String>(field).add(BEACON_V1.name(), BeaconV1DTO.class).add(BEACON_V2.name(), BeaconV2DTO.class);
		}
	}
}
