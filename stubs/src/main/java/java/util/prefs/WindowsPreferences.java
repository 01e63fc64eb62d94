/* Stand-in for the Windows registry, which these machines lack: keys and values kept in memory. */
package java.util.prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps keys in memory as path strings mapped to their value maps and hands out counting handles,
 * where the JDK class calls the native Windows registry; the security mask and length limits
 * passed in are ignored here, so a handle opened for reading can still be written through.
 */
class WindowsPreferences {
    /** Each key's path, from its root handle's name, to its values. */
    private static final TreeMap<String, Map<String, byte[]>> KEYS = new TreeMap<>();
    private static final Map<Long, String> HANDLES = new HashMap<>();
    private static long nextHandle = 1;

    private static String string(byte[] bytes) {
        return new String(bytes, 0, bytes.length - 1);
    }

    private static byte[] nth(List<String> names, int index) {
        return index < names.size() ? (names.get(index) + "\0").getBytes() : null;
    }

    private static String path(long hKey, byte[] subKey) {
        return HANDLES.getOrDefault(hKey, Long.toHexString(hKey)) + "\\" + string(subKey);
    }

    private static Map<String, byte[]> values(long hKey) {
        return KEYS.get(HANDLES.get(hKey));
    }

    private static long open(String path) {
        HANDLES.put(nextHandle, path);
        return nextHandle++;
    }

    private static List<String> subKeys(String path) {
        List<String> names = new ArrayList<>();
        for (String key : KEYS.subMap(path + "\\", path + "]").keySet()) {
            if (key.indexOf('\\', path.length() + 1) < 0) {
                names.add(key.substring(path.length() + 1));
            }
        }
        return names;
    }

    private static long[] WindowsRegOpenKey(long hKey, byte[] subKey, int securityMask) {
        String path = path(hKey, subKey);
        return KEYS.containsKey(path) ? new long[] {open(path), 0} : new long[] {0, 2};
    }

    private static int WindowsRegCloseKey(long hKey) {
        return HANDLES.remove(hKey) == null ? 6 : 0;
    }

    private static long[] WindowsRegCreateKeyEx(long hKey, byte[] subKey) {
        String path = path(hKey, subKey);
        boolean existed = KEYS.containsKey(path);
        for (int i = path.indexOf('\\'); i >= 0; i = path.indexOf('\\', i + 1)) {
            KEYS.putIfAbsent(path.substring(0, i), new TreeMap<>());
        }
        KEYS.putIfAbsent(path, new TreeMap<>());
        return new long[] {open(path), 0, existed ? 2 : 1};
    }

    private static int WindowsRegDeleteKey(long hKey, byte[] subKey) {
        String path = path(hKey, subKey);
        if (!KEYS.containsKey(path)) {
            return 2;
        }
        if (!subKeys(path).isEmpty()) {
            return 5;
        }
        KEYS.remove(path);
        return 0;
    }

    private static byte[] WindowsRegQueryValueEx(long hKey, byte[] valueName) {
        return values(hKey).get(string(valueName));
    }

    private static int WindowsRegSetValueEx(long hKey, byte[] valueName, byte[] value) {
        values(hKey).put(string(valueName), value.clone());
        return 0;
    }

    private static int WindowsRegDeleteValue(long hKey, byte[] valueName) {
        return values(hKey).remove(string(valueName)) == null ? 2 : 0;
    }

    private static byte[] WindowsRegEnumKeyEx(long hKey, int index, int maxKeyLength) {
        return nth(subKeys(HANDLES.get(hKey)), index);
    }

    private static byte[] WindowsRegEnumValue(long hKey, int index, int maxValueNameLength) {
        return nth(new ArrayList<>(values(hKey).keySet()), index);
    }
}
