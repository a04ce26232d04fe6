/*
 * Stores one raw BLE advertisement as a log record and carries it to and from JSON. writeTo
 * delegates to a fresh RawBleRecordAdapter, which writes the nested logRecordTime, then rssi, then
 * the bytes as Base64 without line breaks. Reading decodes that same Base64 form back into bytes,
 * and validate must pass before build is called.
 */
package com.galtanor.obfuscated;

import android.util.Base64;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

/**
 * Log entry for a raw BLE advertisement: its bytes and the received level in dBm.
 */
public class RawBleRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_RAW_BLE;

    public final LogRecordTime logRecordTime;
    public final int rssi;
    /**
     * The constructor stores the array reference as given, so the record and its caller share the
     * same bytes.
     */
    public final byte[] data;

    public RawBleRecord(LogRecordTime logRecordTime, int rssi, byte[] data) {
        this.logRecordTime = logRecordTime;
        this.rssi = rssi;
        this.data = data;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new RawBleRecordAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RawBleRecord))
            return false;
        RawBleRecord other = (RawBleRecord) obj;
        // Arrays.equals compares the byte contents rather than array identity.
        return Objects.equals(logRecordTime, other.logRecordTime) && rssi == other.rssi &&
                Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode is added separately because Objects.hash would hash the array by
        // identity, and that would break consistency with equals.
        return 31 * Objects.hash(logRecordTime, rssi) + Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes as signed decimal values.
        return "RawBle [logRecordTime=" + logRecordTime + ", rssi=" + rssi + ", data=" + Arrays.toString(data) + "]";
    }

    public static class RawBleRecordAdapter extends JsonAdapter<RawBleRecord> {
        private LogRecordTime logRecordTime = null;
        private Integer rssi = null;
        private byte[] data = null;

        @Override
        public void write(JsonWriter writer, RawBleRecord data) throws IOException {
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("rssi", data.rssi);
            // NO_WRAP keeps the encoded string on one line, and the decode in updateField uses the
            // same flag.
            writer.write("data", Base64.encodeToString(data.data, Base64.NO_WRAP));
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("rssi".equals(name)) {
                rssi = reader.nextInt();
            } else if ("data".equals(name)) {
                // Base64.decode throws IllegalArgumentException on malformed input, so that
                // exception escapes updateField.
                data = Base64.decode(reader.nextString(), Base64.NO_WRAP);
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == rssi) {
                throw new SLMissingJsonFieldException("rssi field is missing");
            } else if (null == data) {
                throw new SLMissingJsonFieldException("data field is missing");
            }
        }

        @Override
        public JsonAdapter<RawBleRecord> newAdapter() {
            return new RawBleRecordAdapter();
        }

        @Override
        public RawBleRecord build() {
            // Unboxing rssi throws NullPointerException if validate has not passed first.
            return new RawBleRecord(logRecordTime, rssi, data);
        }
    }
}
