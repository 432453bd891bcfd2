/*
 * Stand-in for androidquery's query object behind BaseModel.aq: ajax(cb) posts the callback's
 * form parameters to the shop server (the base URL setting + the callback's path) on a
 * background thread, parses the JSON reply and calls the callback on the main thread;
 * progress(dialog) shows the dialog while that request runs.
 */
package com.external.androidquery;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AQuery {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Context context;
	private Dialog progress;

	public AQuery(Context context) {
		this.context = context;
	}

	public AQuery progress(Dialog dialog) {
		progress = dialog;
		return this;
	}

	public <T> void ajax(final BeeCallback<T> cb) {
		final Dialog dialog = progress;
		progress = null;
		if (dialog != null) {
			try {
				dialog.show();
			} catch (RuntimeException e) {
				// a dialog needs an activity window; without one the request runs unshown
			}
		}
		// Unlike androidquery, which requests the callback's URL as it is given, this stub
		// prefixes the server base URL setting to the callback's path.
		final String url = BaseModel.serverUrl(context) + cb.getUrl();
		final Map<String, ?> params = cb.getParams();
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final AjaxStatus status = new AjaxStatus();
				JSONObject reply = null;
				try {
					String body = post(url, params, status);
					// The reply always reaches the callback as a JSONObject or null, whatever type
					// the callback declares; androidquery converts the reply to that type, a
					// String for one.
					reply = body == null ? null : new JSONObject(body);
				} catch (Exception e) {
					status.error = true;
					status.message = e.toString();
				}
				final JSONObject jo = reply;
				MAIN.post(new Runnable() {
					@SuppressWarnings("unchecked")
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						((BeeCallback<Object>) cb).callback(url, jo, status);
					}
				});
			}
		});
	}

	private static String post(String url, Map<String, ?> params, AjaxStatus status) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		status.code = connection.getResponseCode();
		if (status.code != 200) {
			status.error = true;
			return null;
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
