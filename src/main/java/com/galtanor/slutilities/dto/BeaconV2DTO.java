/*
 * Identifies a second-generation beacon by an id string plus uuid, major and minor, and fixes
 * senionBeaconType to BEACON_V2 at construction.
 */
package com.galtanor.slutilities.dto;

import flexjson.JSON;

public class BeaconV2DTO extends SenionBeaconDTO {
	@JSON(name = "senionBeaconId")
	public String  senionBeaconId;
	@JSON(name = "uuid")
	public String  uuid;
	/**
	 * Boxed Integers, so minor and major may be null; equals and hashCode treat two nulls as a
	 * match and compare non-null values by value.
	 */
	@JSON(name = "minor")
	public Integer minor;
	@JSON(name = "major")
	public Integer major;

	public BeaconV2DTO() {
		this.senionBeaconType = SenionBeaconDTO.SenionBeaconTypeEnumDTO.BEACON_V2;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// An exact class match means an instance of any subclass never equals this one.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		BeaconV2DTO beaconV2DTO = (BeaconV2DTO) o;

		if (senionBeaconId != null ? !senionBeaconId.equals(beaconV2DTO.senionBeaconId) : beaconV2DTO.senionBeaconId != null) {
			return false;
		}
		if (uuid != null ? !uuid.equals(beaconV2DTO.uuid) : beaconV2DTO.uuid != null) {
			return false;
		}
		if (minor != null ? !minor.equals(beaconV2DTO.minor) : beaconV2DTO.minor != null) {
			return false;
		}
		return major != null ? major.equals(beaconV2DTO.major) : beaconV2DTO.major == null;

	}

	@Override
	public int hashCode() {
		int result = senionBeaconId != null ? senionBeaconId.hashCode() : 0;
		result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
		// Null fields add 0. Example: with only minor 1 and major 2 set, the steps give 0, 0,
		// 31*0+1 = 1, then 31*1+2 = 33.
		result = 31 * result + (minor != null ? minor.hashCode() : 0);
		result = 31 * result + (major != null ? major.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "BeaconV2DTO{" +
				"senionBeaconId='" + senionBeaconId + '\'' +
				", uuid='" + uuid + '\'' +
				", minor=" + minor +
				", major=" + major +
				'}';
	}
}
