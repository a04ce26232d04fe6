/*
 * Checks that the file store creates and uses the SLIndoorLocationSDK_files directory under the
 * app's files directory. It maps names to files there without creating them, and it lists and
 * deletes files by name. A null name is rejected with NullPointerException.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SenionFileStoreTest {
    @Test
    public void resolvesListsAndDeletesFilesInItsDirectory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileStore store = new SenionFileStore(context);
        File dir = new File(context.getFilesDir(), "SLIndoorLocationSDK_files");
        // Constructing the store is enough for the directory to exist, which the next line
        // asserts.
        assertEquals(dir, store.getDirectory());
        assertTrue(dir.isDirectory());

        File file = store.getFile("trace.log");
        assertEquals(new File(dir, "trace.log"), file);
        // getFile only resolves a path; it creates nothing.
        assertFalse(file.exists());
        assertTrue(file.createNewFile());
        assertArrayEquals(new String[] {"trace.log"}, store.listFiles());

        assertTrue(store.deleteFile("trace.log"));
        // The second delete returns false because the file is already gone.
        assertFalse(store.deleteFile("trace.log"));
        assertEquals(0, store.listFiles().length);
        // A null name throws instead of resolving to the directory itself.
        assertThrows(NullPointerException.class, () -> store.getFile(null));
    }
}
