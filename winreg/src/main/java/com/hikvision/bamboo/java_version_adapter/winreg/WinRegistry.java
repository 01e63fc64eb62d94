/*
 * Gives callers one static entry point for reading and writing Windows registry strings, keys and
 * values, forwarding each call to either WinRegistryJava11 or WinRegistryJava8. The choice is made
 * once, when the class loads, from the java.specification.version property, and is kept in a
 * static flag that every method checks. Each method passes its arguments through unchanged and
 * returns, or lets propagate, whatever the chosen implementation gives.
 */
package com.hikvision.bamboo.java_version_adapter.winreg;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public class WinRegistry {
    /**
     * Root hive handles that callers pass as the hkey argument; each method forwards the value
     * without checking it.
     */
    public static final int HKEY_CURRENT_USER = 0x80000001;
    public static final int HKEY_LOCAL_MACHINE = 0x80000002;
    public static final int REG_SUCCESS = 0;
    public static final int REG_NOTFOUND = 2;
    public static final int REG_ACCESSDENIED = 5;

    /**
     * The static initializer below replaces this false default before any method can run.
     */
    private static boolean javaVersion11 = false;

    static {
        // String.matches needs the whole string to match, so "1.8", "9" and "10" give false, while
        // "11", "17" or "19" give true; "19" does not count as "9".
        javaVersion11 = !System.getProperty("java.specification.version").matches("1\\..*|9|10");
    }

    public static String readString(int hkey, String key, String valueName) throws IllegalArgumentException,
            IllegalAccessException,
            InvocationTargetException,
            UnsupportedEncodingException {
        // Release 11 and later, whose handles are long, take the Java 11 path; "1.8" to 10 the Java 8 path.
        if (javaVersion11) {
            return WinRegistryJava11.readString(hkey, key, valueName);
        } else {
            return WinRegistryJava8.readString(hkey, key, valueName);
        }
    }

    /**
     * The map returned is built entirely by the chosen implementation.
     */
    public static Map<String, String> readStringValues(int hkey, String key) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException,
            UnsupportedEncodingException {
        if (javaVersion11) {
            return WinRegistryJava11.readStringValues(hkey, key);
        } else {
            return WinRegistryJava8.readStringValues(hkey, key);
        }
    }

    public static List<String> readStringSubKeys(int hkey, String key) throws IllegalArgumentException,
            IllegalAccessException,
            InvocationTargetException, UnsupportedEncodingException {
        if (javaVersion11) {
            return WinRegistryJava11.readStringSubKeys(hkey, key);
        } else {
            return WinRegistryJava8.readStringSubKeys(hkey, key);
        }
    }

    /**
     * Unlike the read methods, the write and delete methods declare no
     * UnsupportedEncodingException, matching the implementation methods they call.
     */
    public static void createKey(int hkey, String key) throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        if (javaVersion11) {
            WinRegistryJava11.createKey(hkey, key);
        } else {
            WinRegistryJava8.createKey(hkey, key);
        }
    }

    public static void writeStringValue(int hkey, String key, String valueName, String value) throws
            IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        if (javaVersion11) {
            WinRegistryJava11.writeStringValue(hkey, key, valueName, value);
        } else {
            WinRegistryJava8.writeStringValue(hkey, key, valueName, value);
        }
    }

    public static void deleteKey(int hkey, String key) throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        if (javaVersion11) {
            WinRegistryJava11.deleteKey(hkey, key);
        } else {
            WinRegistryJava8.deleteKey(hkey, key);
        }
    }

    public static void deleteValue(int hkey, String key, String value) throws IllegalArgumentException,
            IllegalAccessException,
            InvocationTargetException {
        if (javaVersion11) {
            WinRegistryJava11.deleteValue(hkey, key, value);
        } else {
            WinRegistryJava8.deleteValue(hkey, key, value);
        }
    }
}
