/*
 * Robolectric tests for browsing goods: the category tab with its parent list and child grid,
 * product lists by category and by keyword with paging, and goods detail with cart and collection.
 * They also cover the collection screen and recommended goods. Intents a screen starts are read
 * back through HomeTabTest.next. Lists counted as goods + 2 hold two extra adapter rows, and their
 * first goods sits at position 1.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.activity.B1_ProductListActivity;
import com.garvezo.chs.activity.B2_ProductDetailActivity;
import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.activity.Recommend_goodsActivity;
import com.garvezo.chs.ecnew.Goods_searchActivity;
import com.garvezo.chs.ecnew.My_CollectionActivity;
import com.garvezo.chs.model.ShoppingCartModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CatalogueTest extends ServerTestCase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theCategoryTabOpensASubCategoryAndSearches() throws Exception {
		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		main.findViewById(R.id.tab_category).performClick();
		idle();
		ListView parents = (ListView) main.findViewById(R.id.parent_list);
		GridView children = (GridView) main.findViewById(R.id.parent_list_01);
		await(() -> parents.getAdapter() != null);
		// There are three parent categories, and the grid starts with the first parent's children.
		assertEquals(3, parents.getAdapter().getCount());
		assertEquals("机油", text(children.getAdapter().getView(0, null, children), R.id.te_goods));

		// Choosing the second parent swaps the grid to its own children.
		parents.performItemClick(null, 1, 1);
		View wipers = children.getAdapter().getView(0, null, children);
		assertEquals("雨刮与玻璃水", text(wipers, R.id.te_goods));
		children.performItemClick(wipers, 0, 0);
		Intent list = HomeTabTest.next(main);
		assertEquals(B1_ProductListActivity.class.getName(), list.getComponent().getClassName());
		// The product list gets the category as a JSON filter string plus its display name.
		assertTrue(list.getStringExtra("filter").contains("\"category_id\":\"21\""));
		assertEquals("雨刮与玻璃水", list.getStringExtra("category_name"));

		EditText search = (EditText) main.findViewById(R.id.category_cart);
		// An empty search box is refused on the device; a keyword is passed on as the keywords
		// extra.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		search.setText("机油");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("机油", HomeTabTest.next(main).getStringExtra("keywords"));
	}

	@Test
	public void theCategoryTabShowsItsCategoriesOnEveryVisit() throws Exception {
		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		main.findViewById(R.id.tab_category).performClick();
		idle();
		await(() -> ((ListView) main.findViewById(R.id.parent_list)).getAdapter() != null);
		// Visits every other tab before returning, so the categories must survive the tab being
		// hidden and shown again.
		for (int tab : new int[] { R.id.tab_home, R.id.tab_cart, R.id.tab_profile, R.id.tab_category }) {
			main.findViewById(tab).performClick();
			idle();
		}
		ListView parents = (ListView) main.findViewById(R.id.parent_list);
		assertTrue(parents.isShown());
		assertEquals(3, parents.getAdapter().getCount());
	}

	@Test
	public void aCategoryListAndASearchPageWithLoadMore() throws Exception {
		B1_ProductListActivity oils = launch(B1_ProductListActivity.class,
				new Intent().putExtra("filter", "{\"category_id\":\"11\"}").putExtra("category_name", "机油"));
		ListView list = (ListView) oils.findViewById(R.id.goods_listview);
		await(() -> list.getAdapter() != null);
		// Six goods on the first page, plus the two extra rows.
		assertEquals(6 + 2, list.getAdapter().getCount());
		((com.external.maxwin.view.XListView.IXListViewListener) oils).onLoadMore(1);
		await(() -> list.getAdapter().getCount() == 9 + 2);

		Goods_searchActivity search = launch(Goods_searchActivity.class, new Intent().putExtra("keywords", "滤清器"));
		ListView found = (ListView) search.findViewById(R.id.goods_listview);
		await(() -> found.getAdapter() != null);
		assertEquals(4 + 2, found.getAdapter().getCount());
		// Position 1 is the first result, after the extra leading row.
		assertEquals("机油滤清器", text(found.getAdapter().getView(1, null, found), R.id.name));

		Goods_searchActivity none = launch(Goods_searchActivity.class, new Intent().putExtra("keywords", "没有这种东西"));
		// With no match, the empty background shows and a toast explains it.
		await(() -> none.findViewById(R.id.nogoodbg).getVisibility() == View.VISIBLE);
		assertEquals("没有相关宝贝", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodsDetailAddsToTheCartAndTheCollectionAndTheCollectionDeletes() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		B2_ProductDetailActivity oil = launch(B2_ProductDetailActivity.class, new Intent().putExtra("good_id", "101"));
		await(() -> "全合成机油 5W-30 4L".equals(text(oil.getWindow().getDecorView(), R.id.goods_name)));
		// Prices are compared as full display strings, currency sign and decimals included.
		assertEquals("车护师价：￥328.00元", text(oil.getWindow().getDecorView(), R.id.goods_shop_price));
		oil.findViewById(R.id.goods_add_cart).performClick();
		await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		// Reset so the second wait can't be satisfied by the first toast.
		ShadowToast.reset();
		oil.findViewById(R.id.goods_add_cart).performClick();
		await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		ShoppingCartModel cart = new ShoppingCartModel(app);
		cart.cartList();
		await(() -> cart.goods_list.size() == 1);
		// Adding the same goods twice merges into one cart line with quantity 2.
		assertEquals("2", cart.goods_list.get(0).goods_number);

		oil.findViewById(R.id.goods_collect).performClick();
		await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		oil.findViewById(R.id.goods_collect).performClick();
		// A second collect of the same goods is refused as already collected.
		await(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
		B2_ProductDetailActivity filter = launch(B2_ProductDetailActivity.class, new Intent().putExtra("good_id", "102"));
		filter.findViewById(R.id.goods_collect).performClick();
		// Reset after the click but before the reply arrives, so the older toast can't satisfy the
		// wait.
		ShadowToast.reset();
		await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		My_CollectionActivity collection = launch(My_CollectionActivity.class);
		ListView list = (ListView) collection.findViewById(R.id.my_collection);
		await(() -> list.getAdapter() != null);
		// Two collected goods plus the two extra rows.
		assertEquals(2 + 2, list.getAdapter().getCount());
		// The newest, goods 102, is listed first at position 1.
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals("机油滤清器", text(newest, R.id.name));
		list.performItemClick(newest, 1, 1);
		assertEquals("102", HomeTabTest.next(collection).getStringExtra("good_id"));
		newest.findViewById(R.id.delete).performClick();
		// The dialog's negative button is the one that confirms the deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> list.getAdapter().getCount() == 1 + 2);
		// Only the oil entry, goods 101, remains.
		assertEquals("全合成机油 5W-30 4L", text(list.getAdapter().getView(1, null, list), R.id.name));
	}

	@Test
	public void recommendedGoodsOpenTheirDetail() throws Exception {
		Recommend_goodsActivity recommended = launch(Recommend_goodsActivity.class);
		ListView list = (ListView) recommended.findViewById(R.id.goods_listview);
		await(() -> list.getAdapter() != null);
		assertEquals(4 + 2, list.getAdapter().getCount());
		// The click handler sits on the goods_list view inside the row, not on the row itself;
		// position 2 is the second goods, 104.
		list.getAdapter().getView(2, null, list).findViewById(R.id.goods_list).performClick();
		assertEquals("104", HomeTabTest.next(recommended).getStringExtra("good_id"));
	}
}
