/*
 * Stands in for the shop server's favourites (log/*): adding a shop or goods, and listing them.
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

class LogApi implements ShopServer.Api {

	private final ShopServer s;

	LogApi(ShopServer s) {
		this.s = s;
		s.on(this, "log/insertT_log", "log/findT_logs4GoodsByUserId_1", "log/findT_logs4ShopsByUserId_1");
	}

	public Object call(String path, Map<String, String> p) {
		String uid = ShopServer.s(s.user(p), "cuserid"), city = ShopServer.s(p, "cityid");
		if (path.equals("log/insertT_log")) {
			for (JSONObject c : s.where("logs", "c_userid", uid))
				if (c.getString("c_type").equals(ShopServer.s(p, "c_type")) && c.getString("c_uid").equals(ShopServer.s(p, "c_uid")))
					return ShopServer.err("0002", "已收藏");
			s.rows("logs").add(ShopServer.obj("c_userid", uid, "c_uid", ShopServer.s(p, "c_uid"), "c_type",
					ShopServer.s(p, "c_type"), "c_act", ShopServer.s(p, "c_act"), "time", ShopServer.now()));
			return ShopServer.ok("收藏成功", new JSONObject());
		}
		boolean goods = path.contains("Goods");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : s.where("logs", "c_userid", uid)) {
			String id = c.getString("c_uid");
			if (goods && c.getString("c_type").equals("2")) {
				JSONObject pr = s.product(id);
				if (pr == null)
					pr = s.find("products", "goods_id", id);
				if (pr != null && (city.length() == 0 || city.equals(ShopServer.s(s.shopOf(pr), "city"))))
					l.add(0, CatalogApi.searchItem(s.item(pr)));
			} else if (!goods && c.getString("c_type").equals("0")) {
				JSONObject sh = s.shop(id);
				if (sh != null && (city.length() == 0 || city.equals(sh.getString("city"))))
					l.add(0, s.lifeShop(sh, p));
			}
		}
		return ShopServer.ok(ShopServer.obj(goods ? "productsList" : "shopList", s.page(l, p)));
	}
}
