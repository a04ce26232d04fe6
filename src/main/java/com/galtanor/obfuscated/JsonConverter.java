package com.galtanor.obfuscated;

import java.util.List;

/**
 * Turns one data shape into JSON and back, one object at a time or as a JSON array of them.
 */
public abstract class JsonConverter<T> {
    public abstract T deserialize(String jsonString);

    public abstract List<T> deserializeList(String jsonString);

    public abstract String serialize(T value);

    public abstract String serializeList(List<T> values);
}
