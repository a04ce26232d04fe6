/*
 * Holds one proximity reading as a log record with final fields and carries it to and from JSON.
 * writeTo hands the record to a fresh ProximitySampleAdapter, which writes the nested
 * logRecordTime object and then timeNanos and distance. Reading goes the other way: updateField
 * fills one nullable field for each key it knows, validate demands all three, and build creates
 * the record.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry for a proximity sensor event: the distance in cm.
 */
public class ProximitySample implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_PROXIMITY;

    public final LogRecordTime logRecordTime;
    public final long timeNanos;
    public final double distance;

    public ProximitySample(LogRecordTime logRecordTime, long timeNanos, double distance) {
        this.logRecordTime = logRecordTime;
        this.timeNanos = timeNanos;
        this.distance = distance;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new ProximitySampleAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProximitySample))
            return false;
        ProximitySample other = (ProximitySample) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // in line with the boxed Double that Objects.hash uses in hashCode.
        return Objects.equals(logRecordTime, other.logRecordTime) && timeNanos == other.timeNanos &&
                Double.compare(distance, other.distance) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, timeNanos, distance);
    }

    @Override
    public String toString() {
        return "ProximitySample [logRecordTime=" + logRecordTime + ", timeNanos=" + timeNanos + ", distance=" + distance + "]";
    }

    public static class ProximitySampleAdapter extends JsonAdapter<ProximitySample> {
        /**
         * The three fields stay null until updateField sets them, so validate can tell a missing
         * key from a zero value.
         */
        private LogRecordTime logRecordTime = null;
        private Long timeNanos = null;
        private Double distance = null;

        @Override
        public void write(JsonWriter writer, ProximitySample data) throws IOException {
            // beginObject opens a nested object under the logRecordTime key, and endObject must
            // close it before the flat fields are written.
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("timeNanos", data.timeNanos);
            writer.write("distance", data.distance);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("timeNanos".equals(name)) {
                timeNanos = reader.nextLong();
            } else if ("distance".equals(name)) {
                distance = reader.nextDouble();
            } else {
                // Returns false without reading the value, which leaves a key this adapter does
                // not know to its caller.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == timeNanos) {
                throw new SLMissingJsonFieldException("timeNanos field is missing");
            } else if (null == distance) {
                throw new SLMissingJsonFieldException("distance field is missing");
            }
        }

        @Override
        public JsonAdapter<ProximitySample> newAdapter() {
            // Returns a fresh adapter because each adapter holds the fields of the one record it
            // is parsing.
            return new ProximitySampleAdapter();
        }

        @Override
        public ProximitySample build() {
            // Unboxing timeNanos and distance throws NullPointerException if either is still null,
            // so validate must pass before build is called.
            return new ProximitySample(logRecordTime, timeNanos, distance);
        }
    }
}
