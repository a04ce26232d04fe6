/*
 * Extends BeaconPlacementDTO, inheriting its fields with their JSON names, and adds a firmware
 * version, known settings, mode, two version ids and a suggested placement id; it converts the
 * whole to and from JSON. The inherited senionBeacon needs the locator keyed on senionBeaconType,
 * at senionBeacon for one placement and at values.senionBeacon for a list.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriter;

import flexjson.JSON;

import java.util.List;

public class ExtendedBeaconPlacementDTO extends BeaconPlacementDTO {
	@JSON(name = "firmwareVersion")
	public Integer firmwareVersion;
	@JSON(name = "knownSettings")
	public BeaconSettingStatusesDTO knownSettings;
	@JSON(name = "mode")
	public String mode;
	@JSON(name  = "sliVersionId")
	public String sliVersionId;
	@JSON(name = "slnrVersionId")
	public String slnrVersionId;
	@JSON(name = "suggestedBeaconPlacementId")
	public String suggestedBeaconPlacementId;

	public static class Converter extends JsonConverter<ExtendedBeaconPlacementDTO> {

		public Converter() {
		}

		@Override
		public ExtendedBeaconPlacementDTO deserialize(String jsonString) {
			return new JsonReader<ExtendedBeaconPlacementDTO>().addTypeLocator("senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parse(jsonString, ExtendedBeaconPlacementDTO.class);
		}

		@Override
		public List<ExtendedBeaconPlacementDTO> deserializeList(String jsonString) {
			// The raw cast returns the parsed list as the declared element type without a check.
			return (List) new JsonReader<>().listOf("values", ExtendedBeaconPlacementDTO.class).addTypeLocator("values.senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parseList(jsonString);
		}

		@Override
		public String serialize(ExtendedBeaconPlacementDTO value) {
			return new JsonWriter().excludeFields("*.class").write(value);
		}

		@Override
		public String serializeList(List<ExtendedBeaconPlacementDTO> values) {
			return new JsonWriter().excludeFields("*.class").write(values);
		}

	}
}
