/*
 * Stands in for the shop server's delivery rating (shipping/*).
 */
package shopserver;

import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ShippingApi implements ShopServer.Api {

	private final ShopServer s;

	ShippingApi(ShopServer s) {
		this.s = s;
		s.on(this, "shipping/getNoEvaluateOrders", "shipping/evaluateShipping");
	}

	public Object call(String path, Map<String, String> p) {
		JSONObject u = s.user(p);
		if (path.equals("shipping/getNoEvaluateOrders")) {
			JSONArray a = new JSONArray();
			for (JSONObject o : s.ordersOf(u.getString("cuserid")))
				if (ShopServer.list("4", "5", "9", "10").contains(o.getString("userStatus")) && !o.containsKey("shippingGrade"))
					a.add(ShopServer.obj("orderId", o.get("titles")));
			return ShopServer.ok(a);
		}
		JSONObject o = s.order(u, ShopServer.s(p, "orderId"));
		if (o.containsKey("shippingGrade"))
			throw ShopServer.fail("已评价");
		int g = ShopServer.integer(ShopServer.s(p, "grade"));
		o.put("shippingGrade", String.valueOf(g < 1 || g > 5 ? 4 : g));
		return ShopServer.ok("评价成功", new JSONObject());
	}
}
