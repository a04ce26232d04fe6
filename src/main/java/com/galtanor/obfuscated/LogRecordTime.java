/*
 * Pairs the wall-clock time with the time since boot, so a log record can be placed both in
 * calendar time and against sensor event time stamps. The no-argument constructor samples both
 * clocks; the nested adapter writes the two members into an object its caller opened and, through
 * JsonAdapter.read, rebuilds a time only when both are present.
 */
package com.galtanor.obfuscated;

import android.os.SystemClock;

import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * The time stamp of a log record: the wall clock in milliseconds since 1970 and the time since boot
 * in nanoseconds, the clock of sensor events.
 */
public class LogRecordTime implements JsonSerializable {
    private final long wallTimeMs;
    private final long elapsedNanos;

    /**
     * Now.
     */
    public LogRecordTime() {
        // The two clocks are read one after the other rather than at a single instant, so the pair
        // can be apart by the time between the calls.
        this(System.currentTimeMillis(), SystemClock.elapsedRealtimeNanos());
    }

    public LogRecordTime(long wallTimeMs, long elapsedNanos) {
        this.wallTimeMs = wallTimeMs;
        this.elapsedNanos = elapsedNanos;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LogRecordTime)) return false;
        LogRecordTime other = (LogRecordTime) o;
        return wallTimeMs == other.wallTimeMs && elapsedNanos == other.elapsedNanos;
    }

    @Override
    public int hashCode() {
        // Mixes both longs as 31 times the first hash plus the second: wallTimeMs 1 and
        // elapsedNanos 0 give 31 * 1 + 0 = 31, while 0 and 1 give 1, so swapped values hash apart.
        return 31 * Long.hashCode(wallTimeMs) + Long.hashCode(elapsedNanos);
    }

    @Override
    public String toString() {
        return "LogRecordTime [wallTimeMs=" + wallTimeMs + ", elapsedNanos=" + elapsedNanos + "]";
    }

    /**
     * Members wallTimeMs and elapsedNanos.
     */
    public static class LogRecordTimeAdapter extends JsonAdapter<LogRecordTime> {
        private Long wallTimeMs = null;
        private Long elapsedNanos = null;

        /**
         * Writes no braces; every caller opens the object with beginObject("logRecordTime") and
         * closes it with endObject().
         */
        public void writeRecord(JsonWriter writer, LogRecordTime data) throws IOException {
            writer.write("wallTimeMs", data.wallTimeMs);
            writer.write("elapsedNanos", data.elapsedNanos);
        }

        @Override
        public void write(JsonWriter writer, LogRecordTime data) throws IOException {
            writeRecord(writer, data);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException {
            if ("wallTimeMs".equals(name)) {
                wallTimeMs = reader.nextLong();
            } else if ("elapsedNanos".equals(name)) {
                elapsedNanos = reader.nextLong();
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Either member missing fails with one message that names both.
            if (wallTimeMs == null || elapsedNanos == null) {
                throw new SLMissingJsonFieldException("logRecordTime needs wallTimeMs and elapsedNanos");
            }
        }

        @Override
        public JsonAdapter<LogRecordTime> newAdapter() {
            return new LogRecordTimeAdapter();
        }

        @Override
        public LogRecordTime build() {
            // Unboxes both fields, so it relies on validate having run first.
            return new LogRecordTime(wallTimeMs, elapsedNanos);
        }
    }
}
