/*
 * Stands in for the shop server's activities, recharges and points: activity goods, home recommendation blocks,
 * recharge-gift tiers and orders, recharges, the balance history, and the points mall orders.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ActivityApi implements ShopServer.Api {

	private final ShopServer s;

	ActivityApi(ShopServer s) {
		this.s = s;
		s.on(this, "activity/findT_goods_activitysByActTypeId", "activity/goodsActByType",
				"activity/getChargeGoodsByCityId", "payment/charge", "payment/getChargeRecord", "order/chargeWithGiftInit",
				"order/chargeWithGiftConfirm", "order/initPointsOrder", "order/confirmPointsOrder");
	}

	private static String v(Map<String, String> p, String k) {
		return ShopServer.s(p, k);
	}

	private static String v(JSONObject o, String k) {
		return ShopServer.s(o, k);
	}

	public Object call(String path, Map<String, String> p) {
		if (path.equals("activity/findT_goods_activitysByActTypeId")) {
			List<JSONObject> l = new ArrayList<JSONObject>();
			String type = v(p, "act_type_id"), now = ShopServer.now(), from = "", to = "";
			if (type.equals("act_qianggou"))
				for (JSONObject a : s.where("activities", "act_type_id", type))
					if (v(a, "city_id").equals(v(p, "cityid")) && v(a, "end_time").compareTo(now) > 0
							&& (from.length() == 0 || v(a, "start_time").compareTo(from) < 0)) {
						from = v(a, "start_time");
						to = v(a, "end_time");
					}
			for (JSONObject a : s.where("activities", "act_type_id", type))
				if (v(a, "city_id").equals(v(p, "cityid")) && v(a, "start_time").equals(from))
					l.add(act(a));
			return ShopServer.ok(ShopServer.obj("date", from, "enddate", to, "t_goods_activitys", s.page(l, p)));
		}
		if (path.equals("activity/goodsActByType")) {
			JSONArray blocks = new JSONArray();
			for (JSONObject b : s.where("blocks", "city_id", v(p, "cityid"))) {
				JSONArray data = new JSONArray();
				for (Object id : b.getJSONArray("products")) {
					JSONObject i = s.item(s.product((String) id)), d = ShopServer.pick(i, "product_id", "name", "price",
							"mkt_price", "pdt_spec", "unit", "image", "store", "sold", "shop_id");
					d.put("id", i.get("goods_id"));
					d.put("status", "1");
					d.put("sort", String.valueOf(data.size() + 1));
					d.putAll(ShopServer.pick(b, "bigsort", "actimg", "acturlimg", "url", "type1", "type2", "ismeishi"));
					if (v(d, "url").startsWith("/"))
						d.put("url", s.base + d.get("url"));
					data.add(d);
				}
				blocks.add(ShopServer.obj("data", data));
			}
			return ShopServer.ok(blocks);
		}
		if (path.equals("activity/getChargeGoodsByCityId")) {
			JSONArray a = new JSONArray();
			for (JSONObject t : s.where("tiers", "city_id", v(p, "city_id"))) {
				JSONArray goods = new JSONArray();
				for (Object id : t.getJSONArray("products")) {
					JSONObject g = act(ShopServer.obj("product_id", id, "city_id", t.get("city_id")));
					g.put("charge_money", t.get("charge_money"));
					goods.add(g);
				}
				a.add(ShopServer.obj("charge_money", t.get("charge_money"), "goodsList", goods));
			}
			return ShopServer.ok(a);
		}
		JSONObject u = s.user(p);
		String uid = v(u, "cuserid");
		if (path.equals("payment/charge")) {
			double money = ShopServer.num(v(p, "money"));
			if (money <= 0)
				throw ShopServer.fail("请输入充值金额");
			String gift = "";
			for (JSONObject o : s.where("orders", "u_id", uid))
				if (v(o, "held").equals("1") && ShopServer.num(v(o, "chargeMoney")) == money && v(o, "charge").length() == 0)
					gift = v(o, "orderIdFlag");
			String t = "R" + s.titles();
			for (JSONObject o : s.where("orders", "orderIdFlag", gift))
				o.put("charge", t);
			s.rows("charges").add(ShopServer.obj("titles", t, "u_id", uid, "money", ShopServer.money(money), "payType",
					v(p, "payType"), "status", "0", "createTime", ShopServer.now(), "payTime", "", "gift", gift));
			return ShopServer.ok(ShopServer.obj("zf_type", v(p, "payType"), "titles", t));
		}
		if (path.equals("payment/getChargeRecord")) {
			List<JSONObject> l = new ArrayList<JSONObject>();
			if (v(p, "type").equals("1")) {
				for (JSONObject c : s.where("charges", "u_id", uid))
					if (v(c, "status").equals("1"))
						l.add(0, ShopServer.obj("remainMoney", c.get("money"), "payTime", c.get("payTime"), "titles",
								c.get("titles")));
			} else
				for (JSONObject r : s.where("records", "u_id", uid))
					l.add(0, ShopServer.pick(r, "remainMoney", "payTime", "logo", "shopName", "titles", "shop_id"));
			return ShopServer.ok(ShopServer.obj("list", s.page(l, p)));
		}
		boolean gift = path.contains("charge");
		List<JSONObject> picked = new ArrayList<JSONObject>();
		String tier = "";
		int points = 0;
		if (gift) {
			List<String> ids = ShopServer.split(v(p, "product_ids"));
			for (JSONObject t : s.rows("tiers"))
				if (!ids.isEmpty() && t.getJSONArray("products").containsAll(ids) && (path.endsWith("Confirm")
						|| ShopServer.num(v(t, "charge_money")) == ShopServer.num(v(p, "chargeMoney"))))
					tier = v(t, "charge_money");
			if (tier.length() == 0)
				throw ShopServer.fail("活动不存在");
			for (String id : ids)
				picked.add(act(ShopServer.obj("product_id", id)));
		} else {
			for (String id : ShopServer.split(v(p, "act_ids"))) {
				JSONObject a = s.find("activities", "act_id", id);
				if (a == null || !v(a, "act_type_id").equals("act_points_mall"))
					throw ShopServer.fail("兑换商品不存在");
				picked.add(act(a));
				points += ShopServer.integer(v(a, "points"));
			}
			if (picked.isEmpty())
				throw ShopServer.fail("请选择兑换商品");
		}
		Map<String, List<JSONObject>> byShop = new LinkedHashMap<String, List<JSONObject>>();
		for (JSONObject a : picked) {
			String sid = v(s.shopOf(s.product(v(a, "product_id"))), "cId");
			if (!byShop.containsKey(sid))
				byShop.put(sid, new ArrayList<JSONObject>());
			byShop.get(sid).add(a);
		}
		if (path.endsWith("Init") || path.equals("order/initPointsOrder")) {
			JSONArray shops = new JSONArray();
			for (Map.Entry<String, List<JSONObject>> e : byShop.entrySet()) {
				JSONArray car = new JSONArray();
				for (JSONObject a : e.getValue())
					car.add(ShopServer.obj("goods_id", a.get("goods_id"), "product_id", a.get("product_id"), "goodName",
							a.get("name") + " " + a.get("pdt_spec"), "count", "1", "price", "0", "points",
							gift ? "0" : a.get("points")));
				shops.add(s.clearingShop(e.getKey(), car, 0, 0, 0));
			}
			return ShopServer.ok(ShopServer.obj("address", s.defaultAddress(uid), "sumPrice", gift ? tier : "0.00",
					"sendfee", "0.00", "sumPoints", points, "shopList", shops));
		}
		JSONObject addr = s.ownAddress(u, p);
		Map<String, String> when = ShopServer.sendDates(v(p, "sendDate"));
		if (!gift && points > ShopServer.integer(v(u, "cJf")))
			throw ShopServer.fail("积分不足");
		for (JSONObject a : picked)
			if (!gift && ShopServer.integer(v(s.find("activities", "act_id", v(a, "act_id")), "count")) <= 0)
				throw ShopServer.fail(v(a, "name") + "已兑完");
		String flag = null;
		List<String> titles = new ArrayList<String>();
		for (Map.Entry<String, List<JSONObject>> e : byShop.entrySet()) {
			JSONObject o = s.newOrder(u, e.getKey(), addr, gift ? "2" : "3", gift ? v(p, "payType") : "4", gift ? "0" : "7",
					v(p, "remark"), when.get(e.getKey()), flag);
			flag = v(o, "orderIdFlag");
			titles.add(v(o, "titles"));
			int sum = 0;
			for (JSONObject a : e.getValue()) {
				s.addItem(o, s.product(v(a, "product_id")), 1, "0.00", gift ? "0" : v(a, "points"));
				sum += ShopServer.integer(v(a, "points"));
				if (!gift) {
					JSONObject act = s.find("activities", "act_id", v(a, "act_id"));
					act.put("count", String.valueOf(ShopServer.integer(v(act, "count")) - 1));
				}
			}
			if (gift) {
				o.put("held", "1");
				o.put("chargeMoney", tier);
			} else
				o.put("points", String.valueOf(sum));
		}
		if (!gift) {
			u.put("cJf", String.valueOf(ShopServer.integer(v(u, "cJf")) - points));
			return ShopServer.ok("兑换成功", true);
		}
		return ShopServer.ok("下单成功", ShopServer.obj("sumPrice", tier, "orderIds", String.join(",", titles),
				"orderIdFlag", flag));
	}

	/** An activity in the ActivityGoodsType / RechargeGoods shape, filled from its product. */
	private JSONObject act(JSONObject a) {
		JSONObject pr = s.product(v(a, "product_id"));
		if (pr == null)
			throw ShopServer.fail("商品不存在");
		JSONObject g = s.goods(v(pr, "goods_id"));
		String end = v(a, "end_time");
		return ShopServer.obj("act_id", v(a, "act_id"), "act_img", v(a, "act_img").length() > 0 ? v(a, "act_img")
				: v(g, "image"), "act_name", v(a, "act_name"), "act_desc", v(a, "act_desc"), "act_type_id",
				v(a, "act_type_id"), "city_id", v(a, "city_id"), "goods_id", v(g, "goods_id"), "goods_name", v(g, "name"),
				"name", v(g, "name"), "pdt_spec", v(pr, "pdt_spec"), "price", v(a, "price").length() > 0 ? v(a, "price")
						: v(pr, "price"), "mkt_price", v(pr, "mkt_price"), "points", v(a, "points").length() > 0
						? v(a, "points") : "0", "product_id", v(pr, "product_id"), "start_time", v(a, "start_time"),
				"end_time", end, "is_finished", end.length() > 0 && end.compareTo(ShopServer.now()) < 0 ? "1" : "0", "count",
				v(a, "count").length() > 0 ? v(a, "count") : v(pr, "store"), "roll", v(a, "roll"), "ext_info", "");
	}
}
