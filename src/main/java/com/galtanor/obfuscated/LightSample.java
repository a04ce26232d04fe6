/*
 * Holds one light-sensor reading, the illuminance in lux, with its log record time and sensor time
 * stamp, and moves it to and from JSON through its nested adapter. writeTo hands the entry to a
 * new LightSampleAdapter, which writes logRecordTime as a nested object followed by timeNanos and
 * lux into an object its caller opened. Reading goes through JsonAdapter.read: updateField
 * collects each member into nullable boxed fields, validate rejects a missing one, and build makes
 * the entry.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry for a light sensor event: the illuminance in lux.
 */
public class LightSample implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_LIGHT;

    public final LogRecordTime logRecordTime;
    public final long timeNanos;
    public final double lux;

    public LightSample(LogRecordTime logRecordTime, long timeNanos, double lux) {
        this.logRecordTime = logRecordTime;
        this.timeNanos = timeNanos;
        this.lux = lux;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new LightSampleAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LightSample))
            return false;
        LightSample other = (LightSample) obj;
        // Double.compare makes two NaN lux values equal and 0.0 and -0.0 unequal, which agrees
        // with the boxed Double hashes that hashCode uses.
        return Objects.equals(logRecordTime, other.logRecordTime) && timeNanos == other.timeNanos &&
                Double.compare(lux, other.lux) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, timeNanos, lux);
    }

    @Override
    public String toString() {
        return "LightSample [logRecordTime=" + logRecordTime + ", timeNanos=" + timeNanos + ", lux=" + lux + "]";
    }

    public static class LightSampleAdapter extends JsonAdapter<LightSample> {
        /**
         * Boxed and starting at null, so validate can tell a member that never appeared from one
         * that was read as zero.
         */
        private LogRecordTime logRecordTime = null;
        private Long timeNanos = null;
        private Double lux = null;

        @Override
        public void write(JsonWriter writer, LightSample data) throws IOException {
            // LogRecordTimeAdapter.writeRecord writes only its two members, so the braces of the
            // nested logRecordTime object are opened and closed here.
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("timeNanos", data.timeNanos);
            writer.write("lux", data.lux);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                // The reader stands on the nested object's START_OBJECT; LogRecordTimeAdapter.read
                // consumes up to its END_OBJECT, so the outer loop in JsonAdapter.read resumes at
                // the next member.
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("timeNanos".equals(name)) {
                timeNanos = reader.nextLong();
            } else if ("lux".equals(name)) {
                lux = reader.nextDouble();
            } else {
                // On false, JsonAdapter.read skips the member's value, so members this entry does
                // not know are passed over rather than failing the read.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // The checks run in order, so only the first missing member is reported.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == timeNanos) {
                throw new SLMissingJsonFieldException("timeNanos field is missing");
            } else if (null == lux) {
                throw new SLMissingJsonFieldException("lux field is missing");
            }
        }

        @Override
        public JsonAdapter<LightSample> newAdapter() {
            return new LightSampleAdapter();
        }

        @Override
        public LightSample build() {
            // Unboxes timeNanos and lux, so it relies on validate having run first: a null would
            // throw NullPointerException here.
            return new LightSample(logRecordTime, timeNanos, lux);
        }
    }
}
