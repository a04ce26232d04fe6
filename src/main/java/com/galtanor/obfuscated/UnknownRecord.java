package com.galtanor.obfuscated;

/**
 * The payload of an entry whose type this code does not know; its data was skipped, so it has no
 * members and writes none.
 */
public class UnknownRecord implements LogRecordData {

    @Override
    public LogRecordType getType() {
        return LogRecordType.UNKNOWN;
    }

    @Override
    public void writeTo(JsonWriter writer) {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnknownRecord;
    }

    @Override
    public int hashCode() {
        return UnknownRecord.class.hashCode();
    }

    @Override
    public String toString() {
        return "UnknownRecord";
    }
}
