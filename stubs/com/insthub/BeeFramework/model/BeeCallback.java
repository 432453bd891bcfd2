/*
 * Stand-in for the BeeFramework request callback: it carries the request's path, its form
 * parameters and the reply type, and receives the parsed reply.
 */
package com.insthub.BeeFramework.model;

import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

public abstract class BeeCallback<T> {
	String url;
	Class<T> type;
	Map<String, ?> params = new HashMap<String, Object>();

	public BeeCallback<T> url(String url) {
		this.url = url;
		return this;
	}

	public BeeCallback<T> type(Class<T> type) {
		this.type = type;
		return this;
	}

	public BeeCallback<T> params(Map<String, ?> params) {
		this.params = params;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, ?> getParams() {
		return params;
	}

	public abstract void callback(String url, T object, AjaxStatus status);
}
