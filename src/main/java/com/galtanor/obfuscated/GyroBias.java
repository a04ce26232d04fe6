/*
 * Holds a three-axis bias with the time it was found and serves it through the HardIronOffset
 * getters, so code taking that interface reads its x, y and z from here. GyroBiasSerializer
 * converts it to and from JSON: write puts logRecordTime as a nested object and then x, y and z as
 * numbers. Reading collects members into boxed fields, validate demands all four, and build
 * creates a new GyroBias from them.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * The calibrated sensor offset on three axes, with the time it was found. The heading filters
 * subtract it as the hard iron offset.
 */
public class GyroBias implements HardIronOffset, JsonSerializable {
    /**
     * Has no getter; outside this class it is reached only through equals, hashCode, toString and
     * the nested serializer.
     */
    private final LogRecordTime logRecordTime;
    private final double x;
    private final double y;
    private final double z;

    public GyroBias(LogRecordTime logRecordTime, double x, double y, double z) {
        this.logRecordTime = logRecordTime;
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
    public boolean equals(Object o) {
        if (!(o instanceof GyroBias)) return false;
        GyroBias other = (GyroBias) o;
        // The components are compared with ==, so a bias with a NaN component is unequal even to
        // itself.
        return Objects.equals(logRecordTime, other.logRecordTime) && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, x, y, z);
    }

    @Override
    public String toString() {
        return "GyroBias [logRecordTime=" + logRecordTime + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    /**
     * Members logRecordTime (an object), x, y and z.
     */
    public static class GyroBiasSerializer extends JsonAdapter<GyroBias> {
        private LogRecordTime logRecordTime = null;
        /**
         * Boxed so that null marks an axis not yet read; a plain double would start at 0.0, a
         * value validate could not tell from a real bias.
         */
        private Double x = null;
        private Double y = null;
        private Double z = null;

        @Override
        public void write(JsonWriter writer, GyroBias data) throws IOException {
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().write(writer, data.logRecordTime);
            writer.endObject();
            writer.write("x", data.x);
            writer.write("y", data.y);
            writer.write("z", data.z);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException, SLIncompatibleVersionException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("x".equals(name)) {
                // A repeated member overwrites the earlier value, so the last x, y or z in the
                // input wins.
                x = reader.nextDouble();
            } else if ("y".equals(name)) {
                y = reader.nextDouble();
            } else if ("z".equals(name)) {
                z = reader.nextDouble();
            } else {
                // Any other name changes no state and is reported to the caller by returning
                // false.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // One combined check, so the message does not say which of the four members was
            // missing.
            if (logRecordTime == null || x == null || y == null || z == null) {
                throw new SLMissingJsonFieldException("gyroBias needs logRecordTime, x, y and z");
            }
        }

        @Override
        public JsonAdapter<GyroBias> newAdapter() {
            return new GyroBiasSerializer();
        }

        @Override
        public GyroBias build() {
            // Unboxes x, y and z, so validate must have passed first; a missing axis would throw
            // NullPointerException here.
            return new GyroBias(logRecordTime, x, y, z);
        }
    }
}
