/*
 * Detects once, at class load, whether the JVM runs on Linux, then caches the os.arch property and
 * the first ID= line of the distribution release files, read through a shell. The instance methods
 * only map these cached strings onto CpuArch and LinuxOsID constants, and they throw on non-Linux
 * systems.
 */
package com.hikvision.bamboo.common.adapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class CpuArchUtil {
    static boolean isLinux = false;
    static String arch;
    static String cmdLine;

    static {
        Properties props = System.getProperties(); //获得系统属性集
        String osName = props.getProperty("os.name"); //操作系统名称
        // This is a substring match, so any os.name containing "Linux" counts; elsewhere arch and
        // cmdLine stay null.
        if (osName.indexOf("Linux") != -1) {
            isLinux = true;
        }
        if (isLinux) {
            arch = System.getProperty("os.arch");
            // 从发行版release文件中读取ID行
            String[] cmd = {"/bin/sh","-c","cat /etc/*-release|grep \"\\bID=\""};
            try {
                Process p = Runtime.getRuntime().exec(cmd);
                BufferedReader bri = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line = "";
                // Only the first matching line is kept; the loop breaks right after storing it.
                while ((line = bri.readLine()) != null) {
                    cmdLine = line;
                    break;
                }
                p.destroy();
            } catch (IOException e) {
                // A failed command leaves cmdLine null, which getLinuxOsId reports as UNKNOWN.
                e.printStackTrace();
            }
        }

    }


    public CpuArchUtil() {
    }

    public CpuArch getCpuArch() {
        if (!isLinux) {
            throw new RuntimeException("don't support windows");
        }
        if (null == arch || "".equals(arch)) {
            return CpuArch.UNKNOWN;
        }
        if (CpuArch.AARCH64.type().equalsIgnoreCase(arch)) {
            return CpuArch.AARCH64;
        }
        if (CpuArch.AMD64.type().equalsIgnoreCase(arch)) {
            return CpuArch.AMD64;
        }
        if (CpuArch.MIPS64EL.type().equalsIgnoreCase(arch)) {
            return CpuArch.MIPS64EL;
        }
        return CpuArch.UNKNOWN;
    }

    public LinuxOsID getLinuxOsId()  {
        if (!isLinux) {
            throw new RuntimeException("don't support windows");
        }
        if (null == cmdLine || "".equals(cmdLine)) {
            return LinuxOsID.UNKNOWN;
        }
        // The line is lowercased before the check, so both ID=CentOS and ID="centos" map to
        // CENTOS.
        if (cmdLine.toLowerCase().contains(LinuxOsID.CENTOS.id())) {
            return LinuxOsID.CENTOS;
        }
        // neokylin 包含 kylin，需先判断
        if (cmdLine.toLowerCase().contains(LinuxOsID.NEOKYLIN.id())) {
            return LinuxOsID.NEOKYLIN;
        }
        if (cmdLine.toLowerCase().contains(LinuxOsID.KYLIN.id())) {
            return LinuxOsID.KYLIN;
        }
        return LinuxOsID.UNKNOWN;
    }
}
