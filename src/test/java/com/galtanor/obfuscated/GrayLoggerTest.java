/*
 * Checks that GrayLogger turns a log event into a GELF message built from the event id and the SDK
 * context. It sends any given event only once and still marks an event handled when there is no
 * worker to send it. The worker comes from a supplier, and here it collects the sent messages in a
 * list.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrayLoggerTest {
    /**
     * Customer id, map keys, device id and SDK version all reappear as message fields; the map
     * keys are joined with ", ".
     */
    private final SdkContext sdk = new SdkContext("customer-1", List.of("map-a", "map-b"), "device-9", "1.2.3");
    /**
     * Id 17, a short message, a format with one %s and level ERROR.
     */
    private final LogEventId uploadFailed = new LogEventId(17, "Upload failed", "Upload of %s failed", LogEventId.LogLevel.ERROR, true);

    @Test
    public void buildsTheGelfMessageAndSendsAHandledEventOnce() {
        List<GelfMessage> sent = new ArrayList<>();
        // The supplier returns the list's add method as the message sink, so every sent message
        // lands in sent.
        GrayLogger logger = new GrayLogger(sdk, () -> sent::add);
        LogEvent event = new LogEvent(uploadFailed, new IllegalStateException("disk full"), "log.txt");

        logger.log(event);
        // Logging the same event again sends nothing.
        logger.log(event);
        assertEquals(1, sent.size());
        GelfMessage message = sent.get(0);
        assertEquals("Upload failed", message.getShortMessage());
        // "log.txt" fills the %s in the format.
        assertEquals("Upload of log.txt failed", message.getFullMessage());
        assertEquals(17, message.getAdditionalFields().get("event_id"));
        assertTrue(((String) message.getFields().get("exception")).contains("disk full"));
        assertEquals("ERROR", message.getFields().get("event_type"));
        assertEquals("customer-1", message.getFields().get("customer_id"));
        assertEquals("map-a, map-b", message.getFields().get("map_keys"));
        assertEquals("device-9", message.getFields().get("device_id"));
        assertEquals("1.2.3", message.getFields().get("sdk_version"));

        // a format that lacks its parameter falls back to the short message
        logger.log(uploadFailed, (Throwable) null);
        // With no parameter, the full message is the short message.
        assertEquals("Upload failed", sent.get(1).getFullMessage());
    }

    @Test
    public void dropsMessagesWithoutAWorker() {
        LogEvent event = new LogEvent(uploadFailed, null, "log.txt");
        // With the supplier returning null, nothing can be sent, yet the event ends up marked
        // handled.
        new GrayLogger(sdk, () -> null).log(event);
        assertTrue(event.isHandled());
    }
}
