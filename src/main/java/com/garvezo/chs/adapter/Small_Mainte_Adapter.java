/*
 * Adapter that renders each part of a maintenance package as one row. It keeps the list passed in
 * by reference, so changes to that list appear after notifyDataSetChanged.
 */
package com.garvezo.chs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.model_new.parts;

import java.util.ArrayList;

/**
 * 保养套餐的配件：名称、品牌、数量和价格
 */
public class Small_Mainte_Adapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<parts> al_parts;

	public Small_Mainte_Adapter(Context context, ArrayList<parts> al_parts) {
		this.mContext = context;
		this.al_parts = al_parts;
	}

	@Override
	public int getCount() {
		return al_parts.size();
	}

	@Override
	public Object getItem(int position) {
		return al_parts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to recycle. Every field is rebound, so a
		// recycled row never shows another part's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.small_mainte_item, null);
		}
		// Part name and goods name are joined with a space. A quantity of 2 and a price of 35 show
		// as ×2 and ￥35.
		parts part = al_parts.get(position);
		((TextView) convertView.findViewById(R.id.part_name)).setText(part.maPartName + " " + part.goods_name);
		((TextView) convertView.findViewById(R.id.part_brand)).setText(part.brandName);
		((TextView) convertView.findViewById(R.id.part_num)).setText("×" + part.num);
		((TextView) convertView.findViewById(R.id.part_price)).setText("￥" + part.mainte_price);
		return convertView;
	}
}
