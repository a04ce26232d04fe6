/*
 * Round-trips log record wrappers through LogRecordWrapperAdapter and the project's JSON writer
 * and reader. Each wrapper pairs a write time with one typed record, and a wrapper written into an
 * object and read back must equal the original. The tests also check that an unknown type is read
 * as UnknownRecord with its payload skipped. Reading rejects a data field that comes before the
 * type, a payload field that is missing, and a payload of the wrong platform kind.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galtanor.obfuscated.LogRecordWrapper.LogRecordWrapperAdapter;
import com.galtanor.slutilities.type.LocationStatus;
import com.galtanor.slutilities.type.NavFilterStatus;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;
import com.galtanor.slutilities.type.SLMotionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LogRecordWrapperTest {
    /**
     * Every record shares this time, so the equality check after a round trip also covers the
     * nested time object.
     */
    private static final LogRecordTime T = new LogRecordTime(1500000000000L, 42L);
    /**
     * Written with single quotes, which read() turns into double quotes.
     */
    private static final String TIME = "'logRecordTime':{'wallTimeMs':1,'elapsedNanos':2}";

    /**
     * The adapter writes only fields, so the enclosing object is opened and closed here, and the
     * writer is flushed before the buffer is read.
     */
    private static String write(LogRecordWrapper entry) throws Exception {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        new LogRecordWrapperAdapter().write(writer, entry);
        writer.endObject();
        writer.flush();
        return out.toString();
    }

    /**
     * Swapping the quotes lets the tests write JSON with single quotes. nextToken moves the reader
     * onto the opening brace before the adapter reads.
     */
    private static LogRecordWrapper read(String json) throws Exception {
        JsonReader<LogRecordWrapper> reader = new JsonReader<>(new StringReader(json.replace('\'', '"')));
        reader.nextToken();
        return (LogRecordWrapper) new LogRecordWrapperAdapter().read(reader);
    }

    @Test
    public void everyRecordTypeIsWrittenAndReadBackEqual() throws Exception {
        LocationRecord base = new LocationRecord(T, new SLCoordinate3D(57.7, 11.9, 2));
        // One record of each type, plus both pressure flags. Edge values such as 65535 and the
        // bytes 127 and -128 must also survive the round trip.
        List<LogRecordData> records = Arrays.asList(
                new AccelerometerSample(T, 1, 0.1, 9.8, -0.2), new GyroscopeSample(T, 2, 0.01, -0.02, 0.5),
                new GyroscopeBiasSample(T, 3, 1e-4, 2e-4, 3e-4), new MagnetometerSample(T, 4, 20, -5, 40),
                new IosAccelerometerSample(T, 5, 0, 0, -1), new IosGyroscopeSample(T, 6, 0.1, 0.2, 0.3),
                new IosGyroscopeBiasSample(T, 7, 0.4, 0.5, 0.6), new IosMagnetometerSample(T, 8, -30, 10, 5),
                new PressureSample(T, 9, 1013.25, false), new PressureSample(T, 10, 101.3, true),
                new ProximitySample(T, 11, 5), new LightSample(T, 12, 320.5), new DeviceRotationState(T, 3),
                new LogFileInfo(T, "3.1.0"), new AndroidBuildInfo(T, "Maker", "Model 7", 29), new MapRecord(T, "map-17"),
                new InitLocation(base), new TapLocationRecord(1234L, base),
                new NavLocationRecord(T, new SLCoordinate3D(57.71, 11.97, -1), 2.5, 1.25, LocationStatus.CONFIRMED,
                        NavFilterStatus.TRACKING, SLMotionType.WALKING),
                new HeadingRecord(T, -2.75), new MotionStateRecord(T, SLMotionType.STANDING_STILL),
                new SensorPowerModeRecord(T, SensorPowerMode.LOW_POWER),
                new WifiScanRecord(T, Arrays.asList(new WifiDetection(T, 0xa0b1c2d3e4f5L, -61, 2412),
                        new WifiDetection(T, 0x0000000000ffL, -85, 5180))),
                new BleScanRecord(T, "AA:BB:CC:DD:EE:FF", 2, -70, new byte[] {2, 1, 6, -1}),
                new IBeaconRecord(T, "f7826da6-4fa2-4e98-8024-bc5b71e0893e", 7, 65535, -59, -77),
                new GenericBleRecord(T, "11:22:33:44:55:66", -90), new RawBleRecord(T, -66, new byte[] {0, 127, -128}),
                new UnknownRecord());
        // Collects each type read back, so the final check shows the list covers every type but
        // one.
        Set<LogRecordType> covered = EnumSet.noneOf(LogRecordType.class);
        // Each entry gets its own write time, incremented per record.
        long time = 1600000000000L;
        for (LogRecordData record : records) {
            LogRecordWrapper entry = new LogRecordWrapper(time++, record);
            LogRecordWrapper back = read(write(entry));
            // Wrapper equality and the reported type must both hold after reading.
            assertEquals(entry, back);
            assertEquals(record.getType(), back.getType());
            covered.add(back.getType());
        }
        // Every type but ANDROID_SETTINGS, which the wrapper does not read yet.
        assertEquals(EnumSet.complementOf(EnumSet.of(LogRecordType.ANDROID_SETTINGS)), covered);
    }

    @Test
    public void unknownTypeIsReadAsUnknownAndItsDataSkipped() throws Exception {
        // The data holds nested arrays and objects. writeTimeMs1970 still comes back as 77 after
        // it, so skipping consumes exactly the data value and nothing more.
        LogRecordWrapper entry = read("{'type':'androidFutureSensor','data':{'a':[1,{'b':[2,{}]}],'c':{'d':'e'}},'writeTimeMs1970':77}");
        assertEquals(LogRecordType.UNKNOWN, entry.getType());
        assertEquals(new LogRecordWrapper(77, new UnknownRecord()), entry);
    }

    @Test
    public void rejectsDataBeforeTypeAMissingFieldAndAMismatchedPayload() throws Exception {
        // The JSON does contain a type, but only after data, and the payload is rejected with this
        // message; the adapter needs the type before the data.
        SLIndoorLocationException early = assertThrows(SLIndoorLocationException.class,
                () -> read("{'writeTimeMs1970':1,'data':{" + TIME + ",'lux':3.0},'type':'androidLight'}"));
        assertEquals("type field is missing!", early.getMessage());

        // A light payload without lux fails with an exception that names the missing field.
        SLMissingJsonFieldException missing = assertThrows(SLMissingJsonFieldException.class,
                () -> read("{'writeTimeMs1970':1,'type':'androidLight','data':{" + TIME + ",'timeNanos':5}}"));
        assertEquals("lux field is missing", missing.getMessage());

        // An iOS pressure entry whose payload is an Android one.
        SLMissingJsonFieldException mismatch = assertThrows(SLMissingJsonFieldException.class,
                () -> read("{'writeTimeMs1970':1,'type':'iosPressure','data':{" + TIME + ",'timeNanos':5,'pressure':99.5,'ios':false}}"));
        assertTrue(mismatch.getMessage(), mismatch.getMessage().startsWith("log data type mismatch"));
    }
}
