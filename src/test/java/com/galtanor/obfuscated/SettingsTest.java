/*
 * Tests how Settings is read from and written to JSON. Reading fills typed values from primitive,
 * enum-name and nested object or array keys, and skips unknown keys. Writing emits either only the
 * values set explicitly or every value. Legacy wifi threshold keys are converted on read, and the
 * legacy useRelativeWifi flag takes effect only for some objectVersion values. mergeFrom copies
 * only the other object's explicit values, and bad enum names and truncated input throw.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galtanor.obfuscated.RadioEnableState.BeaconState;
import com.galtanor.obfuscated.RadioEnableState.BluetoothState;
import com.galtanor.obfuscated.RadioEnableState.WifiState;

import org.junit.Test;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

public class SettingsTest {

    /**
     * nextToken moves the reader onto the opening brace before Settings reads its keys.
     */
    private static Settings read(String json) throws Exception {
        JsonReader<Settings> reader = new JsonReader<>(new StringReader(json.replace('\'', '"')));
        reader.nextToken();
        Settings settings = new Settings();
        settings.read(reader);
        return settings;
    }

    /**
     * With writeAll false, only values set explicitly are written; with true, defaults are written
     * as well.
     */
    private static String write(Settings settings, boolean writeAll) throws Exception {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        settings.write(writer, writeAll);
        writer.endObject();
        writer.flush();
        return out.toString();
    }

    @Test
    public void readsPrimitiveEnumAndCompositeKeysAndSkipsUnknownOnes() throws Exception {
        // The whole nested 'unknown' value is skipped and later keys are still read. Enum values
        // use camelCase names, so 'timeAndMeasurementUpdate' maps to TIME_AND_MEASUREMENT_UPDATE.
        Settings s = read("{'objectId':'a1','objectVersion':'3.1.0','unknown':{'a':[1,{'b':2}]},'enableWifi':false,"
                + "'bluetoothScanInterval':900,'stepLength':0.8,'recentlySeenBeaconTimeInNanos':7000000000,"
                + "'headingMethod':'timeAndMeasurementUpdate','radioResidualMethod_android':'recursiveRelative',"
                + "'gyroBias':{'logRecordTime':{'wallTimeMs':5,'elapsedNanos':6},'x':0.5,'y':-1.0,'z':2.0},"
                + "'radioEnableState':{'wifi':'OFF','bluetooth':'ON','beacon':'OFF'},"
                + "'monitoredRegions':[{'uuid':'b','major':1,'minor':2},{'uuid':'a','major':3,'minor':4}]}");
        assertFalse(s.isEnableWifi());
        assertEquals(900, s.getBluetoothScanInterval());
        assertEquals(0.8, s.getStepLength(), 0);
        // 7000000000 is larger than an int can hold, so this key is read as a long.
        assertEquals(7_000_000_000L, s.getRecentlySeenBeaconTimeInNanos());
        assertEquals(HeadingMethod.TIME_AND_MEASUREMENT_UPDATE, s.getHeadingMethod());
        assertEquals(RadioResidualMethod.RECURSIVE_RELATIVE, s.getRadioResidualMethodAndroid());
        assertEquals(new GyroBias(new LogRecordTime(5, 6), 0.5, -1.0, 2.0), s.getGyroBias());
        assertEquals(new RadioEnableState(WifiState.OFF, BluetoothState.ON, BeaconState.OFF), s.getRadioEnableState());
        // The regions were given as b then a and come back as a then b.
        assertEquals(Arrays.asList(new BeaconRegion("a", 3, 4), new BeaconRegion("b", 1, 2)),
                new ArrayList<>(s.getMonitoredRegions().getBeaconRegions()));
        // the heading filters see the bias as their calibration
        assertEquals(-1.0, ((NavFilterSettings) s).getCalibration().getY(), 0);
    }

    @Test
    public void writesExplicitValuesOrAllOfThemAndReadsThemBackEqual() throws Exception {
        Settings s = new Settings();
        s.setUseHeading(false);
        s.setRadioResidualMethodIos(RadioResidualMethod.RECURSIVE_RELATIVE);
        s.setRadioLikelihoodModelsType(RadioLikelihoodModelsType.GAUSS);
        s.setGyroBias(new GyroBias(new LogRecordTime(1, 2), 0.1, 0.2, 0.3));
        s.setRadioEnableState(new RadioEnableState(WifiState.ON, BluetoothState.OFF, BeaconState.ON));
        s.setRangedRegions(new RangedRegions(Arrays.asList(new BeaconRegion("z", 1, 1), new BeaconRegion("y", 2, 2))));

        // The explicit output holds useHeading false even though false is a value worth writing,
        // and enum names are written in camelCase, for example "gauss". Untouched defaults such as
        // enableWifi are left out.
        String explicit = write(s, false);
        assertTrue(explicit.contains("\"useHeading\":false"));
        assertTrue(explicit.contains("\"radioLikelihoodModelsType\":\"gauss\""));
        assertFalse(explicit.contains("enableWifi"));
        Settings back = read(explicit);
        // An explicit-only output reads back into an equal Settings.
        assertEquals(s, back);
        assertFalse(back.isUseHeading());

        String all = write(s, true);
        // Writing everything adds defaults such as enableWifi true and useRelativeRadio true, and
        // the result still reads back equal.
        assertTrue(all.contains("\"enableWifi\":true"));
        assertTrue(all.contains("\"useRelativeRadio\":true"));
        assertEquals(s, read(all));
    }

    @Test
    public void legacyKeysAreConvertedAndHonouredOnlyAfterACompatibleVersion() throws Exception {
        // Each legacy wifi threshold is stored as gaussianLogLikelihood(value, 80.); for example,
        // -1.2 becomes gaussianLogLikelihood(-1.2, 80.).
        Settings s = read("{'wifiReinitThresh':-1.2,'wifiReinitFloorThresh':-1.3,'wifiReinitGlobalThresh':-1.4}");
        assertEquals(AccuracyChecker.gaussianLogLikelihood(-1.2, 80.), s.getRadioReinitThreshAndroid(), 1e-12);
        assertEquals(AccuracyChecker.gaussianLogLikelihood(-1.3, 80.), s.getRadioReinitFloorThreshAndroid(), 1e-12);
        assertEquals(AccuracyChecker.gaussianLogLikelihood(-1.4, 80.), s.getRadioReinitGlobalThreshAndroid(), 1e-12);
        // the legacy checker's limits are the values in their legacy form again
        assertEquals(-1.3, s.getLegacyLimit2(), 1e-12);

        RadioResidualMethod standard = RadioResidualMethod.STANDARD;
        RadioResidualMethod relative = RadioResidualMethod.RELATIVE;
        // With version 3.0.1, useRelativeWifi false gives STANDARD even though a
        // radioResidualMethod key comes after it. Among the versions tried, only 3.0.1 honours the
        // flag; 3.1.0, 3.0.0 and 4.0.0 give RELATIVE.
        assertEquals(standard, read("{'objectVersion':'3.0.1','useRelativeWifi':false,'radioResidualMethod':'recursiveRelative'}")
                .getRadioResidualMethodAndroid());
        assertEquals(relative, read("{'useRelativeWifi':false,'objectVersion':'3.1.0'}").getRadioResidualMethodAndroid());
        assertEquals(relative, read("{'objectVersion':'3.0.0','useRelativeWifi':false}").getRadioResidualMethodAndroid());
        assertEquals(relative, read("{'objectVersion':'4.0.0','useRelativeWifi':false}").getRadioResidualMethodAndroid());
        // Without the legacy flag, radioResidualMethod sets the Android method directly.
        assertEquals(RadioResidualMethod.RECURSIVE_RELATIVE, read("{'objectVersion':'3.1.2','radioResidualMethod':'recursiveRelative'}")
                .getRadioResidualMethodAndroid());
    }

    @Test
    public void mergeFromCopiesOnlyTheOtherObjectsExplicitValues() throws Exception {
        Settings target = new Settings();
        target.setUseHeading(false);
        target.setUseStepDetect(false);
        Settings source = new Settings();
        source.setUseStepDetect(true);
        source.setImpactFactorForNegativeInfo(3.0);

        // useHeading stays false because the source never set it, while useStepDetect and the
        // impact factor are copied because the source set them.
        target.mergeFrom(source);
        assertFalse(target.isUseHeading());
        assertTrue(target.isUseStepDetect());
        assertEquals(3.0, target.getImpactFactorForNegativeInfo(), 0);
    }

    @Test
    public void unknownParsingNameAndEarlyEndOfStreamFail() {
        // An enum name with no matching constant throws IllegalArgumentException. Input that ends
        // inside a nested object, or right after a comma, throws JsonReadException.
        assertThrows(IllegalArgumentException.class, () -> read("{'headingMethod':'sideways'}"));
        assertThrows(JsonReadException.class, () -> read("{'enableWifi':false,'gyroBias':{'x':1.0"));
        assertThrows(JsonReadException.class, () -> read("{'enableWifi':false,"));
    }
}
