/*
 * Lists an order's goods for a nested ListView. Each row shows the item's image, loaded through
 * the ImageLoader singleton, along with its name, formatted shop price and quantity.
 */
package com.garvezo.chs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.protocol.ORDER_GOODS_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DaifukuangoodsAdapter1 extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * displayImage loads each image asynchronously using EcmobileApp.options, so a row may show
	 * its text before its picture.
	 */
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	private ArrayList<ORDER_GOODS_LIST> goods_list;
	
	public DaifukuangoodsAdapter1(Context context,ArrayList<ORDER_GOODS_LIST> goods_list){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.goods_list = goods_list;

	}
	@Override
	public int getCount() {

		// A null list counts as empty, so no rows are shown.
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			 // A recycled row is reused and all four of its views are rebound. The image call
			 // needs a non-null img on the entry, and the quantity shows as, for example, "×2".
			 if(convertView==null){
				 convertView = mInflater.inflate(R.layout.my_daifukuangoods_item, null);
			 }
			 ImageView goodimg =(ImageView)convertView.findViewById(R.id.goodimg);
			 mImageLoader.displayImage(goods_list.get(position).img.url, goodimg, EcmobileApp.options);
			TextView goodname = (TextView)convertView.findViewById(R.id.goodname);
			goodname.setText(goods_list.get(position).name);
			TextView goodprice = (TextView)convertView.findViewById(R.id.goodprice);
			goodprice.setText(goods_list.get(position).formated_shop_price);
			TextView goodnum = (TextView)convertView.findViewById(R.id.goodnum);
			goodnum.setText("×"+goods_list.get(position).goods_number);
			 
			
			return convertView;
	}

}
