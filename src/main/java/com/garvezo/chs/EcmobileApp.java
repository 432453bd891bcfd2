/*
 * Application entry point that prepares the shared image-display options and the image loader once
 * per process. It then restores the signed-in session from preferences, so later requests carry
 * it.
 */
package com.garvezo.chs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvezo.chs.protocol.SESSION;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用：初始化图片加载，恢复登录会话
 */
public class EcmobileApp extends Application {

	/** 各列表显示网络图片时共用的选项，加载中和失败时显示占位图 */
	public static DisplayImageOptions options;

	/** 从保养套餐详情打开主界面时置为 true，主界面随即显示购物车 */
	public boolean IsResume = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// Every placeholder state uses the same drawable. cacheInMemory lets lists that re-bind
		// their rows reuse decoded bitmaps instead of loading them again.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true)
				.build();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// Keys missing from "userInfo" give empty strings, which the profile tab and the cart
		// badge treat as signed out.
		SharedPreferences shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		SESSION.getInstance().uid = shared.getString("uid", "");
		SESSION.getInstance().sid = shared.getString("sid", "");
	}
}
