/*
 * Shows a list of car options of one kind (displacement, series or production year), picked by the
 * "xuanxiang" extra, and hands the tapped entry back to the caller. onCreate starts exactly one
 * model fetch for the "ID" extra and registers this activity as its listener. OnMessageResponse
 * then chooses an adapter by the suffix of the answered URL. Each adapter draws one row per loaded
 * entry, keeps the entry's id in the row's text tag, and on a tap finishes with a kind-specific
 * result code plus the "xuanzhe" name and "ID" extras.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.activity.ChooseCarActivity;
import com.garvezo.chs.model_new.CarYearModel;
import com.garvezo.chs.model_new.CheXiModel;
import com.garvezo.chs.model_new.CheXingModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PailiangActivity extends Activity implements BusinessResponse{

	private RelativeLayout pailiang_back;
	private ListView pailiang;
	/**
	 * Both the title shown at the top and the selector of which fetch runs; the caller must supply
	 * it, and a value matching none of the three titles starts no fetch, so the list stays empty.
	 */
	String xuanxiang;
	/**
	 * Parent key sent to whichever fetch runs; the chosen entry's own id later goes back under the
	 * same extra name.
	 */
	String ID;
	private CheXingModel chexingModel;
	private CarYearModel caryearModel;
	private CheXiModel chexiModel;
	private TextView pailiang_top;
	private String[] member = new String[] { "2.0T", "3.0T", "4.0T", "5.0T",
			"6.0T", "7.0T",};
	private String[] member1 = new String[] { "A1", "A3", "A4",
			"A6", "A8L", "A9L", "TT", };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pailiang);
		pailiang_back = (RelativeLayout) findViewById(R.id.pailiang_back);
		pailiang = (ListView) findViewById(R.id.pailiang);
		pailiang_top = (TextView) findViewById(R.id.pailiang_top);
		xuanxiang = getIntent().getStringExtra("xuanxiang");
		ID = getIntent().getStringExtra("ID");
		pailiang_top.setText(xuanxiang);
		// Exact text comparison: each branch creates only its own model, so the other two model
		// fields stay null.
		if(xuanxiang.equals("排量")){
			chexingModel = new CheXingModel(this);
			// Series and displacement fetches take the fixed arguments "1" and "100"; the year
			// fetch takes only the key.
			chexingModel.fetchchexi(ID, "1", "100");
			chexingModel.addResponseListener(this);
		}else if(xuanxiang.equals("车系")){
			chexiModel = new CheXiModel(this);
			chexiModel.fetchchexi(ID, "1", "100");
			chexiModel.addResponseListener(this);
		}else if(xuanxiang.equals("生产时间")){
			caryearModel = new CarYearModel(this);
			caryearModel.fetchchexi(ID);
			caryearModel.addResponseListener(this);
		}
		
		
		pailiang_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		// The adapter is chosen by the endpoint that answered, not by which branch ran in
		// onCreate.
		if (url.endsWith("/car/series")) {
			pailiang.setAdapter(new CheXiBaseadapter());
		} else if (url.endsWith("/car/model")) {
			pailiang.setAdapter(new PaiLiangBaseadapter());
		}else if(url.endsWith("/car/year")){
			pailiang.setAdapter(new CarYearBaseadapter());
		}
	}

	/**
	 * Reads the instance list on caryearModel, so it relies on the production-time branch having
	 * created that model.
	 */
	private class  CarYearBaseadapter extends BaseAdapter{
		@Override
		public int getCount() {
			return caryearModel.caryears.size();
			
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is never reused.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.pailiang_listview, null);
			RelativeLayout pailiang_re = (RelativeLayout) view.findViewById(R.id.pailiang_re);
			TextView pailiang_tev = (TextView) view.findViewById(R.id.pailiang_tev);

			pailiang_tev.setText(caryearModel.caryears.get(position).yearName);
			// The id rides in the tag so the click handler can read it back without looking into
			// the model again.
			pailiang_tev.setTag(caryearModel.caryears.get(position).yearId);
			 pailiang_re.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(PailiangActivity.this, ChooseCarActivity.class);
					in.putExtra("xuanzhe", pailiang_tev.getText().toString());
					in.putExtra("ID", pailiang_tev.getTag().toString());
					// Result code 4 marks a year choice; series rows return 2 and model rows
					// return 3.
					setResult(4, in);
					finish();
				}
			});
			return view;	
		}
		
	}
	private class CheXiBaseadapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads the list held statically on the CheXiModel class rather than through the
			// chexiModel field.
			return CheXiModel.chexis.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.pailiang_listview, null);
			RelativeLayout pailiang_re = (RelativeLayout) view.findViewById(R.id.pailiang_re);
			TextView pailiang_tev = (TextView) view.findViewById(R.id.pailiang_tev);

			pailiang_tev.setText(CheXiModel.chexis.get(position).seriesName);
			pailiang_tev.setTag(CheXiModel.chexis.get(position).seriesId);
			 pailiang_re.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(PailiangActivity.this, ChooseCarActivity.class);
					in.putExtra("xuanzhe", pailiang_tev.getText().toString());
					in.putExtra("ID", pailiang_tev.getTag().toString());
					setResult(2, in);
					finish();
				}
			});
			return view;	
		}
	}
	private class PaiLiangBaseadapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads the static list on CheXingModel; each row shows modelName and tags modelId.
			return CheXingModel.chexings.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.pailiang_listview, null);
			RelativeLayout pailiang_re = (RelativeLayout) view.findViewById(R.id.pailiang_re);
			TextView pailiang_tev = (TextView) view.findViewById(R.id.pailiang_tev);

			pailiang_tev.setText(CheXingModel.chexings.get(position).modelName);
			pailiang_tev.setTag(CheXingModel.chexings.get(position).modelId);
			 pailiang_re.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(PailiangActivity.this, ChooseCarActivity.class);
					in.putExtra("xuanzhe", pailiang_tev.getText().toString());
					in.putExtra("ID", pailiang_tev.getTag().toString());
					// Result code 3 tells the caller the returned name and id come from the model
					// list.
					setResult(3, in);
					finish();
				}
			});
			return view;	
		}
	}
}
