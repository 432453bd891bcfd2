/*
 * Lists an order's goods as plain text rows for a nested ListView, showing each entry's part name,
 * name and quantity.
 */
package com.garvezo.chs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.ORDER_GOODS_LIST;

import java.util.ArrayList;

public class DaifukuangoodsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<ORDER_GOODS_LIST> goods_list;
	
	public DaifukuangoodsAdapter(Context context,ArrayList<ORDER_GOODS_LIST> goods_list){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.goods_list = goods_list;

	}
	@Override
	public int getCount() {

		// A null list counts as empty, so the list view shows no rows.
		return (goods_list != null ? goods_list.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Positions outside 0 to count-1 return null instead of throwing.
		if (position >= 0 && position < getCount()) {
			return goods_list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			 // A recycled row is reused and only its text is replaced. For example, part "Oil",
			 // name "5W-30" and number 2 show as "Oil 5W-30" and "×2".
			 if(convertView==null){
				 convertView = mInflater.inflate(R.layout.mainte_order_message_listview2, null);
			 }
			 TextView name = (TextView)convertView.findViewById(R.id.name);
			 TextView goods_number = (TextView)convertView.findViewById(R.id.goods_number);
			 name.setText(goods_list.get(position).part_name+" "+goods_list.get(position).name);
			 goods_number.setText("×"+goods_list.get(position).goods_number);
			 
			
			return convertView;
	}

}
