/*
 * Base for three-axis sensor log records: it holds the shared fields, exposes them through
 * Vector3, and writes and compares them the same way for every subclass. Writing goes through
 * writeTo, which the adapter's write calls. Reading goes through SensorSampleAdapter: updateField
 * collects each field by key, validate checks that all five arrived, and a subclass adapter then
 * builds the record.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Base of the three-axis sensor records: the log record time, the sensor event time in nanoseconds
 * and the values on x, y and z. Each subclass names its type and builds itself in its adapter.
 */
public abstract class SensorSample implements LogRecordData, Vector3 {

    public final LogRecordTime logRecordTime;
    public final long timeNanos;
    public final double x;
    public final double y;
    public final double z;

    protected SensorSample(LogRecordTime logRecordTime, long timeNanos, double x, double y, double z) {
        this.logRecordTime = logRecordTime;
        this.timeNanos = timeNanos;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getZ() {
        return z;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        // logRecordTime is written as a nested object, which endObject closes before the flat
        // fields follow.
        writer.beginObject("logRecordTime");
        new LogRecordTimeAdapter().writeRecord(writer, logRecordTime);
        writer.endObject();
        writer.write("timeNanos", timeNanos);
        writer.write("x", x);
        writer.write("y", y);
        writer.write("z", z);
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing getClass instead of using instanceof makes two different subclasses with
        // identical values unequal, and the check also rejects null.
        if (obj == null || getClass() != obj.getClass())
            return false;
        SensorSample other = (SensorSample) obj;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, matching the boxed values
        // that hashCode hashes.
        return Objects.equals(logRecordTime, other.logRecordTime) && timeNanos == other.timeNanos
                && Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0 && Double.compare(z, other.z) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, timeNanos, x, y, z);
    }

    @Override
    public String toString() {
        // getSimpleName makes the output start with the name of the concrete subclass rather than
        // SensorSample.
        return getClass().getSimpleName() + " [logRecordTime=" + logRecordTime + ", timeNanos=" + timeNanos + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    /**
     * Collects logRecordTime, timeNanos, x, y and z; the subclass' adapter builds its record from them.
     */
    public abstract static class SensorSampleAdapter<T extends SensorSample> extends JsonAdapter<T> {
        /**
         * These fields are protected so that a subclass adapter's build can read them, and each
         * stays null until updateField sets it.
         */
        protected LogRecordTime logRecordTime = null;
        protected Long timeNanos = null;
        protected Double x = null;
        protected Double y = null;
        protected Double z = null;

        @Override
        public void write(JsonWriter writer, T data) throws IOException {
            // Delegating to the record's own writeTo keeps the JSON layout defined in one place
            // for writing.
            data.writeTo(writer);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("timeNanos".equals(name)) {
                timeNanos = reader.nextLong();
            } else if ("x".equals(name)) {
                x = reader.nextDouble();
            } else if ("y".equals(name)) {
                y = reader.nextDouble();
            } else if ("z".equals(name)) {
                z = reader.nextDouble();
            } else {
                // Returns false without consuming the value, which leaves a key this adapter does
                // not know to its caller.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Checks the fields in a fixed order and reports only the first one missing, so an
            // object that lacks both x and z reports only x.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == timeNanos) {
                throw new SLMissingJsonFieldException("timeNanos field is missing");
            } else if (null == x) {
                throw new SLMissingJsonFieldException("x field is missing");
            } else if (null == y) {
                throw new SLMissingJsonFieldException("y field is missing");
            } else if (null == z) {
                throw new SLMissingJsonFieldException("z field is missing");
            }
        }
    }
}
