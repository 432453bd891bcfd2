/*
 * Stand-in for the car-care shop's server: JSON over HTTP on loopback. Each request carries
 * the form field "json" (a model's request.toJson()); each reply is
 * {"status":{"succeed":1|0,"error_code":n,"error_desc":"…"},"data":…}. The state lives in
 * memory, seeded from shopserver/seed.json; /img/<name> serves a plain placeholder image (the
 * seed's image addresses "IMG:<name>" are answered as such URLs on this server), /version the
 * version file and /pay the payment page. Its SMS gateway stand-in prints each code it "sends".
 * Payment is billing, which this stand-in does not do: /order/pay answers with a page that says
 * the order is unpaid, and the order stays unpaid. Tests and the start run it in-process:
 * new ShopServer().start(0) takes a free port.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {

	/** A refusal that the server answers with succeed 0, an error code and its text. */
	static class Refusal extends RuntimeException {
		final int code;

		Refusal(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	interface Endpoint {
		Object answer(JSONObject request) throws JSONException;
	}

	/** A page of a list, with the PAGINATED that tells whether more follow. */
	static class Paged {
		final JSONArray items = new JSONArray();
		final JSONObject paginated = new JSONObject();

		Paged(List<JSONObject> all, int page, int count) throws JSONException {
			page = Math.max(page, 1);
			count = count <= 0 ? 10 : count;
			for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) {
				items.put(all.get(i));
			}
			paginated.put("total", all.size()).put("count", items.length()).put("more", page * count < all.size() ? 1 : 0);
		}
	}

	static final int POINTS_PER_YUAN = 100;

	final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	final JSONObject seed;
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private String base;

	// state
	final List<JSONObject> users = new ArrayList<JSONObject>();
	final Map<String, String> sessions = new HashMap<String, String>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final List<JSONObject> cars = new ArrayList<JSONObject>();
	final List<JSONObject> cart = new ArrayList<JSONObject>();
	final List<JSONObject> mainteCart = new ArrayList<JSONObject>();
	final List<JSONObject> collects = new ArrayList<JSONObject>();
	final List<JSONObject> addresses = new ArrayList<JSONObject>();
	final List<JSONObject> orders = new ArrayList<JSONObject>();
	private int nextId = 1000;

	public ShopServer() {
		try {
			seed = new JSONObject(read(ShopServer.class.getResourceAsStream("/shopserver/seed.json")));
			users.addAll(list(seed.getJSONArray("users")));
			addresses.addAll(list(seed.getJSONArray("addresses")));
			orders.addAll(list(seed.getJSONArray("orders")));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("seed data", e);
		}
		new ShopEndpoints(this).register();
	}

	/** Starts serving on 127.0.0.1 at the port (0: a free one) and returns the base URL. */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		return base;
	}

	String baseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		int code = 200;
		try {
			if (path.startsWith("/img/")) {
				body = bytes(ShopServer.class.getResourceAsStream("/shopserver/placeholder.png"));
				type = "image/png";
			} else if (path.equals("/version")) {
				body = seed.getJSONObject("version").toString().replace("IMG:", base + "/img/").getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/pay")) {
				type = "text/html; charset=utf-8";
				body = ("<html><body><h3>订单 " + exchange.getRequestURI().getQuery()
						+ "</h3><p>支付服务暂未开通，订单仍未支付。</p></body></html>").getBytes(StandardCharsets.UTF_8);
			} else {
				body = reply(path, form(read(exchange.getRequestBody())).get("json")).toString()
						.replace("IMG:", base + "/img/").getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Answers one request, as the protocol has it. */
	synchronized JSONObject reply(String path, String json) throws JSONException {
		Endpoint endpoint = endpoints.get(path);
		JSONObject status = new JSONObject();
		JSONObject reply = new JSONObject().put("status", status);
		if (endpoint == null) {
			return reply.put("status", status.put("succeed", 0).put("error_code", 404).put("error_desc", "没有这个接口"));
		}
		try {
			Object data = endpoint.answer(json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json));
			status.put("succeed", 1);
			if (data instanceof Paged) {
				reply.put("data", ((Paged) data).items).put("paginated", ((Paged) data).paginated);
			} else if (data != null) {
				reply.put("data", data);
			}
		} catch (Refusal refusal) {
			status.put("succeed", 0).put("error_code", refusal.code).put("error_desc", refusal.getMessage());
		}
		return reply;
	}

	// ---- helpers shared by the endpoints ----

	String newId() {
		return String.valueOf(nextId++);
	}

	String newSid() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	String smsCode() {
		return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
	}

	/** The SMS gateway stand-in: prints what it "sends". */
	void sms(String mobile, String text) {
		System.out.println("[SMS -> " + mobile + "] " + text);
	}

	/** The signed-in user of a request's session, or a refusal. */
	JSONObject user(JSONObject request) {
		JSONObject session = request.optJSONObject("session");
		String uid = session == null ? null : sessions.get(session.optString("sid"));
		if (uid == null || !uid.equals(session.optString("uid"))) {
			throw new Refusal(100, "请先登录");
		}
		return find(users, "id", uid);
	}

	static JSONObject find(List<JSONObject> items, String key, String value) {
		for (JSONObject item : items) {
			if (item.optString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	static List<JSONObject> mine(List<JSONObject> items, JSONObject user) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			if (item.optString("user").equals(user.optString("id"))) {
				result.add(item);
			}
		}
		return result;
	}

	static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			result.add(array.getJSONObject(i));
		}
		return result;
	}

	static JSONArray array(List<JSONObject> items) {
		JSONArray result = new JSONArray();
		for (JSONObject item : items) {
			result.put(item);
		}
		return result;
	}

	/** "￥12.00元", the form in which the screens read amounts. */
	static String money(double yuan) {
		return String.format(Locale.ROOT, "￥%.2f元", yuan);
	}

	/** The number inside "￥12.00元". */
	static double yuan(String money) {
		return Double.parseDouble(money.replace("￥", "").replace("元", ""));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	/** Great-circle distance in kilometres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static <T> List<T> reversed(List<T> items) {
		List<T> result = new ArrayList<T>(items);
		Collections.reverse(result);
		return result;
	}

	static Map<String, String> form(String body) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	static String read(InputStream in) throws IOException {
		return new String(bytes(in), StandardCharsets.UTF_8);
	}

	static byte[] bytes(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
