/*
 * Gives the int-rooted API while the JDK from Java 11 on takes registry handles as long: each
 * method only widens the root handle and hands the call to WinRegistryJava8 unchanged.
 */
package com.hikvision.bamboo.java_version_adapter.winreg;

import java.util.List;
import java.util.Map;

/** The registry from Java 11 on, whose handles are long. */
public class WinRegistryJava11 {
    public static String readString(int hkey, String key, String valueName) {
        // The cast matters: the root reaches call() as a Long, so reflection looks up the long
        // overload of each WindowsPreferences method, not the int one.
        return WinRegistryJava8.readString((long) hkey, key, valueName);
    }

    public static Map<String, String> readStringValues(int hkey, String key) {
        return WinRegistryJava8.readStringValues((long) hkey, key);
    }

    public static List<String> readStringSubKeys(int hkey, String key) {
        return WinRegistryJava8.readStringSubKeys((long) hkey, key);
    }

    public static void createKey(int hkey, String key) {
        WinRegistryJava8.createKey((long) hkey, key);
    }

    public static void writeStringValue(int hkey, String key, String valueName, String value) {
        WinRegistryJava8.writeStringValue((long) hkey, key, valueName, value);
    }

    public static void deleteKey(int hkey, String key) {
        WinRegistryJava8.deleteKey((long) hkey, key);
    }

    public static void deleteValue(int hkey, String key, String value) {
        WinRegistryJava8.deleteValue((long) hkey, key, value);
    }
}
