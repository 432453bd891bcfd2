/*
 * Stand-in for the car-care shop's server: JSON over HTTP on loopback. Each request carries
 * the form field "json" (a model's request.toJson()); each reply is
 * {"status":{"succeed":1|0,"error_code":n,"error_desc":"…"},"data":…}. The state lives in
 * memory, seeded from shopserver/seed.json; /img/<name> serves a plain placeholder image (the
 * seed's image addresses "IMG:<name>" are answered as such URLs on this server).
 * Tests and the start run it in-process: new ShopServer().start(0) takes a free port.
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
import java.util.HashMap;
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

	final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	final JSONObject seed;
	private HttpServer http;
	private String base;

	public ShopServer() {
		try {
			seed = new JSONObject(read(ShopServer.class.getResourceAsStream("/shopserver/seed.json")));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("seed data", e);
		}
		endpoints.put("/home/hot_goods", r -> goods("hot"));
		endpoints.put("/home/promote_goods", r -> goods("promote"));
		endpoints.put("/home/recommend_goods", r -> goods("recommend"));
	}

	/** Starts serving on 127.0.0.1 at the port (0: a free one) and returns the base URL. */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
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

	/** A page of a list, with the PAGINATED that tells whether more follow. */
	static class Paged {
		final JSONArray items = new JSONArray();
		final JSONObject paginated = new JSONObject();

		Paged(JSONArray all, int page, int count) throws JSONException {
			page = Math.max(page, 1);
			count = count <= 0 ? 10 : count;
			for (int i = (page - 1) * count; i < Math.min(all.length(), page * count); i++) {
				items.put(all.get(i));
			}
			paginated.put("total", all.length()).put("count", items.length())
					.put("more", page * count < all.length() ? 1 : 0);
		}
	}

	private JSONArray goods(String list) throws JSONException {
		JSONArray all = seed.getJSONArray("goods");
		JSONArray chosen = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject goods = all.getJSONObject(i);
			if (goods.optJSONArray("lists") != null && goods.getJSONArray("lists").toString().contains("\"" + list + "\"")) {
				chosen.put(goods);
			}
		}
		return chosen;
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
