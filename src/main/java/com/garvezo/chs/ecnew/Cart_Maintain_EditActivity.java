/*
 * Edit screen for the recommended-maintenance part of the cart. onCreate requests it with
 * fetchMainte(); when "/mainte/cart" is reported, a two-level list appears in which each
 * maintenance item row holds its own ListView of goods. The delete button sends clearitem("1"),
 * and a successful "/mainte/clearitem" response shows a toast and empties the list. Both the back
 * and done buttons set result code 2 and finish, returning to whichever activity started this one.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.fragment.C0_ShoppingCartFragment_New;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.util.LvHeightUtil;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class Cart_Maintain_EditActivity extends Activity implements
		BusinessResponse, View.OnClickListener {
	
	private ImageView pailiang_back;// 返回键
	private ListView shop_cart_mainte_list;//推荐保养列表
	private TextView edit_over;//完成
	private View view;
	private ListView more_yanghu;
	private ShoppingCartModel shoppingCartModel;
	/**
	 * Outer adapter over mainte_data.item_lists; it is attached only when the maintenance response
	 * is reported.
	 */
	private MemberAdapter mainteAdapter = new MemberAdapter();//推荐保养配件适配器
	private TextView mainte_delete;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_mainte_edit);
		shoppingCartModel = new ShoppingCartModel(getApplicationContext());
		shoppingCartModel.fetchMainte();// 推荐保养
		shoppingCartModel.addResponseListener(this);
		pailiang_back = (ImageView) findViewById(R.id.pailiang_back);
		edit_over = (TextView) findViewById(R.id.edit_over);
		shop_cart_mainte_list = (ListView) findViewById(R.id.shop_cart_mainte_list);
		mainte_delete=(TextView) findViewById(R.id.mainte_delete);
		pailiang_back.setOnClickListener(this);
		edit_over.setOnClickListener(this);
		mainte_delete.setOnClickListener(this);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// 推荐保养
		if (url.endsWith("/mainte/cart")) {
			shop_cart_mainte_list.setAdapter(mainteAdapter);
		}
		//推荐保养删除
		if(url.endsWith("/mainte/clearitem")){
			// Only succeed equal to 1 counts as success; any other value leaves the list as it was
			// and shows no message.
			if(shoppingCartModel.responseStatus.succeed==1){
				ToastView toast = new ToastView(getApplicationContext(),
						"删除成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// AdapterView does not support removeAllViews(); clear the list via its adapter
				shop_cart_mainte_list.setAdapter(null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pailiang_back:
			Intent in1 = new Intent(this, C0_ShoppingCartFragment_New.class);
			// The intent only carries the result back; setResult does not start the named class.
			setResult(2, in1);
			this.finish();
			break;
		case R.id.edit_over:{
			Intent in=new Intent(this,Cart_Maintain_ShowActivity.class);
			// Uses the same result code as the back button, so the caller cannot tell the two
			// apart by code.
			setResult(2, in);
			this.finish();
		}
			break;
		case R.id.mainte_delete:
			// The outcome is handled in OnMessageResponse when a URL ending in /mainte/clearitem
			// is reported.
			shoppingCartModel.clearitem("1");
			break;
		}
	}
	private class MemberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shoppingCartModel.mainte_data.item_lists.size();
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
			view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.mycart_baoyang_listview, null);
			final TextView mainte_name=(TextView) view.findViewById(R.id.mainte_name);
			TextView cart_name=(TextView) view.findViewById(R.id.cart_name);
			cart_name.setText(shoppingCartModel.mainte_data.item_lists.get(position).carInfo);
			mainte_name.setText(shoppingCartModel.mainte_data.item_lists.get(position).item_name);
			// Each outer row builds its own inner adapter bound to its item index, so the inner
			// list shows only that item's goods.
			more_yanghu = (ListView) view.findViewById(R.id.more_yanghu);
			GoodAdapter goodadapter = new GoodAdapter();
			goodadapter.setSelectedPosition(position);
			more_yanghu.setAdapter(goodadapter);
			
			// Runs after setAdapter so the helper works with the inner list's rows already in
			// place.
			LvHeightUtil.setListViewHeightBasedOnChildren(more_yanghu);
			return view;
		}
	}

	private class GoodAdapter extends BaseAdapter {
		
		/**
		 * Index into item_lists whose goods this adapter lists; it stays 0 until
		 * setSelectedPosition is called.
		 */
		private int selectedPosition = 0;

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		@Override
		public int getCount() {
			// The inner row count is the goods size of the selected item, not the number of
			// maintenance items.
			return shoppingCartModel.mainte_data.item_lists.get(selectedPosition).goods.size();
		}

		@Override
		public Object getItem(int position) {

			return "";
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view2 = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.cart_baoyang_parts_item, null);
			TextView mainte_part_name = (TextView) view2
					.findViewById(R.id.mainte_part_name);// 配件归属类名
			TextView maPartName = (TextView) view2
					.findViewById(R.id.maPartName);// 商品名称
			TextView num_num = (TextView) view2.findViewById(R.id.num_num);// 数量
			TextView market_price_bottom = (TextView) view2
					.findViewById(R.id.market_price_bottom);// 4S店价格
			TextView garvezo_price_bottom = (TextView) view2
					.findViewById(R.id.garvezo_price_bottom);// 本平台价格
			mainte_part_name.setText(shoppingCartModel.mainte_data.item_lists
					.get(selectedPosition).goods.get(position).part_name);
			maPartName.setText(shoppingCartModel.mainte_data.item_lists
					.get(selectedPosition).goods.get(position).goods_name);
			num_num.setText(shoppingCartModel.mainte_data.item_lists
					.get(selectedPosition).goods.get(position).goods_number);
			// Uses the unformatted price fields and appends the unit as plain text.
			market_price_bottom.setText("4S价:"
					+ shoppingCartModel.mainte_data.item_lists
							.get(selectedPosition).goods.get(position).market_price_noformat
					+ "元");
			garvezo_price_bottom.setText("车护师:"
					+ shoppingCartModel.mainte_data.item_lists
							.get(selectedPosition).goods.get(position).goods_price_noformat
					+ "元");
			return view2;
		}
	}
	
}
