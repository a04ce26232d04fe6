/*
 * Pairs one log record payload with the wall-clock time it was written, and converts that pair to
 * and from JSON. On output, the adapter writes the write time, then the payload's type name, then
 * the payload as a nested "data" object produced by the payload's own writeTo. On input, the
 * adapter collects fields one name at a time. The "type" value decides which record-specific
 * adapter parses "data", so the type must arrive before the data. validate then requires all three
 * fields and checks that the parsed payload reports the same type that was declared.
 */
package com.galtanor.obfuscated;

import com.galtanor.obfuscated.AccelerometerSample.AccelerometerSampleAdapter;
import com.galtanor.obfuscated.AndroidBuildInfo.AndroidBuildInfoAdapter;
import com.galtanor.obfuscated.BleScanRecord.BleScanRecordAdapter;
import com.galtanor.obfuscated.DeviceRotationState.DeviceRotationStateAdapter;
import com.galtanor.obfuscated.GenericBleRecord.GenericBleRecordAdapter;
import com.galtanor.obfuscated.GyroscopeBiasSample.GyroscopeBiasSampleAdapter;
import com.galtanor.obfuscated.GyroscopeSample.GyroscopeSampleAdapter;
import com.galtanor.obfuscated.HeadingRecord.HeadingRecordAdapter;
import com.galtanor.obfuscated.IBeaconRecord.IBeaconRecordAdapter;
import com.galtanor.obfuscated.InitLocation.InitLocationAdapter;
import com.galtanor.obfuscated.IosAccelerometerSample.IosAccelerometerSampleAdapter;
import com.galtanor.obfuscated.IosGyroscopeBiasSample.IosGyroscopeBiasSampleAdapter;
import com.galtanor.obfuscated.IosGyroscopeSample.IosGyroscopeSampleAdapter;
import com.galtanor.obfuscated.IosMagnetometerSample.IosMagnetometerSampleAdapter;
import com.galtanor.obfuscated.LightSample.LightSampleAdapter;
import com.galtanor.obfuscated.LogFileInfo.LogFileInfoAdapter;
import com.galtanor.obfuscated.MagnetometerSample.MagnetometerSampleAdapter;
import com.galtanor.obfuscated.MotionStateRecord.MotionStateRecordAdapter;
import com.galtanor.obfuscated.NavLocationRecord.NavLocationRecordAdapter;
import com.galtanor.obfuscated.PressureSample.PressureSampleAdapter;
import com.galtanor.obfuscated.ProximitySample.ProximitySampleAdapter;
import com.galtanor.obfuscated.RawBleRecord.RawBleRecordAdapter;
import com.galtanor.obfuscated.SensorPowerModeRecord.SensorPowerModeRecordAdapter;
import com.galtanor.obfuscated.TapLocationRecord.TapLocationRecordAdapter;
import com.galtanor.obfuscated.WifiScanRecord.WifiScanRecordAdapter;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class LogRecordWrapper implements JsonSerializable {

    /**
     * Milliseconds since 1970, stored under the JSON key writeTimeMs1970. It takes part in
     * equality, so two wrappers with equal data but different times are unequal.
     */
    private long writeTimeMs;
    private LogRecordData data;

	public LogRecordWrapper(long writeTimeMs, LogRecordData data) {
		this.writeTimeMs = writeTimeMs;
		this.data = data;
	}
	
	/**
	 * Stamps the wrapper with System.currentTimeMillis() at construction, so two wrappers built
	 * from the same data at different moments compare unequal.
	 */
	public LogRecordWrapper(LogRecordData data) {
		this.writeTimeMs = System.currentTimeMillis();
		this.data = data;
	}

	/**
	 * Delegates to the payload, so a wrapper holding null data throws NullPointerException here.
	 */
	public LogRecordType getType() {
		return this.data.getType();
	}

	public LogRecordData getData() {
		return this.data;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LogRecordWrapper other = (LogRecordWrapper) obj;
		// Null data equals only null data; otherwise the payload's own equals decides.
		if (this.data == null) {
			if (other.data != null)
				return false;
		} else if (!this.data.equals(other.data))
			return false;
		if (this.writeTimeMs != other.writeTimeMs)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Seeds with 31 plus the data hash (0 for null), then folds the 64-bit time into 32 bits
		// by XOR of its two halves. For null data and writeTimeMs 1 this gives 31 * 31 + 1 = 962.
		int result = 31 + ((this.data == null) ? 0 : this.data.hashCode());
		result = 31 * result + (int) (this.writeTimeMs ^ (this.writeTimeMs >>> 32));

		return result;
	}

	@Override
	public String toString() {
		return "LogRecordWrapper [writeTimeMs1970=" + this.writeTimeMs + ", data=" + this.data + "]";
	}

	/**
	 * Reading state for one wrapper: the fields start null and fill in as updateField meets each
	 * JSON name, so one instance serves one record.
	 */
	public static class LogRecordWrapperAdapter extends JsonAdapter {

		private LogRecordData data;
		private Long writeTimeMs = null;
		private LogRecordType type = null;

		/**
		 * Unboxes writeTimeMs into the long constructor parameter, so calling this before a
		 * writeTimeMs1970 field was read throws NullPointerException; validate reports that case
		 * as a missing field instead.
		 */
		public LogRecordWrapper createRecord() throws SLIndoorLocationException {
			return new LogRecordWrapper(this.writeTimeMs, this.data);
		}

		/**
		 * Writes type before data so that updateField, which needs the type to choose a payload
		 * parser, can read this output back.
		 */
		public void writeRecord(JsonWriter writer, LogRecordWrapper data) throws JsonWriteException, IOException{

			writer.write("writeTimeMs1970", data.writeTimeMs);
			writer.write("type", data.getType().getName());
			// The payload writes its own fields inside a nested object, keeping its keys apart
			// from the wrapper's three keys.
			writer.beginObject("data");
			data.getData().writeTo(writer);
			writer.endObject();
		}

		@Override
		public void write(JsonWriter writer, JsonSerializable data) throws JsonWriteException, IOException {

			this.writeRecord(writer, (LogRecordWrapper) data);
		}

		/**
		 * Returns true for the three known names; for any other name it returns false without
		 * consuming the value.
		 */
		@Override
		public boolean updateField(String name, JsonReader reader) throws JsonReadException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
			if ("writeTimeMs1970".equals(name)) {
				this.writeTimeMs = reader.nextLong();
			} else if ("type".equals(name)) {
				// When fromName rejects the name, the type becomes UNKNOWN, which has no case in
				// the switch below and so reaches the default branch.
				try {
					this.type = LogRecordType.fromName(reader.nextString());
				} catch (IllegalArgumentException iae) {
					/*
					 * Unrecognized type names are read as UNKNOWN instead of
					 * failing.
					 */
					this.type = LogRecordType.UNKNOWN;
				}
			} else if ("data".equals(name)) {
				/*
				 * check if we have a type
				 */
				if (null == this.type) {
					// A data field that precedes type in the JSON object fails here, because the
					// payload cannot be parsed without knowing its kind.
					throw new SLIndoorLocationException("type field is missing!");
				}
				// Each case builds a fresh payload adapter and lets it consume the whole nested
				// "data" value.
				switch (type) {

				case ANDROID_ACCELEROMETER: {

					this.data = new AccelerometerSampleAdapter().read(reader);
				}
					break;

				case ANDROID_GYROSCOPE: {

					this.data = new GyroscopeSampleAdapter().read(reader);
				}
					break;

				case ANDROID_GYROSCOPE_BIAS: {

					this.data = new GyroscopeBiasSampleAdapter().read(reader);
				}
					break;

				case ANDROID_MAGNETOMETER: {

					this.data = new MagnetometerSampleAdapter().read(reader);
				}
					break;

				case ANDROID_PRESSURE: {

					this.data = new PressureSampleAdapter().read(reader);
				}
					break;

				case ANDROID_PROXIMITY: {

					this.data = new ProximitySampleAdapter().read(reader);
				}
					break;

				case ANDROID_LIGHT: {

					this.data = new LightSampleAdapter().read(reader);
				}
					break;

				case ANDROID_DEVICE_ROTATION_STATE: {

					this.data = new DeviceRotationStateAdapter().read(reader);
				}
					break;

				case IOS_ACCELEROMETER: {

					this.data = new IosAccelerometerSampleAdapter().read(reader);
				}
					break;

				case IOS_GYROSCOPE: {

					this.data = new IosGyroscopeSampleAdapter().read(reader);
				}
					break;

				case IOS_GYROSCOPE_BIAS: {

					this.data = new IosGyroscopeBiasSampleAdapter().read(reader);
				}
					break;

				case IOS_MAGNETOMETER: {

					this.data = new IosMagnetometerSampleAdapter().read(reader);
				}
					break;

				case IOS_PRESSURE: {

					this.data = new PressureSampleAdapter().read(reader);
				}
					break;

				case LOG_FILE_INFO: {

					this.data = new LogFileInfoAdapter().read(reader);
				}
					break;

				case ANDROID_BUILD: {

					this.data = new AndroidBuildInfoAdapter().read(reader);
				}
					break;

				case ANDROID_SETTINGS: {

					throw new SLIndoorLocationException("TBD!");
				}

				case MAP: {

					// MAP payloads are read through a static MapRecord.read call rather than an
					// adapter instance.
					this.data = MapRecord.read(reader);
				}
					break;

				case ANDROID_INIT_LOCATION: {

					this.data = new InitLocationAdapter().read(reader);
				}
					break;

				case ANDROID_NAV_LOCATION: {

					this.data = (LogRecordData) new NavLocationRecordAdapter().read(reader);
				}
					break;

				case ANDROID_TAP_LOCATION: {

					this.data = (LogRecordData) new TapLocationRecordAdapter().read(reader);
				}
					break;

				case ANDROID_HEADING: {

					this.data = new HeadingRecordAdapter().read(reader);
				}
					break;

				case ANDROID_MOTION_STATE: {

					this.data = (LogRecordData) new MotionStateRecordAdapter().read(reader);
				}
					break;

				case ANDROID_SENSOR_POWER_MODE: {

					this.data = (LogRecordData) new SensorPowerModeRecordAdapter().read(reader);
				}
					break;

				case ANDROID_WIFI_SCAN: {

					this.data = new WifiScanRecordAdapter().read(reader);
				}
					break;

				case ANDROID_BLE_SCAN: {

					this.data = new BleScanRecordAdapter().read(reader);
				}
					break;

				case ANDROID_IBEACON: {

					this.data = new IBeaconRecordAdapter().read(reader);
				}
					break;

				case ANDROID_GENERIC_BLE: {

					this.data = new GenericBleRecordAdapter().read(reader);
				}
					break;

				case ANDROID_RAW_BLE: {

					this.data = new RawBleRecordAdapter().read(reader);
				}
					break;

				default: {

					/*
					 * Other types: the data is skipped.
					 */
					this.data = new UnknownRecord();
					// skipValue consumes the whole nested value, so the reader stays positioned at
					// the wrapper's next field.
					reader.skipValue();
				}
				}
			} else {
				return false;
			}

			return true;
		}

		@Override
		public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {

			// The checks run in a fixed order, so only the first missing field is reported. For
			// example, JSON with type and data but no writeTimeMs1970 fails on the time.
			if (null == writeTimeMs) {

				throw new SLMissingJsonFieldException("writeTimeMs1970 field is missing");
			} else if (null == type) {

				throw new SLMissingJsonFieldException("type field is missing");
			} else if (null == data) {

				throw new SLMissingJsonFieldException("data field is missing");
			} else if (!type.equals(data.getType())) {

				/*
				 * This check is here to fail early if we add more stuff to the
				 * switch in updateField().
				 */
				throw new SLMissingJsonFieldException("log data type mismatch, has a new LogRecord type been " + "added and not been added to the silly switch case in LogRecordWrapper" + ".updateField()?");
			}
		}

		/**
		 * Returns a fresh adapter because each instance accumulates the fields of one record.
		 */
		@Override
		public JsonAdapter<LogRecordWrapper> newAdapter() {
			return new LogRecordWrapperAdapter();
		}
		
		@Override
		public JsonSerializable build() throws SLIndoorLocationException {
			return this.createRecord();
		}
	}

}
