/*
 * Stands in for the shop server's news and notices: banner ads, help articles, system messages, feedback and the
 * hot search tags.
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class InfoApi implements ShopServer.Api {

	private final ShopServer s;

	InfoApi(ShopServer s) {
		this.s = s;
		s.on(this, "news/findNewsAd", "news/help", "news/helpContent", "message/getMessage", "feedback/insertT_feedback",
				"tags/getTopTags");
	}

	public Object call(String path, Map<String, String> p) {
		JSONArray a = new JSONArray();
		if (path.equals("news/findNewsAd")) {
			for (JSONObject ad : s.where("ads", "city_id", ShopServer.s(p, "city_id"))) {
				JSONObject o = ShopServer.pick(ad, "picname", "ctype_b", "origin", "goods_id", "product_id");
				if (o.getString("origin").startsWith("/"))
					o.put("origin", s.base + o.getString("origin"));
				a.add(o);
			}
			return ShopServer.ok(a);
		}
		if (path.equals("news/help")) {
			for (JSONObject h : s.rows("help"))
				if (ShopServer.s(p, "ctype").length() == 0 || ShopServer.s(p, "ctype").equals(h.getString("ctype")))
					a.add(ShopServer.pick(h, "rid", "titles"));
			return ShopServer.ok(a);
		}
		if (path.equals("news/helpContent")) {
			JSONObject h = s.find("help", "rid", ShopServer.s(p, "rid"));
			if (h == null)
				throw ShopServer.fail("内容不存在");
			a.add(ShopServer.pick(h, "rid", "titles", "contents"));
			return ShopServer.ok(a);
		}
		if (path.equals("message/getMessage")) {
			for (JSONObject m : s.rows("messages"))
				a.add(0, ShopServer.pick(m, "sys_title", "sys_content", "sys_create_date"));
			return ShopServer.ok(a);
		}
		if (path.equals("tags/getTopTags")) {
			List<JSONObject> l = new ArrayList<JSONObject>(s.rows("tags"));
			ShopServer.sort(l, "count", true);
			int n = ShopServer.s(p, "limit").length() == 0 ? 12 : ShopServer.integer(ShopServer.s(p, "limit"));
			for (JSONObject t : l.subList(0, Math.min(n, l.size())))
				a.add(ShopServer.pick(t, "tag"));
			return ShopServer.ok(a);
		}
		// feedback/insertT_feedback
		JSONObject u = s.user(p);
		if (ShopServer.s(p, "message").length() == 0)
			throw ShopServer.fail("请输入反馈内容");
		s.rows("feedback").add(ShopServer.obj("customer_id", u.get("cuserid"), "message", ShopServer.s(p, "message"),
				"time", ShopServer.now()));
		return ShopServer.ok("提交成功", new JSONObject());
	}
}
