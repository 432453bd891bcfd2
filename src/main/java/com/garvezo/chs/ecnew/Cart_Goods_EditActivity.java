/*
 * Edits a shopping cart list passed in through the "arraylist" Intent extra. Rows of cart_goods
 * can be ticked one by one or all at once, have their quantity changed, or be deleted when ticked.
 * Quantity changes and deletions go straight to ShoppingCartModel, and a "/cart/update" response
 * shows a success toast. The activity and GoodsAdapter share activeList and the select-all flag
 * active, which every single-row toggle recomputes. Both the back and finish buttons return result
 * code 1.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.model_new.cart_goods;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Cart_Goods_EditActivity extends Activity implements BusinessResponse, OnClickListener {

	/**
	 * Cart rows being edited, replaced in onCreate by the list from the Intent; each item's own
	 * active flag marks it as ticked.
	 */
	List<cart_goods> activeList = new ArrayList<cart_goods>();
	/**
	 * Scratch list that delete reuses to collect the unticked rows that survive.
	 */
	List<cart_goods> activeList_cache = new ArrayList<cart_goods>();

	private ListView shop_cart_list;
	private View view;
	private ImageView pailiang_back;
	private TextView edit_over;
	private TextView zonge;
	private ShoppingCartModel shoppingCartModel;
	private ImageView image_active;
	private TextView delete;

	/**
	 * Select-all state shown by image_active; it starts true and is recomputed after each
	 * single-row toggle.
	 */
	private boolean active = true;
	private float goods_price =0;/* 商品的总价 */
	private GoodsAdapter goodsAdapter = new GoodsAdapter();
	/**
	 * Working result of the all-ticked scan in the row listener.
	 */
	private boolean active2;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int active_goods = 0;
	private TextView heji;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_goods_edit);
		// Unchecked cast: the caller must put a serializable List of cart_goods under "arraylist".
		activeList = (List<cart_goods>) getIntent().getSerializableExtra("arraylist");
		pailiang_back = (ImageView) findViewById(R.id.pailiang_back);
		edit_over = (TextView) findViewById(R.id.edit_over);
		shop_cart_list = (ListView) findViewById(R.id.shop_cart_list);
		image_active = (ImageView) findViewById(R.id.image_active);
		delete = (TextView) findViewById(R.id.delete);

		shop_cart_list.setAdapter(goodsAdapter);
		
		shoppingCartModel = new ShoppingCartModel(getApplicationContext());
		shoppingCartModel.addResponseListener(this);

		pailiang_back.setOnClickListener(this);
		edit_over.setOnClickListener(this);
		image_active.setOnClickListener(this);
		delete.setOnClickListener(this);

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/cart/update")) {
			ToastView toast = new ToastView(getApplicationContext(), "修改成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pailiang_back:
			Intent in1 = new Intent(this, Cart_Goods_ShowActivity.class);
			// Both exits set result code 1 with an Intent naming Cart_Goods_ShowActivity, then
			// finish.
			setResult(1, in1);
			finish();
			break;
		case R.id.edit_over:
			Intent in2 = new Intent(this, Cart_Goods_ShowActivity.class);
			setResult(1, in2);
			finish();
			break;
		case R.id.image_active:

			// When everything is shown as ticked, every row is unticked; otherwise every row is
			// ticked. The icon follows and the list redraws.
			if (active) {
				for (int i = 0; i < activeList.size(); i++) {

					activeList.get(i).setActive(false);
				}

				active = false;
				image_active.setImageResource(R.drawable.active_no);
			} else {
				for (int i = 0; i < activeList.size(); i++) {

					activeList.get(i).setActive(true);
				}
				active = true;
				image_active.setImageResource(R.drawable.active_yes);
			}
			goodsAdapter.notifyDataSetChanged();

			break;
		case R.id.delete:
			// Reset before counting, so the dialog shows only the current number of ticked rows,
			// e.g. 3 of 5 ticked gives 3.
			active_goods = 0;
			for (int i = 0; i < activeList.size(); i++) {
				if (activeList.get(i).getActive()) {
					active_goods++;
				}
			}

			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("你确定要删除" + active_goods + "件商品吗?");
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}

			});
			// The deletion runs from the listener labelled 确定, which is attached through
			// setNegativeButton.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Sends one deleteGoods request per ticked row, with rec_id parsed as an int,
					// and keeps the others in the cache. activeList is then refilled in place so
					// the adapter sees the survivors. The toast and redraw happen at once, without
					// waiting for the responses.
					activeList_cache.clear();
					for (int i = 0; i < activeList.size(); i++) {
						if (activeList.get(i).getActive()) {
							shoppingCartModel.deleteGoods(Integer.parseInt(activeList.get(i).getRec_id()));
						} else {
							activeList_cache.add(activeList.get(i));
						}
					}
					activeList.clear();
					activeList.addAll(activeList_cache);
					
					ToastView toast = new ToastView(getApplicationContext(), "删除成功");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					goodsAdapter.notifyDataSetChanged();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads activeList directly, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return activeList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call and ignores convertView; the row is also stored in
			// the field view.
			view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cart_goods_edit_listview, null);
			
			ImageView goods_image=(ImageView) view.findViewById(R.id.goods_image);
			TextView name = (TextView) view.findViewById(R.id.name);
			FrameLayout subtract = (FrameLayout) view.findViewById(R.id.subtract);
			final TextView number = (TextView) view.findViewById(R.id.number);
			FrameLayout add = (FrameLayout) view.findViewById(R.id.add);
			final ImageView active = (ImageView) view.findViewById(R.id.active);
			
			imageLoader.displayImage(activeList.get(position).getImg().small ,goods_image, EcmobileApp.options);
			name.setText(activeList.get(position).getGoods_name());
			number.setText(activeList.get(position).getGoods_number());
			if (activeList.get(position).getActive()) {

				active.setImageResource(R.drawable.active_yes);
			} else {

				active.setImageResource(R.drawable.active_no);
			}
			// Each control is tagged with its position as a string, and the listeners parse the
			// active image's tag back into an index.
			active.setTag(position + "");
			subtract.setTag(position + "");
			add.setTag(position + "");
			
			active.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (activeList.get(Integer.parseInt(active.getTag().toString())).getActive()) {
						activeList.get(Integer.parseInt(active.getTag().toString())).setActive(false);
						active.setImageResource(R.drawable.active_no);
					} else {

						activeList.get(Integer.parseInt(active.getTag().toString())).setActive(true);
						active.setImageResource(R.drawable.active_yes);
					}
					// Stops at the first unticked row with active2 false and otherwise ends true,
					// e.g. ticked, unticked, ticked gives false at index 1. For an empty list the
					// loop does not run and active2 keeps its previous value.
					for (int i = 0; i < activeList.size(); i++) {
						if (!activeList.get(i).getActive()) {
							active2 = false;

							break;
						} else {
							active2 = true;
						}
					}
					Cart_Goods_EditActivity.this.active = active2;
					if (active2) {
						image_active.setImageResource(R.drawable.active_yes);

					} else {
						image_active.setImageResource(R.drawable.active_no);
					}

					goodsAdapter.notifyDataSetChanged();
				}

			});
			subtract.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// A count of 1 is left as it is; any other count drops by one, e.g. "3"
					// becomes 2. The new count is stored on the item, shown, and sent through
					// updateGoods with the row's rec_id.
					String number_s = activeList.get(Integer.parseInt(active.getTag().toString())).getGoods_number();
					int int_number = Integer.parseInt(number_s);
					if (int_number != 1) {

						int_number--;
						activeList.get(Integer.parseInt(active.getTag().toString()))
								.setGoods_number(int_number + "");
						
						
						number.setText(int_number + "");
						shoppingCartModel.updateGoods(
								Integer.parseInt(activeList.get(Integer.parseInt(active.getTag().toString())).getRec_id()), int_number);// 更新
					}
				}
			});
			add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Adds one with no upper limit, e.g. "3" becomes 4, then stores, shows and
					// sends the new count in the same way as subtract.
					String number_s = activeList.get(Integer.parseInt(active.getTag().toString())).getGoods_number();
					int int_number = Integer.parseInt(number_s);
					int_number++;
					activeList.get(Integer.parseInt(active.getTag().toString())).setGoods_number(int_number + "");
					
					
					number.setText(int_number + "");
					shoppingCartModel.updateGoods(
							Integer.parseInt(activeList.get(Integer.parseInt(active.getTag().toString())).getRec_id()), int_number);// 更新
				}
			});
			

			return view;
		}
	}

}
