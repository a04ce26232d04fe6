/*
 * Bundles a list of beacon reports with the device session id and the device time of sending, and
 * converts the bundle to and from JSON. Each report's senionBeacon gets a locator keyed on
 * senionBeaconType, found at beaconList.values.senionBeacon for a single bundle.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriter;

import flexjson.JSON;

import java.util.List;

public class BeaconServerDataListDTO {
	@JSON(name = "beaconList")
	public List<BeaconServerDataDTO> beaconList;
	@JSON(name = "deviceSessionId")
	public String deviceSessionId;
	@JSON(name = "sentDeviceTime")
	public Long sentDeviceTime;

	public static class Converter extends JsonConverter<BeaconServerDataListDTO> {

		public Converter() {
		}

		@Override
		public BeaconServerDataListDTO deserialize(String jsonString) {
			return new JsonReader<BeaconServerDataListDTO>().addTypeLocator("beaconList.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parse(jsonString, BeaconServerDataListDTO.class);
		}

		@Override
		public List<BeaconServerDataListDTO> deserializeList(String jsonString) {
			// For a list of bundles, the outer "values" prefix comes ahead of the "values" inside
			// beaconList; the raw cast returns the list unchecked.
			return (List) new JsonReader<>().listOf("values", BeaconServerDataListDTO.class).addTypeLocator("values.beaconList.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parseList(jsonString);
		}

		@Override
		public String serialize(BeaconServerDataListDTO value) {
			return new JsonWriter().excludeFields("*.class").write(value);
		}

		@Override
		public String serializeList(List<BeaconServerDataListDTO> values) {
			return new JsonWriter().excludeFields("*.class").write(values);
		}

	}
}
