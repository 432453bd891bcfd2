/*
 * Stand-in for the BeeFramework base fragment, written from its callers: a support-v4 Fragment
 * that the tab screens extend; it takes the replies of the models that it listens to.
 */
package com.insthub.BeeFramework.fragment;

import android.support.v4.app.Fragment;

import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements BusinessResponse {

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
	}
}
