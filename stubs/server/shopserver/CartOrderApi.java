/*
 * Stands in for the shop server's cart, orders and order payment (car/*, order/*, payment/payOrderInit|confirmInfo,
 * orderMessage/*).
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class CartOrderApi implements ShopServer.Api {

	private final ShopServer s;

	CartOrderApi(ShopServer s) {
		this.s = s;
		s.on(this, "car/add", "car/addCar", "car/goCar", "car/delete", "car/deleteAllCar", "car/getMyCarCount",
				"order/confirmOrder", "order/confirmOrder1", "payment/payOrderInit", "payment/confirmInfo", "order/myOrder",
				"order/orderInfo", "order/getUserOrderStatus", "order/cancelOrder", "order/cancelReason",
				"order/confirmReceive", "orderMessage/remindTakeOrder", "orderMessage/remindSendGoods",
				"order/addReturnOrder", "order/returnOrder");
	}

	private static String v(Map<String, String> p, String k) {
		return ShopServer.s(p, k);
	}

	private static String v(JSONObject o, String k) {
		return ShopServer.s(o, k);
	}

	public Object call(String path, Map<String, String> p) {
		JSONObject u = s.user(p);
		String uid = v(u, "cuserid");
		if (path.equals("car/add") || path.equals("car/addCar")) {
			JSONObject pr = s.product(v(p, "product_id"));
			if (pr == null)
				throw ShopServer.fail("商品不存在");
			JSONObject line = null;
			for (JSONObject c : s.where("carts", "u_id", uid))
				if (v(c, "product_id").equals(v(pr, "product_id")))
					line = c;
			int have = line == null ? 0 : ShopServer.integer(v(line, "count"));
			int want = path.equals("car/addCar") ? have + Math.max(1, ShopServer.integer(v(p, "count")))
					: v(p, "addFlag").equals("0") ? have - 1 : have + 1;
			if (want > have && want > ShopServer.integer(v(pr, "store")))
				throw ShopServer.fail("库存不足");
			if (line == null && want > 0)
				s.rows("carts").add(line = ShopServer.obj("id", s.nextId("carts", "id"), "u_id", uid, "goods_id",
						pr.get("goods_id"), "product_id", pr.get("product_id"), "count", "0", "create_date", ShopServer.now(),
						"status", "0"));
			if (line != null && want <= 0)
				s.rows("carts").remove(line);
			else if (line != null)
				line.put("count", String.valueOf(want));
			return ShopServer.ok("添加成功", new JSONObject());
		}
		if (path.equals("car/goCar")) {
			Map<String, JSONObject> byShop = new LinkedHashMap<String, JSONObject>();
			for (JSONObject c : lines(uid, v(p, "city_id"), null)) {
				JSONObject pr = s.product(v(c, "product_id")), g = s.goods(v(pr, "goods_id")), sh = s.shopOf(pr);
				JSONObject e = byShop.get(v(sh, "cId"));
				if (e == null)
					byShop.put(v(sh, "cId"), e = ShopServer.obj("shop_id", sh.get("cId"), "shop_name", sh.get("cSname"),
							"carList", new JSONArray()));
				JSONObject l = ShopServer.pick(c, "id", "u_id", "goods_id", "product_id", "count", "create_date", "status");
				l.put("shop", ShopServer.pick(sh, "cId", "cSname", "cLogo"));
				l.put("product", ShopServer.pick(pr, "goods_id", "product_id", "price", "mkt_price", "pdt_spec", "unit", "store"));
				l.put("goods", ShopServer.pick(g, "goods_id", "name", "image"));
				e.getJSONArray("carList").add(l);
			}
			if (byShop.isEmpty())
				return ShopServer.err("1111", "购物车为空");
			return ShopServer.ok(ShopServer.obj("orderGoodsList", new ArrayList<JSONObject>(byShop.values())));
		}
		if (path.equals("car/delete") || path.equals("car/deleteAllCar")) {
			List<JSONObject> l = lines(uid, "", v(p, path.equals("car/delete") ? "c_id" : "c_ids"));
			if (l.isEmpty())
				throw ShopServer.fail("请选择商品");
			s.rows("carts").removeAll(l);
			return ShopServer.ok("删除成功", new JSONObject());
		}
		if (path.equals("car/getMyCarCount")) {
			int n = 0;
			for (JSONObject c : lines(uid, v(p, "city_id"), null))
				n += ShopServer.integer(v(c, "count"));
			return ShopServer.ok(ShopServer.obj("counts", n));
		}
		if (path.equals("order/confirmOrder")) {
			List<JSONObject> l = lines(uid, "", v(p, "c_ids"));
			if (l.isEmpty())
				throw ShopServer.fail("您还没有选中商品");
			JSONArray shops = new JSONArray();
			double sum = 0, fee = 0;
			for (Map.Entry<String, List<JSONObject>> e : byShop(l).entrySet()) {
				JSONArray car = new JSONArray();
				double shopSum = 0, box = 0;
				for (JSONObject c : e.getValue()) {
					JSONObject pr = s.product(v(c, "product_id")), g = s.goods(v(pr, "goods_id"));
					int n = ShopServer.integer(v(c, "count"));
					car.add(ShopServer.obj("goods_id", g.get("goods_id"), "product_id", pr.get("product_id"), "goodName",
							g.get("name") + " " + pr.get("pdt_spec"), "count", n, "price", pr.get("price"), "points", "0"));
					shopSum += n * ShopServer.num(v(pr, "price"));
					box += n * ShopServer.num(v(g, "lunchbox"));
				}
				shops.add(s.clearingShop(e.getKey(), car, shopSum, box, s.usableClaims(uid, e.getKey(), shopSum).size()));
				sum += shopSum;
				fee += ShopServer.num(v(s.shop(e.getKey()), "cPsf"));
			}
			return ShopServer.ok(ShopServer.obj("address", s.defaultAddress(uid), "sumPrice", ShopServer.money(sum),
					"sendfee", ShopServer.money(fee), "sumPoints", "0", "shopList", shops));
		}
		if (path.equals("order/confirmOrder1"))
			return place(u, p);
		if (path.equals("payment/payOrderInit")) {
			JSONObject o = s.order(u, v(p, "titles"));
			if (!v(o, "userStatus").equals("0"))
				throw ShopServer.fail("该订单不能支付");
			return ShopServer.ok(ShopServer.obj("sumPrice", ShopServer.money(ShopServer.num(v(o, "money"))
					- ShopServer.num(v(o, "paid"))), "cmoney", u.get("cmoney"), "orderIds", o.get("titles"), "orderIdFlag",
					o.get("orderIdFlag")));
		}
		if (path.equals("payment/confirmInfo"))
			return pay(u, p);
		if (path.equals("order/myOrder")) {
			String tab = v(p, "orderStatus");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : s.ordersOf(uid)) {
				boolean going = ShopServer.list("0", "1", "2", "3", "7", "8").contains(v(o, "userStatus"));
				if (tab.equals("1") ? going : tab.equals("2") ? !going : true)
					l.add(s.orderView(o));
			}
			return ShopServer.ok(ShopServer.obj("myOrders", s.page(l, p)));
		}
		if (path.equals("order/returnOrder"))
			return returns(uid, p);
		JSONObject o = s.order(u, v(p, path.startsWith("orderMessage") ? "orderId" : path.equals("order/addReturnOrder")
				? "gid" : "titles"));
		String st = v(o, "userStatus");
		if (path.equals("order/orderInfo")) {
			JSONObject dd = ShopServer.pick(o, "titles", "name", "mobile", "address", "appdate", "takeGoodsTime", "zf_type",
					"bz", "sendFee", "is_quan", "discount_money", "money", "is_lunchbox", "sum_lunchbox_price", "orderType",
					"u_id", "shop_id", "sumGoodsPrice", "paytime", "cancelReason");
			dd.put("appdate_str", v(o, "appdate").length() >= 16 ? v(o, "appdate").substring(0, 16) : v(o, "appdate"));
			dd.put("takeGoodsTime_str", o.get("takeGoodsTime"));
			dd.put("remainmoney", o.get("paid"));
			JSONArray goods = new JSONArray();
			for (JSONObject i : ShopServer.items(o)) {
				JSONObject g = ShopServer.pick(i, "goodName", "count", "price", "goods_id", "product_id", "image",
						"lunchbox_price");
				g.put("shopName", i.get("goodName"));
				g.put("shop_id", o.get("shop_id"));
				g.put("is_lunchbox", ShopServer.num(v(i, "lunchbox_price")) > 0 ? "1" : "0");
				goods.add(g);
			}
			return ShopServer.ok(ShopServer.obj("dingDan", dd, "shop", ShopServer.pick(s.shop(v(o, "shop_id")), "cId",
					"cSname", "cLogo", "cMobi"), "productList", goods));
		}
		if (path.equals("order/getUserOrderStatus")) {
			JSONObject sh = o.getJSONObject("shipping"), r = ShopServer.obj("status", sh.get("status"));
			for (String k : ShopServer.list("create_time", "allocating_time", "receive_order_time", "arrive_shop_time",
					"take_goods_time", "arrive_user_time"))
				r.put(k + "_str", v(sh, k).length() >= 16 ? v(sh, k).substring(0, 16) : "");
			return ShopServer.ok(ShopServer.obj("shipping", r, "member", o.containsKey("courier") ? o.get("courier") : ""));
		}
		if (path.equals("order/cancelOrder")) {
			if (st.equals("0")) {
				s.cancel(o, "");
				return ShopServer.ok("取消成功", ShopServer.obj("enable", "9"));
			}
			if (st.equals("1"))
				return ShopServer.ok(ShopServer.obj("enable", "2"));
			throw ShopServer.fail("该订单已不能取消");
		}
		if (path.equals("order/cancelReason")) {
			if (!st.equals("0") && !st.equals("1"))
				throw ShopServer.fail("该订单已不能取消");
			s.cancel(o, v(p, "cancelReason"));
			o.put("cancelName", v(p, "name"));
			o.put("cancelMobile", v(p, "mobile"));
			return ShopServer.ok("取消成功", new JSONObject());
		}
		if (path.equals("order/confirmReceive")) {
			if (!st.equals("3") && !st.equals("8"))
				throw ShopServer.fail("该订单不能确认收货");
			o.put("userStatus", st.equals("3") ? "4" : "9");
			JSONObject sh = o.getJSONObject("shipping");
			if (!v(sh, "status").equals("5"))
				s.step(o, "5", "arrive_user_time");
			u.put("cJf", String.valueOf(ShopServer.integer(v(u, "cJf")) + (int) ShopServer.num(v(o, "money"))));
			return ShopServer.ok("确认收货成功", new JSONObject());
		}
		if (path.startsWith("orderMessage/")) {
			boolean take = path.endsWith("remindTakeOrder");
			if (take ? !st.equals("1") : !st.equals("2") && !st.equals("7"))
				throw ShopServer.fail("当前订单状态无需提醒");
			String since = ShopServer.relative("now-5");
			for (JSONObject r : s.where("reminders", "titles", v(o, "titles")))
				if (v(r, "kind").equals(path) && v(r, "time").compareTo(since) > 0)
					throw ShopServer.fail("已提醒，请稍后再试");
			s.rows("reminders").add(ShopServer.obj("titles", o.get("titles"), "shop_id", o.get("shop_id"), "kind", path,
					"time", ShopServer.now()));
			return ShopServer.ok("提醒成功", new JSONObject());
		}
		if (path.equals("order/addReturnOrder")) {
			if (!ShopServer.list("2", "3", "4", "5").contains(st))
				throw ShopServer.fail("该订单不能申请退款");
			if (s.find("returns", "titles", v(o, "titles")) != null)
				throw ShopServer.fail("已申请过退款");
			s.rows("returns").add(ShopServer.obj("titles", o.get("titles"), "u_id", uid, "returnName", v(p, "returnName"),
					"returnPhone", v(p, "returnPhone"), "reason", v(p, "returnReason"), "returnStatus", "0", "createDate",
					ShopServer.now(), "decided", ""));
			return ShopServer.ok("申请成功", new JSONObject());
		}
		throw ShopServer.fail("接口不存在");
	}

	/** order/returnOrder: the member's return requests with a returnStatus from the list. */
	private Object returns(String uid, Map<String, String> p) {
		JSONArray a = new JSONArray();
		List<String> want = ShopServer.split(v(p, "status"));
		for (JSONObject r : s.where("returns", "u_id", uid))
			if (want.isEmpty() || want.contains(v(r, "returnStatus"))) {
				JSONObject o = s.find("orders", "titles", v(r, "titles"));
				JSONArray goods = new JSONArray();
				for (JSONObject i : ShopServer.items(o))
					goods.add(ShopServer.obj("image", i.get("image"), "count", i.get("count"), "goodName", i.get("goodName"),
							"coDate", v(r, "decided").length() > 0 ? r.get("decided") : r.get("createDate")));
				a.add(0, ShopServer.obj("orderNum", o.get("titles"), "shopName", o.get("shopName"), "money", o.get("money"),
						"orderTime", o.get("appdate"), "returnStatus", r.get("returnStatus"), "reason", r.get("reason"),
						"goodsList", goods));
			}
		return ShopServer.ok(a);
	}

	/** The member's cart lines, of a city and/or with ids from a comma list. */
	private List<JSONObject> lines(String uid, String city, String ids) {
		List<String> want = ids == null ? null : ShopServer.split(ids);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : s.where("carts", "u_id", uid))
			if ((want == null || want.contains(v(c, "id")))
					&& (city.length() == 0 || city.equals(v(s.shopOf(s.product(v(c, "product_id"))), "city"))))
				l.add(c);
		return l;
	}

	private Map<String, List<JSONObject>> byShop(List<JSONObject> lines) {
		Map<String, List<JSONObject>> m = new LinkedHashMap<String, List<JSONObject>>();
		for (JSONObject c : lines) {
			String sid = v(s.shopOf(s.product(v(c, "product_id"))), "cId");
			if (!m.containsKey(sid))
				m.put(sid, new ArrayList<JSONObject>());
			m.get(sid).add(c);
		}
		return m;
	}

	/** order/confirmOrder1: one order per shop from the chosen cart lines. */
	private Object place(JSONObject u, Map<String, String> p) {
		String uid = v(u, "cuserid"), pay = v(p, "payType");
		List<JSONObject> l = lines(uid, "", v(p, "c_ids"));
		if (l.isEmpty())
			throw ShopServer.fail("您还没有选中商品");
		JSONObject a = s.ownAddress(u, p);
		Map<String, String> when = ShopServer.sendDates(v(p, "sendDate"));
		Map<String, String> vouchers = new LinkedHashMap<String, String>();
		for (String x : v(p, "cashVoucher").split(";"))
			if (x.contains(":"))
				vouchers.put(x.substring(0, x.indexOf(':')).trim(), x.substring(x.indexOf(':') + 1).trim());
		Map<String, List<JSONObject>> shops = byShop(l);
		for (Map.Entry<String, List<JSONObject>> e : shops.entrySet()) {
			JSONObject sh = s.shop(e.getKey());
			if (!v(sh, "is_open").equals("1"))
				throw ShopServer.fail(v(sh, "cSname") + "已打烊");
			for (JSONObject c : e.getValue()) {
				JSONObject pr = s.product(v(c, "product_id"));
				if (ShopServer.integer(v(c, "count")) > ShopServer.integer(v(pr, "store")))
					throw ShopServer.fail(v(s.goods(v(pr, "goods_id")), "name") + "库存不足");
			}
		}
		String flag = null;
		List<String> ids = new ArrayList<String>();
		double total = 0;
		for (Map.Entry<String, List<JSONObject>> e : shops.entrySet()) {
			JSONObject o = s.newOrder(u, e.getKey(), a, "0", pay, pay.equals("3") ? "1" : "0", v(p, "remark"),
					when.get(e.getKey()), flag);
			flag = v(o, "orderIdFlag");
			double sum = 0, box = 0;
			for (JSONObject c : e.getValue()) {
				JSONObject pr = s.product(v(c, "product_id"));
				int n = ShopServer.integer(v(c, "count"));
				s.addItem(o, pr, n, v(pr, "price"), "0");
				sum += n * ShopServer.num(v(pr, "price"));
				box += n * ShopServer.num(v(s.goods(v(pr, "goods_id")), "lunchbox"));
			}
			double fee = ShopServer.num(v(s.shop(e.getKey()), "cPsf")), off = 0;
			for (JSONObject c : s.usableClaims(uid, e.getKey(), sum))
				if (v(c, "c_id").equals(vouchers.get(e.getKey()))) {
					c.put("is_used", "1");
					off = ShopServer.num(v(s.find("juans", "c_id", v(c, "c_id")), "cashed"));
					o.put("is_quan", "1");
					o.put("juan_id", c.get("c_id"));
					o.put("discount_money", ShopServer.money(off));
					break;
				}
			o.put("sumGoodsPrice", ShopServer.money(sum));
			o.put("sendFee", ShopServer.money(fee));
			o.put("is_lunchbox", box > 0 ? "1" : "0");
			o.put("sum_lunchbox_price", ShopServer.money(box));
			o.put("money", ShopServer.money(Math.max(0, sum + fee + box - off)));
			total += ShopServer.num(v(o, "money"));
			ids.add(v(o, "titles"));
		}
		s.rows("carts").removeAll(l);
		return ShopServer.ok("下单成功", ShopServer.obj("sumPrice", ShopServer.money(total), "cmoney", u.get("cmoney"),
				"orderIds", String.join(",", ids), "orderIdFlag", flag));
	}

	/** payment/confirmInfo: pays unpaid orders from the balance, wholly (payType 0) or in part. */
	private Object pay(JSONObject u, Map<String, String> p) {
		List<JSONObject> orders = new ArrayList<JSONObject>();
		List<String> ids = ShopServer.split(v(p, "orderIds"));
		for (JSONObject o : s.where("orders", "u_id", v(u, "cuserid")))
			if (v(o, "userStatus").equals("0") && (ids.isEmpty() ? v(o, "orderIdFlag").equals(v(p, "orderIdFlag"))
					: ids.contains(v(o, "titles"))))
				orders.add(o);
		if (orders.isEmpty())
			throw ShopServer.fail("订单不存在或已支付");
		double due = 0, balance = ShopServer.num(v(u, "cmoney"));
		for (JSONObject o : orders)
			due += ShopServer.num(v(o, "money")) - ShopServer.num(v(o, "paid"));
		boolean whole = v(p, "payType").equals("0");
		double use = whole ? due : Math.min(due, ShopServer.num(v(p, "useCmoney")));
		if (use > balance + 1e-9)
			throw ShopServer.fail("余额不足");
		u.put("cmoney", ShopServer.money(balance - use));
		for (JSONObject o : orders) {
			double part = Math.min(use, ShopServer.num(v(o, "money")) - ShopServer.num(v(o, "paid")));
			if (part <= 0)
				continue;
			use -= part;
			o.put("paid", ShopServer.money(ShopServer.num(v(o, "paid")) + part));
			JSONObject sh = s.shop(v(o, "shop_id"));
			s.rows("records").add(ShopServer.obj("u_id", o.get("u_id"), "type", "2", "remainMoney", ShopServer.money(part),
					"payTime", ShopServer.now(), "logo", sh.get("cLogo"), "shopName", sh.get("cSname"), "titles",
					o.get("titles"), "shop_id", o.get("shop_id")));
			if (ShopServer.num(v(o, "paid")) >= ShopServer.num(v(o, "money")) - 1e-9) {
				o.put("userStatus", "1");
				o.put("zf_type", "0");
				o.put("paytime", ShopServer.now());
			}
		}
		return ShopServer.ok("支付成功", new JSONObject());
	}
}
