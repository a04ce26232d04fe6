/*
 * Stores a device motion state with its log timestamp as a log payload, and converts it to and
 * from JSON. writeTo hands the record to a new adapter, which writes the time as a nested
 * "logRecordTime" object followed by the motion state's enum name. On reading, the adapter fills
 * its two fields as names arrive, in any order. validate requires both fields, and createRecord
 * assembles the record from them.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;
import com.galtanor.slutilities.type.SLMotionType;

import java.io.IOException;

public class MotionStateRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_MOTION_STATE;

    public final SLMotionType motionState;
    /**
     * Private, but the nested adapter reads it directly when writing.
     */
    private LogRecordTime logRecordTime;

    public MotionStateRecord(LogRecordTime logRecordTime, SLMotionType motionState) {
        this.motionState = motionState;
        this.logRecordTime = logRecordTime;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws JsonWriteException, IOException {

        new MotionStateRecordAdapter().writeRecord(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MotionStateRecord other = (MotionStateRecord) obj;
        if (this.logRecordTime == null) {
            if (other.logRecordTime != null)
                return false;
        } else if (!this.logRecordTime.equals(other.logRecordTime))
            return false;
        // Enum constants are singletons, so identity comparison is enough here.
        if (this.motionState != other.motionState)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds in the time, then the state. With both null the result is 31 * (31
        // * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.logRecordTime == null) ? 0 : this.logRecordTime.hashCode());
        result = prime * result + ((this.motionState == null) ? 0 : this.motionState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MotionState [motionState=" + this.motionState + ", logRecordTime=" + this.logRecordTime + "]";
    }

    public static class MotionStateRecordAdapter extends JsonAdapter {

        private SLMotionType motionState = null;
        private LogRecordTime logRecordTime = null;

        public MotionStateRecord createRecord() throws SLIndoorLocationException {
            return new MotionStateRecord(this.logRecordTime, this.motionState);
        }

        public void writeRecord(JsonWriter writer, MotionStateRecord data) throws JsonWriteException, IOException{

            // The time is nested under its own key, matching updateField, which hands that whole
            // value to LogRecordTimeAdapter.read.
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            // A record with a null motionState cannot be written: name() throws
            // NullPointerException.
            writer.write("motionState", data.motionState.name());
        }

        @Override
        public void write(JsonWriter writer, JsonSerializable data) throws JsonWriteException, IOException {

            this.writeRecord(writer, (MotionStateRecord) data);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws JsonReadException, IOException, SLIndoorLocationException,
                SLIncompatibleVersionException {

            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("motionState".equals(name)) {

                // Enum.valueOf is exact and case-sensitive; an unknown name throws
                // IllegalArgumentException, which is not caught here.
                this.motionState = SLMotionType.valueOf(reader.nextString());
            } else {
                // False signals that this name is not a field of this record; the value is left
                // unread.
                return false;
            }

            return true;
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {

            // motionState is checked first, so when both fields are absent its message is the one
            // thrown.
            if (null == motionState) {

                throw new SLMissingJsonFieldException("motionState field is missing");
            } else if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            }
        }

        @Override
        public JsonAdapter<MotionStateRecord> newAdapter() {
            // Returns a fresh adapter each time, since an instance holds the fields of one record
            // being read.
            return new MotionStateRecordAdapter();
        }


        @Override
        public JsonSerializable build() throws SLIndoorLocationException {
            return this.createRecord();
        }
    }
}
