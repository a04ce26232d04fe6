/*
 * Holds the log entry that names, by its key, the map that positioning runs on, together with the
 * record time. writeTo and the static read both go through MapRecordAdapter: writing puts the time
 * as a nested object and mapKey as a string member into an object the caller opened, and reading
 * collects the members in JsonAdapter.read, rejects a missing one in validate and builds the
 * entry.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry for the map that positioning runs on, named by its key.
 */
public class MapRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.MAP;

    public final LogRecordTime logRecordTime;
    public final String mapKey;

    public MapRecord(LogRecordTime logRecordTime, String mapKey) {
        this.logRecordTime = logRecordTime;
        this.mapKey = mapKey;
    }

    /**
     * Reads the entry from the data object the reader stands on.
     */
    public static MapRecord read(JsonReader reader) throws IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        // The adapter created here only starts the read; JsonAdapter.read makes another fresh
        // adapter through newAdapter, so each call begins with empty fields.
        return new MapRecordAdapter().read(reader);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new MapRecordAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof MapRecord))
            return false;
        MapRecord other = (MapRecord) obj;
        // Objects.equals lets a null mapKey compare without throwing.
        return Objects.equals(logRecordTime, other.logRecordTime) && Objects.equals(mapKey, other.mapKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, mapKey);
    }

    @Override
    public String toString() {
        return "Map [logRecordTime=" + logRecordTime + ", mapKey=" + mapKey + "]";
    }

    public static class MapRecordAdapter extends JsonAdapter<MapRecord> {
        /**
         * Starting at null lets validate tell a member that never appeared from one that was read.
         */
        private LogRecordTime logRecordTime = null;
        private String mapKey = null;

        @Override
        public void write(JsonWriter writer, MapRecord data) throws IOException {
            // writeRecord writes only the two time members, so the nested object's braces are
            // opened and closed here.
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("mapKey", data.mapKey);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                // The nested time object is read from its START_OBJECT to its END_OBJECT, so the
                // outer loop continues at the next member.
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("mapKey".equals(name)) {
                // nextString accepts only a VALUE_STRING token; a mapKey given as null or as a
                // number fails with JsonReadException before validate runs.
                mapKey = reader.nextString();
            } else {
                // A false answer makes JsonAdapter.read skip the value, so extra members are
                // passed over.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // The checks run in order, so only the first missing member is reported.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == mapKey) {
                throw new SLMissingJsonFieldException("mapKey field is missing");
            }
        }

        @Override
        public JsonAdapter<MapRecord> newAdapter() {
            return new MapRecordAdapter();
        }

        @Override
        public MapRecord build() {
            return new MapRecord(logRecordTime, mapKey);
        }
    }
}
