/*
 * Stores a sensor power mode with its log timestamp as a log payload, and converts it to and from
 * JSON. writeTo delegates to a new adapter, which nests the time under "logRecordTime" and writes
 * the mode as its enum name. Reading fills the two adapter fields in any order, validate insists
 * on both, and createRecord assembles the record.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class SensorPowerModeRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_SENSOR_POWER_MODE;

    public final SensorPowerMode sensorPowerMode;
    /**
     * Private, yet read directly by the nested adapter's writeRecord.
     */
    private LogRecordTime logRecordTime;

    public SensorPowerModeRecord(LogRecordTime logRecordTime, SensorPowerMode sensorPowerMode) {
        this.sensorPowerMode = sensorPowerMode;
        this.logRecordTime = logRecordTime;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws JsonWriteException, IOException {

        new SensorPowerModeRecordAdapter().writeRecord(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SensorPowerModeRecord other = (SensorPowerModeRecord) obj;
        if (this.logRecordTime == null) {
            if (other.logRecordTime != null)
                return false;
        } else if (!this.logRecordTime.equals(other.logRecordTime))
            return false;
        // Enum constants are compared by identity, which is exact for enums.
        if (this.sensorPowerMode != other.sensorPowerMode)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds in the time hash, then the mode. With a time hash of 5 and a null mode: 31 * (31 *
        // 1 + 5) + 0 = 1116.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.logRecordTime == null) ? 0 : this.logRecordTime.hashCode());
        result = prime * result + ((this.sensorPowerMode == null) ? 0 : this.sensorPowerMode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The label text differs from the class-name-in-brackets style of the other records'
        // toString.
        return "SensorPowerModeRecord: logRecordTime=" + this.logRecordTime + ", sensorPowerMode=" + this.sensorPowerMode;
    }


    public static class SensorPowerModeRecordAdapter extends JsonAdapter {

        private SensorPowerMode sensorPowerMode = null;
        private LogRecordTime logRecordTime = null;

        public SensorPowerModeRecord createRecord() throws SLIndoorLocationException {
            return new SensorPowerModeRecord(this.logRecordTime, this.sensorPowerMode);
        }

        public void writeRecord(JsonWriter writer, SensorPowerModeRecord data) throws JsonWriteException, IOException{

            // Nested object so that updateField can hand the whole value to
            // LogRecordTimeAdapter.read.
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            // name() throws NullPointerException if the record's mode is null.
            writer.write("sensorPowerMode", data.sensorPowerMode.name());
        }

        @Override
        public void write(JsonWriter writer, JsonSerializable data) throws JsonWriteException, IOException {

            this.writeRecord(writer, (SensorPowerModeRecord) data);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws JsonReadException, IOException, SLIndoorLocationException,
                SLIncompatibleVersionException {

            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("sensorPowerMode".equals(name)) {

                // valueOf matches names exactly; an unknown or differently cased name throws
                // IllegalArgumentException.
                this.sensorPowerMode = SensorPowerMode.valueOf(reader.nextString());
            } else {
                // Unknown names return false and leave their value unread.
                return false;
            }

            return true;
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {

            // The mode is checked first, so if both fields are absent the mode message is thrown.
            if (null == sensorPowerMode) {

                throw new SLMissingJsonFieldException("sensorPowerMode field is missing");
            } else if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            }
        }

        @Override
        public JsonAdapter<SensorPowerModeRecord> newAdapter() {
            // Returns a fresh instance, since adapter fields hold one record's partial state.
            return new SensorPowerModeRecordAdapter();
        }


        @Override
        public JsonSerializable build() throws SLIndoorLocationException {
            return this.createRecord();
        }
    }
}
