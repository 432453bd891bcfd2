/*
 * Shows SIMPLEGOODS entries as product cells with an image, name, market price and either the
 * promotion price or the shop price. Tapping a cell opens the product detail screen, or the
 * sign-in screen when no "uid" is stored in the "userInfo" preferences. The overridden getView
 * creates and tags a cell only when none is recycled, then hands it to bindData. bindData looks up
 * every child view again on each bind rather than reading them from the holder. The view fields
 * are shared by all cells and only ever hold the views of the cell bound last.
 */
package com.garvezo.chs.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.A0_SigninActivity;
import com.garvezo.chs.activity.B2_ProductDetailActivity;
import com.garvezo.chs.protocol.SIMPLEGOODS;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class B1_ProductListAdapter_01 extends BeeBaseAdapter {
	
	
	
	private TextView yuanjia;

	private TextView name;

	private TextView xianjia;

	private ImageView phone;

	private LinearLayout goods_list;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private SharedPreferences shared;

	private SharedPreferences.Editor editor;
	
	/**
	 * shared is opened once here, but the click listener reads "uid" from it at click time, so a
	 * value stored later is seen without rebuilding the adapter.
	 */
	public B1_ProductListAdapter_01(Context c, ArrayList dataList) {

		super(c, dataList);

		shared = c.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		editor = shared.edit();

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	/**
	 * With one view type, any recycled cell can be reused for any position.
	 */
	@Override
	public int getItemViewType(int position) {

		return 1;

	}

	@Override
	public int getViewTypeCount() {

		return 1;

	}

	@Override
	public Object getItem(int position) {

		return null;

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.b1_product_list_001, null);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {

		return new BeeCellHolder();
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		

		phone = (ImageView) cellView.findViewById(R.id.phone);
		name = (TextView) cellView.findViewById(R.id.name);
		yuanjia = (TextView) cellView.findViewById(R.id.yuanjia);
		xianjia = (TextView) cellView.findViewById(R.id.xianjia);
		goods_list = (LinearLayout) cellView.findViewById(R.id.goods_list);

		// Items are cast to SIMPLEGOODS, so dataList must hold only that type or a
		// ClassCastException is thrown here.
		SIMPLEGOODS simplegoods= (SIMPLEGOODS) dataList.get(position);

		imageLoader.displayImage(simplegoods.img.url, phone,EcmobileApp.options);

		name.setText(simplegoods.name);

		// The promotion label is used only when promote_price is non-empty and not exactly "0"; ""
		// or "0" falls back to shop_price, while "0.00" still counts as a promotion because the
		// check is a plain string comparison.
		if(!(simplegoods.promote_price.isEmpty() || simplegoods.promote_price.equals("0"))){
			xianjia.setText("特价:"+simplegoods.promote_price);
		} else {
			xianjia.setText("车护师:"+simplegoods.shop_price );
		}

		yuanjia.setText(simplegoods.market_price);

		// goods_id is copied into a final local so each listener keeps its own cell's id after
		// later binds reassign the shared view fields.
		final String goods_id = simplegoods.goods_id;

		goods_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing key yields the default "", so an absent uid and an empty uid both
				// count as not signed in.
				String uid0 = shared.getString("uid", "");
				if("".equals(uid0)){
					Intent intent = new Intent(mContext, A0_SigninActivity.class);
					mContext.startActivity(intent);
					String nol = mContext.getResources().getString(R.string.no_login);
					ToastView toast = new ToastView(mContext, nol);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else {
					Intent it = new Intent(mContext, B2_ProductDetailActivity.class);
					it.putExtra("good_id", goods_id);
					mContext.startActivity(it);
				}
			}
		});
		return null;
	}

		/**
		 * A new cell is created and tagged only when none is recycled; with DEBUG false a recycled
		 * cell's tag is never read, so holder stays null and no position is recorded for it. The
		 * method returns cellView itself, not the value returned by bindData.
		 */
		@Override
		public View getView(int position, View cellView, ViewGroup parent) {
			boolean DEBUG = false;
			BeeCellHolder holder = null;
			if (cellView == null) {
				cellView = createCellView();
				holder = createCellHolder(cellView);
	            if (holder!=null) {
					cellView.setTag(holder);
				}
			}
			else {
				if (DEBUG) {
					holder = (BeeCellHolder) cellView.getTag();
					Log.d("ecmobile", "last position" + holder.position + "new position" + position + "\n");
				}
			}
			if (holder != null){
				holder.position = position;
			}
			bindData(position, cellView, parent, holder);
			return cellView;
	    }
	
}
