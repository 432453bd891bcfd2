/*
 * Requests /mainte/item and keeps the returned items in the shared yanghus list. fetchyanghu sets
 * a callback's path and JSONObject result type, then hands the callback to aq.ajax. The callback
 * parses the reply into a yanghuResponse.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.protocol.homedataRequest;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class YangHuModel extends BaseModel {
	public ArrayList<yanghu> yanghus = new ArrayList<yanghu>();
	public YangHuModel(Context context) {
		super(context);
	}
	
	public void fetchyanghu(){
		
		
		homedataRequest request = new homedataRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				
				try {
				    yanghuResponse response = new yanghuResponse();
				    response.fromJson(jo);
				    // Only a reply whose status.succeed equals 1 changes the list or reaches
				    // OnMessageResponse; any other value leaves yanghus untouched.
				    if (response.status.succeed == 1) {
				     
				     if(response.yanghus != null && response.yanghus.size()>0)
				     {
				      // The list is cleared and refilled in place rather than replaced, so code
				      // holding this same ArrayList sees the new items. An empty or absent result
				      // leaves the list empty.
				      yanghus.clear();
				      yanghus.addAll(response.yanghus);
				     }
				     else {
				     
				      yanghus.clear();
				     }
				     
				     OnMessageResponse(url, jo, status);
				    }
				 } catch (JSONException e) {
				  
				 }
			}
		};
		
		cb.url("/mainte/item")
		.type(JSONObject.class);
		aq.ajax(cb);
		
	}
}
