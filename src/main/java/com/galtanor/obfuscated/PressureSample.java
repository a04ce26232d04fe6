/*
 * Holds one air pressure reading as a log entry and reads and writes it as JSON. writeTo hands the
 * sample to a new PressureSampleAdapter, which writes logRecordTime as a nested object and then
 * timeNanos, pressure and ios into the object its caller opened. Reading goes through
 * JsonAdapter.read: updateField stores each known member in the adapter's nullable fields,
 * validate demands all four, and build turns them into the sample. The ios member is itself
 * written, so the entry's type, iOS or Android pressure, survives a round trip.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry for an air pressure event in hPa, from Android or, where ios is set, from iOS; the
 * flag gives the entry its type.
 */
public class PressureSample implements LogRecordData {

    public final LogRecordTime logRecordTime;
    public final long timeNanos;
    public final double pressure;
    public final boolean ios;

    public PressureSample(LogRecordTime logRecordTime, long timeNanos, double pressure, boolean ios) {
        this.logRecordTime = logRecordTime;
        this.timeNanos = timeNanos;
        this.pressure = pressure;
        this.ios = ios;
    }

    @Override
    public LogRecordType getType() {
        return ios ? LogRecordType.IOS_PRESSURE : LogRecordType.ANDROID_PRESSURE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new PressureSampleAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PressureSample))
            return false;
        PressureSample other = (PressureSample) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which agrees with
        // the boxed Double that hashCode hashes.
        return Objects.equals(logRecordTime, other.logRecordTime) && timeNanos == other.timeNanos &&
                Double.compare(pressure, other.pressure) == 0 && ios == other.ios;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, timeNanos, pressure, ios);
    }

    @Override
    public String toString() {
        return "PressureSample [logRecordTime=" + logRecordTime + ", timeNanos=" + timeNanos + ", pressure=" + pressure + ", ios=" + ios + "]";
    }

    public static class PressureSampleAdapter extends JsonAdapter<PressureSample> {
        /**
         * Null until its member is read; validate relies on null to detect a missing member.
         */
        private LogRecordTime logRecordTime = null;
        private Long timeNanos = null;
        private Double pressure = null;
        private Boolean ios = null;

        @Override
        public void write(JsonWriter writer, PressureSample data) throws IOException {
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("timeNanos", data.timeNanos);
            writer.write("pressure", data.pressure);
            writer.write("ios", data.ios);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                // The reader stands on the member's START_OBJECT, and the nested adapter reads
                // that object's members up to its matching END_OBJECT.
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("timeNanos".equals(name)) {
                timeNanos = reader.nextLong();
            } else if ("pressure".equals(name)) {
                pressure = reader.nextDouble();
            } else if ("ios".equals(name)) {
                ios = reader.nextBoolean();
            } else {
                // JsonAdapter.read skips members that are not claimed here; a repeated known
                // member overwrites the earlier value.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Checks go in member order, so only the first missing member is named.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == timeNanos) {
                throw new SLMissingJsonFieldException("timeNanos field is missing");
            } else if (null == pressure) {
                throw new SLMissingJsonFieldException("pressure field is missing");
            } else if (null == ios) {
                throw new SLMissingJsonFieldException("ios field is missing");
            }
        }

        @Override
        public JsonAdapter<PressureSample> newAdapter() {
            return new PressureSampleAdapter();
        }

        @Override
        public PressureSample build() {
            // Unboxing cannot meet null here, because read calls validate first.
            return new PressureSample(logRecordTime, timeNanos, pressure, ios);
        }
    }
}
