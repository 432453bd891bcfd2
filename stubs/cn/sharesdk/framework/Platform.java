/*
 * Stand-in for a ShareSDK platform (a share service): the one platform is Android's chooser.
 */
package cn.sharesdk.framework;

public class Platform {
}
