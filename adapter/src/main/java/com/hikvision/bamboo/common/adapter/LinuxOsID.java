/*
 * Lists the Linux distribution IDs that getLinuxOsId recognizes; each holds a lowercase fragment
 * it searches for in the lowercased ID= line.
 */
package com.hikvision.bamboo.common.adapter;

/**
 * linux操作系统id枚举类
 */
public enum LinuxOsID {
    /**
     * centos
     */
    CENTOS("centos"),
    /**
     * 麒麟
     */
    KYLIN("kylin"),
    /**
     * neokylin
     */
    NEOKYLIN("neokylin"),
    /**
     * unknown
     */
    UNKNOWN("unknownosid");

    private String id;

    LinuxOsID(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
