/*
 * Stands in for the shop server's reviews (dianping/*): summaries and lists per goods and per shop, reviewing an
 * order, and the orders still to review.
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class DianpingApi implements ShopServer.Api {

	private final ShopServer s;

	DianpingApi(ShopServer s) {
		this.s = s;
		s.on(this, "dianping/searchDianPingSumByGoodsid", "dianping/searchDianPingByGoodsid",
				"dianping/searchShopDianPingSumByShopid", "dianping/searchShopDianPingByShopid",
				"dianping/addDianPingToOrder", "dianping/searchNoDianPingOrders");
	}

	public Object call(String path, Map<String, String> p) {
		if (path.contains("ByGoodsid") || path.contains("ByShopid")) {
			boolean shop = path.contains("ByShopid");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject r : s.rows("reviews"))
				if (shop ? ShopServer.s(r, "shop_id").equals(ShopServer.s(p, "shop_id"))
						: r.getJSONArray("goods").contains(ShopServer.s(p, "goods_id")))
					l.add(0, r);
			if (path.contains("Sum")) {
				JSONObject st = s.stats(l);
				if (shop)
					st.put("goodRate", String.valueOf(Math.round(ShopServer.num(st.getString("goodRate")) * 100)));
				return ShopServer.ok(st);
			}
			String type = ShopServer.s(p, "type");
			JSONArray a = new JSONArray();
			for (JSONObject r : l) {
				int g = ShopServer.integer(r.getString("grade"));
				if (type.equals("1") || type.equals("3") ? g < 3 : type.equals("2") || type.equals("4") ? g >= 3 : false)
					continue;
				JSONObject o = ShopServer.pick(r, "c_text", "createDate", "u_name", "image", "grade", "is_raise");
				JSONArray names = new JSONArray();
				for (Object gid : r.getJSONArray("goods"))
					names.add(ShopServer.obj("goodName", ShopServer.s(s.goods((String) gid), "name")));
				o.put("productList", names);
				a.add(o);
			}
			return ShopServer.ok(ShopServer.obj("dianPingList", s.page(a.toJavaList(JSONObject.class), p)));
		}
		JSONObject u = s.user(p);
		if (path.equals("dianping/searchNoDianPingOrders")) {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : s.ordersOf(u.getString("cuserid")))
				if (ShopServer.list("4", "9").contains(o.getString("userStatus")))
					l.add(s.orderView(o));
			return ShopServer.ok(ShopServer.obj("myOrders", s.page(l, p)));
		}
		JSONObject o = s.order(u, ShopServer.s(p, "titles"));
		String st = o.getString("userStatus");
		if (!st.equals("4") && !st.equals("9"))
			throw ShopServer.fail("该订单不能评价");
		int grade = ShopServer.integer(ShopServer.s(p, "c_dtype"));
		JSONArray goods = new JSONArray();
		for (JSONObject i : ShopServer.items(o))
			goods.add(i.getString("goods_id"));
		String name = ShopServer.s(u, "ctname").length() > 0 ? u.getString("ctname") : u.getString("cmob");
		JSONObject r = ShopServer.obj("titles", o.get("titles"), "u_id", u.get("cuserid"), "shop_id", o.get("shop_id"),
				"goods", goods, "u_name", name, "image", u.get("cpname"), "grade", grade <= 0 ? 5 : Math.min(5, grade),
				"c_text", ShopServer.s(p, "c_text"), "is_raise", ShopServer.s(p, "is_raise"), "createDate", ShopServer.now());
		s.rows("reviews").add(r);
		o.put("userStatus", st.equals("4") ? "5" : "10");
		return ShopServer.ok("评价成功", new JSONObject());
	}
}
