/*
 * Carries one Wi-Fi scan in the log: its time and the list of detections in their stored order.
 * writeTo hands the record to WifiScanRecordAdapter, which writes the time as a nested object and
 * each detection as an unnamed object in an array through WifiDetectionAdapter. Reading goes the
 * other way: updateField fills the time and the list, validate checks that both appeared, and
 * build joins them.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.obfuscated.WifiDetection.WifiDetectionAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Log entry for one Wi-Fi scan: its log record time and the access points it detected, written as
 * the array detections.
 */
public class WifiScanRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_WIFI_SCAN;

    public final LogRecordTime logRecordTime;
    /**
     * The constructor keeps the caller's list, not a copy, so later changes to that list show in
     * this record.
     */
    public final List<WifiDetection> detections;

    public WifiScanRecord(LogRecordTime logRecordTime, List<WifiDetection> detections) {
        this.logRecordTime = logRecordTime;
        this.detections = detections;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new WifiScanRecordAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WifiScanRecord))
            return false;
        WifiScanRecord other = (WifiScanRecord) obj;
        // Lists compare element by element in order, so the same detections in another order make
        // a different record.
        return Objects.equals(logRecordTime, other.logRecordTime) && Objects.equals(detections, other.detections);
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, detections);
    }

    @Override
    public String toString() {
        return "WifiScan [logRecordTime=" + logRecordTime + ", detections=" + detections + "]";
    }

    public static class WifiScanRecordAdapter extends JsonAdapter<WifiScanRecord> {
        private LogRecordTime logRecordTime = null;
        private List<WifiDetection> detections = null;

        @Override
        public void write(JsonWriter writer, WifiScanRecord data) throws IOException {
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.beginArray("detections");
            // An empty list writes an empty array; each detection gets its own braces here because
            // WifiDetectionAdapter writes only the fields.
            for (WifiDetection detection : data.detections) {
                writer.beginObject();
                new WifiDetectionAdapter().write(writer, detection);
                writer.endObject();
            }
            writer.endArray();
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("detections".equals(name)) {
                // The reader stands on the array's start; each element is read from its own start.
                detections = new ArrayList<>();
                // The loop ends at the first token that is not an object start. An empty array
                // therefore gives an empty list, which validate accepts, and a repeated field
                // replaces the list.
                while (reader.nextToken() == JsonToken.START_OBJECT) {
                    detections.add(new WifiDetectionAdapter().read(reader));
                }
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Detections is null only when the field never appeared, since any read of it sets a
            // list.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == detections) {
                throw new SLMissingJsonFieldException("detections field is missing");
            }
        }

        @Override
        public JsonAdapter<WifiScanRecord> newAdapter() {
            return new WifiScanRecordAdapter();
        }

        @Override
        public WifiScanRecord build() {
            // Gives the record the list built while reading; run validate first, as nothing here
            // checks for nulls.
            return new WifiScanRecord(logRecordTime, detections);
        }
    }
}
