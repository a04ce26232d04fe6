/*
 * Records which device wrote a log, as an immutable record that round-trips through JSON. writeTo
 * hands the record to a fresh adapter, which writes logRecordTime as a nested object and then the
 * three plain members. Reading passes each member name to updateField, which fills the adapter's
 * nullable slots. validate then rejects the first slot still empty, and build assembles the
 * record. Equality and hashing cover all four fields, so two records from the same device differ
 * if their times differ.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Log entry for the device the log was written on: its maker, model and Android SDK level.
 */
public class AndroidBuildInfo implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_BUILD;

    public final LogRecordTime logRecordTime;
    public final String manufacturer;
    public final String model;
    public final int sdkInt;

    public AndroidBuildInfo(LogRecordTime logRecordTime, String manufacturer, String model, int sdkInt) {
        this.logRecordTime = logRecordTime;
        this.manufacturer = manufacturer;
        this.model = model;
        this.sdkInt = sdkInt;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        new AndroidBuildInfoAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AndroidBuildInfo))
            return false;
        AndroidBuildInfo other = (AndroidBuildInfo) obj;
        return Objects.equals(logRecordTime, other.logRecordTime) &&
                Objects.equals(manufacturer, other.manufacturer) && Objects.equals(model, other.model) &&
                sdkInt == other.sdkInt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, manufacturer, model, sdkInt);
    }

    @Override
    public String toString() {
        return "AndroidBuild [logRecordTime=" + logRecordTime + ", manufacturer=" + manufacturer + ", model=" + model + ", sdkInt=" + sdkInt + "]";
    }

    public static class AndroidBuildInfoAdapter extends JsonAdapter<AndroidBuildInfo> {
        /**
         * Every slot starts null, and sdkInt is boxed for the same reason, so that validate can
         * tell a member never read from one read as zero or empty.
         */
        private LogRecordTime logRecordTime = null;
        private String manufacturer = null;
        private String model = null;
        private Integer sdkInt = null;

        @Override
        public void write(JsonWriter writer, AndroidBuildInfo data) throws IOException {
            // The time goes inside an object named logRecordTime. On the way back, updateField
            // hands that member to LogRecordTimeAdapter.read.
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("manufacturer", data.manufacturer);
            writer.write("model", data.model);
            writer.write("sdkInt", data.sdkInt);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("manufacturer".equals(name)) {
                manufacturer = reader.nextString();
            } else if ("model".equals(name)) {
                model = reader.nextString();
            } else if ("sdkInt".equals(name)) {
                // The int from nextInt is boxed here, so any value read, zero included, marks
                // sdkInt as present.
                sdkInt = reader.nextInt();
            } else {
                // An unknown name returns false without reading its value, which leaves the
                // decision about that member to the caller.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Checks run in field order and stop at the first gap, so a record missing both model
            // and sdkInt reports only model.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == manufacturer) {
                throw new SLMissingJsonFieldException("manufacturer field is missing");
            } else if (null == model) {
                throw new SLMissingJsonFieldException("model field is missing");
            } else if (null == sdkInt) {
                throw new SLMissingJsonFieldException("sdkInt field is missing");
            }
        }

        @Override
        public JsonAdapter<AndroidBuildInfo> newAdapter() {
            // Returns a new instance with every slot null, so fields from one read cannot carry
            // into the next.
            return new AndroidBuildInfoAdapter();
        }

        @Override
        public AndroidBuildInfo build() {
            // build unboxes sdkInt, so it relies on validate having passed; a null sdkInt here
            // throws NullPointerException.
            return new AndroidBuildInfo(logRecordTime, manufacturer, model, sdkInt);
        }
    }
}
