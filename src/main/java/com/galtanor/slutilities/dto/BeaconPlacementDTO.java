/*
 * Describes one placed beacon: its battery status, 3D location, concrete beacon identity and three
 * times, and converts it to and from JSON. Because senionBeacon is declared as SenionBeaconDTO,
 * the reader attaches a locator keyed on senionBeaconType at that field. The locator sits at the
 * root path for a single placement and under "values" for a list.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriter;

import flexjson.JSON;

import java.util.List;

public class BeaconPlacementDTO {
	@JSON(name = "batteryStatus")
	public BeaconBatteryStatusDTO batteryStatus;
	@JSON(name = "lastSeenTime")
	public long lastSeenTime;
	@JSON(name = "location")
	public SLCoordinate3DDTO location;
	@JSON(name = "placementTime")
	public long placementTime;
	@JSON(name = "senionBeacon")
	public SenionBeaconDTO senionBeacon;
	@JSON(name = "serverUpdateTime")
	public long serverUpdateTime;

	public static class Converter extends JsonConverter<BeaconPlacementDTO> {

		public Converter() {
		}

		@Override
		public BeaconPlacementDTO deserialize(String jsonString) {
			return new JsonReader<BeaconPlacementDTO>().addTypeLocator("senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parse(jsonString, BeaconPlacementDTO.class);
		}

		@Override
		public List<BeaconPlacementDTO> deserializeList(String jsonString) {
			return (List) new JsonReader<>().listOf("values", BeaconPlacementDTO.class).addTypeLocator("values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parseList(jsonString);
		}

		@Override
		public String serialize(BeaconPlacementDTO value) {
			return new JsonWriter().excludeFields("*.class").write(value);
		}

		@Override
		public String serializeList(List<BeaconPlacementDTO> values) {
			return new JsonWriter().excludeFields("*.class").write(values);
		}

	}
}
