/*
 * Groups three beacon lists (estimated, installed and suggested) and converts the group to and
 * from JSON through its nested Converter. senionBeacon is declared as SenionBeaconDTO, whose
 * subclasses such as BeaconV1DTO differ by senionBeaconType. Deserializing therefore attaches a
 * type locator keyed on that property at the senionBeacon of each installed and estimated entry.
 * Writing excludes fields matching "*.class" at any depth.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriter;

import flexjson.JSON;

import java.util.List;

public class AllBeaconsDTO {
	@JSON(name = "estimatedBeacons")
	public List<BeaconPlacementDTO> estimatedBeacons;
	@JSON(name = "installedBeacons")
	public List<BeaconPlacementDTO> installedBeacons;
	@JSON(name = "suggestedBeacons")
	public List<SuggestedBeaconPlacementDTO> suggestedBeacons;

	public static class Converter extends JsonConverter<AllBeaconsDTO> {

		public Converter() {
		}

		@Override
		public AllBeaconsDTO deserialize(String jsonString) {
			return new JsonReader<AllBeaconsDTO>().addTypeLocator("installedBeacons.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).addTypeLocator("estimatedBeacons.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parse(jsonString, AllBeaconsDTO.class);
		}

		@Override
		public List<AllBeaconsDTO> deserializeList(String jsonString) {
			// A list of groups is read from the array under "values", so every locator path gains
			// the "values." prefix; the raw cast returns the reader's list as the declared element
			// type without a check.
			return (List) new JsonReader<>().listOf("values", AllBeaconsDTO.class).addTypeLocator("values.installedBeacons.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).addTypeLocator("values.estimatedBeacons.values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parseList(jsonString);
		}

		@Override
		public String serialize(AllBeaconsDTO value) {
			return new JsonWriter().excludeFields("*.class").write(value);
		}

		@Override
		public String serializeList(List<AllBeaconsDTO> values) {
			return new JsonWriter().excludeFields("*.class").write(values);
		}

	}
}
