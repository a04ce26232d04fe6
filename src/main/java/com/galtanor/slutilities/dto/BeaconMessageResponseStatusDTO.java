/*
 * Carries the outcome of a beacon message, a success flag and an error message, and reads and
 * writes it as JSON through the nested Converter, with no type locators since neither field is
 * declared as SenionBeaconDTO.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriter;

import flexjson.JSON;

import java.util.List;

public class BeaconMessageResponseStatusDTO {
    @JSON(name = "errorMessage")
    public String errorMessage;
    /**
     * Boxed, so it stays null rather than false when never set.
     */
    @JSON(name = "success")
    public Boolean success;

    public static class Converter extends JsonConverter<BeaconMessageResponseStatusDTO> {

        public Converter() {
        }

        @Override
        public BeaconMessageResponseStatusDTO deserialize(String jsonString) {
            return new JsonReader<BeaconMessageResponseStatusDTO>().parse(jsonString, BeaconMessageResponseStatusDTO.class);
        }

        @Override
        public List<BeaconMessageResponseStatusDTO> deserializeList(String jsonString) {
            // Lists are read from the array under "values"; the raw cast returns them as the
            // declared element type unchecked.
            return (List) new JsonReader<>().listOf("values", BeaconMessageResponseStatusDTO.class).parseList(jsonString);
        }

        @Override
        public String serialize(BeaconMessageResponseStatusDTO value) {
            return new JsonWriter().excludeFields("*.class").write(value);
        }

        @Override
        public String serializeList(List<BeaconMessageResponseStatusDTO> values) {
            return new JsonWriter().excludeFields("*.class").write(values);
        }
    }
}
