/*
 * Value stored by GuideSource; both fields are set only by the constructor and have no setters.
 */
package com.fennoria.zhanshang.entry;

/**
 * 引导页记录：code 为引导页版本号，version 为写入时的应用版本
 */
public class GuideEntry {

    private int code;
    private String version;

    public GuideEntry(int code, String version) {
        this.code = code;
        this.version = version;
    }

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }
}
