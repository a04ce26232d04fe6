/*
 * Mirrors AllBeaconsDTO but holds the extended placement types in each list, and adds a map id, a
 * creation time and a format version; it converts to and from JSON through the nested Converter.
 * ExtendedBeaconPlacementDTO inherits senionBeacon, so the reader attaches a locator keyed on
 * senionBeaconType at the senionBeacon of each installed and estimated entry.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriter;

import flexjson.JSON;

import java.util.List;

public class ExtendedAllBeaconsDTO  {
	@JSON(name = "creationTime")
	public Long creationTime;
	@JSON(name = "estimatedBeacons")
	public List<ExtendedBeaconPlacementDTO> estimatedBeacons;
	@JSON(name = "formatVersion")
	public Integer formatVersion;
	@JSON(name = "installedBeacons")
	public List<ExtendedBeaconPlacementDTO> installedBeacons;
	@JSON(name = "mapId")
	public String mapId;
	@JSON(name = "suggestedBeacons")
	public List<ExtendedSuggestedBeaconPlacementDTO> suggestedBeacons;

	public static class Converter extends JsonConverter<ExtendedAllBeaconsDTO> {

		public Converter() {
		}

		@Override
		public ExtendedAllBeaconsDTO deserialize(String jsonString) {
			return new JsonReader<ExtendedAllBeaconsDTO>().addTypeLocator("installedBeacons.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).addTypeLocator("estimatedBeacons.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parse(jsonString, ExtendedAllBeaconsDTO.class);
		}

		@Override
		public List<ExtendedAllBeaconsDTO> deserializeList(String jsonString) {
			// A list of groups sits under "values", so both locator paths gain that prefix; the
			// raw cast returns the list unchecked.
			return (List) new JsonReader<>().listOf("values", ExtendedAllBeaconsDTO.class).addTypeLocator("values.installedBeacons.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).addTypeLocator("values.estimatedBeacons.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parseList(jsonString);
		}

		@Override
		public String serialize(ExtendedAllBeaconsDTO value) {
			return new JsonWriter().excludeFields("*.class").write(value);
		}

		@Override
		public String serializeList(List<ExtendedAllBeaconsDTO> values) {
			return new JsonWriter().excludeFields("*.class").write(values);
		}

	}
}
