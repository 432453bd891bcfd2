/*
 * Bottom tab bar that creates each tab's fragment on its first selection and switches among them
 * in the activity's fragment_container, tinting the selected label. current holds the tab on show,
 * or -1 before any. select hides or detaches the old tab, then shows, attaches or adds the new
 * one. The cart badge is a static view, so other screens can refresh it through
 * setShoppingcartNum.
 */
package com.garvezo.chs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.model_new.cart_goods;
import com.garvezo.chs.protocol.SESSION;

/**
 * 底部标签栏：首页、分类、购物车、我的；购物车标签上显示购物车中的商品数量
 */
public class TabsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Indexes into TAB_IDS, TEXT_IDS and tabs, which all share this order.
	 */
	public static final int TAB_HOME = 0, TAB_CATEGORY = 1, TAB_CART = 2, TAB_PROFILE = 3;
	private static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_category, R.id.tab_cart, R.id.tab_profile };
	private static final int[] TEXT_IDS = { R.id.tab_home_text, R.id.tab_category_text, R.id.tab_cart_text, R.id.tab_profile_text };

	/**
	 * Static so that setShoppingcartNum can run without an instance. It points at the badge in the
	 * most recently created tab-bar view.
	 */
	private static TextView shopping_cart_num;
	private final Fragment[] tabs = new Fragment[4];
	private View view;
	private int current = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tabs, null);
		for (int id : TAB_IDS) {
			view.findViewById(id).setOnClickListener(this);
		}
		shopping_cart_num = (TextView) view.findViewById(R.id.shopping_cart_num);
		// When the view is rebuilt, current is reset to -1 first. Without that reset, select would
		// skip the tab already on show and would not apply the label colours to the new view.
		int tab = current < 0 ? TAB_HOME : current;
		current = -1;
		select(tab);
		return view;
	}

	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				select(i);
			}
		}
	}

	public void select(int tab) {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Reselecting the tab on show does nothing; the transaction begun above is left
		// uncommitted.
		if (tab == current) {
			return;
		}
		// 分类标签只在第一次显示时读取分类，切走时隐藏而不拆掉它的界面；其他标签再次显示时重新加载
		if (current == TAB_CATEGORY) {
			transaction.hide(tabs[current]);
		} else if (current >= 0) {
			transaction.detach(tabs[current]);
		}
		// Each fragment is created once and reused, so switching back to a detached tab reattaches
		// the same instance.
		if (tabs[tab] == null) {
			tabs[tab] = tab == TAB_HOME ? new B0_IndexFragment_New() : tab == TAB_CATEGORY ? new CategoryFragment()
					: tab == TAB_CART ? new C0_ShoppingCartFragment_New() : new E0_ProfileFragment();
			transaction.add(R.id.fragment_container, tabs[tab]);
		} else if (tab == TAB_CATEGORY) {
			transaction.show(tabs[tab]);
		} else {
			transaction.attach(tabs[tab]);
		}
		transaction.commit();
		current = tab;
		// Every label is recoloured, so exactly the selected tab carries title_color.
		for (int i = 0; i < TEXT_IDS.length; i++) {
			((TextView) view.findViewById(TEXT_IDS[i])).setTextColor(getResources().getColor(
					i == tab ? R.color.title_color : R.color.title_gray));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setShoppingcartNum();
	}

	/** 购物车标签上显示购物车中商品的件数，没有商品或未登录时不显示 */
	public static void setShoppingcartNum() {
		ShoppingCartModel model = ShoppingCartModel.getInstance();
		if (shopping_cart_num == null || model == null) {
			return;
		}
		int count = 0;
		// Quantities are summed: lines with goods_number "2" and "3" give 5. A non-numeric
		// goods_number makes parseInt throw NumberFormatException out of this method.
		for (cart_goods goods : model.goods_list) {
			count += Integer.parseInt(goods.goods_number);
		}
		shopping_cart_num.setText(String.valueOf(count));
		// The badge is hidden when the sum is 0 or when the session uid is empty.
		shopping_cart_num.setVisibility(count == 0 || "".equals(SESSION.getInstance().uid) ? View.GONE : View.VISIBLE);
	}
}
