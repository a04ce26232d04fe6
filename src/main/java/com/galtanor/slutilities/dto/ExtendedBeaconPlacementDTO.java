package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonName;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriter;

import java.util.List;

/**
 * It inherits the senionBeacon field and the other placement fields from BeaconPlacementDTO.
 */
public class ExtendedBeaconPlacementDTO extends BeaconPlacementDTO {
	@JsonName(name = "firmwareVersion")
	public Integer firmwareVersion;
	@JsonName(name = "knownSettings")
	public BeaconSettingStatusesDTO knownSettings;
	@JsonName(name = "mode")
	public String mode;
	@JsonName(name  = "sliVersionId")
	public String sliVersionId;
	@JsonName(name = "slnrVersionId")
	public String slnrVersionId;
	@JsonName(name = "suggestedBeaconPlacementId")
	public String suggestedBeaconPlacementId;

	public static class Converter extends JsonConverter<ExtendedBeaconPlacementDTO> {

		public Converter() {
		}

		/**
		 * The inherited beacon sits at the root, so the locator uses the bare "senionBeacon" path.
		 */
		@Override
		public ExtendedBeaconPlacementDTO deserialize(String jsonString) {
			return new JsonReader<ExtendedBeaconPlacementDTO>().addTypeLocator("senionBeacon", SenionBeaconDTO.SenionBeaconTypeEnumDTO.getTypeLocator("senionBeaconType")).parse(jsonString, ExtendedBeaconPlacementDTO.class);
		}

		/**
		 * In the list form the same beacon is reached through "values.senionBeacon".
		 */
		@Override
		public List<ExtendedBeaconPlacementDTO> deserializeList(String jsonString) {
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
