/*
 * Stands in for the shop server's catalog: cities, the type tree, goods, shops and the keyword search.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class CatalogApi implements ShopServer.Api {

	private final ShopServer s;

	CatalogApi(ShopServer s) {
		this.s = s;
		s.on(this, "city/findT_citysByIsOpen", "city/findT_citysLikeName", "type/getIndex", "type/getGoodsType",
				"type/gettwoType", "type/getthreeType", "type/goTypeDetails", "type/getTypesByShopId",
				"goods/getGoodsByType", "goods/getGoodsById", "goods/tuijianGoods", "goods/shareProductInfo",
				"goods/searShopAllGoods", "goods/searByShop", "goods/searByGoods", "goods/searchShopsOrGoods",
				"shops/getShopsById", "shops/searchShopByCondition", "shops/searchShopsByType", "shops/nearbyShops",
				"shops/searchGoodsByShopId");
	}

	private static String v(Map<String, String> p, String k) {
		return ShopServer.s(p, k);
	}

	public Object call(String path, Map<String, String> p) {
		if (path.startsWith("city/")) {
			JSONArray a = new JSONArray();
			for (JSONObject c : s.rows("cities"))
				if (path.endsWith("IsOpen") ? v(p, "is_open").length() == 0 || v(p, "is_open").equals(ShopServer.s(c, "is_open"))
						: ShopServer.s(c, "name").contains(v(p, "keyword")))
					a.add(ShopServer.pick(c, "id", "name", "is_open"));
			return ShopServer.ok(a);
		}
		if (path.equals("type/getIndex")) {
			JSONArray a = new JSONArray();
			for (JSONObject t : s.where("types", "c_belong", "0"))
				if (ShopServer.s(t, "view").length() > 0)
					a.add(ShopServer.obj("cAlias", t.get("c_ico"), "cName", t.get("c_name"), "cCode", t.get("c_code"), "view",
							t.get("view")));
			return ShopServer.ok(ShopServer.obj("menutype", a));
		}
		if (path.equals("type/getGoodsType")) {
			JSONArray a = new JSONArray();
			for (JSONObject t : children(v(p, "c_Belong").length() == 0 ? "0" : v(p, "c_Belong")))
				a.add(ShopServer.pick(t, "c_code", "c_name", "c_ico", "c_belong", "c_des", "c_sid"));
			return a;
		}
		if (path.equals("type/gettwoType") || path.equals("type/getthreeType")) {
			JSONArray a = new JSONArray();
			for (JSONObject t : children(v(p, "c_id")))
				a.add(path.endsWith("twoType") ? ShopServer.obj("cCode", t.get("c_code"), "cName", t.get("c_name"), "cBelong",
						t.get("c_belong"), "cIco", t.get("c_ico"), "cDes", t.get("c_des"), "cAlias", t.get("c_ico"), "view",
						t.get("view")) : ShopServer.pick(t, "c_code", "c_name", "c_belong", "c_ico"));
			return ShopServer.obj("error", "0000", "information", "", "list", a);
		}
		if (path.equals("type/goTypeDetails")) {
			JSONObject r = ShopServer.obj("error", "0000", "information", "");
			r.put("typeList", menu(children(v(p, "cCode"))));
			return r;
		}
		if (path.equals("type/getTypesByShopId"))
			return ShopServer.ok(menu(s.where("types", "c_sid", v(p, "c_sid"))));
		if (path.equals("goods/getGoodsByType") || path.equals("goods/searByGoods")) {
			List<JSONObject> l = new ArrayList<JSONObject>();
			Set<String> codes = s.under(path.endsWith("Type") ? v(p, "id") : v(p, "type"));
			Set<String> shops = new java.util.HashSet<String>();
			for (JSONObject pr : s.mainProducts(path.endsWith("Type") ? v(p, "city_id") : v(p, "cityId")))
				if (codes.contains(ShopServer.s(s.goods(ShopServer.s(pr, "goods_id")), "type"))) {
					l.add(s.item(pr));
					shops.add(ShopServer.s(s.shopOf(pr), "cId"));
				}
			String obj = v(p, "obj");
			String by = path.endsWith("Type") ? (obj.equals("2") ? "sold" : obj.equals("3") ? "price" : "")
					: (obj.equals("2") ? "price" : obj.equals("3") ? "sold" : "");
			ShopServer.sort(l, by, by.equals("sold"));
			if (path.endsWith("Type"))
				return ShopServer.ok(s.page(l, p));
			JSONObject r = ShopServer.obj("error", "0000", "information", "", "goodNum", l.size(), "shopNum", shops.size());
			r.put("datas", s.page(l, p));
			return r;
		}
		if (path.equals("goods/searByShop")) {
			Set<String> codes = s.under(v(p, "type"));
			Map<String, JSONObject> byShop = new LinkedHashMap<String, JSONObject>();
			int n = 0;
			for (JSONObject pr : s.mainProducts(v(p, "cityId")))
				if (codes.contains(ShopServer.s(s.goods(ShopServer.s(pr, "goods_id")), "type"))) {
					JSONObject sh = s.shopOf(pr), e = byShop.get(sh.getString("cId"));
					if (e == null)
						byShop.put(sh.getString("cId"), e = ShopServer.obj("shopid", sh.get("cId"), "name", sh.get("cSname"),
								"count", "0", "goods", new JSONArray()));
					e.getJSONArray("goods").add(ShopServer.pick(s.item(pr), "product_id", "image", "name", "price"));
					e.put("count", String.valueOf(e.getJSONArray("goods").size()));
					n++;
				}
			JSONObject r = ShopServer.obj("error", "0000", "information", "", "shopNum", byShop.size(), "goodNum", n);
			r.put("datas", new ArrayList<JSONObject>(byShop.values()));
			return r;
		}
		if (path.equals("goods/getGoodsById"))
			return detail(v(p, "id"));
		if (path.equals("goods/tuijianGoods")) {
			JSONArray a = new JSONArray();
			for (JSONObject pr : s.mainProducts(v(p, "cityid")))
				if (ShopServer.s(s.goods(ShopServer.s(pr, "goods_id")), "type").equals(v(p, "type")))
					a.add(ShopServer.pick(s.item(pr), "image", "name", "price", "product_id", "goods_id"));
			return ShopServer.ok(a);
		}
		if (path.equals("goods/shareProductInfo")) {
			JSONObject pr = s.product(v(p, "proid"));
			if (pr == null)
				throw ShopServer.fail("商品不存在");
			JSONObject g = s.goods(pr.getString("goods_id"));
			return ShopServer.ok(ShopServer.obj("image", g.get("image"), "url", "goodDetail/goods.jsp?goodsid="
					+ g.get("goods_id"), "unit", pr.get("unit"), "description", g.get("name") + " " + pr.get("pdt_spec") + " "
					+ pr.get("price") + "元"));
		}
		if (path.equals("goods/searShopAllGoods")) {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject pr : s.mainProducts(""))
				if (ShopServer.s(s.shopOf(pr), "cId").equals(v(p, "shopid")))
					l.add(s.item(pr));
			return ShopServer.ok(s.page(l, p));
		}
		if (path.equals("goods/searchShopsOrGoods")) {
			String key = v(p, "name");
			for (JSONObject t : s.rows("tags"))
				if (t.getString("tag").equals(key))
					t.put("count", String.valueOf(ShopServer.integer(t.getString("count")) + 1));
			List<JSONObject> goods = new ArrayList<JSONObject>(), shops = new ArrayList<JSONObject>();
			for (JSONObject pr : s.mainProducts(v(p, "cityid")))
				if (s.goods(pr.getString("goods_id")).getString("name").contains(key))
					goods.add(searchItem(s.item(pr)));
			for (JSONObject sh : shopsOf(p, null))
				if (sh.getString("cSname").contains(key))
					shops.add(sh);
			return ShopServer.ok(ShopServer.obj("productsList", s.page(goods, p), "shopList", s.page(shops, p)));
		}
		if (path.equals("shops/getShopsById")) {
			JSONObject sh = s.shop(v(p, "sid"));
			if (sh == null)
				throw ShopServer.fail("店铺不存在");
			JSONObject o = ShopServer.pick(sh, "cId", "cSname", "cLogo", "cAd", "cAddress", "cDes", "cMobi", "cBus", "cFee",
					"cPsf", "start_fee", "average_shipping_time", "is_open", "image3", "isEdit", "is_ziying", "latitude",
					"longitude");
			int done = 0, month = 0;
			String since = ShopServer.relative("now-43200");
			for (JSONObject od : s.where("orders", "shop_id", sh.getString("cId"))) {
				done += ShopServer.s(od.getJSONObject("shipping"), "status").equals("5") ? 1 : 0;
				month += ShopServer.s(od, "appdate").compareTo(since) >= 0 ? 1 : 0;
			}
			o.put("count", String.valueOf(done));
			o.put("sumOrder", String.valueOf(month));
			o.put("score", s.stats(s.shopReviews(sh.getString("cId"))).get("score"));
			JSONArray a = new JSONArray();
			a.add(o);
			return ShopServer.ok(a);
		}
		if (path.equals("shops/searchGoodsByShopId")) {
			JSONArray a = new JSONArray();
			for (JSONObject pr : s.mainProducts(""))
				if (ShopServer.s(s.shopOf(pr), "cId").equals(v(p, "shop_id")))
					a.add(ShopServer.pick(s.item(pr), "name", "price", "product_id", "goods_id", "image"));
			return ShopServer.ok(ShopServer.obj("goodsList", s.page(a, p)));
		}
		// shops/searchShopByCondition, searchShopsByType, nearbyShops
		List<JSONObject> l = shopsOf(p, path.endsWith("nearbyShops") ? v(p, "cCode") : v(p, "cType"));
		String by = path.endsWith("Condition") ? v(p, "searchBy") : "5";
		String k = by.equals("2") ? "score" : by.equals("3") ? "sumSoldCount" : by.equals("4") ? "start_fee" : "to_user_distance";
		ShopServer.sort(l, by.equals("1") ? "" : k, by.equals("2") || by.equals("3"));
		List<JSONObject> pg = s.page(l, p);
		return ShopServer.ok(ShopServer.obj("totalPage", (l.size() + 9) / 10, "shopList", pg));
	}

	/** Shops of the city (city_id or cityid), optionally only those under a type code, nearest first. */
	private List<JSONObject> shopsOf(Map<String, String> p, String code) {
		String city = v(p, "city_id").length() > 0 ? v(p, "city_id") : v(p, "cityid");
		Set<String> codes = code == null ? null : s.under(code);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject sh : s.rows("shops")) {
			boolean in = codes == null;
			for (String t : ShopServer.split(ShopServer.s(sh, "types")))
				in |= codes != null && codes.contains(t);
			if (in && (city.length() == 0 || city.equals(sh.getString("city"))))
				l.add(s.lifeShop(sh, p));
		}
		ShopServer.sort(l, "to_user_distance", false);
		return l;
	}

	static JSONObject searchItem(JSONObject i) {
		i.put("store", ShopServer.integer(i.getString("store")) > 0 ? "1" : "0");
		return i;
	}

	private List<JSONObject> children(String code) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject t : s.where("types", "c_belong", code))
			if (ShopServer.s(t, "c_sid").length() == 0)
				l.add(t);
		return l;
	}

	/** Menu groups: {cName, cCode, listType: children or ""}. */
	private JSONArray menu(List<JSONObject> groups) {
		JSONArray a = new JSONArray();
		for (JSONObject t : groups) {
			JSONArray kids = new JSONArray();
			for (JSONObject k : s.where("types", "c_belong", t.getString("c_code")))
				if (ShopServer.s(k, "c_sid").equals(ShopServer.s(t, "c_sid")))
					kids.add(ShopServer.obj("cCode", k.get("c_code"), "cName", k.get("c_name")));
			a.add(ShopServer.obj("cName", t.get("c_name"), "cCode", t.get("c_code"), "listType", kids.isEmpty() ? "" : kids));
		}
		return a;
	}

	/** goods/getGoodsById: the whole body is the bean; the asked product comes first. */
	private Object detail(String productId) {
		JSONObject pr = s.product(productId);
		if (pr == null)
			throw ShopServer.fail("商品不存在");
		JSONObject g = s.goods(pr.getString("goods_id")), sh = s.shopOf(pr);
		JSONObject r = ShopServer.obj("error", "0000", "information", "", "isShow", "1");
		r.put("datas", ShopServer.obj("id", productId, "goods_id", g.get("goods_id"), "name", g.get("name"), "image",
				g.get("image"), "sold", pr.get("sold"), "producing_area", g.get("producing_area"), "coming", g.get("coming"),
				"shop_id", sh.get("cId"), "shop_name", sh.get("cSname"), "is_ziying", sh.get("is_ziying"), "type",
				g.get("type"), "store", pr.get("store"), "isEdit", sh.get("isEdit")));
		JSONArray products = new JSONArray(), images = new JSONArray();
		products.add(ShopServer.pick(pr, "product_id", "price", "mkt_price", "pdt_spec", "unit", "store"));
		for (JSONObject o : s.where("products", "goods_id", g.getString("goods_id")))
			if (o != pr)
				products.add(ShopServer.pick(o, "product_id", "price", "mkt_price", "pdt_spec", "unit", "store"));
		for (Object i : g.getJSONArray("images"))
			images.add(ShopServer.obj("path", i));
		r.put("products", products);
		r.put("images", images);
		return r;
	}
}
