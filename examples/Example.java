/*
 * Prints the detected CPU arch and Linux id, then under HKEY_CURRENT_USER creates the key args[0],
 * writes each following name/value pair, prints, deletes the first value and the key, and prints
 * again.
 */
import static com.hikvision.bamboo.java_version_adapter.winreg.WinRegistry.*;

import com.hikvision.bamboo.common.adapter.CpuArchUtil;

/** Prints the CPU and Linux ids, then writes, reads and deletes KEY NAME VALUE [NAME VALUE ...]. */
public class Example {
    public static void main(String[] args) throws Exception {
        System.out.println(new CpuArchUtil().getCpuArch() + " " + new CpuArchUtil().getLinuxOsId());
        createKey(HKEY_CURRENT_USER, args[0]);
        for (int i = 1; i < args.length; i += 2) {
            writeStringValue(HKEY_CURRENT_USER, args[0], args[i], args[i + 1]);
        }
        print(args);
        deleteValue(HKEY_CURRENT_USER, args[0], args[1]);
        deleteKey(HKEY_CURRENT_USER, args[0]);
        print(args);
    }

    private static void print(String[] args) throws Exception {
        // The key needs a backslash to have a parent; without one substring(0, -1) throws.
        String parent = args[0].substring(0, args[0].lastIndexOf('\\'));
        System.out.println(readString(HKEY_CURRENT_USER, args[0], args[1]) + " "
                + readStringValues(HKEY_CURRENT_USER, args[0]) + " " + readStringSubKeys(HKEY_CURRENT_USER, parent));
    }
}
