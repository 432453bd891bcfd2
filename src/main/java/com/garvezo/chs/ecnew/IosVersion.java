/*
 * Read-only holder for an iOS version string and its download URL, with a toString that prints
 * both.
 */
package com.garvezo.chs.ecnew;

/**
 * Ios版本信息：版本号和下载地址
 */
public class IosVersion {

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
        return "IosVersion [version=" + version + ", url=" + url + "]";
    }
}
