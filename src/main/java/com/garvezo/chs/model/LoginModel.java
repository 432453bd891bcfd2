/*
 * Holds a STATUS object and a context and sends no request.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录状态（首页创建，不发请求）
 */
public class LoginModel extends BaseModel {
	/**
	 * Starts as a fresh STATUS, and nothing in this class fills it.
	 */
	public STATUS responseStatus = new STATUS();

	public LoginModel(Context context) {
		super(context);
	}
}
