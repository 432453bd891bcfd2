/*
 * Drives Hot_goodsModel directly against the test server. A listener records each reply's URL and
 * fetchgoods starts the request. The test then runs the main looper until a reply arrives and
 * checks the parsed goods names in order, plus one formatted price.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;

import com.garvezo.chs.model_new.Hot_goodsModel;
import com.garvezo.chs.model_new.hot_goods;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GoodsListsTest extends ServerTestCase {

	@Test
	public void hotGoodsReachTheModelAndItsListener() throws Exception {
		Hot_goodsModel model = new Hot_goodsModel(app);
		final List<String> heard = new ArrayList<String>();
		model.addResponseListener((url, jo, status) -> heard.add(url));
		model.fetchgoods();
		await(() -> !heard.isEmpty());

		assertEquals(1, heard.size());
		List<String> names = new ArrayList<String>();
		for (hot_goods goods : model.data) {
			names.add(goods.name);
		}
		assertEquals(List.of("全合成机油 5W-30 4L", "机油滤清器", "玻璃水 2L"), names);
		assertEquals("￥45.00元", model.data.get(1).shop_price);
	}
}
