/*
 * Holds one access point from a Wi-Fi scan and moves it to and from the log's JSON. A detection is
 * built in one of two ways. From an Android ScanResult, its BSSID text is parsed into a number.
 * Through WifiDetectionAdapter, named fields are collected one by one, checked in validate, and
 * then built. The log record time is written as a nested object through LogRecordTimeAdapter, and
 * the three numbers as plain fields.
 */
package com.galtanor.obfuscated;

import android.net.wifi.ScanResult;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * One access point of a Wi-Fi scan: its MAC address (the BSSID as a number), the received level in
 * dBm and the channel frequency in MHz, stamped with the scan's log record time.
 */
public class WifiDetection implements JsonSerializable {

    public final LogRecordTime logRecordTime;
    /**
     * When parsed from a BSSID, it holds the 48 address bits in the low end of the long, so it is
     * never negative.
     */
    public final long mac;
    public final int rssi;
    public final int frequency;

    public WifiDetection(LogRecordTime logRecordTime, long mac, int rssi, int frequency) {
        this.logRecordTime = logRecordTime;
        this.mac = mac;
        this.rssi = rssi;
        this.frequency = frequency;
    }

    /**
     * @throws SLIndoorLocationException when the result's BSSID is no MAC address
     */
    public WifiDetection(LogRecordTime logRecordTime, ScanResult result) throws SLIndoorLocationException {
        // ScanResult gives the level in dBm and the frequency in MHz; the BSSID is checked and
        // converted before the object is built, so a bad one throws first.
        this(logRecordTime, parseMac(result.BSSID), result.level, result.frequency);
    }

    private static long parseMac(String bssid) throws SLIndoorLocationException {
        // The null test comes first, so a missing BSSID throws the SDK exception with "null" in
        // its message rather than a NullPointerException from matches. The pattern accepts only
        // six colon-separated pairs of hex digits, in either case.
        if (bssid == null || !bssid.matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}")) {
            throw new SLIndoorLocationException("Not a BSSID: " + bssid);
        }
        // With the colons removed, twelve hex digits remain, at most 48 bits, so parseLong cannot
        // overflow; for example "00:1A:2B:3C:4D:5E" becomes 0x001A2B3C4D5E.
        return Long.parseLong(bssid.replace(":", ""), 16);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WifiDetection))
            return false;
        WifiDetection other = (WifiDetection) obj;
        // Every field takes part, so the same access point seen at another time or level is a
        // different detection; Objects.equals lets a null time match a null time.
        return Objects.equals(logRecordTime, other.logRecordTime) && mac == other.mac && rssi == other.rssi && frequency == other.frequency;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, mac, rssi, frequency);
    }

    @Override
    public String toString() {
        // toHexString drops colons and leading zeros, so the example address above prints as
        // 1a2b3c4d5e.
        return "WifiDetection [mac=" + Long.toHexString(mac) + ", rssi=" + rssi + ", frequency=" + frequency + ", logRecordTime=" + logRecordTime + "]";
    }

    /**
     * Each adapter instance fills its slots from one JSON object, so newAdapter hands out a fresh
     * one per object; write uses none of the slots.
     */
    public static class WifiDetectionAdapter extends JsonAdapter<WifiDetection> {
        private LogRecordTime logRecordTime = null;
        /**
         * Boxed and null until read, so validate can tell a missing field from a zero value.
         */
        private Long mac = null;
        private Integer rssi = null;
        private Integer frequency = null;

        @Override
        public void write(JsonWriter writer, WifiDetection data) throws IOException {
            // The time goes inside a named object, then the three numbers follow as plain fields;
            // on reading, field order does not matter.
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("mac", data.mac);
            writer.write("rssi", data.rssi);
            writer.write("frequency", data.frequency);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            // Each known name fills its slot, and a repeated name overwrites the earlier value.
            // Any other name returns false and is left to the caller.
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("mac".equals(name)) {
                mac = reader.nextLong();
            } else if ("rssi".equals(name)) {
                rssi = reader.nextInt();
            } else if ("frequency".equals(name)) {
                frequency = reader.nextInt();
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Checks in field order and reports only the first missing field.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == mac) {
                throw new SLMissingJsonFieldException("mac field is missing");
            } else if (null == rssi) {
                throw new SLMissingJsonFieldException("rssi field is missing");
            } else if (null == frequency) {
                throw new SLMissingJsonFieldException("frequency field is missing");
            }
        }

        @Override
        public JsonAdapter<WifiDetection> newAdapter() {
            return new WifiDetectionAdapter();
        }

        @Override
        public WifiDetection build() {
            // Unboxes mac, rssi and frequency, so it needs validate to have passed first; a null
            // slot would throw NullPointerException here.
            return new WifiDetection(logRecordTime, mac, rssi, frequency);
        }
    }
}
