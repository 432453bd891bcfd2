/*
 * Binds each unpaid maintenance order to a row of R.layout.my_daifk_baoyang_listview. A row shows
 * the trimmed time, the order number, the first item's name, a nested goods ListView filled by
 * DaifukuangoodsAdapter, the item count and amount, and the outlet's name, address and thumbnail.
 * The delete icon asks for confirmation before calling order_cancel on the shared
 * ShoppingCartModel, and the pay icon calls order_pay. Both calls use the row's order_id. getView
 * inflates a row when none is recycled and then calls bindData.
 */
package com.garvezo.chs.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.util.Utility;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DaifukuanAdapter_new extends BeeBaseAdapter {
	private ShoppingCartModel mShoppingCartModel;
	/**
	 * These fields are overwritten on every bind, so they hold only the last bound row's views.
	 */
	private ListView listView;
	private TextView order_time;
	private TextView order_sn;
	private TextView baoyang;
	
	private TextView dfk_numbers;
	private TextView daifukuan;
	private TextView dfk_wangdian_name;
	private TextView dfk_wangdian_address;
	
	private ImageView dfk_wangdian_img;
	private DaifukuangoodsAdapter daifukuangoodsAdapter;
	private ImageView lijifukuan;
	private ImageView deletedingdan;

	
	/**
	 * This is the process-wide loader; displayImage fetches the outlet thumbnail into its view
	 * asynchronously, using EcmobileApp.options.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	public DaifukuanAdapter_new(Context context, ArrayList arrayList, ShoppingCartModel shoppingCartModel) {
		super(context, arrayList);
		this.mShoppingCartModel = shoppingCartModel;

	}

	public int getCount() {
		return dataList.size();
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return new BeeCellHolder();
	}

	@Override
	protected View bindData(final int position, View convertView, ViewGroup parent, BeeCellHolder holder) {
		final GOODORDER goodorder = (GOODORDER) dataList.get(position);
		order_time = (TextView)convertView.findViewById(R.id.order_time);
		order_time.setText(gettimestring(goodorder.order_time));
		order_sn = (TextView)convertView.findViewById(R.id.order_sn);
		order_sn.setText(goodorder.order_sn);
		baoyang = (TextView) convertView.findViewById(R.id.baoyang);
		// Requires at least one goods entry, because an empty goods_list throws
		// IndexOutOfBoundsException here.
		baoyang.setText(goodorder.goods_list.get(0).item_name);
		listView =  (ListView) convertView.findViewById(R.id.list);
		// A new nested adapter is built on every bind, and the height helper runs after setAdapter
		// so that it measures this order's goods.
		daifukuangoodsAdapter = new DaifukuangoodsAdapter(mContext, goodorder.goods_list); 
		listView.setAdapter(daifukuangoodsAdapter);
		Utility.setListViewHeightBasedOnChildren(listView);
		dfk_numbers = (TextView) convertView.findViewById(R.id.dfk_numbers);
		// For example, three goods give "共3件 总价:", and the next view shows the amount after "¥".
		dfk_numbers.setText("共"+goodorder.goods_list.size()+"件"+" 总价:");
		daifukuan = (TextView) convertView.findViewById(R.id.daifukuan);
		daifukuan.setText("¥"+goodorder.order_info.order_amount);
		dfk_wangdian_name =(TextView)convertView.findViewById(R.id.dfk_wangdian_name);
		dfk_wangdian_name.setText(goodorder.dept_name);
		dfk_wangdian_address = (TextView)convertView.findViewById(R.id.dfk_wangdian_address);
		dfk_wangdian_address.setText(goodorder.dept_address);
		dfk_wangdian_img = (ImageView)convertView.findViewById(R.id.dfk_wangdian_img);
		mImageLoader.displayImage(goodorder.dept_Thumb, dfk_wangdian_img, EcmobileApp.options);
		deletedingdan = (ImageView)convertView.findViewById(R.id.deletedingdan);
		// Both listeners capture this final local, so they act on this row's order even after
		// later binds.
		final  String good_id = goodorder.order_id;
		deletedingdan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog(good_id);
				
			}
		});
		lijifukuan = (ImageView)convertView.findViewById(R.id.lijifukuan);
		lijifukuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mShoppingCartModel.order_pay(good_id);
				

			}
		});

		
		
		// getView returns its own view either way.
		return convertView;

	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.my_daifk_baoyang_listview, null);
	}
	// cuts the time string at the timezone offset
	private String gettimestring(String string){
		// "10:30:00+08:00" becomes "10:30:00"; if there is no "+", substring(0, -1) throws.
		int plusIndex = string.indexOf("+");
		return string.substring(0, plusIndex);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View v = view;
		BeeCellHolder holder = null;
		boolean reuse = false;

		// Only a newly inflated cell gets a holder tag; a recycled view is rebound directly.
		if (v == null) {
			v = createCellView();
			holder = createCellHolder(v);
			if (holder != null) {
				v.setTag(holder);
			}
		} else {
			if (reuse == false) {
				if (holder == null) {
					Log.v("lottery", "error");
				} else {
					Log.d("ecmobile", "last position" + holder.position + "new position" + position + "\n");
				}
			}
		}

		if (holder != null) {
			holder.position = position;
		}

		bindData(position, v, viewGroup, holder);
		return v;
	}
	/**
	 * The negative button cancels the order through the model, and the positive button only
	 * dismisses the dialog.
	 */
	private void dialog(final String order_id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("是否要删除订单？");
		builder.setTitle("提示");
		builder.setNegativeButton("是",new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mShoppingCartModel.order_cancel(order_id);
			}
		});
		builder.setPositiveButton("否",new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
