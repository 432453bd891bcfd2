/*
 * Bean pairing one iOS and one Android version object, both null until set; toString prints each
 * through its own toString, or "null" if unset.
 */
package com.garvezo.chs.ecnew;

/**
 * IOS或者Android版本信息
 */
public class Version {

    private IosVersion ios;

    private AndriodVersion android;

    public IosVersion getIos() {
        return ios;
    }

    public void setIos(IosVersion ios) {
        this.ios = ios;
    }

    public AndriodVersion getAndroid() {
        return android;
    }

    public void setAndroid(AndriodVersion android) {
        this.android = android;
    }

    @Override
    public String toString() {
        return "Version [ios=" + ios + ", android=" + android + "]";
    }
}
