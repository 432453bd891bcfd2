/*
 * Shows the signed-in user's cart in two modes, switched by two tabs. The mainte cart comes from
 * ShoppingCartModel.fetchMainte, and the goods cart comes from ShoppingCartModel.cartList;
 * CartModel is used only to clear the mainte cart. Requests are sent from onStart, tab clicks,
 * dialog saves and onActivityResult, and every reply arrives in OnMessageResponse, which picks its
 * branch by URL suffix, swaps between the list and the empty-cart image, and installs an adapter.
 * The item_active flag holds the current mode and decides which request, edit screen and checkout
 * screen are used. In goods mode, selection lives on each goods_list item, and the selected count
 * and total are recomputed whenever a selection changes.
 */
package com.garvezo.chs.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.B2_ProductDetailActivity;
import com.garvezo.chs.ecnew.Cart_Goods_EditActivity;
import com.garvezo.chs.ecnew.Cart_Maintain_EditActivity;
import com.garvezo.chs.ecnew.ChooseWDActivity;
import com.garvezo.chs.ecnew.Goods_OrderPreviewActivity;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.model_new.CartModel;
import com.garvezo.chs.model_new.cart_goods;
import com.garvezo.chs.model_new.mainte_parts;
import com.garvezo.chs.protocol.STATUS;
import com.garvezo.chs.util.LvHeightUtil;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListViewCart;
import com.insthub.BeeFramework.fragment.BaseFragment;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C0_ShoppingCartFragment_New extends BaseFragment implements BusinessResponse, XListViewCart.IXListViewListenerCart, View.OnClickListener {
	/**
	 * Created once and reused for every goods-cart reply, so it always reads the current
	 * shoppingCartModel.goods_list; the mainte adapter is instead rebuilt on each reply.
	 */
	private MemberAdapter_as goodsAdapter = new MemberAdapter_as();
	private RelativeLayout clearcart;
	private View view;
	private ListView shop_cart_mainte_list;
	private ImageView no_goods_image;
	private TextView shop_car_edit;
	private ImageView new_back_arrow;
	private FrameLayout baoyang_fl;
	private FrameLayout qipei_fl;
	private ImageView baoyan_image;
	private ImageView qipei_image;
	private TextView baoyang_tv;
	private TextView qipei_tv;
	/**
	 * Cleared only when the fragment clears the cart by itself (empty car info), so the next
	 * /mainte/clearcart reply skips the success toast and sets this back to true.
	 */
	private boolean isshowqingkong = true;
	private ListView more_yanghu;
	private SharedPreferences.Editor editor;
	private SharedPreferences shared;
	private TextView shuliang_n;
	private TextView price_n;
	private FrameLayout jiesuan;
	private TextView zong_price;
	private LinearLayout bottom;
	private int bianji_goods_number;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private List<cart_goods> activeList = new ArrayList<cart_goods>();
	private CartModel cartModel;// 保养
	private ShoppingCartModel shoppingCartModel;
	/**
	 * True when every goods item is selected; it drives the image_active icon and decides whether
	 * a click on that icon selects all items or clears all.
	 */
	private boolean active = false;
	private boolean active2;
	/**
	 * Mode flag: true for the mainte list, false for the goods list. It starts true to match the
	 * initial styling of baoyang_tv, and onStart, shop_car_edit and jiesuan all branch on it.
	 */
	private boolean item_active = true;
	/**
	 * Recomputed from zero in each of the three places that total the selection, so it never
	 * carries counts across refreshes.
	 */
	private int goods_number = 0;// 全选的商品数量
	/**
	 * rec_id and bianji_goods_number hold the goods row chosen by a long press; the edit dialog
	 * and its add/sub buttons work on them until the next long press.
	 */
	private int rec_id;// 商品rec_id
	/**
	 * The dialog widgets are assigned only in dialog(), so the btnAdd and btnSub cases in onClick
	 * rely on a dialog having been built first.
	 */
	private EditText editText;
	private ImageButton addButton;
	private ImageButton subButton;
	public Handler messageHandler;
	private LayoutInflater inflater;
	private String car_info;
	/**
	 * Sum of the selected items' parsed subtotals, shown in price_n; zong_price shows the server's
	 * total instead.
	 */
	float goods_price = 0;// 商品总价
	private List<mainte_parts> cart_mainte = new ArrayList<mainte_parts>();
	private boolean iscreate = false;
	/**
	 * Set by the /user/carlist reply; when true, the mainte tab shows the empty state without
	 * fetching.
	 */
	private boolean carisempty = false;// 车辆是否为空

/**************************************************购物车**********************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		view = inflater.inflate(R.layout.c0_shopping_cart_new, null);

		// Reads the stored uid from the userInfo preferences, which onStart checks to decide
		// between an empty view and a network fetch.
		shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		clearcart = (RelativeLayout)view.findViewById(R.id.clearcart);
		shop_car_edit = (TextView)view.findViewById(R.id.shop_car_edit);
		new_back_arrow = (ImageView)view.findViewById(R.id.new_back_arrow);
		new_back_arrow.setVisibility(View.GONE);

		baoyang_tv = (TextView)view.findViewById(R.id.baoyang_tv);
		qipei_tv = (TextView)view.findViewById(R.id.qipei_tv);
		baoyang_fl = (FrameLayout)view.findViewById(R.id.baoyang_fl);
		qipei_fl = (FrameLayout)view.findViewById(R.id.qipei_fl);
		baoyan_image = (ImageView)view.findViewById(R.id.baoyan_image);
		qipei_image = (ImageView)view.findViewById(R.id.qipei_image);
		shop_cart_mainte_list = (ListView)view.findViewById(R.id.shop_cart_mainte_list);
		no_goods_image = (ImageView)view.findViewById(R.id.no_goods_image);
		shuliang_n = (TextView)view.findViewById(R.id.shuliang);
		price_n = (TextView)view.findViewById(R.id.price);
		zong_price = (TextView)view.findViewById(R.id.zong_price);
		jiesuan = (FrameLayout)view.findViewById(R.id.jiesuan);
		bottom = (LinearLayout)view.findViewById(R.id.bottom);
		// The bottom bar stays hidden until a reply reports a non-empty cart.
		bottom.setVisibility(View.GONE);

		clearcart.setOnClickListener(this);
		shop_car_edit.setOnClickListener(this);
		baoyang_fl.setOnClickListener(this);
		qipei_fl.setOnClickListener(this);
		jiesuan.setOnClickListener(this);
		// image_active is the select-all icon; it shares this fragment's onClick with the tabs and
		// the edit and checkout buttons.
		view.findViewById(R.id.image_active).setOnClickListener(this);

		baoyan_image.setVisibility(View.VISIBLE);
		baoyang_tv.setTextColor(Color.RED);

		// Both models report back through OnMessageResponse, so this fragment must be registered
		// on each model before any request is sent.
		cartModel = new CartModel(getActivity());
		cartModel.addResponseListener(this);
		shoppingCartModel = new ShoppingCartModel(getActivity());
		shoppingCartModel.addResponseListener(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetches whichever cart matches the current mode each time the fragment starts. Without a
		// saved uid, no request is sent and the empty image is shown.
		if (item_active) {
			if("".equals(shared.getString("uid",""))){
				no_goods_image.setVisibility(View.VISIBLE);
				shop_cart_mainte_list.setVisibility(View.GONE);
				bottom.setVisibility(View.GONE);
			}else {
				shoppingCartModel.fetchMainte();
			}

		} else {
			if("".equals(shared.getString("uid",""))){
				no_goods_image.setVisibility(View.VISIBLE);
				shop_cart_mainte_list.setVisibility(View.GONE);
				bottom.setVisibility(View.GONE);
			}else {
				shoppingCartModel.cartList();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setShopCart() {
	}

	public void updataCar() {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		super.OnMessageResponse(url, jo, status);

		// Mainte reply: an empty item list shows the empty state; otherwise the list and bottom
		// bar are shown.
		if (url.endsWith("/mainte/cart")) {
			if (shoppingCartModel.mainte_data.item_lists.size() == 0) {
				no_goods_image.setVisibility(View.VISIBLE);
				shop_cart_mainte_list.setVisibility(View.GONE);
				bottom.setVisibility(View.GONE);
			} else {
				no_goods_image.setVisibility(View.GONE);
				shop_cart_mainte_list.setVisibility(View.VISIBLE);
				bottom.setVisibility(View.VISIBLE);

				// When the first item's carInfo is empty or exactly two spaces, the mainte cart is
				// cleared instead of shown. The clear reply then refetches, and the false flag
				// keeps it from toasting.
				if (shoppingCartModel.mainte_data.item_lists.get(0).carInfo.isEmpty() || "  ".equals(shoppingCartModel.mainte_data.item_lists.get(0).carInfo)) {
					cartModel.clearcart();
					isshowqingkong = false;
				} else {
					MemberAdapter adapter = new MemberAdapter();
					shop_cart_mainte_list.setAdapter(adapter);
					// zong_price gets the server-formatted mainte total as-is.
					zong_price.setText(shoppingCartModel.mainte_data.mainte.goods_price);
				}
			}
		} else if (url.endsWith("/cart/list")) {
			TabsFragment.setShoppingcartNum();
			// The goods branch rebinds the shared goodsAdapter, then recounts the selected items
			// and their total from the fresh goods_list.
			if (shoppingCartModel.goods_list.size() == 0) {
				no_goods_image.setVisibility(View.VISIBLE);
				shop_cart_mainte_list.setVisibility(View.GONE);
				bottom.setVisibility(View.GONE);
			} else {
				no_goods_image.setVisibility(View.GONE);
				shop_cart_mainte_list.setVisibility(View.VISIBLE);
				bottom.setVisibility(View.VISIBLE);
				shop_cart_mainte_list.setAdapter(goodsAdapter);
				goods_number = 0;
				goods_price = 0;
				for (int i = 0; i < shoppingCartModel.goods_list.size(); i++) {
					if (shoppingCartModel.goods_list.get(i).getActive()) {
						goods_number++;
						// Drops the first and last character of subtotal and parses the rest, so
						// what is left must be a number or parseFloat throws. For example,
						// selected subtotals "X10.00Y" and "X5.50Y" give goods_price 15.5, shown
						// as "总价：￥15.5元".
						goods_price += Float.parseFloat(shoppingCartModel.goods_list.get(i).subtotal.substring(1,
								shoppingCartModel.goods_list.get(i).subtotal.length() - 1));
					}
				}
				// The list is non-empty in this branch, so active is true only when every item is
				// selected.
				active = goods_number == shoppingCartModel.goods_list.size();
				((ImageView) getView().findViewById(R.id.image_active)).setImageResource(active ? R.drawable.active_yes : R.drawable.active_no);
				shuliang_n.setText(goods_number + "");
				price_n.setText("总价：￥" + goods_price + "元");
				// price_n shows the locally summed selected total, while zong_price shows the
				// server's goods_price from total.
				zong_price.setText(shoppingCartModel.total.goods_price);
			}
		} else if (url.endsWith("/user/carlist")) {
			STATUS status2 = new STATUS();
			status2.fromJson(jo.optJSONObject("status"));
			// A successful car list stores the first car's info and goes on to fetch the mainte
			// cart; a failure marks the car as missing and shows the empty state.
			if (status2.succeed == 1) {
				car_info = shoppingCartModel.carlists.get(0).info;
				carisempty = false;
				shoppingCartModel.fetchMainte();
			} else {
				carisempty = true;
				no_goods_image.setVisibility(View.VISIBLE);
				shop_cart_mainte_list.setVisibility(View.GONE);
				bottom.setVisibility(View.GONE);
			}
		} else if(url.endsWith("/user/info")){
			// nothing to do for user info responses
		}else if (url.endsWith("/mainte/clearcart")) {
			// A toast appears only for user-requested clears. Both paths refetch the mainte cart
			// so the list reflects the cleared state.
			if (isshowqingkong) {
				ToastView toast = new ToastView(getActivity(), "清空成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				isshowqingkong = true;
			}
			shoppingCartModel.fetchMainte();
		} else if (url.endsWith("/cart/delete")) {
			// Deletes and quantity updates from the edit dialog both end by reloading the goods
			// cart.
			shoppingCartModel.cartList();
		} else if (url.endsWith("/cart/update")) {
			shoppingCartModel.cartList();
		}
	}

	/**
	 * Divides by 10 and formats with two decimals, so 125 gives "12.50" and 3 gives "0.30".
	 */
	public String getjifen(float subjifen) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(subjifen / 10);
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the goods editor, which reloads the goods cart on result 1. Request 2 on
		// result 2 reloads the mainte cart, and request 5 on result 0 reloads goods.
		if (requestCode == 1 && resultCode == 1) {
			shoppingCartModel.cartList();
		} else if (requestCode == 2 && resultCode == 2) {
			shoppingCartModel.fetchMainte();
		} else if (requestCode == 5 && resultCode == 0) {
			shoppingCartModel.cartList();
		}
	}

/***********************************************保养**********************************************************/

	private class GoodAdapter extends BaseAdapter {
		/**
		 * Index into mainte_data.item_lists whose goods this nested adapter lists; MemberAdapter
		 * sets it directly for each outer row.
		 */
		private int selectedPosition = 0;

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		@Override
		public int getCount() {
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
			// Unlike the outer adapters, this one reuses convertView and only inflates when none
			// is given.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.mainte_order_message_listview2, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView num = (TextView) convertView.findViewById(R.id.goods_number);
			// Shows part_name and goods_name joined with no separator, and the quantity as "×n".
			name.setText(shoppingCartModel.mainte_data.item_lists.get(selectedPosition).goods.get(position).part_name + shoppingCartModel.mainte_data.item_lists.get(selectedPosition).goods
					.get(position).goods_name);
			num.setText("×"
					+ shoppingCartModel.mainte_data.item_lists.get(selectedPosition).goods.get(position).goods_number);
			return convertView;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call without using convertView, and stores it in the
			// fragment's shared view field.
			view = LayoutInflater.from(getActivity()).inflate(R.layout.mycart_baoyang_listview, null);
			TextView mainte_name = (TextView) view.findViewById(R.id.mainte_name);
			TextView cart_name = (TextView) view.findViewById(R.id.cart_name);
			cart_name.setText(shoppingCartModel.mainte_data.item_lists.get(position).carInfo);
			mainte_name.setText(shoppingCartModel.mainte_data.item_lists.get(position).item_name);
			more_yanghu = (ListView) view.findViewById(R.id.more_yanghu);
			GoodAdapter goodadapter = new GoodAdapter();
			// Binds the nested list to this outer row's index, so each row lists only the goods of
			// its own item.
			goodadapter.selectedPosition = position;
			more_yanghu.setAdapter(goodadapter);
			LvHeightUtil.setListViewHeightBasedOnChildren(more_yanghu);
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
/**********************清空购物车*************************/
			case R.id.clearcart:
				cartModel.clearcart();
				break;
			case R.id.shop_car_edit:
				// In mainte mode the edit button opens the mainte editor with request code 4. In
				// goods mode it copies the selected items into activeList and opens the goods
				// editor with request code 1.
				if (item_active) {

					Intent in = new Intent();
					in.setClass(getActivity(), Cart_Maintain_EditActivity.class);
					startActivityForResult(in, 4);
				} else {
					// 编辑商品
					activeList.clear();
					// Builds new cart_goods copies of only the selected items, with goods_attr
					// blanked, so the editor receives a Serializable list apart from the model's
					// own objects.
					for (int j = 0; j < shoppingCartModel.goods_list.size(); j++) {
						if (shoppingCartModel.goods_list.get(j).getActive()) {
							cart_goods listmodel = new cart_goods();
							listmodel.setActive(shoppingCartModel.goods_list.get(j).getActive());
							listmodel.setCan_handsel(shoppingCartModel.goods_list.get(j).can_handsel);
							listmodel.setGoods_attr("");
							listmodel.setGoods_attr_id(shoppingCartModel.goods_list.get(j).goods_attr_id);
							listmodel.setGoods_id(shoppingCartModel.goods_list.get(j).goods_id);
							listmodel.setGoods_name(shoppingCartModel.goods_list.get(j).goods_name);
							listmodel.setGoods_number(shoppingCartModel.goods_list.get(j).goods_number);
							listmodel.setGoods_price(shoppingCartModel.goods_list.get(j).goods_price);
							listmodel.setGoods_sn(shoppingCartModel.goods_list.get(j).goods_sn);
							listmodel.setImg(shoppingCartModel.goods_list.get(j).img);
							listmodel.setIs_gift(shoppingCartModel.goods_list.get(j).is_gift);
							listmodel.setIs_real(shoppingCartModel.goods_list.get(j).is_real);
							listmodel.setIs_shipping(shoppingCartModel.goods_list.get(j).is_shipping);
							listmodel.setMarket_price(shoppingCartModel.goods_list.get(j).market_price);
							listmodel.setParent_id(shoppingCartModel.goods_list.get(j).parent_id);
							listmodel.setPid(shoppingCartModel.goods_list.get(j).pid);
							listmodel.setRec_id(shoppingCartModel.goods_list.get(j).rec_id);
							listmodel.setRec_type(shoppingCartModel.goods_list.get(j).rec_type);
							listmodel.setSubtotal(shoppingCartModel.goods_list.get(j).subtotal);
							activeList.add(listmodel);
						}
					}
					if (activeList.size() == 0) {
						ToastView toast = new ToastView(getActivity(), "请选择要编辑的商品");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						Intent in = new Intent();
						in.setClass(getActivity(), Cart_Goods_EditActivity.class);
						in.putExtra("arraylist", (Serializable) activeList);
						startActivityForResult(in, 1);
					}
				}
				break;
			case R.id.baoyang_fl:
				// Removes the goods-mode click listeners so that taps on mainte rows no longer
				// open product details or the edit dialog.
				shop_cart_mainte_list.setOnItemClickListener(null);
				shop_cart_mainte_list.setOnItemLongClickListener(null);
				// With no car, only the tab styling and the empty image change; item_active is
				// left as it was and nothing is fetched.
				if (carisempty) {
					no_goods_image.setVisibility(View.VISIBLE);
					shop_cart_mainte_list.setVisibility(View.GONE);
					bottom.setVisibility(View.GONE);
					clearcart.setVisibility(View.VISIBLE);
					baoyan_image.setVisibility(View.VISIBLE);
					baoyang_tv.setTextColor(getResources().getColor(R.color.title_color));
					qipei_image.setVisibility(View.GONE);
					qipei_tv.setTextColor(getResources().getColor(R.color.title_gray));
				} else {
					clearcart.setVisibility(View.VISIBLE);
					baoyan_image.setVisibility(View.VISIBLE);
					baoyang_tv.setTextColor(getResources().getColor(R.color.title_color));
					qipei_image.setVisibility(View.GONE);
					qipei_tv.setTextColor(getResources().getColor(R.color.title_gray));
					item_active = true;
					shoppingCartModel.fetchMainte();
				}
				break;
			case R.id.qipei_fl:
				clearcart.setVisibility(View.GONE);
				qipei_image.setVisibility(View.VISIBLE);
				qipei_tv.setTextColor(getResources().getColor(R.color.title_color));
				baoyan_image.setVisibility(View.GONE);
				baoyang_tv.setTextColor(getResources().getColor(R.color.title_gray));
				// Switches to goods mode. The clear button is hidden because it clears only the
				// mainte cart.
				item_active = false;
				shop_cart_mainte_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// The long-pressed row's rec_id and quantity are parsed as ints and become
						// the targets of the edit dialog.
						rec_id = Integer.parseInt(shoppingCartModel.goods_list.get(arg2).rec_id);
						bianji_goods_number = Integer.parseInt(shoppingCartModel.goods_list.get(arg2).goods_number);
						dialog();
						return true;
					}
				});

				shop_cart_mainte_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						Intent it = new Intent(getActivity(), B2_ProductDetailActivity.class);
						// Opens the product page for the tapped goods item, passing its goods_id
						// as "good_id".
						it.putExtra("good_id", shoppingCartModel.goods_list.get(arg2).goods_id);
						startActivity(it);
					}
				});
				shoppingCartModel.cartList();
				break;
			case R.id.jiesuan:
				// Mainte checkout sends only the goods of the first mainte item, copied into
				// mainte_parts, together with that item's car info, model and year. It uses
				// startActivity, so no result comes back.
				if (item_active) {
					cart_mainte.clear();
					for (int j = 0; j < shoppingCartModel.mainte_data.item_lists.get(0).goods.size(); j++) {
						mainte_parts listmodel2 = new mainte_parts();
						listmodel2.setGoods_id(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).goods_id);
						listmodel2.setGoods_name(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).goods_name);
						listmodel2.setGoods_number(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).goods_number);
						listmodel2.setGoods_price(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).goods_price);
						listmodel2.setGoods_price_noformat(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).goods_price_noformat);
						listmodel2.setGoods_sn(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).goods_sn);
						listmodel2.setGoods_thumb(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).goods_thumb);
						listmodel2.setIs_real(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).is_real);
						listmodel2.setItem_id(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).item_id);
						listmodel2.setItem_name(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).item_name);
						listmodel2.setMarket_price(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).market_price);
						listmodel2.setMarket_price_noformat(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).market_price_noformat);
						listmodel2.setPart_id(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).part_id);
						listmodel2.setPart_name(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).part_name);
						listmodel2.setRec_id(shoppingCartModel.mainte_data.item_lists.get(0).goods.get(j).rec_id);

						cart_mainte.add(listmodel2);
					}
					Intent in6 = new Intent();
					in6.setClass(getActivity(), ChooseWDActivity.class);
					in6.putExtra("cart_mainte", (Serializable) cart_mainte);
					in6.putExtra("carInfo", shoppingCartModel.mainte_data.item_lists.get(0).carInfo);
					in6.putExtra("modelId", shoppingCartModel.mainte_data.item_lists.get(0).modelId);
					in6.putExtra("yearId", shoppingCartModel.mainte_data.item_lists.get(0).yearId);
					in6.putExtra("ishide", false);
					in6.putExtra("isCart2ChoseWD", true);
					startActivity(in6);
				} else {
					try {
						// Goods checkout passes the whole cart_list_data as a JSON string to the
						// order preview with request code 3. A JSONException is only printed, and
						// no screen opens.
						String cart_list_data = shoppingCartModel.cart_list_data.toJson().toString();
						Intent in7 = new Intent();
						in7.setClass(getActivity(), Goods_OrderPreviewActivity.class);
						in7.putExtra("cart_list_data", cart_list_data);
						startActivityForResult(in7, 3);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
/**********************************************配件**************************************************/

			case R.id.image_active:
				// Select-all toggle: sets every goods item to the opposite of the current
				// all-selected state, then recounts and redraws the rows.
				if (active) {
					for (int i = 0; i < shoppingCartModel.goods_list.size(); i++) {
						shoppingCartModel.goods_list.get(i).setActive(false);
					}
					active = false;
				} else {
					for (int i = 0; i < shoppingCartModel.goods_list.size(); i++) {
						shoppingCartModel.goods_list.get(i).setActive(true);
					}
					active = true;
				}
				((ImageView) v).setImageResource(active ? R.drawable.active_yes : R.drawable.active_no);
				goods_price = 0;
				goods_number = 0;
				for (int i = 0; i < shoppingCartModel.goods_list.size(); i++) {
					if (shoppingCartModel.goods_list.get(i).getActive()) {
						goods_number++;
						goods_price += Float.parseFloat(shoppingCartModel.goods_list.get(i).subtotal.substring(1,
								shoppingCartModel.goods_list.get(i).subtotal.length() - 1));
					}
				}
				shuliang_n.setText(goods_number + "");
				price_n.setText("总价：￥" + goods_price + "元");
				goodsAdapter.notifyDataSetChanged();
				break;
			// These ids are the add and sub buttons in the edit dialog, which registers this
			// fragment as their listener. They step the stored count, not the typed text: with a
			// stored 3 and a typed 7, pressing add shows 4.
			case R.id.btnAdd:
				bianji_goods_number++;
				editText.setText("" + bianji_goods_number);
				break;
			case R.id.btnSub:
				// Sub stops at zero, so the count never goes negative through the buttons.
				if (bianji_goods_number != 0) {
					bianji_goods_number--;
				}
				editText.setText("" + bianji_goods_number);
				break;
			default:
				break;
		}
	}

	/******************************** 购物车编辑 **************************************/
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("编辑");
		View view = inflater.inflate(R.layout.shoppingcart_edit, null);
		editText = (EditText) view.findViewById(R.id.txtCount);
		addButton = (ImageButton) view.findViewById(R.id.btnAdd);
		subButton = (ImageButton) view.findViewById(R.id.btnSub);

		editText.setText(bianji_goods_number + "");
		addButton.setOnClickListener(this);
		subButton.setOnClickListener(this);
		builder.setView(view);

		// Save sits in the negative-button slot and cancel in the positive slot. The dialog is not
		// cancelable, so only these two buttons close it.
		builder.setNegativeButton("保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String endsbu = editText.getText().toString();
				// "".endsWith is true only for an empty string, so an empty entry deletes the
				// item. Otherwise the text is parsed with parseInt, which throws on non-numeric
				// text. A zero deletes the item, any other count updates it, and either reply
				// reloads the goods cart.
				if ("".endsWith(endsbu)) {
					shoppingCartModel.deleteGoods(rec_id);
				} else {
					bianji_goods_number = Integer.parseInt(editText.getText().toString());
					if (bianji_goods_number == 0) {
						shoppingCartModel.deleteGoods(rec_id);
					} else {
						shoppingCartModel.updateGoods(rec_id, bianji_goods_number);
					}
				}
			}
		});

		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/************************配件******************************/
	private class MemberAdapter_as extends BaseAdapter {

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each goods row is inflated fresh and stored in the shared view field, like the
			// mainte rows.
			view = LayoutInflater.from(getActivity()).inflate(R.layout.mycart_goods_listview, null);
			ImageView mycart_goods_image = (ImageView) view.findViewById(R.id.mycart_goods_image);
			TextView mycart_name = (TextView) view.findViewById(R.id.mycart_name);
			TextView mycart_price = (TextView) view.findViewById(R.id.mycart_price);
			TextView mycart_shuliang = (TextView) view.findViewById(R.id.mycart_shuliang);
			TextView mycart_xiaoji = (TextView) view.findViewById(R.id.mycart_xiaoji);
			final ImageView active = (ImageView) view.findViewById(R.id.active);

			imageLoader.displayImage(shoppingCartModel.goods_list.get(position).img.small, mycart_goods_image,
					EcmobileApp.options);
			// Names of up to nine characters are shown whole; longer names are cut to their first
			// seven, so a 12-character name shows characters 0 to 6.
			if (shoppingCartModel.goods_list.get(position).goods_name.length() <= 9) {
				mycart_name.setText(shoppingCartModel.goods_list.get(position).goods_name);
			} else {
				mycart_name.setText(shoppingCartModel.goods_list.get(position).goods_name.substring(0, 7));
			}
			mycart_price.setText("单价：" + shoppingCartModel.goods_list.get(position).goods_price);
			mycart_shuliang.setText("数量 *" + shoppingCartModel.goods_list.get(position).goods_number);
			mycart_xiaoji.setText("小计：" + shoppingCartModel.goods_list.get(position).subtotal);
			if (shoppingCartModel.goods_list.get(position).getActive()) {
				active.setImageResource(R.drawable.active_yes);
			} else {
				active.setImageResource(R.drawable.active_no);
			}
			// The row position is stored as a string tag and parsed back in the click handler to
			// find which goods_list item to toggle.
			active.setTag(position + "");
			active.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (shoppingCartModel.goods_list.get(Integer.parseInt(active.getTag().toString()))
							.getActive()) {
						shoppingCartModel.goods_list.get(Integer.parseInt(active.getTag().toString()))
								.setActive(false);
						active.setImageResource(R.drawable.active_no);
					} else {
						shoppingCartModel.goods_list.get(Integer.parseInt(active.getTag().toString()))
								.setActive(true);
						active.setImageResource(R.drawable.active_yes);
					}

					// Stops at the first unselected item and sets active2 false; if none is
					// unselected, the loop ends with active2 true. The list is non-empty here
					// because a row was tapped.
					for (int i = 0; i < shoppingCartModel.goods_list.size(); i++) {
						if (!shoppingCartModel.goods_list.get(i).getActive()) {
							active2 = false;
							break;
						} else {
							active2 = true;
						}
					}
					// Copies the result into the fragment's active flag so that the next
					// select-all click toggles from the correct state.
					C0_ShoppingCartFragment_New.this.active = active2;
					((ImageView) C0_ShoppingCartFragment_New.this.getView().findViewById(R.id.image_active))
							.setImageResource(active2 ? R.drawable.active_yes : R.drawable.active_no);
					goods_price = 0;
					goods_number = 0;
					for (int i = 0; i < shoppingCartModel.goods_list.size(); i++) {
						if (shoppingCartModel.goods_list.get(i).getActive()) {
							goods_number++;
							goods_price += Float.parseFloat(shoppingCartModel.goods_list.get(i).subtotal.substring(1,
									shoppingCartModel.goods_list.get(i).subtotal.length() - 1));
						}
					}
					shuliang_n.setText(goods_number + "");
					price_n.setText("总价：￥" + goods_price + "元");
					// Redraws every row after a single toggle, keeping each check icon in step
					// with goods_list.
					goodsAdapter.notifyDataSetChanged();
				}
			});
			return view;
		}
	}

}
