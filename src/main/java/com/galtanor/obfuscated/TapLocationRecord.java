/*
 * Adds an event time to the base location record and converts the result to and from JSON. The
 * adapter handles eventTime itself and forwards every other name to an embedded
 * LocationRecordAdapter, so all fields sit in one flat object. validate requires eventTime, then
 * the base fields, and createRecord builds the base record and wraps it.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class TapLocationRecord extends LocationRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_TAP_LOCATION;

    /**
     * A mutable public field included in equals and hashCode, so changing it alters the record's
     * equality and hash.
     */
    public long eventTime;

    public TapLocationRecord(long eventTime, LocationRecord base) {
        super(base);
        this.eventTime = eventTime;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws JsonWriteException, IOException {

        new TapLocationRecordAdapter().writeRecord(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        TapLocationRecord other = (TapLocationRecord) obj;
        if (this.eventTime != other.eventTime)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Folds the 64-bit time into 32 bits; for eventTime 2^32 + 5 the halves are 5 and 1,
        // giving 5 ^ 1 = 4.
        result = prime * result + (int) (this.eventTime ^ (this.eventTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "TapLocation [eventTime=" + this.eventTime + ", floorNr=" + this.floorNr + ", latitude=" + this.latitude + ", longitude=" + this.longitude + "]";
    }


    public static class TapLocationRecordAdapter extends JsonAdapter {

        Long eventTime = null;
        LocationRecordAdapter baseBuilder = new LocationRecordAdapter();

        public TapLocationRecord createRecord() throws SLIndoorLocationException {
            // Unboxing a null eventTime throws NullPointerException; validate reports that case as
            // a missing field instead.
            return new TapLocationRecord(this.eventTime, this.baseBuilder.createRecord());
        }

        public void writeRecord(JsonWriter writer, TapLocationRecord data) throws JsonWriteException, IOException{

            // eventTime is written before the base fields, whereas the navigation record writes
            // its extras after them; updateField accepts either order.
            writer.write("eventTime", data.eventTime);
            this.baseBuilder.writeRecord(writer, data);
        }

        @Override
        public void write(JsonWriter writer, JsonSerializable data) throws JsonWriteException, IOException {

            this.writeRecord(writer, (TapLocationRecord) data);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws JsonReadException, IOException, SLIndoorLocationException,
                SLIncompatibleVersionException {

            if ("eventTime".equals(name)) {

                this.eventTime = reader.nextLong();
            } else if (!this.baseBuilder.updateField(name, reader)) {

                return false;
            }

            return true;
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {

            // eventTime is checked before the base, so its message wins when several fields are
            // missing.
            if (null == this.eventTime) {

                throw new SLMissingJsonFieldException("eventTime field is missing");
            }
            this.baseBuilder.validate();
        }


        @Override
        public JsonAdapter<TapLocationRecord> newAdapter() {
            return new TapLocationRecordAdapter();
        }

        @Override
        public JsonSerializable build() throws SLIndoorLocationException {
            return this.createRecord();
        }
    }
}
