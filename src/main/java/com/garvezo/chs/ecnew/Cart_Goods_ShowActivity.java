/*
 * Shows the cart goods fetched by ShoppingCartModel and lets the user tick items one at a time or
 * all at once. It keeps a running total of the ticked subtotals and hands the ticked items to
 * Cart_Goods_EditActivity. onCreate starts cartList() and registers the activity as response
 * listener. When the "/cart/list" response is reported, the adapter is attached and the model's
 * total is shown. Tick state lives on the goods_list entries, while the field active records
 * whether every entry is ticked. Both tick paths recompute goods_price from the ticked entries and
 * redraw the list.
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

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.model_new.cart_goods;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Cart_Goods_ShowActivity extends Activity implements View.OnClickListener,
		BusinessResponse {

	private ImageView pailiang_back;// 返回键
	private ListView shop_cart_list;
	private TextView cart_edit;// 编辑
	/**
	 * Created eagerly but only attached to shop_cart_list in OnMessageResponse, after the cart
	 * list has been requested.
	 */
	private MemberAdapter_as goodsAdapter = new MemberAdapter_as();
	private View view;
	private ShoppingCartModel shoppingCartModel;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView image_active;
	private TextView heji;
	private TextView zonge;
	/**
	 * Fresh copies of the ticked entries, rebuilt on each edit click; it is cleared first so an
	 * earlier selection does not carry over.
	 */
	private List<cart_goods> activeList = new ArrayList<cart_goods>();
	/**
	 * Scratch flag set by an item click: true only when every goods_list entry is ticked, then
	 * copied into active.
	 */
	private boolean active2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_goods_show);
		pailiang_back = (ImageView) findViewById(R.id.pailiang_back);
		shop_cart_list = (ListView) findViewById(R.id.shop_cart_list);
		cart_edit = (TextView) findViewById(R.id.cart_edit);
		image_active = (ImageView) findViewById(R.id.image_active);
		heji = (TextView) findViewById(R.id.heji);
		zonge = (TextView) findViewById(R.id.zonge);
		shoppingCartModel = new ShoppingCartModel(getApplicationContext());
		shoppingCartModel.cartList();
		shoppingCartModel.addResponseListener(this);
		pailiang_back.setOnClickListener(this);
		cart_edit.setOnClickListener(this);
		image_active.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pailiang_back:
			this.finish();
			break;
		case R.id.image_active:
			// Toggles by the remembered all-ticked flag rather than by inspecting the entries.
			// After one item is unticked (which sets active false), the next press ticks
			// everything.
			if (active) {
				for (int i = 0; i < shoppingCartModel.goods_list.size(); i++){
					shoppingCartModel.goods_list.get(i).setActive(false);
				}
				active = false;
				image_active.setImageResource(R.drawable.active_no);
			} else {
				for (int i = 0; i < shoppingCartModel.goods_list.size(); i++){
					shoppingCartModel.goods_list.get(i).setActive(true);
				}
				active = true;
				image_active.setImageResource(R.drawable.active_yes);
			}
			
			// Recomputed from zero each time so that only currently ticked entries contribute.
			goods_price=0;
			for (int i = 0; i < shoppingCartModel.goods_list.size(); i++){
				if(shoppingCartModel.goods_list.get(i).getActive()){
					// Drops the first and last character of subtotal before parsing, so a string
					// like x12.50y yields 12.50. A subtotal shorter than two characters, or with
					// other non-numeric content, makes parseFloat or substring throw.
					goods_price+=Float.parseFloat(shoppingCartModel.goods_list.get(i).subtotal.substring(1,shoppingCartModel.goods_list.get(i).subtotal.length()-1));
				}
			}
			heji.setText("合计：￥"+goods_price);
			zonge.setText("总额：￥"+goods_price);
			// Redraws every row so each tick icon matches the new state.
			goodsAdapter.notifyDataSetChanged();
			break;
		case R.id.cart_edit:
			activeList.clear();
			for (int i = 0; i < shoppingCartModel.goods_list.size(); i++) {
				if(shoppingCartModel.goods_list.get(i).getActive()){
					cart_goods cart_goods1=new cart_goods();
					cart_goods1.setActive(shoppingCartModel.goods_list.get(i).getActive());
					cart_goods1.setCan_handsel(shoppingCartModel.goods_list.get(i).can_handsel);
					// goods_attr is always set to the empty string rather than copied from the
					// entry.
					cart_goods1.setGoods_attr("");
					cart_goods1.setGoods_attr_id(shoppingCartModel.goods_list.get(i).goods_attr_id);
					cart_goods1.setGoods_id(shoppingCartModel.goods_list.get(i).goods_id);
					cart_goods1.setGoods_name(shoppingCartModel.goods_list.get(i).goods_name);
					cart_goods1.setGoods_number(shoppingCartModel.goods_list.get(i).goods_number);
					cart_goods1.setGoods_price(shoppingCartModel.goods_list.get(i).goods_price);
					cart_goods1.setGoods_sn(shoppingCartModel.goods_list.get(i).goods_sn);
					cart_goods1.setImg(shoppingCartModel.goods_list.get(i).img);
					cart_goods1.setIs_gift(shoppingCartModel.goods_list.get(i).is_gift);
					cart_goods1.setIs_real(shoppingCartModel.goods_list.get(i).is_real);
					cart_goods1.setIs_shipping(shoppingCartModel.goods_list.get(i).is_shipping);
					cart_goods1.setMarket_price(shoppingCartModel.goods_list.get(i).market_price);
					cart_goods1.setParent_id(shoppingCartModel.goods_list.get(i).parent_id);
					cart_goods1.setPid(shoppingCartModel.goods_list.get(i).pid);
					cart_goods1.setRec_id(shoppingCartModel.goods_list.get(i).rec_id);
					cart_goods1.setRec_type(shoppingCartModel.goods_list.get(i).rec_type);
					cart_goods1.setSubtotal(shoppingCartModel.goods_list.get(i).subtotal);
					activeList.add(cart_goods1);
				}
			}
			// With nothing ticked, only a toast is shown and no activity is started.
			if(activeList.size()==0){
				ToastView toast = new ToastView(getApplicationContext(),
						"请选择要编辑的商品");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				Intent in=new Intent();
				in.setClass(getApplicationContext(), Cart_Goods_EditActivity.class);
				// The copies travel under the key arraylist with request code 1.
				in.putExtra("arraylist", (Serializable)activeList);
				startActivityForResult(in, 1);
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the result code, not the request code: any returning activity that sets
		// result 1 triggers a fresh cartList(). That result is then handled again in
		// OnMessageResponse.
		switch (resultCode) {
		case 1:
			shoppingCartModel.cartList();
			break;
		}
	}

	/**
	 * Sum of the ticked subtotals shown in both total labels. It is a float, so the text follows
	 * Float.toString, e.g. 25.0.
	 */
	private float goods_price=0;
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/cart/list")) { // 购物车
			shop_cart_list.setAdapter(goodsAdapter);
			// Totals here come from the model's total.goods_amount; goods_price replaces them only
			// after a tick changes.
			heji.setText("合计：￥"+shoppingCartModel.total.goods_amount);
			zonge.setText("总额：￥"+shoppingCartModel.total.goods_amount);
		}
	}

	// 购物车内购物清单
	private class MemberAdapter_as extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is read from goods_list each time the list asks, so it follows whatever
			// the model currently holds.
			return shoppingCartModel.goods_list.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and kept in the shared view field.
			view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.mycart_goods_listview, null);
			final ImageView goods_image = (ImageView) view
					.findViewById(R.id.mycart_goods_image);
			final TextView name = (TextView) view
					.findViewById(R.id.mycart_name);
			final TextView price = (TextView) view
					.findViewById(R.id.mycart_price);
			final TextView shuliang = (TextView) view
					.findViewById(R.id.mycart_shuliang);
			final TextView xiaoji = (TextView) view
					.findViewById(R.id.mycart_xiaoji);

			final ImageView active = (ImageView) view.findViewById(R.id.active);

			imageLoader.displayImage(
					shoppingCartModel.goods_list.get(position).img.small,
					goods_image, EcmobileApp.options);
			// Names of seven or more characters are cut to their first seven, e.g. a 10-character
			// name shows characters 0 to 6.
			if (shoppingCartModel.goods_list.get(position).goods_name.length() >= 7) {
				name.setText(shoppingCartModel.goods_list.get(position).goods_name
						.substring(0, 7));
			} else {
				name.setText(shoppingCartModel.goods_list.get(position).goods_name);
			}
			price.setText("单价：" + shoppingCartModel.goods_list.get(position).goods_price);
			shuliang.setText("数量 *" + shoppingCartModel.goods_list.get(position).goods_number);
			xiaoji.setText("小计：" + shoppingCartModel.goods_list.get(position).subtotal);
			
			if (shoppingCartModel.goods_list.get(position).getActive()) {
				active.setImageResource(R.drawable.active_yes);
			} else {
				active.setImageResource(R.drawable.active_no);
			}
			// The row index is stored as a string tag and parsed back in the click handler to find
			// the model entry.
			active.setTag(position+"");
			active.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (shoppingCartModel.goods_list.get(Integer.parseInt(active.getTag().toString())).getActive()) {
								shoppingCartModel.goods_list.get(Integer.parseInt(active.getTag().toString())).setActive(false);
								active.setImageResource(R.drawable.active_no);
							} else {
								shoppingCartModel.goods_list.get(Integer.parseInt(active.getTag().toString())).setActive(true);
								active.setImageResource(R.drawable.active_yes);
							}
	                  
							// Scans for any unticked entry; active2 ends true only if the loop
							// finishes without finding one.
							for (int i = 0; i < shoppingCartModel.goods_list
									.size(); i++) {
								if (!shoppingCartModel.goods_list.get(i)
										.getActive()) {
									active2 = false;
									break;
								}
								active2 = true;
							}
							// Syncs the activity flag so the select-all button toggles the right
							// way on its next press.
							Cart_Goods_ShowActivity.this.active = active2;
							if (active2) {
								image_active.setImageResource(R.drawable.active_yes);
							}else {
								image_active.setImageResource(R.drawable.active_no);
							}
							
							goods_price=0;
							for (int i = 0; i < shoppingCartModel.goods_list.size(); i++){
								if(shoppingCartModel.goods_list.get(i).getActive()){
									goods_price+=Float.parseFloat(shoppingCartModel.goods_list.get(i).subtotal.substring(1,shoppingCartModel.goods_list.get(i).subtotal.length()-1));
								}
							}
							heji.setText("合计：￥"+goods_price);
							zonge.setText("总额：￥"+goods_price);
							goodsAdapter.notifyDataSetChanged();
						}

					});

			return view;
		}

	}

	
	/**
	 * True when the select-all button last showed everything ticked; starts false.
	 */
	private boolean active = false;

}
