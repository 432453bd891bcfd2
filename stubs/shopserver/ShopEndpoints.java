/*
 * The endpoints of the shop server stand-in (see ShopServer): each does the real work on the
 * in-memory state, in the shapes that the app's response classes parse.
 */
package shopserver;

import static shopserver.ShopServer.array;
import static shopserver.ShopServer.distance;
import static shopserver.ShopServer.find;
import static shopserver.ShopServer.list;
import static shopserver.ShopServer.mine;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.reversed;
import static shopserver.ShopServer.yuan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shopserver.ShopServer.Paged;
import shopserver.ShopServer.Refusal;

class ShopEndpoints {
	private final ShopServer s;

	ShopEndpoints(ShopServer server) {
		s = server;
	}

	void register() {
		accounts();
		home();
		goods();
		cars();
		maintenance();
		orders();
		addresses();
		staff();
	}

	private void on(String path, ShopServer.Endpoint endpoint) {
		s.endpoints.put(path, endpoint);
	}

	// ---- accounts ----

	private JSONObject signedIn(JSONObject user) throws JSONException {
		String sid = s.newSid();
		s.sessions.put(sid, user.getString("id"));
		return new JSONObject().put("session", new JSONObject().put("uid", user.getString("id")).put("sid", sid))
				.put("user", userInfo(user));
	}

	private JSONObject userInfo(JSONObject user) throws JSONException {
		return new JSONObject().put("id", user.getString("id")).put("name", user.getString("name"))
				.put("integral", String.valueOf(user.getInt("integral")));
	}

	private void checkCode(String mobile, String code) {
		if (code.isEmpty() || !code.equals(s.smsCodes.get(mobile))) {
			throw new Refusal(20, "验证码错误");
		}
		s.smsCodes.remove(mobile);
	}

	private void accounts() {
		on("/user/vcode", r -> {
			String mobile = r.optString("mobile");
			if (!mobile.matches("1\\d{10}")) {
				throw new Refusal(11, "手机号格式不正确");
			}
			String code = s.smsCode();
			s.smsCodes.put(mobile, code);
			s.sms(mobile, "您的验证码是 " + code + "，请勿告诉他人。");
			return new JSONObject().put("sid", s.newSid());
		});
		on("/user/signup", r -> {
			String mobile = r.optString("mobile");
			checkCode(mobile, r.optString("code"));
			if (find(s.users, "mobile", mobile) != null) {
				throw new Refusal(12, "手机号已被使用");
			}
			JSONObject user = new JSONObject().put("id", s.newId()).put("mobile", mobile).put("name", mobile)
					.put("password", r.optString("password")).put("integral", s.seed.getJSONObject("config").getInt("signup_integral"));
			s.users.add(user);
			return signedIn(user);
		});
		on("/user/signin", r -> {
			JSONObject user = find(s.users, "mobile", r.optString("name"));
			if (user == null || !user.getString("password").equals(r.optString("password"))) {
				throw new Refusal(6, "用户名或密码错误");
			}
			return signedIn(user);
		});
		on("/user/find_password", r -> {
			JSONObject user = find(s.users, "mobile", r.optString("mobile"));
			if (user == null) {
				throw new Refusal(13, "该手机号未注册");
			}
			checkCode(r.optString("mobile"), r.optString("code"));
			user.put("password", r.optString("new_password"));
			return true;
		});
		on("/user/edit_password", r -> {
			JSONObject user = s.user(r);
			if (!user.getString("password").equals(r.optString("old_password"))) {
				throw new Refusal(6, "旧密码错误");
			}
			user.put("password", r.optString("new_password"));
			return null;
		});
		on("/user/logout", r -> {
			s.user(r);
			s.sessions.remove(r.getJSONObject("session").optString("sid"));
			return null;
		});
		on("/user/info", r -> userInfo(s.user(r)));
	}

	// ---- home, help, config ----

	private void home() {
		on("/config", r -> s.seed.getJSONObject("config"));
		on("/home/data", r -> new JSONObject().put("player", s.seed.getJSONArray("slides")));
		on("/shopHelp", r -> s.seed.getJSONArray("help"));
		on("/serviceShop/near", r -> shops(r, false));
		on("/serviceShop/commend", r -> shops(r, true));
		on("/serviceShop/detail", r -> {
			JSONObject shop = shop(r.optString("id"));
			JSONObject detail = new JSONObject(shop.toString());
			detail.put("score", shop.getJSONObject("scores")).put("totaldone", String.valueOf(doneOrders(shop).size()));
			return detail;
		});
		on("/serviceShop/comment", r -> new Paged(list(shop(r.optString("id")).getJSONArray("comments")),
				r.optInt("Page_index", 1), r.optInt("Page_size", 10)).items);
	}

	private JSONObject shop(String id) throws JSONException {
		JSONObject shop = find(list(s.seed.getJSONArray("shops")), "departmentId", id);
		if (shop == null) {
			throw new Refusal(404, "网点不存在");
		}
		return shop;
	}

	/** The shops nearest first from the position sent, one page of them; "commend" keeps the recommended ones. */
	private JSONArray shops(JSONObject r, boolean commend) throws JSONException {
		final double lat = r.optDouble("ilat", 0), lon = r.optDouble("ilong", 0);
		List<JSONObject> shops = new ArrayList<JSONObject>();
		for (JSONObject shop : list(s.seed.getJSONArray("shops"))) {
			if (commend && !shop.optBoolean("commend")) {
				continue;
			}
			double km = distance(lat, lon, shop.getDouble("departmentLatitude"), shop.getDouble("departmentLongitude"));
			shops.add(new JSONObject(shop.toString()).put("dis", String.format(Locale.ROOT, "%.3f", km))
					.put("default_num", doneOrders(shop).size()));
		}
		Collections.sort(shops, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(a.optDouble("dis"), b.optDouble("dis"));
			}
		});
		Paged page = new Paged(shops, r.optInt("Page_index", 1), r.optInt("Page_size", 10));
		if (page.items.length() == 0 && r.optInt("Page_index", 1) > 1) {
			throw new Refusal(13, "已经是全部网点了");
		}
		return page.items;
	}

	private List<JSONObject> doneOrders(JSONObject shop) {
		List<JSONObject> done = new ArrayList<JSONObject>();
		for (JSONObject order : s.orders) {
			if (order.optString("dept").equals(shop.optString("departmentId")) && order.optString("status").equals("finished")) {
				done.add(order);
			}
		}
		return done;
	}

	// ---- goods, cart, collection ----

	private JSONObject goodsItem(String id) throws JSONException {
		JSONObject goods = find(list(s.seed.getJSONArray("goods")), "goods_id", id);
		if (goods == null) {
			throw new Refusal(404, "商品不存在");
		}
		return goods;
	}

	private double price(JSONObject goods) {
		String promote = goods.optString("promote_price");
		return yuan(promote.isEmpty() || promote.equals("0") ? goods.optString("shop_price") : promote);
	}

	private JSONArray goodsList(String list) throws JSONException {
		JSONArray chosen = new JSONArray();
		for (JSONObject goods : list(s.seed.getJSONArray("goods"))) {
			if (goods.getJSONArray("lists").toString().contains("\"" + list + "\"")) {
				chosen.put(goods);
			}
		}
		return chosen;
	}

	private JSONObject cartList(JSONObject user) throws JSONException {
		JSONArray goodsList = new JSONArray();
		double total = 0, market = 0;
		for (JSONObject item : mine(s.cart, user)) {
			JSONObject goods = goodsItem(item.getString("goods_id"));
			int number = item.getInt("number");
			total += price(goods) * number;
			market += yuan(goods.getString("market_price")) * number;
			goodsList.put(new JSONObject().put("rec_id", item.getString("rec_id")).put("goods_id", goods.getString("goods_id"))
					.put("goods_name", goods.getString("name")).put("goods_number", String.valueOf(number))
					.put("goods_price", money(price(goods))).put("market_price", goods.getString("market_price"))
					.put("subtotal", money(price(goods) * number)).put("img", goods.getJSONObject("img"))
					.put("goods_sn", "SN" + goods.getString("goods_id")).put("is_real", "1").put("is_gift", "0")
					.put("is_shipping", "0").put("can_handsel", "0").put("rec_type", "0").put("parent_id", "0")
					.put("pid", goods.getString("goods_id")).put("goods_attr_id", ""));
		}
		return new JSONObject().put("goods_list", goodsList).put("total", new JSONObject().put("goods_price", money(total))
				.put("market_price", money(market)).put("saving", money(market - total)).put("goods_amount", String.format(Locale.ROOT, "%.2f", total)));
	}

	private JSONObject cartItem(JSONObject r, JSONObject user) {
		JSONObject item = find(mine(s.cart, user), "rec_id", r.optString("rec_id"));
		if (item == null) {
			throw new Refusal(404, "购物车中没有这件商品");
		}
		return item;
	}

	private void goods() {
		on("/home/hot_goods", r -> goodsList("hot"));
		on("/home/promote_goods", r -> goodsList("promote"));
		on("/home/recommend_goods", r -> goodsList("recommend"));
		on("/category", r -> s.seed.getJSONArray("categories"));
		on("/search", r -> {
			JSONObject filter = r.optJSONObject("filter");
			String keywords = filter == null ? "" : filter.optString("keywords");
			String category = filter == null ? "" : filter.optString("category_id");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject goods : list(s.seed.getJSONArray("goods"))) {
				if (goods.getString("name").contains(keywords) && (category.isEmpty() || goods.getString("category_id").equals(category))) {
					found.add(goods);
				}
			}
			JSONObject pagination = r.optJSONObject("pagination");
			return new Paged(found, pagination == null ? 1 : pagination.optInt("page", 1), pagination == null ? 10 : pagination.optInt("count", 10));
		});
		on("/goods", r -> goodsItem(r.optString("goods_id")));
		on("/cart/create", r -> {
			JSONObject user = s.user(r);
			goodsItem(r.optString("goods_id"));
			JSONObject item = find(mine(s.cart, user), "goods_id", r.optString("goods_id"));
			if (item == null) {
				s.cart.add(new JSONObject().put("rec_id", s.newId()).put("user", user.getString("id"))
						.put("goods_id", r.optString("goods_id")).put("number", Math.max(r.optInt("number", 1), 1)));
			} else {
				item.put("number", item.getInt("number") + Math.max(r.optInt("number", 1), 1));
			}
			return null;
		});
		on("/cart/list", r -> cartList(s.user(r)));
		on("/cart/update", r -> {
			JSONObject item = cartItem(r, s.user(r));
			if (r.optInt("new_number") <= 0) {
				s.cart.remove(item);
			} else {
				item.put("number", r.optInt("new_number"));
			}
			return null;
		});
		on("/cart/delete", r -> {
			s.cart.remove(cartItem(r, s.user(r)));
			return null;
		});
		on("/user/collect/create", r -> {
			JSONObject user = s.user(r);
			goodsItem(r.optString("goods_id"));
			if (find(mine(s.collects, user), "goods_id", r.optString("goods_id")) != null) {
				throw new Refusal(10, "已经收藏过了");
			}
			s.collects.add(new JSONObject().put("rec_id", s.newId()).put("user", user.getString("id")).put("goods_id", r.optString("goods_id")));
			return null;
		});
		on("/user/collect/list", r -> {
			List<JSONObject> goods = new ArrayList<JSONObject>();
			for (JSONObject collect : reversed(mine(s.collects, s.user(r)))) {
				goods.add(new JSONObject(goodsItem(collect.getString("goods_id")).toString()).put("rec_id", collect.getString("rec_id")));
			}
			return new Paged(goods, 1, goods.size());
		});
		on("/user/collect/delete", r -> {
			JSONObject collect = find(mine(s.collects, s.user(r)), "rec_id", r.optString("rec_id"));
			if (collect == null) {
				throw new Refusal(404, "收藏不存在");
			}
			s.collects.remove(collect);
			return null;
		});
	}

	// ---- cars ----

	/** The brand, series, model and year of a model id and year id, as the seed's car data has them. */
	private JSONObject[] carPath(String modelId, String yearId) throws JSONException {
		for (JSONObject brand : list(s.seed.getJSONArray("brands"))) {
			for (JSONObject series : list(brand.getJSONArray("series"))) {
				for (JSONObject model : list(series.getJSONArray("models"))) {
					JSONObject year = find(list(model.getJSONArray("years")), "yearId", yearId);
					if (model.getString("modelId").equals(modelId) && year != null) {
						return new JSONObject[] { brand, series, model, year };
					}
				}
			}
		}
		throw new Refusal(404, "车型不存在");
	}

	private JSONArray children(String list, String parentKey, String parent) throws JSONException {
		for (JSONObject brand : list(s.seed.getJSONArray("brands"))) {
			if (parentKey.equals("brandId") && brand.getString("brandId").equals(parent)) {
				return brand.getJSONArray(list);
			}
			for (JSONObject series : list(brand.getJSONArray("series"))) {
				if (parentKey.equals("seriesId") && series.getString("seriesId").equals(parent)) {
					return series.getJSONArray(list);
				}
				for (JSONObject model : list(series.getJSONArray("models"))) {
					if (parentKey.equals("modelId") && model.getString("modelId").equals(parent)) {
						return model.getJSONArray(list);
					}
				}
			}
		}
		return new JSONArray();
	}

	private JSONArray page(JSONArray items, JSONObject r) throws JSONException {
		return new Paged(list(items), r.optInt("Page_index", 1), r.optInt("Page_size", 100)).items;
	}

	private void cars() {
		on("/car/brand", r -> {
			List<JSONObject> brands = new ArrayList<JSONObject>();
			for (JSONObject brand : list(s.seed.getJSONArray("brands"))) {
				if (r.optString("py").isEmpty() || brand.getString("brandPy").equalsIgnoreCase(r.optString("py"))) {
					brands.add(new JSONObject().put("brandId", brand.getString("brandId")).put("brandName", brand.getString("brandName"))
							.put("brandPy", brand.getString("brandPy")).put("brandThumb", brand.getString("brandThumb")));
				}
			}
			Collections.sort(brands, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return a.optString("brandPy").compareTo(b.optString("brandPy"));
				}
			});
			return page(array(brands), r);
		});
		on("/car/series", r -> page(children("series", "brandId", r.optString("brandId")), r));
		on("/car/model", r -> page(children("models", "seriesId", r.optString("seriesId")), r));
		on("/car/year", r -> {
			JSONArray years = new JSONArray();
			for (JSONObject year : list(children("years", "modelId", r.optString("modelId")))) {
				years.put(new JSONObject(year.toString()).put("modelId", r.optString("modelId")));
			}
			return years;
		});
		on("/user/uploadcar", r -> {
			JSONObject user = s.user(r);
			carPath(r.optString("modelId"), r.optString("yearId"));
			for (JSONObject car : mine(s.cars, user)) {
				car.put("default", false);
			}
			String mile = r.optString("travelmile");
			s.cars.add(new JSONObject().put("uc_id", s.newId()).put("user", user.getString("id")).put("model_id", r.optString("modelId"))
					.put("year_id", r.optString("yearId")).put("travel_mile", mile.isEmpty() ? "500" : mile)
					.put("road_date", r.optString("roadYear") + "-" + r.optString("roadMonth")).put("default", true));
			return null;
		});
		on("/user/carlist", r -> {
			List<JSONObject> result = new ArrayList<JSONObject>();
			for (JSONObject car : reversed(mine(s.cars, s.user(r)))) {
				JSONObject[] path = carPath(car.getString("model_id"), car.getString("year_id"));
				JSONObject details = new JSONObject(car.toString()).put("thumb", path[0].getString("brandThumb"))
						.put("info", path[0].getString("brandName") + " " + path[1].getString("seriesName") + " "
								+ path[2].getString("modelName") + " " + path[3].getString("yearName"));
				result.add(car.optBoolean("default") ? 0 : result.size(), details);
			}
			return array(result);
		});
		on("/user/setDefaultCar", r -> {
			JSONObject user = s.user(r);
			JSONObject chosen = car(r, user);
			for (JSONObject car : mine(s.cars, user)) {
				car.put("default", car == chosen);
			}
			return null;
		});
		on("/user/deletecar", r -> {
			JSONObject user = s.user(r);
			JSONObject car = car(r, user);
			s.cars.remove(car);
			List<JSONObject> left = mine(s.cars, user);
			if (car.optBoolean("default") && !left.isEmpty()) {
				left.get(left.size() - 1).put("default", true);
			}
			return null;
		});
	}

	private JSONObject car(JSONObject r, JSONObject user) {
		JSONObject car = find(mine(s.cars, user), "uc_id", r.optString("uc_id"));
		if (car == null) {
			throw new Refusal(404, "车辆不存在");
		}
		return car;
	}

	// ---- maintenance ----

	/** A package with its amounts: the sums of its parts' maintenance and market prices. */
	private JSONObject pack(String itemId, String itemName, JSONArray parts) throws JSONException {
		double mainte = 0, market = 0;
		for (JSONObject part : list(parts)) {
			mainte += part.getDouble("mainte_price") * part.getInt("num");
			market += part.getDouble("market_price") * part.getInt("num");
		}
		return new JSONObject().put("itemId", itemId).put("itemName", itemName).put("parts", parts)
				.put("itemMainteAmount", String.format(Locale.ROOT, "%.0f", mainte))
				.put("itemMarketAmount", String.format(Locale.ROOT, "%.0f", market))
				.put("save", String.format(Locale.ROOT, "%.0f", market - mainte));
	}

	/** The name of the seed package whose parts the goods hold (the largest such package). */
	private String packageName(JSONArray goods) throws JSONException {
		String name = "保养项目";
		int size = 0;
		for (JSONObject pack : list(s.seed.getJSONArray("packages"))) {
			List<JSONObject> parts = list(pack.getJSONArray("parts"));
			boolean all = parts.size() > size;
			for (JSONObject part : parts) {
				boolean held = false;
				for (JSONObject item : list(goods)) {
					held |= item.optString("part_id").equals(part.getString("maPartId"))
							&& item.optString("goods_id").equals(part.getString("goods_id"));
				}
				all &= held;
			}
			if (all) {
				name = pack.getString("itemName");
				size = parts.size();
			}
		}
		return name;
	}

	private JSONObject mainteCartOf(JSONObject user) {
		return find(mine(s.mainteCart, user), "user", user.optString("id"));
	}

	private double mainteTotal(JSONObject item) throws JSONException {
		double total = 0;
		for (JSONObject goods : list(item.getJSONArray("goods"))) {
			total += goods.getDouble("price") * goods.getInt("goods_number");
		}
		return total;
	}

	/** Points the user may spend on an amount: no more than he has, nor than the amount is worth. */
	private int allowIntegral(JSONObject user, double amount) throws JSONException {
		return (int) Math.min(user.getInt("integral"), Math.floor(amount * ShopServer.POINTS_PER_YUAN));
	}

	private void maintenance() {
		on("/mainte/mainte", r -> {
			carPath(r.optString("modelId"), r.optString("yearId"));
			if (!"-1".equals(r.optString("tcId"))) {
				// one maintenance item with the parts that may be added to a package
				JSONObject item = find(list(s.seed.getJSONArray("items")), "maItemId", r.optString("itemId"));
				JSONArray parts = s.seed.getJSONObject("item_parts").optJSONArray(r.optString("itemId"));
				return pack(r.optString("itemId"), item == null ? "" : item.getString("maItemName"), parts == null ? new JSONArray() : parts);
			}
			JSONArray result = new JSONArray();
			for (JSONObject pack : list(s.seed.getJSONArray("packages"))) {
				if (r.optString("itemId").equals(pack.getString("item"))) {
					result.put(pack(pack.getString("itemId"), pack.getString("itemName"), pack.getJSONArray("parts")));
				}
			}
			return result;
		});
		on("/mainte/item", r -> s.seed.getJSONArray("items"));
		on("/mainte/clearcart", r -> {
			JSONObject user = s.user(r);
			s.mainteCart.remove(mainteCartOf(user));
			return null;
		});
		on("/mainte/clearitem", r -> {
			JSONObject item = mainteCartOf(s.user(r));
			if (item != null) {
				item.put("goods", new JSONArray());
			}
			return null;
		});
		on("/mainte/addtocart", r -> {
			JSONObject user = s.user(r);
			JSONObject[] car = carPath(r.optString("modelId"), r.optString("yearId"));
			JSONArray goods = new JSONArray();
			for (JSONObject part : list(r.optJSONArray("goods"))) {
				goods.put(new JSONObject().put("rec_id", s.newId()).put("goods_id", part.optString("goods_id"))
						.put("goods_name", part.optString("goods_name")).put("goods_number", part.optString("number", "1"))
						.put("price", part.optDouble("mainte_price", 0)).put("market", part.optDouble("market_price", 0))
						.put("part_id", part.optString("maPartId")).put("part_name", part.optString("maPartName"))
						.put("item_id", part.optString("item_id")));
			}
			if (goods.length() == 0) {
				throw new Refusal(21, "没有要加入的项目");
			}
			s.mainteCart.remove(mainteCartOf(user));
			s.mainteCart.add(new JSONObject().put("user", user.getString("id")).put("item_id", r.optString("item_id"))
					.put("item_name", packageName(goods)).put("modelId", r.optString("modelId")).put("yearId", r.optString("yearId"))
					.put("carInfo", car[0].getString("brandName") + " " + car[1].getString("seriesName") + " "
							+ car[2].getString("modelName") + " " + car[3].getString("yearName"))
					.put("goods", goods));
			return null;
		});
		on("/mainte/cart", r -> {
			JSONObject item = mainteCartOf(s.user(r));
			JSONArray items = new JSONArray();
			double total = 0, market = 0;
			if (item != null && item.getJSONArray("goods").length() > 0) {
				JSONArray goods = new JSONArray();
				for (JSONObject part : list(item.getJSONArray("goods"))) {
					total += part.getDouble("price") * part.getInt("goods_number");
					market += part.getDouble("market") * part.getInt("goods_number");
					goods.put(new JSONObject(part.toString()).put("goods_price", money(part.getDouble("price")))
							.put("goods_price_noformat", String.valueOf(part.getDouble("price")))
							.put("market_price", money(part.getDouble("market"))).put("market_price_noformat", String.valueOf(part.getDouble("market")))
							.put("item_name", item.getString("item_name")).put("is_real", "1").put("goods_sn", "").put("goods_thumb", ""));
				}
				items.put(new JSONObject().put("item_id", item.getString("item_id")).put("item_name", item.getString("item_name"))
						.put("carInfo", item.getString("carInfo")).put("modelId", item.getString("modelId")).put("yearId", item.getString("yearId"))
						.put("goods_price", money(total)).put("market_price", money(market)).put("goods", goods));
			}
			return new JSONObject().put("total", new JSONObject().put("goods_price", money(total)).put("market_price", money(market)))
					.put("item_list", items);
		});
		on("/mainte/checkout", r -> {
			JSONObject user = s.user(r);
			JSONObject item = mainteCartOf(user);
			if (item == null || item.getJSONArray("goods").length() == 0) {
				throw new Refusal(22, "保养购物车是空的");
			}
			double total = mainteTotal(item);
			int allow = allowIntegral(user, total);
			return new JSONObject().put("allow_integral", String.valueOf(allow)).put("total", new JSONObject()
					.put("formated_goods_price", money(total))
					.put("use_integral_amount", String.format(Locale.ROOT, "%.2f", total - (double) allow / ShopServer.POINTS_PER_YUAN)));
		});
		on("/mainte/done", r -> {
			JSONObject user = s.user(r);
			JSONObject item = mainteCartOf(user);
			if (item == null || item.getJSONArray("goods").length() == 0) {
				throw new Refusal(22, "保养购物车是空的");
			}
			JSONObject shop = shop(r.optString("departmentId"));
			double total = mainteTotal(item);
			int integral = Math.min(Math.max(r.optInt("integral", 0), 0), allowIntegral(user, total));
			JSONArray goods = new JSONArray();
			for (JSONObject part : list(item.getJSONArray("goods"))) {
				goods.put(new JSONObject().put("goods_id", part.optString("goods_id")).put("name", part.getString("goods_name"))
						.put("goods_number", part.getInt("goods_number")).put("price", part.getDouble("price"))
						.put("part_name", part.getString("part_name")).put("item_name", item.getString("item_name")));
			}
			JSONObject address = defaultAddress(user);
			JSONObject order = placeOrder(user, true, goods, integral);
			order.put("dept", shop.getString("departmentId")).put("car_info", r.optString("carinfo", item.getString("carInfo")))
					.put("modelId", item.getString("modelId")).put("yearId", item.getString("yearId"))
					.put("verify_code", s.smsCode());
			if (address != null) {
				order.put("consignee", address.getString("consignee")).put("mobile", address.getString("mobile"));
			}
			s.sms(user.getString("mobile"), "您在" + shop.getString("departmentName") + "的保养订单 " + orderSn(order)
					+ " 已提交，到店验证码 " + order.getString("verify_code") + "。");
			s.mainteCart.remove(item);
			double money = (double) integral / ShopServer.POINTS_PER_YUAN;
			return new JSONObject().put("order", new JSONObject().put("order_id", order.getString("order_id"))
					.put("order_sn", orderSn(order)).put("car_info", order.getString("car_info"))
					.put("department_id", shop.getString("departmentId")).put("order_verify_code", order.getString("verify_code"))
					.put("integral", String.valueOf(integral)).put("order_amount", String.format(Locale.ROOT, "%.2f", total - money))
					.put("goods_amount", String.format(Locale.ROOT, "%.2f", total)))
					.put("total", new JSONObject().put("formated_goods_price", money(total)).put("integral_formated", money(money))
							.put("amount_formated", money(total - money)));
		});
	}

	// ---- orders ----

	private JSONObject placeOrder(JSONObject user, boolean mainte, JSONArray goods, int integral) throws JSONException {
		user.put("integral", user.getInt("integral") - integral);
		JSONObject order = new JSONObject().put("order_id", s.newId()).put("user", user.getString("id")).put("mainte", mainte)
				.put("status", "await_pay").put("add_time", ShopServer.now()).put("goods", goods).put("integral", integral);
		s.orders.add(order);
		return order;
	}

	private static String orderSn(JSONObject order) {
		return "2026" + String.format(Locale.ROOT, "%06d", Integer.parseInt(order.optString("order_id")));
	}

	private static double orderTotal(JSONObject order) throws JSONException {
		double total = 0;
		for (JSONObject goods : list(order.getJSONArray("goods"))) {
			total += goods.getDouble("price") * goods.getInt("goods_number");
		}
		return total;
	}

	/** An order in the shape of the app's GOODORDER. */
	private JSONObject goodOrder(JSONObject order) throws JSONException {
		double total = orderTotal(order), money = order.optDouble("integral", 0) / ShopServer.POINTS_PER_YUAN;
		JSONArray goodsList = new JSONArray();
		for (JSONObject goods : list(order.getJSONArray("goods"))) {
			JSONObject item = goods.optString("goods_id").isEmpty() ? null : goodsItem(goods.getString("goods_id"));
			goodsList.put(new JSONObject().put("goods_id", goods.optString("goods_id")).put("name", goods.getString("name"))
					.put("goods_number", String.valueOf(goods.getInt("goods_number"))).put("formated_shop_price", money(goods.getDouble("price")))
					.put("part_name", goods.optString("part_name")).put("item_name", goods.optString("item_name"))
					.put("img", item == null ? new JSONObject() : item.getJSONObject("img")));
		}
		JSONObject result = new JSONObject().put("order_id", order.getString("order_id")).put("order_sn", orderSn(order))
				.put("order_time", order.getString("add_time") + " +0800").put("total_fee", money(total))
				.put("formated_integral_money", money(money)).put("car_info", order.optString("car_info"))
				.put("goods_list", goodsList).put("order_info", new JSONObject().put("order_amount", String.format(Locale.ROOT, "%.2f", total - money)));
		if (order.has("dept")) {
			JSONObject shop = shop(order.getString("dept"));
			result.put("dept_name", shop.getString("departmentName")).put("dept_address", shop.getString("address"))
					.put("dept_phone", shop.getString("departmentPhone")).put("dept_Thumb", shop.getString("departmentThumb"));
		} else {
			result.put("dept_name", "null").put("dept_address", "null").put("dept_phone", "null").put("dept_Thumb", "");
		}
		return result;
	}

	private JSONObject myOrder(JSONObject r, JSONObject user) {
		JSONObject order = find(mine(s.orders, user), "order_id", r.optString("order_id"));
		if (order == null) {
			throw new Refusal(404, "订单不存在");
		}
		return order;
	}

	private JSONObject defaultAddress(JSONObject user) {
		List<JSONObject> mine = mine(s.addresses, user);
		JSONObject chosen = find(mine, "default_address", "1");
		return chosen != null ? chosen : mine.isEmpty() ? null : mine.get(0);
	}

	private void orders() {
		on("/flow/checkOrder", r -> {
			JSONObject user = s.user(r);
			double total = yuan(cartList(user).getJSONObject("total").getString("goods_price"));
			return new JSONObject().put("allow_integral", String.valueOf(allowIntegral(user, total)))
					.put("total", new JSONObject().put("goods_price", money(total)));
		});
		on("/flow/done", r -> {
			JSONObject user = s.user(r);
			List<JSONObject> items = mine(s.cart, user);
			if (items.isEmpty()) {
				throw new Refusal(22, "购物车是空的");
			}
			JSONObject address = defaultAddress(user);
			if (address == null) {
				throw new Refusal(23, "请先添加收货地址");
			}
			JSONArray goods = new JSONArray();
			double total = 0;
			for (JSONObject item : items) {
				JSONObject g = goodsItem(item.getString("goods_id"));
				total += price(g) * item.getInt("number");
				goods.put(new JSONObject().put("goods_id", g.getString("goods_id")).put("name", g.getString("name"))
						.put("goods_number", item.getInt("number")).put("price", price(g)));
			}
			int integral = Math.min(Math.max(r.optInt("integral", 0), 0), allowIntegral(user, total));
			JSONObject order = placeOrder(user, false, goods, integral);
			order.put("consignee", address.getString("consignee")).put("mobile", address.getString("mobile"))
					.put("address", address.getString("province") + address.getString("city") + address.getString("district") + address.getString("address"));
			s.cart.removeAll(items);
			return goodOrder(order);
		});
		on("/order/list", r -> {
			JSONObject user = s.user(r);
			boolean mainte = "yes".equals(r.optString("mainte"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject order : reversed(mine(s.orders, user))) {
				if (order.optBoolean("mainte") == mainte && order.getString("status").equals(r.optString("type"))) {
					found.add(goodOrder(order));
				}
			}
			JSONObject pagination = r.optJSONObject("pagination");
			return new Paged(found, pagination == null ? 1 : pagination.optInt("page", 1), pagination == null ? 10 : pagination.optInt("count", 10));
		});
		on("/order/pay", r -> {
			JSONObject order = myOrder(r, s.user(r));
			if (!order.getString("status").equals("await_pay")) {
				throw new Refusal(8, "该订单无需支付");
			}
			// Paying only returns a link here, and the order stays "await_pay". The status moves
			// on only when a test calls ServerAccess.markPaid, which sets "shipped" for a
			// maintenance order and "await_ship" for any other order.
			return new JSONObject().put("pay_wap", s.baseUrl() + "/pay?" + orderSn(order));
		});
		on("/order/cancel", r -> {
			JSONObject user = s.user(r);
			JSONObject order = myOrder(r, user);
			if (!order.getString("status").equals("await_pay")) {
				throw new Refusal(8, "只能取消待付款的订单");
			}
			order.put("status", "canceled");
			user.put("integral", user.getInt("integral") + order.optInt("integral"));
			return null;
		});
		on("/order/affirmReceived", r -> {
			JSONObject order = myOrder(r, s.user(r));
			if (order.optBoolean("mainte") || !order.getString("status").equals("shipped")) {
				throw new Refusal(8, "该订单尚未发货");
			}
			order.put("status", "finished");
			return null;
		});
	}

	// ---- addresses ----

	private JSONObject myAddress(JSONObject r, JSONObject user) {
		JSONObject address = find(mine(s.addresses, user), "id", r.optString("address_id"));
		if (address == null) {
			throw new Refusal(404, "地址不存在");
		}
		return address;
	}

	private JSONObject fill(JSONObject address, JSONObject form) throws JSONException {
		for (String key : new String[] { "consignee", "mobile", "email", "zipcode", "address", "country", "province", "city", "district" }) {
			address.put(key, form.optString(key));
		}
		if (address.getString("consignee").isEmpty() || address.getString("mobile").isEmpty() || address.getString("address").isEmpty()) {
			throw new Refusal(24, "收货人、电话和地址不能为空");
		}
		return address;
	}

	private JSONObject addressOut(JSONObject address) throws JSONException {
		return new JSONObject(address.toString()).put("province_name", address.getString("province"))
				.put("city_name", address.getString("city")).put("district_name", address.getString("district"));
	}

	private void addresses() {
		on("/address/list", r -> {
			JSONArray result = new JSONArray();
			for (JSONObject address : mine(s.addresses, s.user(r))) {
				result.put(addressOut(address));
			}
			return result;
		});
		on("/address/info", r -> addressOut(myAddress(r, s.user(r))));
		on("/address/add", r -> {
			JSONObject user = s.user(r);
			JSONObject address = fill(new JSONObject().put("id", s.newId()).put("user", user.getString("id")), r.optJSONObject("address"));
			address.put("default_address", mine(s.addresses, user).isEmpty() ? 1 : 0);
			s.addresses.add(address);
			return null;
		});
		on("/address/update", r -> {
			fill(myAddress(r, s.user(r)), r.optJSONObject("address"));
			return null;
		});
		on("/address/delete", r -> {
			JSONObject user = s.user(r);
			JSONObject address = myAddress(r, user);
			s.addresses.remove(address);
			List<JSONObject> left = mine(s.addresses, user);
			if (address.getInt("default_address") == 1 && !left.isEmpty()) {
				left.get(0).put("default_address", 1);
			}
			return null;
		});
		on("/address/setDefault", r -> {
			JSONObject user = s.user(r);
			JSONObject chosen = myAddress(r, user);
			for (JSONObject address : mine(s.addresses, user)) {
				address.put("default_address", address == chosen ? 1 : 0);
			}
			return null;
		});
	}

	// ---- shop staff ----

	private JSONObject staffShop(JSONObject r) throws JSONException {
		JSONObject session = r.optJSONObject("session");
		String uid = session == null ? null : s.sessions.get(session.optString("sid"));
		if (uid == null || !uid.startsWith("staff:") || !uid.equals(session.optString("uid"))) {
			throw new Refusal(100, "请先登录");
		}
		return shop(find(list(s.seed.getJSONArray("staff")), "username", uid.substring(6)).getString("departmentId"));
	}

	private void staff() {
		on("/serviceShop/signin", r -> {
			JSONObject staff = find(list(s.seed.getJSONArray("staff")), "username", r.optString("username"));
			if (staff == null || !staff.getString("password").equals(r.optString("password"))) {
				throw new Refusal(6, "用户名或密码错误");
			}
			String sid = s.newSid(), uid = "staff:" + staff.getString("username");
			s.sessions.put(sid, uid);
			JSONObject shop = shop(staff.getString("departmentId"));
			return new JSONObject().put("session", new JSONObject().put("uid", uid).put("sid", sid))
					.put("dept", new JSONObject(shop.toString()).put("score", shop.getJSONObject("scores"))
							.put("totaldone", String.valueOf(doneOrders(shop).size())));
		});
		on("/serviceShop/order", r -> {
			JSONObject shop = staffShop(r);
			String wanted = "2".equals(r.optString("status")) ? "finished" : "shipped";
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject order : reversed(s.orders)) {
				if (order.optBoolean("mainte") && order.optString("dept").equals(shop.getString("departmentId"))
						&& order.getString("status").equals(wanted)) {
					JSONObject user = find(s.users, "id", order.getString("user"));
					found.add(new JSONObject().put("order_id", order.getString("order_id")).put("order_sn", orderSn(order))
							.put("total_fee", String.format(Locale.ROOT, "%.2f", orderTotal(order)))
							.put("consignee", order.optString("consignee", user.getString("name")))
							.put("mobile", order.optString("mobile", user.getString("mobile"))).put("car_info", order.optString("car_info")));
				}
			}
			int pageSize = Integer.parseInt(r.optString("page_size", "10"));
			return new JSONObject().put("order_list", new Paged(found, Integer.parseInt(r.optString("page", "1")), pageSize).items);
		});
		on("/serviceShop/verify", r -> {
			JSONObject shop = staffShop(r);
			JSONObject order = find(s.orders, "order_id", r.optString("order_id"));
			if (order == null || !order.optBoolean("mainte") || !order.optString("dept").equals(shop.getString("departmentId"))
					|| !order.getString("status").equals("shipped")) {
				throw new Refusal(404, "没有这个待服务的订单");
			}
			if (!order.getString("verify_code").equals(r.optString("code"))) {
				throw new Refusal(25, "验证码错误");
			}
			order.put("status", "finished");
			return null;
		});
	}
}
