/*
 * Tests SessionLogTask, which appends bytes to a log file in a LogFileStore, and the size limit
 * taken from upload.maxUploadSize in the remote config. Each test builds a logger on a temporary
 * folder. When an append would pass the limit, the current file is moved aside under a name
 * starting with session.log_, and the new bytes start a fresh file.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SessionLogTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SessionLogger logger(String config) throws Exception {
        return new SessionLogger(new LogFileStore(folder.getRoot()), null, new RemoteConfig(new JSONObject(config)));
    }

    private File[] movedAside() {
        return folder.getRoot().listFiles((dir, name) -> name.startsWith("session.log_"));
    }

    private byte[] log() throws Exception {
        return Files.readAllBytes(new File(folder.getRoot(), "session.log").toPath());
    }

    @Test
    public void appendsAndMovesOversizedLogAside() throws Exception {
        SessionLogger logger = logger("{\"upload\":{\"maxUploadSize\":10}}");
        new SessionLogTask(logger, "session.log", "hello".getBytes()).run();
        new SessionLogTask(logger, "session.log", "world".getBytes()).run();
        // hello plus world is exactly 10 bytes, which a limit of 10 still allows.
        assertEquals("helloworld", new String(log()));
        assertEquals(0, movedAside().length);

        // One more byte would make 11 bytes, over the limit of 10, so the old file moves aside
        // first and "!" alone starts the new log.
        new SessionLogTask(logger, "session.log", "!".getBytes()).run();
        assertEquals("!", new String(log()));
        File[] old = movedAside();
        assertEquals(1, old.length);
        assertEquals("helloworld", new String(Files.readAllBytes(old[0].toPath())));
    }

    @Test
    public void limitDefaultsTo500000Bytes() throws Exception {
        SessionLogger logger = logger("{}");
        new SessionLogTask(logger, "session.log", new byte[499000]).run();
        new SessionLogTask(logger, "session.log", new byte[1000]).run();
        // 499,000 plus 1,000 is exactly 500,000, still within the default limit.
        assertEquals(500000, log().length);
        assertEquals(0, movedAside().length);

        // One more byte would make 500,001, so the full file moves aside and the new log holds
        // only that byte.
        new SessionLogTask(logger, "session.log", new byte[1]).run();
        assertEquals(1, log().length);
        assertEquals(1, movedAside().length);
    }

    @Test
    public void refusesToAppendWhileCompressing() throws Exception {
        SessionLogger logger = logger("{}");
        logger.store.compressing = true;
        // While the store is compressing, the task throws instead of writing, and the log file is
        // never created.
        assertThrows(RuntimeException.class, new SessionLogTask(logger, "session.log", new byte[] {1})::run);
        assertFalse(new File(folder.getRoot(), "session.log").exists());
    }
}
