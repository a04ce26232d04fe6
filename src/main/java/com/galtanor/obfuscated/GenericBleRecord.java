/*
 * Holds one logged sighting of a BLE device and moves it to and from JSON. writeTo hands the entry
 * to a fresh GenericBleRecordAdapter, which writes logRecordTime as a nested object, then address
 * and rssi. Reading fills the adapter's nullable fields member by member through updateField;
 * validate then checks all three are present, and build creates the entry from them.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry for a detected BLE device that is no iBeacon: its address and the received level in dBm.
 */
public class GenericBleRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_GENERIC_BLE;

    public final LogRecordTime logRecordTime;
    public final String address;
    /**
     * Stored as a plain int; the adapter holds it boxed only while reading.
     */
    public final int rssi;

    public GenericBleRecord(LogRecordTime logRecordTime, String address, int rssi) {
        this.logRecordTime = logRecordTime;
        this.address = address;
        this.rssi = rssi;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new GenericBleRecordAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GenericBleRecord))
            return false;
        GenericBleRecord other = (GenericBleRecord) obj;
        // All three fields must match; address is compared as an exact string, so two spellings of
        // one address make two different entries.
        return Objects.equals(logRecordTime, other.logRecordTime) &&
                Objects.equals(address, other.address) && rssi == other.rssi;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, address, rssi);
    }

    @Override
    public String toString() {
        return "GenericBle [logRecordTime=" + logRecordTime + ", address=" + address + ", rssi=" + rssi + "]";
    }

    public static class GenericBleRecordAdapter extends JsonAdapter<GenericBleRecord> {
        private LogRecordTime logRecordTime = null;
        private String address = null;
        /**
         * Boxed so that null marks an rssi not yet read; a plain int would start at 0, which
         * validate could not tell from a read value.
         */
        private Integer rssi = null;

        @Override
        public void write(JsonWriter writer, GenericBleRecord data) throws IOException {
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("address", data.address);
            writer.write("rssi", data.rssi);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("address".equals(name)) {
                // A repeated member overwrites the earlier value, so the last one in the input
                // wins.
                address = reader.nextString();
            } else if ("rssi".equals(name)) {
                rssi = reader.nextInt();
            } else {
                // Any other name changes no state and is reported to the caller by returning
                // false.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Checked in the order logRecordTime, address, rssi; only the first missing member is
            // named, so input lacking both address and rssi reports address.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == address) {
                throw new SLMissingJsonFieldException("address field is missing");
            } else if (null == rssi) {
                throw new SLMissingJsonFieldException("rssi field is missing");
            }
        }

        @Override
        public JsonAdapter<GenericBleRecord> newAdapter() {
            return new GenericBleRecordAdapter();
        }

        @Override
        public GenericBleRecord build() {
            // Unboxes rssi, so validate must have passed first; a null rssi would throw
            // NullPointerException here.
            return new GenericBleRecord(logRecordTime, address, rssi);
        }
    }
}
