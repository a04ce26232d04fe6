/*
 * Adds two version ids to SuggestedBeaconPlacementDTO and converts the result to and from JSON
 * through the nested Converter.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriter;

import flexjson.JSON;

import java.util.List;

public class ExtendedSuggestedBeaconPlacementDTO extends SuggestedBeaconPlacementDTO {
	@JSON(name = "sliVersionId")
	public String sliVersionId;
	@JSON(name = "slnrVersionId")
	public String slnrVersionId;

	public static class Converter extends JsonConverter<ExtendedSuggestedBeaconPlacementDTO> {

		public Converter() {
		}

		@Override
		public ExtendedSuggestedBeaconPlacementDTO deserialize(String jsonString) {
			// No type locator is registered here, so each field is read as its declared type.
			return new JsonReader<ExtendedSuggestedBeaconPlacementDTO>().parse(jsonString, ExtendedSuggestedBeaconPlacementDTO.class);
		}

		@Override
		public List<ExtendedSuggestedBeaconPlacementDTO> deserializeList(String jsonString) {
			// A list is read from the array under "values"; the raw cast returns it unchecked.
			return (List) new JsonReader<>().listOf("values", ExtendedSuggestedBeaconPlacementDTO.class).parseList(jsonString);
		}

		@Override
		public String serialize(ExtendedSuggestedBeaconPlacementDTO value) {
			// The "*.class" pattern matches at any depth, which keeps class fields out of the
			// output.
			return new JsonWriter().excludeFields("*.class").write(value);
		}

		@Override
		public String serializeList(List<ExtendedSuggestedBeaconPlacementDTO> values) {
			return new JsonWriter().excludeFields("*.class").write(values);
		}

	}
}
