/*
 * Stands in for the shop server's static side: /edian_resources/ images (uploaded ones, else one plain
 * placeholder PNG) and the plain pages under /webmvc/ (goods description, points rules, user agreement).
 */
package shopserver;

import java.io.IOException;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

class StaticPages {

	/** A 1x1 grey PNG. */
	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4cOAAAASEAkHhja8nAAAAAElFTkSuQmCC");

	private final ShopServer s;

	StaticPages(ShopServer s) {
		this.s = s;
	}

	void serve(HttpExchange ex, String path, Map<String, String> p) throws IOException {
		if (path.startsWith("/edian_resources/")) {
			byte[] b;
			synchronized (s) {
				b = s.files.get(path.substring(16));
			}
			ShopServer.send(ex, b == null || path.endsWith(".png") ? "image/png" : "image/jpeg", b == null ? PNG : b);
			return;
		}
		String title, body;
		synchronized (s) {
			if (path.equals("/webmvc/goodDetail/goods.jsp")) {
				JSONObject g = s.goods(ShopServer.s(p, "goodsid"));
				if (g == null) {
					title = "商品详情";
					body = "<p>商品不存在</p>";
				} else {
					StringBuilder sb = new StringBuilder(ShopServer.s(g, "description"));
					for (Object i : g.getJSONArray("images"))
						sb.append("<p><img width=\"100%\" src=\"").append(s.base).append("/edian_resources").append(i)
								.append("\"/></p>");
					title = g.getString("name");
					body = sb.toString();
				}
			} else if (path.equals("/webmvc/goodDetail/rules.html")) {
				title = "积分规则";
				body = "<p>" + s.db.getJSONObject("pages").getString("rules") + "</p>";
			} else if (path.equals("/webmvc/views/h5/rjxy.html")) {
				title = "用户协议";
				body = "<p>" + s.db.getJSONObject("pages").getString("agreement") + "</p>";
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
		}
		ShopServer.send(ex, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(ShopServer.UTF8));
	}
}
