/*
 * Holds one logged iBeacon sighting and moves it to and from JSON. writeTo hands the entry to a
 * fresh IBeaconRecordAdapter, which writes logRecordTime as a nested object and then uuid, major,
 * minor, txPower and rssi. Reading fills the adapter's nullable fields member by member, validate
 * checks that all six arrived, and build creates the entry from them.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry for a detected iBeacon: its UUID, major and minor, its calibrated transmit power and the
 * received level, both in dBm.
 */
public class IBeaconRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_IBEACON;

    public final LogRecordTime logRecordTime;
    /**
     * Kept as the text it was read or given as; nothing here checks its format, and equals
     * compares it as an exact string.
     */
    public final String uuid;
    public final int major;
    public final int minor;
    public final int txPower;
    public final int rssi;

    public IBeaconRecord(LogRecordTime logRecordTime, String uuid, int major, int minor, int txPower, int rssi) {
        this.logRecordTime = logRecordTime;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new IBeaconRecordAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IBeaconRecord))
            return false;
        IBeaconRecord other = (IBeaconRecord) obj;
        // All six fields must match, so the same beacon seen with a different rssi or
        // logRecordTime is a different entry.
        return Objects.equals(logRecordTime, other.logRecordTime) && Objects.equals(uuid, other.uuid) &&
                major == other.major && minor == other.minor && txPower == other.txPower &&
                rssi == other.rssi;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, uuid, major, minor, txPower, rssi);
    }

    @Override
    public String toString() {
        return "IBeacon [logRecordTime=" + logRecordTime + ", uuid=" + uuid + ", major=" + major + ", minor=" + minor + ", txPower=" + txPower + ", rssi=" + rssi + "]";
    }

    public static class IBeaconRecordAdapter extends JsonAdapter<IBeaconRecord> {
        private LogRecordTime logRecordTime = null;
        private String uuid = null;
        /**
         * The numeric members are boxed so that null marks one not yet read; plain ints would
         * start at 0 and hide a missing member from validate.
         */
        private Integer major = null;
        private Integer minor = null;
        private Integer txPower = null;
        private Integer rssi = null;

        @Override
        public void write(JsonWriter writer, IBeaconRecord data) throws IOException {
            // Members are written in a fixed order, but reading does not depend on it, because
            // updateField matches each member by its name.
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("uuid", data.uuid);
            writer.write("major", data.major);
            writer.write("minor", data.minor);
            writer.write("txPower", data.txPower);
            writer.write("rssi", data.rssi);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("uuid".equals(name)) {
                // A repeated member overwrites the earlier value, here and in each branch below,
                // so the last one in the input wins.
                uuid = reader.nextString();
            } else if ("major".equals(name)) {
                major = reader.nextInt();
            } else if ("minor".equals(name)) {
                minor = reader.nextInt();
            } else if ("txPower".equals(name)) {
                txPower = reader.nextInt();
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
            // Checked in the order logRecordTime, uuid, major, minor, txPower, rssi, and only the
            // first missing member is named: input lacking both minor and rssi reports minor.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == uuid) {
                throw new SLMissingJsonFieldException("uuid field is missing");
            } else if (null == major) {
                throw new SLMissingJsonFieldException("major field is missing");
            } else if (null == minor) {
                throw new SLMissingJsonFieldException("minor field is missing");
            } else if (null == txPower) {
                throw new SLMissingJsonFieldException("txPower field is missing");
            } else if (null == rssi) {
                throw new SLMissingJsonFieldException("rssi field is missing");
            }
        }

        @Override
        public JsonAdapter<IBeaconRecord> newAdapter() {
            return new IBeaconRecordAdapter();
        }

        @Override
        public IBeaconRecord build() {
            // Unboxes major, minor, txPower and rssi, so validate must have passed first; any of
            // them still null would throw NullPointerException here.
            return new IBeaconRecord(logRecordTime, uuid, major, minor, txPower, rssi);
        }
    }
}
