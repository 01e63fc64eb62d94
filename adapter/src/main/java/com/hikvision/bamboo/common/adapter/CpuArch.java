/*
 * Lists the CPU architectures the adapter recognizes; each holds the string that getCpuArch
 * compares, ignoring case, with os.arch.
 */
package com.hikvision.bamboo.common.adapter;

/**
 * CPU类型枚举
 */
public enum CpuArch {
    /**
     * amd64
     */
    AMD64("amd64"),
    /**
     * aarch64
     */
    AARCH64("aarch64"),
    /**
     * mips64el
     */
    MIPS64EL("mips64el"),
    /**
     * 未知
     */
    UNKNOWN("unknowncpuarch");

    private String type;

    CpuArch(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }
}
