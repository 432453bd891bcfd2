/*
 * Order screen with two tabs, baoyang_fl and qipei_fl, over one list. A tab click restyles both
 * tab frames and sets that tab's own adapter on the list. Each adapter shows a fixed four rows of
 * a static layout with no data bound, so switching tabs only changes which row layout appears.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.R;

public class MyOrderActivity extends Activity implements View.OnClickListener {
	private FrameLayout baoyang_fl,qipei_fl;
	private TextView baoyang_tv,qipei_tv;
	private ListView myorder_listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		baoyang_fl = (FrameLayout) findViewById(R.id.baoyang_fl);
		qipei_fl = (FrameLayout) findViewById(R.id.qipei_fl);
		baoyang_tv = (TextView) findViewById(R.id.baoyang_tv);
		qipei_tv = (TextView) findViewById(R.id.qipei_tv);
		myorder_listview = (ListView) findViewById(R.id.myorder_listview);
		baoyang_fl.setOnClickListener(this);
		qipei_fl.setOnClickListener(this);
		//first
		baoyang_fl.setBackgroundResource(R.drawable.hongkuang);
		baoyang_tv.setTextColor(Color.RED);
		myorder_listview.setAdapter(new Memberadapter());
	}
	/**
	 * Each click marks the chosen tab with the hongkuang frame and red text, resets the other to
	 * baishe and color_c, and then sets a new adapter.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.baoyang_fl:
			baoyang_fl.setBackgroundResource(R.drawable.hongkuang);
			baoyang_tv.setTextColor(Color.RED);
			qipei_fl.setBackgroundResource(R.drawable.baishe);
			qipei_tv.setTextColor(getResources().getColor(R.color.color_c));
			myorder_listview.setAdapter(new Memberadapter());
			break;
		case R.id.qipei_fl:
			qipei_fl.setBackgroundResource(R.drawable.hongkuang);
			qipei_tv.setTextColor(Color.RED);
			baoyang_fl.setBackgroundResource(R.drawable.baishe);
			baoyang_tv.setTextColor(getResources().getColor(R.color.color_c));
			myorder_listview.setAdapter(new Memberadapter2());
			break;
		}
	}
	/**
	 * The row count is fixed at 4. getItem returns null, so no row data can be read through it.
	 */
	private class Memberadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 4;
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
			View view;
			// convertView is ignored, so a new row view is inflated on every call and rows are
			// never reused.
			view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.myorder_baoyang_listview, null);

			return view;
		}
		
	}
	/**
	 * Same as Memberadapter, except that rows use myorder_goods_listview.
	 */
	private class Memberadapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return 4;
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
			View view;
			view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.myorder_goods_listview, null);

			return view;
		}
		
	}
}
