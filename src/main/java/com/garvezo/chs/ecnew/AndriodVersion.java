/*
 * Read-only holder for an Android version string and its download URL, with a toString that prints
 * both.
 */
package com.garvezo.chs.ecnew;

/**
 * Android版本信息：版本号和下载地址
 */
public class AndriodVersion {

    private String version;

    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "AndriodVersion [version=" + version + ", url=" + url + "]";
    }
}
