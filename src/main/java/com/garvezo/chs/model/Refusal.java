/*
 * Lets a model skip OnMessageResponse for a refused reply, after showing error_desc as a centred
 * toast.
 */
package com.garvezo.chs.model;

import android.content.Context;
import android.view.Gravity;

import com.garvezo.chs.protocol.STATUS;
import com.insthub.BeeFramework.view.ToastView;

/**
 * 被服务器拒绝的回复不交给界面：显示服务器的说明，界面保持原样
 */
public class Refusal {

	/** 回复成功时返回 false；被拒绝时显示服务器的说明并返回 true */
	public static boolean shown(Context context, STATUS status) {
		// Any value other than 1, including 0, counts as a refusal.
		if (status.succeed == 1) {
			return false;
		}
		ToastView toast = new ToastView(context, status.error_desc);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return true;
	}
}
