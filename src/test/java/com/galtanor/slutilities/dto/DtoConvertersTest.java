/*
 * Round-trips beacon and placement DTOs through their JsonConverter subclasses. Each converter
 * reads JSON written with single quotes and serializes the result; the written text must read back
 * and serialize to the same string, and it must contain no class property. The beacon field must
 * come back as the V1 or V2 subclass named by its type property, including inside lists and nested
 * placement collections. Further tests cover the list forms, failures on malformed or mistyped
 * input, and the conversion of a GeoMessengerMessageDto into a GeoMessengerMessage.
 */
package com.galtanor.slutilities.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galtanor.obfuscated.JsonConverter;
import com.galtanor.slutilities.dto.SenionBeaconDTO.SenionBeaconTypeEnumDTO;
import com.galtanor.slutilities.geomessenger.GeoMessengerMessage;

import org.junit.Test;

import java.util.List;

public class DtoConvertersTest {
    /**
     * Single-quoted fixtures, converted by json() before reading. V1 and V2 differ in their type
     * tag, and only V2 carries a beacon id string.
     */
    private static final String V1 = "{'senionBeaconType':'BEACON_V1','uuid':'u1','major':1,'minor':2}";
    private static final String V2 = "{'senionBeaconType':'BEACON_V2','senionBeaconId':'s2','uuid':'u2','major':3,'minor':4}";
    private static final String LOC = "{'latitude':59.5,'longitude':18.25,'floorNr':2}";
    /**
     * PLACED holds a V1 beacon and a nested location, while EXT_PLACED holds a V2 beacon with
     * extended fields. Lists that mix the two check that each element keeps its own beacon
     * subclass.
     */
    private static final String PLACED = "{'batteryStatus':'WARNING','lastSeenTime':7,'placementTime':5,'location':" + LOC + ",'senionBeacon':" + V1 + "}";
    private static final String EXT_PLACED = "{'firmwareVersion':9,'mode':'m','knownSettings':{'nameMessageStatus':'ENABLED'},'senionBeacon':" + V2 + "}";
    private static final String SUGGESTED = "{'id':'p1','sliVersionId':'a','location':" + LOC + "}";

    /**
     * Turns every apostrophe into a double quote, so no fixture value can contain an apostrophe.
     */
    private static String json(String text) {
        return text.replace('\'', '"');
    }

    /** Reads the JSON, writes it and reads the written text again. */
    private static <T> T roundTrip(JsonConverter<T> converter, String text) {
        T first = converter.deserialize(json(text));
        String written = converter.serialize(first);
        // The serialized output must carry no "class" key. The written text is used as the
        // assertion message, so a failure shows it.
        assertFalse(written, written.contains("\"class\""));
        T second = converter.deserialize(written);
        // Comparing the second serialization with the first, rather than with the fixture, keeps
        // the check independent of the fixture's key order and number formatting.
        assertEquals(written, converter.serialize(second));
        return second;
    }

    private static void assertV1(SenionBeaconDTO beacon) {
        assertEquals(SenionBeaconTypeEnumDTO.BEACON_V1, beacon.senionBeaconType);
        // The cast throws ClassCastException if the converter produced the base type or the other
        // subclass, so the runtime type is checked as well as the tag.
        BeaconV1DTO v1 = (BeaconV1DTO) beacon;
        assertEquals("u1", v1.uuid);
        assertEquals(1, v1.major);
        assertEquals(2, v1.minor);
    }

    private static void assertV2(SenionBeaconDTO beacon) {
        assertEquals(SenionBeaconTypeEnumDTO.BEACON_V2, beacon.senionBeaconType);
        BeaconV2DTO v2 = (BeaconV2DTO) beacon;
        assertEquals("s2", v2.senionBeaconId);
        // V2's major and minor are compared as Integer objects, while V1's are compared as ints.
        assertEquals(Integer.valueOf(3), v2.major);
        assertEquals(Integer.valueOf(4), v2.minor);
    }

    @Test
    public void eachConverterReadsAndWritesItsShapeWithBeaconsAsTheirSubclass() {
        BeaconPlacementDTO placed = roundTrip(new BeaconPlacementDTO.Converter(), PLACED);
        assertEquals(BeaconBatteryStatusDTO.WARNING, placed.batteryStatus);
        assertEquals(7, placed.lastSeenTime);
        assertEquals(2, placed.location.floorNr);
        assertEquals(18.25, placed.location.longitude, 0);
        assertV1(placed.senionBeacon);

        ExtendedBeaconPlacementDTO ext = roundTrip(new ExtendedBeaconPlacementDTO.Converter(), EXT_PLACED);
        assertEquals(Integer.valueOf(9), ext.firmwareVersion);
        assertEquals(BeaconSettingStatusEnumDTO.ENABLED, ext.knownSettings.nameMessageStatus);
        assertV2(ext.senionBeacon);

        AllBeaconsDTO all = roundTrip(new AllBeaconsDTO.Converter(), "{'installedBeacons':[" + PLACED + "," + EXT_PLACED
                + "],'estimatedBeacons':[" + EXT_PLACED + "],'suggestedBeacons':[" + SUGGESTED + "]}");
        assertV1(all.installedBeacons.get(0).senionBeacon);
        assertV2(all.installedBeacons.get(1).senionBeacon);
        assertV2(all.estimatedBeacons.get(0).senionBeacon);
        assertEquals("p1", all.suggestedBeacons.get(0).id);
        assertEquals(59.5, all.suggestedBeacons.get(0).location.latitude, 0);

        // Reverses the arrangement used for AllBeaconsDTO: extended entries are installed, a plain
        // placement is estimated, and mode is read from the installed entry.
        ExtendedAllBeaconsDTO extAll = roundTrip(new ExtendedAllBeaconsDTO.Converter(), "{'mapId':'map','formatVersion':2,'installedBeacons':["
                + EXT_PLACED + "],'estimatedBeacons':[" + PLACED + "],'suggestedBeacons':[" + SUGGESTED + "]}");
        assertEquals("map", extAll.mapId);
        assertEquals("m", extAll.installedBeacons.get(0).mode);
        assertV2(extAll.installedBeacons.get(0).senionBeacon);
        assertV1(extAll.estimatedBeacons.get(0).senionBeacon);
        assertEquals("a", extAll.suggestedBeacons.get(0).sliVersionId);

        BeaconServerDataListDTO batch = roundTrip(new BeaconServerDataListDTO.Converter(), "{'deviceSessionId':'d','sentDeviceTime':12,'beaconList':["
                + "{'rssi':-70.5,'observedFirmwareVersion':3,'sensorPowerMode':'BACKGROUND_LOW','senionBeacon':" + V2 + "},"
                + "{'dataTime':11,'settings':{'rotatingIdStatus':'DISABLED'},'senionBeacon':" + V1 + "}]}");
        assertEquals(Long.valueOf(12), batch.sentDeviceTime);
        BeaconServerDataDTO first = batch.beaconList.get(0);
        assertEquals(-70.5, first.rssi, 0);
        // observedFirmwareVersion is a Byte, so 3 in the JSON reads back boxed as (byte) 3.
        assertEquals(Byte.valueOf((byte) 3), first.observedFirmwareVersion);
        assertEquals(BeaconServerDataDTO.SensorPowerModeEnumDTO.BACKGROUND_LOW, first.sensorPowerMode);
        // dataTime was absent from the first entry and is still null after the round trip, so
        // serialization does not invent a value for it.
        assertNull(first.dataTime);
        assertV2(first.senionBeacon);
        assertEquals(BeaconSettingStatusEnumDTO.DISABLED, batch.beaconList.get(1).settings.rotatingIdStatus);
        assertV1(batch.beaconList.get(1).senionBeacon);

        assertEquals("x", roundTrip(new ExtendedSuggestedBeaconPlacementDTO.Converter(), "{'id':'p','slnrVersionId':'x'}").slnrVersionId);
        assertEquals(Long.valueOf(404), roundTrip(new ErrorDTO.Converter(), "{'errorCode':404,'errorMessage':'no'}").errorCode);
        BeaconMessageResponseStatusDTO status = roundTrip(new BeaconMessageResponseStatusDTO.Converter(), "{'success':true}");
        assertTrue(status.success);
        // errorMessage was absent from the input and remains null after the round trip.
        assertNull(status.errorMessage);
    }

    @Test
    public void listFormsRoundTripSeveralItems() {
        BeaconPlacementDTO.Converter placements = new BeaconPlacementDTO.Converter();
        // The list reader gets a plain placement and an extended one. After serializeList and a
        // second read, the beacons still come back as V1 and then V2.
        List<BeaconPlacementDTO> read = placements.deserializeList(json("[" + PLACED + "," + EXT_PLACED + "]"));
        List<BeaconPlacementDTO> again = placements.deserializeList(placements.serializeList(read));
        assertEquals(2, again.size());
        assertV1(again.get(0).senionBeacon);
        assertV2(again.get(1).senionBeacon);

        AllBeaconsDTO.Converter all = new AllBeaconsDTO.Converter();
        // Reads, writes and reads again. The first map has only installedBeacons, while the second
        // has only estimatedBeacons, which keeps V2 before V1 in input order.
        List<AllBeaconsDTO> maps = all.deserializeList(all.serializeList(all.deserializeList(json("[{'installedBeacons':["
                + PLACED + "]},{'estimatedBeacons':[" + EXT_PLACED + "," + PLACED + "]}]"))));
        assertEquals(2, maps.size());
        assertV1(maps.get(0).installedBeacons.get(0).senionBeacon);
        assertV2(maps.get(1).estimatedBeacons.get(0).senionBeacon);
        assertV1(maps.get(1).estimatedBeacons.get(1).senionBeacon);

        ErrorDTO.Converter errors = new ErrorDTO.Converter();
        // Three items check that list order survives both trips.
        List<ErrorDTO> list = errors.deserializeList(errors.serializeList(errors.deserializeList(json("[{'errorCode':1},{'errorCode':2},{'errorCode':3}]"))));
        assertEquals(Long.valueOf(3), list.get(2).errorCode);
    }

    @Test
    public void malformedJsonFails() {
        ErrorDTO.Converter errors = new ErrorDTO.Converter();
        // A truncated document and a string where errorCode expects a number both surface as a
        // RuntimeException from deserialize.
        assertThrows(RuntimeException.class, () -> errors.deserialize(json("{'errorCode':404,'errorMessage':")));
        assertThrows(RuntimeException.class, () -> errors.deserialize(json("{'errorCode':'many'}")));
    }

    @Test
    public void geoMessengerMessageKeepsIdPayloadAndType() {
        // Checks that the three constructor arguments reach the message as id, payload and type,
        // in that order.
        GeoMessengerMessage message = new GeoMessengerMessageDto("id7", "hello", "zone").toGeoMessengerMessage();
        assertEquals("id7", message.getId());
        assertEquals("hello", message.getPayload());
        assertEquals("zone", message.getType());
    }
}
