/*
 * Holds the entry that opens a log file, recording the SDK version that wrote it along with the
 * record time. writeTo hands the entry to a new LogFileInfoAdapter, which writes the time as a
 * nested object and version as a string member into an object its caller opened. JsonAdapter.read
 * drives the reverse: updateField fills nullable fields, validate rejects a missing member, and
 * build makes the entry.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry that opens a log file: the version of the SDK that wrote it.
 */
public class LogFileInfo implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.LOG_FILE_INFO;

    public final LogRecordTime logRecordTime;
    public final String version;

    public LogFileInfo(LogRecordTime logRecordTime, String version) {
        this.logRecordTime = logRecordTime;
        this.version = version;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new LogFileInfoAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof LogFileInfo))
            return false;
        LogFileInfo other = (LogFileInfo) obj;
        // Objects.equals lets two entries with a null version compare equal instead of throwing.
        return Objects.equals(logRecordTime, other.logRecordTime) && Objects.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, version);
    }

    @Override
    public String toString() {
        return "LogFileInfo [logRecordTime=" + logRecordTime + ", version=" + version + "]";
    }

    public static class LogFileInfoAdapter extends JsonAdapter<LogFileInfo> {
        /**
         * Starting at null lets validate tell a member that never appeared from one that was read.
         */
        private LogRecordTime logRecordTime = null;
        private String version = null;

        @Override
        public void write(JsonWriter writer, LogFileInfo data) throws IOException {
            // The nested logRecordTime object is opened and closed here because writeRecord writes
            // only its two members.
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("version", data.version);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("version".equals(name)) {
                // nextString accepts only a VALUE_STRING token, so a version given as null or as a
                // number fails with JsonReadException rather than reaching validate.
                version = reader.nextString();
            } else {
                // A false answer makes JsonAdapter.read skip the value, so extra members do not
                // stop the read.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // The checks run in order, so the first missing member is the one reported.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == version) {
                throw new SLMissingJsonFieldException("version field is missing");
            }
        }

        @Override
        public JsonAdapter<LogFileInfo> newAdapter() {
            return new LogFileInfoAdapter();
        }

        @Override
        public LogFileInfo build() {
            return new LogFileInfo(logRecordTime, version);
        }
    }
}
