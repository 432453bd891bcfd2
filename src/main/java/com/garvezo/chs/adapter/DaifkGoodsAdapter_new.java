/*
 * Binds each unpaid goods order to a row of R.layout.my_daifk_goods_listview_new, showing its
 * total, order number, trimmed time, item count and a nested ListView of its goods filled by
 * DaifukuangoodsAdapter1. The delete icon asks for confirmation before calling order_cancel on the
 * shared ShoppingCartModel, and the pay button calls order_pay. Both calls pass the order's
 * order_id. getView inflates a row when none is recycled and then calls bindData to fill it.
 */
package com.garvezo.chs.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.util.Utility;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

	public class DaifkGoodsAdapter_new extends BeeBaseAdapter {
	/**
	 * This model is supplied by the caller, and the cancel and pay actions go through it.
	 */
	private ShoppingCartModel mShoppingCartModel;
	/**
	 * These view fields are overwritten on every bind, so they hold only the last bound row.
	 */
	private LinearLayout mLinearLayout;
	private ListView mListView;
	private TextView dingdanhao;
	private TextView dingdansj;
	private TextView goodsnum;
	private DaifukuangoodsAdapter1 mAdapter;
	private TextView daifu;
	private ImageButton lijifukuan;
	private ImageView deletedingdan;

		public DaifkGoodsAdapter_new(Context context, ArrayList arrayList, ShoppingCartModel shoppingCartModel) {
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
			deletedingdan = (ImageView)convertView.findViewById(R.id.deletedingdan);
		// Both listeners capture this final local, so each one acts on the order bound at this
		// position even after later binds overwrite the fields.
		final  String good_id = goodorder.order_id;
		deletedingdan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog(good_id);
				
			}
		});
			
			lijifukuan = (ImageButton) convertView.findViewById(R.id.lijifukuan);
			daifu = (TextView) convertView.findViewById(R.id.daifu);
			// order_info must be non-null; its order_amount is shown unformatted between "￥" and
			// "元".
			daifu.setText("总价:￥" + goodorder.order_info.order_amount+"元");
			dingdanhao = (TextView)convertView.findViewById(R.id.dingdanhao);
			dingdanhao.setText("订单号："+goodorder.order_sn);
			dingdansj = (TextView)convertView.findViewById(R.id.dingdansj);
			dingdansj.setText("订单时间："+gettimestring(goodorder.order_time));

			mListView = (ListView) convertView.findViewById(R.id.list);
			goodsnum = (TextView) convertView.findViewById(R.id.goodsnum);
			goodsnum.setText("共" + goodorder.goods_list.size() + "件");
			// A new nested adapter is built on every bind. The height helper runs after setAdapter
			// so that it works on this order's goods.
			mAdapter = new DaifukuangoodsAdapter1(mContext, goodorder.goods_list);
			mListView.setAdapter(mAdapter);
			Utility.setListViewHeightBasedOnChildren(mListView);
			lijifukuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mShoppingCartModel.order_pay(good_id);
					

				}
			});
			// The return value is unused, because getView returns the view it bound.
			return null;
	
		}
	
		@Override
		public View createCellView() {
			return mInflater.inflate(R.layout.my_daifk_goods_listview_new, null);
		}
		// cuts the time string at the timezone offset
		private String gettimestring(String string){
			// Requires a "+": "10:30:00+08:00" becomes "10:30:00", and without one substring(0,
			// -1) throws.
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
		 * Choosing the negative button cancels the order through the model, and the positive
		 * button only closes the dialog.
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
