/*
 * Identifies a first-generation beacon by uuid, major and minor, and fixes senionBeaconType to
 * BEACON_V1 at construction so the type travels with it.
 */
package com.galtanor.slutilities.dto;

import flexjson.JSON;

public class BeaconV1DTO extends SenionBeaconDTO {
	@JSON(name = "uuid")
	public String uuid;
	@JSON(name = "minor")
	public int    minor;
	@JSON(name = "major")
	public int    major;

	public BeaconV1DTO() {
		this.senionBeaconType = SenionBeaconTypeEnumDTO.BEACON_V1;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass rather than using instanceof means an instance of any subclass never
		// equals this one.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		BeaconV1DTO beaconV1DTO = (BeaconV1DTO) o;

		if (minor != beaconV1DTO.minor) {
			return false;
		}
		if (major != beaconV1DTO.major) {
			return false;
		}
		return uuid != null ? uuid.equals(beaconV1DTO.uuid) : beaconV1DTO.uuid == null;

	}

	@Override
	public int hashCode() {
		int result = uuid != null ? uuid.hashCode() : 0;
		// Example: uuid null, minor 2 and major 5 give 0, then 31*0+2 = 2, then 31*2+5 = 67.
		result = 31 * result + minor;
		result = 31 * result + major;
		return result;
	}

	@Override
	public String toString() {
		return "BeaconV1DTO{" +
				"uuid='" + uuid + '\'' +
				", minor=" + minor +
				", major=" + major +
				'}';
	}
}
