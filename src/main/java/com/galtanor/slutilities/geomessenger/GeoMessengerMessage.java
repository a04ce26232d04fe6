package com.galtanor.slutilities.geomessenger;

/**
 * A message that the geo messenger hands to the app: its id, its payload and its type.
 */
public class GeoMessengerMessage {
    private final String id;
    private final String payload;
    private final String type;

    public GeoMessengerMessage(String id, String payload, String type) {
        this.id = id;
        this.payload = payload;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getPayload() {
        return payload;
    }

    public String getType() {
        return type;
    }
}
