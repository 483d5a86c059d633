/*
 * Stands in for the shop server's coupons (juan/*): the city's coupons, claiming, the member's coupons and those
 * usable at checkout.
 */
package shopserver;

import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class JuanApi implements ShopServer.Api {

	private final ShopServer s;

	JuanApi(ShopServer s) {
		this.s = s;
		s.on(this, "juan/selectByArea", "juan/receiveJuan", "juan/selectByUid", "juan/selectQuanJuansByArea",
				"juan/getJuanListByUserid", "juan/payJuan");
	}

	public Object call(String path, Map<String, String> p) {
		JSONArray a = new JSONArray();
		String city = ShopServer.s(p, "cityid");
		// a guest sees the whole-city list too; claiming asks for a login
		if (path.equals("juan/selectByArea")
				|| path.equals("juan/selectQuanJuansByArea") && ShopServer.s(p, "uid").length() == 0) {
			for (JSONObject j : s.where("juans", "city", city))
				if (ShopServer.current(j))
					a.add(view(j, null));
			return ShopServer.ok(a);
		}
		String uid = ShopServer.s(s.user(p), "cuserid");
		if (path.equals("juan/receiveJuan")) {
			JSONObject j = s.find("juans", "c_id", ShopServer.s(p, "juanid"));
			if (j == null || !ShopServer.current(j))
				throw ShopServer.fail("优惠券已过期");
			if (claim(uid, j) != null)
				throw ShopServer.fail("您已领取过该优惠券");
			if (ShopServer.integer(j.getString("receive_count")) >= ShopServer.integer(j.getString("mileages")))
				throw ShopServer.fail("优惠券已领完");
			s.rows("userJuans").add(ShopServer.obj("uid", uid, "c_id", j.get("c_id"), "receive_time", ShopServer.now(),
					"is_used", "0"));
			j.put("receive_count", String.valueOf(ShopServer.integer(j.getString("receive_count")) + 1));
			return ShopServer.ok("领取成功", new JSONObject());
		}
		if (path.equals("juan/selectQuanJuansByArea")) {
			for (JSONObject j : s.where("juans", "city", city))
				if (ShopServer.current(j))
					a.add(view(j, claim(uid, j)));
			return ShopServer.ok(a);
		}
		if (path.equals("juan/payJuan")) {
			for (JSONObject c : s.usableClaims(uid, ShopServer.s(p, "shopid"), ShopServer.num(ShopServer.s(p, "money"))))
				a.add(view(s.find("juans", "c_id", c.getString("c_id")), c));
			return ShopServer.ok(a);
		}
		// juan/selectByUid (all cities), juan/getJuanListByUserid (one city)
		for (JSONObject c : s.where("userJuans", "uid", uid)) {
			JSONObject j = s.find("juans", "c_id", c.getString("c_id"));
			if (path.equals("juan/selectByUid") || ShopServer.s(j, "city").equals(city))
				a.add(view(j, c));
		}
		return ShopServer.ok(a);
	}

	private JSONObject claim(String uid, JSONObject j) {
		for (JSONObject c : s.where("userJuans", "uid", uid))
			if (c.getString("c_id").equals(j.getString("c_id")))
				return c;
		return null;
	}

	/** A coupon in every list shape (CityJuan, UserJuan, CouponResBean, ShopCoupon); is_used from the claim. */
	private JSONObject view(JSONObject j, JSONObject claim) {
		JSONObject o = ShopServer.pick(j, "c_id", "c_titles", "c_sname", "c_sid", "c_pname", "c_stime", "c_etime",
				"c_address", "c_main", "c_contents", "mileages", "receive_count", "cashed", "expenditure");
		o.put("is_used", claim == null ? "0" : claim.getString("is_used"));
		o.put("uid", claim == null ? "" : claim.getString("uid"));
		return o;
	}
}
