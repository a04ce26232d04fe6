/*
 * Logs one BLE advertisement as an immutable record and converts it to and from JSON. writeTo
 * hands the record to a fresh adapter. That adapter writes logRecordTime as a nested object, then
 * address, device type and RSSI as plain members, and finally the advertisement bytes as one
 * Base64 string. Reading fills the adapter's nullable slots member by member through updateField,
 * validate names the first one still absent, and build makes the record.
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
 * Log entry for one BLE scan hit: the device address and type, the received level in dBm and the
 * advertisement bytes.
 */
public class BleScanRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_BLE_SCAN;

    public final LogRecordTime logRecordTime;
    public final String address;
    public final int deviceType;
    public final int rssi;
    /**
     * The constructor keeps this reference as given, so the record shares the same bytes with
     * whoever passed them in.
     */
    public final byte[] scanRecord;

    public BleScanRecord(LogRecordTime logRecordTime, String address, int deviceType, int rssi, byte[] scanRecord) {
        this.logRecordTime = logRecordTime;
        this.address = address;
        this.deviceType = deviceType;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new BleScanRecordAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BleScanRecord))
            return false;
        BleScanRecord other = (BleScanRecord) obj;
        return Objects.equals(logRecordTime, other.logRecordTime) &&
                Objects.equals(address, other.address) && deviceType == other.deviceType &&
                rssi == other.rssi && Arrays.equals(scanRecord, other.scanRecord);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes by content to match equals. Putting the array inside Objects.hash
        // would use its identity hash instead.
        return 31 * Objects.hash(logRecordTime, address, deviceType, rssi) + Arrays.hashCode(scanRecord);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes as signed decimals, so a byte 0xFF appears as -1.
        return "BleScan [logRecordTime=" + logRecordTime + ", address=" + address + ", deviceType=" + deviceType + ", rssi=" + rssi + ", scanRecord=" + Arrays.toString(scanRecord) + "]";
    }

    public static class BleScanRecordAdapter extends JsonAdapter<BleScanRecord> {
        private LogRecordTime logRecordTime = null;
        private String address = null;
        /**
         * Boxed so that null marks a member not yet read, while 0 stays a value that was read.
         */
        private Integer deviceType = null;
        private Integer rssi = null;
        private byte[] scanRecord = null;

        @Override
        public void write(JsonWriter writer, BleScanRecord data) throws IOException {
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("address", data.address);
            writer.write("deviceType", data.deviceType);
            writer.write("rssi", data.rssi);
            // NO_WRAP yields one line with no newline, and the read side decodes with the same
            // flag. For example, the bytes 1, 2, 3 encode to "AQID".
            writer.write("scanRecord", Base64.encodeToString(data.scanRecord, Base64.NO_WRAP));
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("address".equals(name)) {
                address = reader.nextString();
            } else if ("deviceType".equals(name)) {
                deviceType = reader.nextInt();
            } else if ("rssi".equals(name)) {
                rssi = reader.nextInt();
            } else if ("scanRecord".equals(name)) {
                // A string that is not valid Base64 makes Base64.decode throw
                // IllegalArgumentException, which leaves this method unchanged.
                scanRecord = Base64.decode(reader.nextString(), Base64.NO_WRAP);
            } else {
                // An unknown name returns false without consuming its value, so the caller decides
                // what to do with it.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Checks follow field order and stop at the first missing member, so only one gap is
            // reported per record.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == address) {
                throw new SLMissingJsonFieldException("address field is missing");
            } else if (null == deviceType) {
                throw new SLMissingJsonFieldException("deviceType field is missing");
            } else if (null == rssi) {
                throw new SLMissingJsonFieldException("rssi field is missing");
            } else if (null == scanRecord) {
                throw new SLMissingJsonFieldException("scanRecord field is missing");
            }
        }

        @Override
        public JsonAdapter<BleScanRecord> newAdapter() {
            // Returns a fresh instance with every slot null, so one read's members cannot leak
            // into the next.
            return new BleScanRecordAdapter();
        }

        @Override
        public BleScanRecord build() {
            // build unboxes deviceType and rssi, so it must follow a validate that passed; a null
            // in either throws NullPointerException.
            return new BleScanRecord(logRecordTime, address, deviceType, rssi, scanRecord);
        }
    }
}
