package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * The payload of a log entry: it names its type and writes its members into the data object.
 */
public interface LogRecordData extends JsonSerializable {
    LogRecordType getType();

    void writeTo(JsonWriter writer) throws JsonWriteException, IOException;
}
