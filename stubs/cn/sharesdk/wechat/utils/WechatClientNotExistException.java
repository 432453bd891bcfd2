/*
 * Stand-in for ShareSDK's error when the WeChat client is missing (a share service).
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
