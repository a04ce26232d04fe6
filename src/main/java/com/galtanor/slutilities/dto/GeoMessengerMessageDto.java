/*
 * Holds a geo-messenger message as an id, payload and type, compares by value, and converts to a
 * GeoMessengerMessage carrying the same three values.
 */
package com.galtanor.slutilities.dto;

import com.galtanor.slutilities.geomessenger.GeoMessengerMessage;

/**
 * Has no JSON annotations; the public fields carry their own names.
 */
public class GeoMessengerMessageDto {

	public String id;
	public String payload;
	public String type;

	/**
	 * Leaves all three fields null until they are assigned directly.
	 */
	public GeoMessengerMessageDto() {
	}

	public GeoMessengerMessageDto(String id, String payload, String type) {
		this.id = id;
		this.payload = payload;
		this.type = type;
	}

	/**
	 * type takes no part in equals or hashCode, so two messages that differ only in type are equal
	 * and hash alike.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		GeoMessengerMessageDto that = (GeoMessengerMessageDto) o;

		if (id != null ? !id.equals(that.id) : that.id != null) {
			return false;
		}
		return payload != null ? payload.equals(that.payload) : that.payload == null;

	}

	@Override
	public int hashCode() {
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (payload != null ? payload.hashCode() : 0);
		return result;
	}

	public GeoMessengerMessage toGeoMessengerMessage() {
		// The fields pass in id, payload, type order, matching this class's own constructor.
		return new GeoMessengerMessage(id, payload, type);
	}

	@Override
	public String toString() {
		return "GeoMessengerMessageDto{" +
				"id='" + id + '\'' +
				", payload='" + payload + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
