/*
 * Holds one logged screen rotation and moves it to and from JSON. writeTo hands the entry to a
 * fresh DeviceRotationStateAdapter, which writes logRecordTime as a nested object and then
 * rotation as an integer. Reading runs the other way: updateField stores each named member in the
 * adapter's nullable fields, validate checks that both arrived, and build makes the entry from
 * them.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry for the rotation of the screen, as Display.getRotation() gives it.
 */
public class DeviceRotationState implements LogRecordData {

    /**
     * getType returns this constant, tying every entry of this class to one record kind.
     */
    public static final LogRecordType TYPE = LogRecordType.ANDROID_DEVICE_ROTATION_STATE;

    public final LogRecordTime logRecordTime;
    /**
     * Kept as the raw int it was logged with; nothing here checks its range, so any int is stored
     * and written.
     */
    public final int rotation;

    public DeviceRotationState(LogRecordTime logRecordTime, int rotation) {
        this.logRecordTime = logRecordTime;
        this.rotation = rotation;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new DeviceRotationStateAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeviceRotationState))
            return false;
        DeviceRotationState other = (DeviceRotationState) obj;
        // Both fields must match, and Objects.equals lets two entries whose logRecordTime is null
        // count as equal.
        return Objects.equals(logRecordTime, other.logRecordTime) && rotation == other.rotation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, rotation);
    }

    @Override
    public String toString() {
        return "DeviceRotationState [logRecordTime=" + logRecordTime + ", rotation=" + rotation + "]";
    }

    public static class DeviceRotationStateAdapter extends JsonAdapter<DeviceRotationState> {
        private LogRecordTime logRecordTime = null;
        /**
         * Boxed so that null marks a rotation not yet read; a plain int would start at 0 and hide
         * a missing member.
         */
        private Integer rotation = null;

        @Override
        public void write(JsonWriter writer, DeviceRotationState data) throws IOException {
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("rotation", data.rotation);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("rotation".equals(name)) {
                // A repeated member overwrites the earlier value, so the last one in the input
                // wins.
                rotation = reader.nextInt();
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
            } else if (null == rotation) {
                throw new SLMissingJsonFieldException("rotation field is missing");
            }
        }

        @Override
        public JsonAdapter<DeviceRotationState> newAdapter() {
            return new DeviceRotationStateAdapter();
        }

        @Override
        public DeviceRotationState build() {
            // Unboxes rotation, so validate must have passed first; a null rotation would throw
            // NullPointerException here.
            return new DeviceRotationState(logRecordTime, rotation);
        }
    }
}
