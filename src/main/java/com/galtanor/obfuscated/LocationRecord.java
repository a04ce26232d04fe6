/*
 * Keeps the part shared by location log entries: a record time and a floor number, latitude and
 * longitude taken from an SLCoordinate3D. The protected copy constructor lets an entry that
 * extends this class start from a LocationRecord that LocationRecordAdapter built. The adapter
 * writes the time as a nested object and the three numbers as members, and reads them back through
 * JsonAdapter.read, collecting members into nullable fields, rejecting a missing one in validate
 * and building through createRecord.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.LogRecordTime.LogRecordTimeAdapter;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Objects;

/**
 * Base of the location entries: the log record time, the floor number, latitude and longitude.
 */
public class LocationRecord implements JsonSerializable {

    protected final LogRecordTime logRecordTime;
    public final int floorNr;
    public final double latitude;
    public final double longitude;

    /**
     * Copies the coordinate's three values into primitives, so the record keeps no reference to
     * location; a null location throws NullPointerException.
     */
    public LocationRecord(LogRecordTime logRecordTime, SLCoordinate3D location) {
        this.logRecordTime = logRecordTime;
        this.floorNr = location.getFloorNr();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    /**
     * The LogRecordTime object is shared with base, not duplicated.
     */
    protected LocationRecord(LocationRecord base) {
        this.logRecordTime = base.logRecordTime;
        this.floorNr = base.floorNr;
        this.latitude = base.latitude;
        this.longitude = base.longitude;
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing classes instead of using instanceof means an instance of an extending class
        // never equals a plain LocationRecord holding the same values, in either direction.
        if (obj == null || getClass() != obj.getClass())
            return false;
        LocationRecord other = (LocationRecord) obj;
        // Double.compare treats two NaN coordinates as equal and 0.0 and -0.0 as unequal, in line
        // with the boxed hashes hashCode uses.
        return Objects.equals(logRecordTime, other.logRecordTime) && floorNr == other.floorNr
                && Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(logRecordTime, floorNr, latitude, longitude);
    }

    @Override
    public String toString() {
        return "Location [logRecordTime=" + logRecordTime + ", floorNr=" + floorNr + ", latitude=" + latitude + ", longitude=" + longitude + "]";
    }

    /**
     * Reads and writes the shared location fields into the object of the entry that extends it.
     */
    public static class LocationRecordAdapter extends JsonAdapter<LocationRecord> {
        private LogRecordTime logRecordTime = null;
        private Integer floorNr = null;
        private Double latitude = null;
        private Double longitude = null;

        /**
         * Unboxes every field into the coordinate, so it needs validate to have passed; note that
         * SLCoordinate3D takes latitude, longitude, then floorNr.
         */
        public LocationRecord createRecord() {
            return new LocationRecord(logRecordTime, new SLCoordinate3D(latitude, longitude, floorNr));
        }

        /**
         * Writes only members, into an object the caller opened, which lets the adapter of an
         * extending entry put the shared location members into its own object; write just calls
         * this.
         */
        public void writeRecord(JsonWriter writer, LocationRecord data) throws IOException {
            writer.beginObject("logRecordTime");
            new LogRecordTimeAdapter().writeRecord(writer, data.logRecordTime);
            writer.endObject();
            writer.write("floorNr", data.floorNr);
            writer.write("latitude", data.latitude);
            writer.write("longitude", data.longitude);
        }

        @Override
        public void write(JsonWriter writer, LocationRecord data) throws IOException {
            writeRecord(writer, data);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws IOException, SLIndoorLocationException {
            if ("logRecordTime".equals(name)) {
                // The nested time object is read from its START_OBJECT to its END_OBJECT, leaving
                // the reader ready for the next member.
                logRecordTime = new LogRecordTimeAdapter().read(reader);
            } else if ("floorNr".equals(name)) {
                floorNr = reader.nextInt();
            } else if ("latitude".equals(name)) {
                latitude = reader.nextDouble();
            } else if ("longitude".equals(name)) {
                longitude = reader.nextDouble();
            } else {
                // When called from JsonAdapter.read, a member answered with false has its value
                // skipped.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // The checks run in order, so only the first missing member is reported.
            if (null == logRecordTime) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            } else if (null == floorNr) {
                throw new SLMissingJsonFieldException("floorNr field is missing");
            } else if (null == latitude) {
                throw new SLMissingJsonFieldException("latitude field is missing");
            } else if (null == longitude) {
                throw new SLMissingJsonFieldException("longitude field is missing");
            }
        }

        @Override
        public JsonAdapter<LocationRecord> newAdapter() {
            return new LocationRecordAdapter();
        }

        @Override
        public LocationRecord build() {
            return createRecord();
        }
    }
}
