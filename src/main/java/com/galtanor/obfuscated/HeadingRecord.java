/*
 * Holds one logged heading and moves it to and from JSON. writeTo hands the entry to a fresh
 * HeadingRecordAdapter, which writes logRecordTime as a nested object and then heading as a
 * number. Reading fills the adapter's nullable fields through updateField, validate checks both
 * members arrived, and build creates the entry from them.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry for a reported heading, in radians.
 */
public class HeadingRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_HEADING;

    public final LogRecordTime logRecordTime;
    public final double heading;

    public HeadingRecord(LogRecordTime logRecordTime, double heading) {
        this.logRecordTime = logRecordTime;
        this.heading = heading;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new HeadingRecordAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HeadingRecord))
            return false;
        HeadingRecord other = (HeadingRecord) obj;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, which agrees with the
        // Double hash that Objects.hash uses below.
        return Objects.equals(logRecordTime, other.logRecordTime) &&
                Double.compare(heading, other.heading) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, heading);
    }

    @Override
    public String toString() {
        return "Heading [logRecordTime=" + logRecordTime + ", heading=" + heading + "]";
    }

    public static class HeadingRecordAdapter extends JsonAdapter<HeadingRecord> {
        private LogRecordTime logRecordTime = null;
        /**
         * Boxed so that null marks a heading not yet read; a plain double would start at 0.0,
         * itself a valid heading.
         */
        private Double heading = null;

        @Override
        public void write(JsonWriter writer, HeadingRecord data) throws IOException {
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("heading", data.heading);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("heading".equals(name)) {
                // A repeated member overwrites the earlier value, so the last heading in the input
                // wins.
                heading = reader.nextDouble();
            } else {
                // Any other name changes no state and is reported to the caller by returning
                // false.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // The checks run in order, so only the first missing member is named.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == heading) {
                throw new SLMissingJsonFieldException("heading field is missing");
            }
        }

        @Override
        public JsonAdapter<HeadingRecord> newAdapter() {
            return new HeadingRecordAdapter();
        }

        @Override
        public HeadingRecord build() {
            // Unboxes heading, so validate must have passed first; a null heading would throw
            // NullPointerException here.
            return new HeadingRecord(logRecordTime, heading);
        }
    }
}
