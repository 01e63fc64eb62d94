/*
 * Runs the full write, read, enumerate and delete cycle under HKEY_CURRENT_USER, then checks that
 * a missing key gives null on a read and an exception on a delete.
 */
package com.hikvision.bamboo.java_version_adapter.winreg;

import static com.hikvision.bamboo.java_version_adapter.winreg.WinRegistry.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.TreeMap;
import org.junit.Test;

public class WinRegistryTest {
    private static final String KEY = "Software\\Test\\Child";

    @Test
    public void roundTrip() throws Exception {
        createKey(HKEY_CURRENT_USER, KEY);
        writeStringValue(HKEY_CURRENT_USER, KEY, "a", "1");
        writeStringValue(HKEY_CURRENT_USER, KEY, "b", "2");
        assertEquals("1", readString(HKEY_CURRENT_USER, KEY, "a"));
        // Copied into a TreeMap so the expected text doesn't depend on the order of the returned
        // map.
        assertEquals("{a=1, b=2}", new TreeMap<>(readStringValues(HKEY_CURRENT_USER, KEY)).toString());
        assertEquals("[Child]", readStringSubKeys(HKEY_CURRENT_USER, "Software\\Test").toString());
        deleteValue(HKEY_CURRENT_USER, KEY, "a");
        assertNull(readString(HKEY_CURRENT_USER, KEY, "a"));
        deleteKey(HKEY_CURRENT_USER, KEY);
        // Once the key is gone it can't be opened, so the read gives null, not an empty map.
        assertNull(readStringValues(HKEY_CURRENT_USER, KEY));
        assertEquals("[]", readStringSubKeys(HKEY_CURRENT_USER, "Software\\Test").toString());
    }

    @Test
    public void errorPaths() throws Exception {
        assertNull(readString(HKEY_CURRENT_USER, "Software\\Missing", "a"));
        // Deleting a missing key returns a nonzero code, which check turns into
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> deleteKey(HKEY_CURRENT_USER, "Software\\Missing"));
    }
}
