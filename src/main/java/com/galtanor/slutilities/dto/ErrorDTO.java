/*
 * Carries an error code and message, converts them to and from JSON through the nested Converter,
 * and implements JsonSerializable.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonSerializable;
import com.galtanor.obfuscated.JsonWriter;

import flexjson.JSON;

import java.util.List;

public class ErrorDTO implements JsonSerializable {
	@JSON(name = "errorCode")
	public Long   errorCode;
   	@JSON(name = "errorMessage")
	public String errorMessage;

	public static class Converter extends JsonConverter<ErrorDTO> {

		public Converter() {
		}

		@Override
		public ErrorDTO deserialize(String jsonString) {
			return new JsonReader<ErrorDTO>().parse(jsonString, ErrorDTO.class);
		}

		@Override
		public List<ErrorDTO> deserializeList(String jsonString) {
			// The list form expects the errors under "values"; the raw cast returns them as the
			// declared type unchecked.
			return (List) new JsonReader<>().listOf("values", ErrorDTO.class).parseList(jsonString);
		}

		@Override
		public String serialize(ErrorDTO value) {
			return new JsonWriter().excludeFields("*.class").write(value);
		}

		@Override
		public String serializeList(List<ErrorDTO> values) {
			return new JsonWriter().excludeFields("*.class").write(values);
		}

	}
}
