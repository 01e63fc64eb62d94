/*
 * Checks CpuArchUtil by overwriting its static fields isLinux, arch and cmdLine and reading what
 * getCpuArch and getLinuxOsId then return. The instance fields copy the real static values when
 * JUnit builds the test object, and restore() writes them back after each test, so a faked value
 * never reaches the next test.
 */
package com.hikvision.bamboo.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Test;

public class CpuArchUtilTest {
    private final boolean isLinux = CpuArchUtil.isLinux;
    private final String arch = CpuArchUtil.arch;
    private final String cmdLine = CpuArchUtil.cmdLine;
    private final CpuArchUtil util = new CpuArchUtil();

    @After
    public void restore() {
        CpuArchUtil.isLinux = isLinux;
        CpuArchUtil.arch = arch;
        CpuArchUtil.cmdLine = cmdLine;
    }

    @Test
    public void readsThisMachine() throws Exception {
        assertEquals(System.getProperty("os.arch"), util.getCpuArch().type());
        // Passes only where /etc/os-release exists, and expects cmdLine to hold one of its lines
        // word for word.
        assertTrue(Files.readAllLines(Paths.get("/etc/os-release")).contains(CpuArchUtil.cmdLine));
    }

    @Test
    public void matchesArchAndOsId() {
        // Arch matching ignores case, an empty or unlisted arch gives UNKNOWN, the ID value may be
        // quoted, and a null line gives UNKNOWN rather than failing.
        assertEquals(CpuArch.AARCH64, arch("AARCH64"));
        assertEquals(CpuArch.MIPS64EL, arch("mips64el"));
        assertEquals(CpuArch.UNKNOWN, arch("sparc"));
        assertEquals(CpuArch.UNKNOWN, arch(""));
        assertEquals(LinuxOsID.CENTOS, osId("ID=\"centos\""));
        assertEquals(LinuxOsID.NEOKYLIN, osId("ID=neokylin"));
        assertEquals(LinuxOsID.KYLIN, osId("ID=kylin"));
        assertEquals(LinuxOsID.UNKNOWN, osId("ID=debian"));
        assertEquals(LinuxOsID.UNKNOWN, osId(null));
        // Off Linux both lookups must throw instead of returning a value.
        CpuArchUtil.isLinux = false;
        assertThrows(RuntimeException.class, util::getCpuArch);
        assertThrows(RuntimeException.class, util::getLinuxOsId);
    }

    private CpuArch arch(String value) {
        CpuArchUtil.arch = value;
        return util.getCpuArch();
    }

    private LinuxOsID osId(String line) {
        CpuArchUtil.cmdLine = line;
        return util.getLinuxOsId();
    }
}
