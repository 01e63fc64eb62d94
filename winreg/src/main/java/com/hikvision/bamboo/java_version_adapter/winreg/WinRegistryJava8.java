/*
 * Reads and writes string values of the Windows registry by calling private static methods of
 * java.util.prefs.WindowsPreferences through reflection. Most public methods open the key with
 * withKey, run one registry call on the handle and close it; createKey and deleteKey work straight
 * on the root handle. Strings go out as NUL-terminated bytes and come back with the last byte
 * dropped, and nonzero return codes become IllegalArgumentException, except where a read can't
 * open its key, which gives null.
 */
package com.hikvision.bamboo.java_version_adapter.winreg;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The registry through the JDK's WindowsPreferences methods, handed the root as an int, or a long from Java 11. */
public class WinRegistryJava8 {
    /**
     * Windows access masks: the read one for lookups and enumeration, full access for writes and
     * deletes.
     */
    private static final int KEY_READ = 0x20019;
    private static final int KEY_ALL_ACCESS = 0xf003f;

    public static String readString(Object hkey, String key, String valueName) {
        return withKey(hkey, key, false, handle -> string(call("WindowsRegQueryValueEx", handle, bytes(valueName))));
    }

    public static Map<String, String> readStringValues(Object hkey, String key) {
        return withKey(hkey, key, false, handle -> {
            Map<String, String> values = new HashMap<>();
            for (String name : names(handle, "WindowsRegEnumValue", 16384)) {
                values.put(name, string(call("WindowsRegQueryValueEx", handle, bytes(name))));
            }
            return values;
        });
    }

    public static List<String> readStringSubKeys(Object hkey, String key) {
        return withKey(hkey, key, false, handle -> names(handle, "WindowsRegEnumKeyEx", 256));
    }

    public static void createKey(Object hkey, String key) {
        // The result array holds the new handle at index 0 and the return code at index 1.
        Object result = call("WindowsRegCreateKeyEx", hkey, bytes(key));
        check(Array.get(result, 1), key);
        call("WindowsRegCloseKey", Array.get(result, 0));
    }

    public static void writeStringValue(Object hkey, String key, String valueName, String value) {
        check(withKey(hkey, key, true, handle -> call("WindowsRegSetValueEx", handle, bytes(valueName), bytes(value))),
                key);
    }

    public static void deleteKey(Object hkey, String key) {
        check(call("WindowsRegDeleteKey", hkey, bytes(key)), key);
    }

    public static void deleteValue(Object hkey, String key, String value) {
        check(withKey(hkey, key, true, handle -> call("WindowsRegDeleteValue", handle, bytes(value))), key);
    }

    /** Runs the action on the opened key; one that can't be opened gives null, or for a write throws. */
    private static <T> T withKey(Object hkey, String key, boolean write, Function<Object, T> action) {
        Object result = call("WindowsRegOpenKey", hkey, bytes(key), write ? KEY_ALL_ACCESS : KEY_READ);
        if (write) {
            check(Array.get(result, 1), key);
        } else if (((Number) Array.get(result, 1)).intValue() != WinRegistry.REG_SUCCESS) {
            return null;
        }
        try {
            return action.apply(Array.get(result, 0));
        } finally {
            call("WindowsRegCloseKey", Array.get(result, 0));
        }
    }

    /** The names an enum method lists until it gives null; maxLength fits the registry's longest. */
    private static List<String> names(Object handle, String method, int maxLength) {
        List<String> names = new ArrayList<>();
        // The index passed is names.size(), so it counts 0, 1, 2 and so on, and the first null
        // from the enum method ends the loop.
        for (Object name; (name = call(method, handle, names.size(), maxLength)) != null; ) {
            names.add(string(name));
        }
        return names;
    }

    private static void check(Object error, String key) {
        if (((Number) error).intValue() != WinRegistry.REG_SUCCESS) {
            throw new IllegalArgumentException("rc=" + error + "  key=" + key);
        }
    }

    private static byte[] bytes(String s) {
        // The JDK methods take NUL-terminated byte strings; getBytes uses the platform's default
        // charset.
        return (s + "\0").getBytes();
    }

    private static String string(Object bytes) {
        return bytes == null ? null : new String((byte[]) bytes, 0, Array.getLength(bytes) - 1);
    }

    private static Object call(String name, Object... args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // Maps each boxed argument to the JDK method's parameter type: Long to long, Integer
            // to int, anything else to byte[]. For example createKey(1L, "A") looks up
            // WindowsRegCreateKeyEx(long, byte[]).
            types[i] = args[i] instanceof Long ? long.class : args[i] instanceof Integer ? int.class : byte[].class;
        }
        try {
            Method method = Class.forName("java.util.prefs.WindowsPreferences").getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            // A method absent on this JDK, or a signature that doesn't match, surfaces as
            // UnsupportedOperationException.
            throw new UnsupportedOperationException(e);
        }
    }
}
