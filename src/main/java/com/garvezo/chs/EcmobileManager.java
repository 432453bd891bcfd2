/*
 * Marks the app as registered and immediately passes the flag it just set, which is then true, to
 * the caller's listener.
 */
package com.garvezo.chs;

/**
 * 应用注册：首页在显示时登记，登记结果回调 onRegisterResponse
 */
public class EcmobileManager {

	public interface RegisterApp {
		void onRegisterResponse(boolean success);
	}

	private static boolean registered = false;

	public static void registerApp(RegisterApp listener) {
		registered = true;
		listener.onRegisterResponse(registered);
	}
}
