/*
 * Marks a LocationRecord as the position the navigation started from, so it is logged as its own
 * record type. It adds no fields: writeTo writes through LocationRecordAdapter.writeRecord, and
 * InitLocationAdapter forwards every member and the validation to an inner LocationRecordAdapter,
 * then wraps the record that adapter creates.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * Location entry for the position that the navigation was started from: the shared location
 * fields only.
 */
public class InitLocation extends LocationRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_INIT_LOCATION;

    public InitLocation(LocationRecord base) {
        super(base);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new LocationRecordAdapter().writeRecord(writer, this);
    }

    @Override
    public String toString() {
        return "InitLocation [logRecordTime=" + logRecordTime + ", floorNr=" + floorNr + ", latitude=" + latitude + ", longitude=" + longitude + "]";
    }

    public static class InitLocationAdapter extends JsonAdapter<InitLocation> {
        /**
         * Holds the partly read location; each adapter from newAdapter gets its own, so separate
         * reads share no state.
         */
        private final LocationRecordAdapter baseBuilder = new LocationRecordAdapter();

        @Override
        public void write(JsonWriter writer, InitLocation data) throws IOException {
            // Goes through writeTo, so the adapter's JSON is the same as what the entry writes for
            // itself.
            data.writeTo(writer);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            return baseBuilder.updateField(name, reader);
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            baseBuilder.validate();
        }

        @Override
        public JsonAdapter<InitLocation> newAdapter() {
            return new InitLocationAdapter();
        }

        @Override
        public InitLocation build() {
            return new InitLocation(baseBuilder.createRecord());
        }
    }
}
