package shopserver;

import org.json.JSONException;

/** What a test reads or sets on the shop server stand-in from outside: the customer's SMS, billing. */
public class ServerAccess {

	/** The last code that the SMS gateway sent to the phone and that is still unused. */
	public static String smsCode(ShopServer server, String mobile) {
		synchronized (server) {
			return server.smsCodes.get(mobile);
		}
	}

	/** An order as the server keeps it. */
	public static org.json.JSONObject order(ShopServer server, String orderId) {
		synchronized (server) {
			return ShopServer.find(server.orders, "order_id", orderId);
		}
	}

	/** The verify code that the SMS gateway sent for a maintenance order. */
	public static String verifyCode(ShopServer server, String orderId) {
		return order(server, orderId).optString("verify_code");
	}

	/** Publishes a new app version in the version file. */
	public static void publishVersion(ShopServer server, String version) throws JSONException {
		synchronized (server) {
			server.seed.getJSONObject("version").getJSONObject("android").put("version", version);
		}
	}

	/** Pays an order as billing would (the stand-in never does). */
	public static void markPaid(ShopServer server, String orderId) throws JSONException {
		synchronized (server) {
			org.json.JSONObject order = ShopServer.find(server.orders, "order_id", orderId);
			order.put("status", order.optBoolean("mainte") ? "shipped" : "await_ship");
		}
	}
}
