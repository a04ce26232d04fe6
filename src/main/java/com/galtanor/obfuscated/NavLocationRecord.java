/*
 * Extends the base location record with navigation-filter output: position standard deviation,
 * heading, location status, filter status and motion status. It serializes everything as one flat
 * JSON object. The adapter passes every name it does not own to an embedded LocationRecordAdapter,
 * so the base fields and these five extras share one object. Writing puts the base fields first,
 * then the five extras; reading accepts them in any order. validate checks the extras, then the
 * base, and createRecord builds the base record first and passes it to the first constructor.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationStatus;
import com.galtanor.slutilities.type.NavFilterStatus;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;
import com.galtanor.slutilities.type.SLMotionType;

import java.io.IOException;

public class NavLocationRecord extends LocationRecord implements LogRecordData {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_NAV_LOCATION;

    /**
     * Boxed Doubles; writeRecord unboxes them, so a record with a null value here cannot be
     * written.
     */
    public final Double posStdDev;
    public final Double heading;
    public final LocationStatus locationStatus;
    public final NavFilterStatus navFilterStatus;
    public final SLMotionType motionStatus;

    /**
     * Used by the adapter, which passes in the LocationRecord it built from the base fields.
     */
    public NavLocationRecord(LocationRecord locationBase, Double posStdDev, Double heading, LocationStatus locationStatus, NavFilterStatus navFilterStatus, SLMotionType motionStatus) {
        super(locationBase);
        this.posStdDev = posStdDev;
        this.heading = heading;
        this.locationStatus = locationStatus;
        this.navFilterStatus = navFilterStatus;
        this.motionStatus = motionStatus;
    }

    /**
     * Alternative that passes a timestamp and coordinate straight to the superclass constructor
     * instead of a prebuilt base.
     */
    public NavLocationRecord(LogRecordTime logRecordTime, SLCoordinate3D location, Double posStddev, Double heading, LocationStatus locationStatus, NavFilterStatus navFilterStatus, SLMotionType motionStatus) {
        super(logRecordTime, location);
        this.posStdDev = posStddev;
        this.heading = heading;
        this.locationStatus = locationStatus;
        this.navFilterStatus = navFilterStatus;
        this.motionStatus = motionStatus;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void writeTo(JsonWriter writer) throws JsonWriteException, IOException {

        new NavLocationRecordAdapter().writeRecord(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The superclass comparison runs first. The exact-class check after it keeps a
        // NavLocationRecord from equalling any other class with matching base fields.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        NavLocationRecord other = (NavLocationRecord) obj;
        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (this.heading == null) {
            if (other.heading != null)
                return false;
        } else if (!this.heading.equals(other.heading))
            return false;
        if (this.locationStatus != other.locationStatus)
            return false;
        if (this.motionStatus != other.motionStatus)
            return false;
        if (this.navFilterStatus != other.navFilterStatus)
            return false;
        if (this.posStdDev == null) {
            if (other.posStdDev != null)
                return false;
        } else if (!this.posStdDev.equals(other.posStdDev))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Seeds from the superclass hash, then folds in the five fields in the same order equals
        // checks them, multiplying by 31 at each step.
        int result = super.hashCode();
        result = prime * result + ((this.heading == null) ? 0 : this.heading.hashCode());
        result = prime * result + ((this.locationStatus == null) ? 0 : this.locationStatus.hashCode());
        result = prime * result + ((this.motionStatus == null) ? 0 : this.motionStatus.hashCode());
        result = prime * result + ((this.navFilterStatus == null) ? 0 : this.navFilterStatus.hashCode());
        result = prime * result + ((this.posStdDev == null) ? 0 : this.posStdDev.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NavLocation [posStdDev=" + this.posStdDev + ", heading=" + this.heading + ", locationStatus=" + this.locationStatus + ", navFilterStatus=" + this.navFilterStatus + ", motionStatus=" + this.motionStatus + ", logRecordTime=" + this.logRecordTime + ", floorNr=" + this.floorNr + ", latitude=" + this.latitude + ", longitude=" + this.longitude + "]";
    }


    public static class NavLocationRecordAdapter extends JsonAdapter {

        public Double posStdDev = null;
        public Double heading = null;
        public LocationStatus locationStatus = null;
        public NavFilterStatus navFilterStatus = null;
        public SLMotionType motionStatus = null;
        /**
         * Collects the base location fields alongside this adapter's own five; both belong to the
         * same record being read.
         */
        LocationRecordAdapter baseBuilder = new LocationRecordAdapter();

        public NavLocationRecord createRecord() throws SLIndoorLocationException {
            // Builds the base first, so any failure there propagates before the five extra fields
            // are used.
            LocationRecord base = this.baseBuilder.createRecord();
            return new NavLocationRecord(base, this.posStdDev, this.heading, this.locationStatus, this.navFilterStatus, this.motionStatus);
        }

        public void writeRecord(JsonWriter writer, NavLocationRecord data) throws JsonWriteException, IOException{

            // Base fields first, then the extras, all as siblings in the current JSON object.
            this.baseBuilder.writeRecord(writer, data);

            // doubleValue unboxes, so a null posStdDev or heading throws NullPointerException.
            writer.write("posStdDev", data.posStdDev.doubleValue());
            writer.write("heading", data.heading.doubleValue());
            writer.write("locationStatus", data.locationStatus.name());
            // navFilterStatus uses its getName/fromName pair, while the other enums use
            // name/valueOf; the write and read sides must stay in step.
            writer.write("navFilterStatus", data.navFilterStatus.getName());
            writer.write("motionStatus", data.motionStatus.name());
        }

        @Override
        public void write(JsonWriter writer, JsonSerializable data) throws JsonWriteException, IOException {

            this.writeRecord(writer, (NavLocationRecord) data);
        }

        @Override
        public boolean updateField(String name, JsonReader reader) throws JsonReadException, IOException, SLIndoorLocationException,
                SLIncompatibleVersionException {

            if ("posStdDev".equals(name)) {

                this.posStdDev = reader.nextDouble();
            } else if ("heading".equals(name)) {

                this.heading = reader.nextDouble();
            } else if ("locationStatus".equals(name)) {

                this.locationStatus = LocationStatus.valueOf(reader.nextString());
            } else if ("navFilterStatus".equals(name)) {

                this.navFilterStatus = NavFilterStatus.fromName(reader.nextString());
            } else if ("motionStatus".equals(name)) {

                this.motionStatus = SLMotionType.valueOf(reader.nextString());
            } else if (!this.baseBuilder.updateField(name, reader)) {

                return false;
            }

            return true;
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {

            // The extras are checked before the base, so a record missing both heading and a base
            // field reports heading.
            if (null == this.posStdDev) {

                throw new SLMissingJsonFieldException("posStdDev field is missing");
            } else if (null == this.heading) {

                throw new SLMissingJsonFieldException("heading field is missing");
            } else if (null == this.locationStatus) {

                throw new SLMissingJsonFieldException("locationStatus field is missing");
            } else if (null == this.navFilterStatus) {

                throw new SLMissingJsonFieldException("navFilterStatus field is missing");
            } else if (null == this.motionStatus) {

                throw new SLMissingJsonFieldException("motionStatus field is missing");
            }

            this.baseBuilder.validate();
        }

        @Override
        public JsonAdapter<NavLocationRecord> newAdapter() {
            // Each new adapter also gets its own fresh LocationRecordAdapter, so base fields never
            // carry over between records.
            return new NavLocationRecordAdapter();
        }


        @Override
        public JsonSerializable build() throws SLIndoorLocationException {
            return this.createRecord();
        }
    }
}
