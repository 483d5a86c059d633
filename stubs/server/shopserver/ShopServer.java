/*
 * Stands in for the shop server the app talks to (/webmvc/api/..., /webmvc/ pages, /edian_resources/ images).
 * State is kept in memory, loaded at start from stubs/server/seed.json. The merchant's and courier's side
 * (accepting, dispatching, delivering, deciding returns) is offered as plain public methods.
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ShopServer {

	/** One area of the API: answers the paths it registered. */
	interface Api {
		Object call(String path, Map<String, String> p) throws Exception;
	}

	/** A refusal, answered as {error, information}. */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String info) {
			super(info);
			this.code = code;
		}
	}

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static ShopServer instance;

	final JSONObject db;
	final String base;
	final Map<String, Api> routes = new HashMap<String, Api>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, Integer> ids = new HashMap<String, Integer>();
	final Random random = new Random();
	final StaticPages pages;
	int seq;
	private HttpServer http;

	/** Starts the server once per JVM on the port of the setting ehome.server. */
	public static synchronized ShopServer ensureStarted() {
		if (instance == null) {
			String url = System.getProperty("ehome.server", "http://127.0.0.1:18080/");
			int port = 18080;
			try {
				port = new URI(url).getPort();
			} catch (Exception e) {
			}
			if (port <= 0)
				port = 18080;
			ShopServer s = new ShopServer("http://127.0.0.1:" + port);
			s.start(port);
			instance = s;
		}
		return instance;
	}

	public static ShopServer get() {
		return instance;
	}

	public static void main(String[] args) throws Exception {
		ensureStarted();
		System.out.println("shop server on " + instance.base + "/");
	}

	ShopServer(String base) {
		this.base = base;
		try {
			File f = new File("stubs/server/seed.json");
			InputStream in = f.exists() ? new FileInputStream(f) : ShopServer.class.getResourceAsStream("/seed.json");
			if (in == null)
				throw new IOException("stubs/server/seed.json not found from " + new File("").getAbsolutePath());
			db = JSON.parseObject(new String(read(in), UTF8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		for (String k : db.keySet())
			if (db.get(k) instanceof JSONArray)
				for (JSONObject r : rows(k))
					for (Map.Entry<String, Object> e : r.entrySet())
						if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("now"))
							e.setValue(relative((String) e.getValue()));
		for (JSONObject g : rows("goods")) {
			for (Object o : g.getJSONArray("products")) {
				((JSONObject) o).put("goods_id", g.getString("goods_id"));
				rows("products").add((JSONObject) o);
			}
			g.remove("products");
		}
		new MemberApi(this);
		new CatalogApi(this);
		new CartOrderApi(this);
		new AddressApi(this);
		new JuanApi(this);
		new LogApi(this);
		new DianpingApi(this);
		new InfoApi(this);
		new ActivityApi(this);
		new ShippingApi(this);
		pages = new StaticPages(this);
	}

	void start(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		} catch (IOException e) {
			throw new RuntimeException("shop server can't listen on " + port, e);
		}
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	void on(Api api, String... paths) {
		for (String p : paths)
			routes.put(p, api);
	}

	void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
			String query = ex.getRequestURI().getRawQuery();
			int amp = path.indexOf('&');
			if (amp >= 0) {
				query = path.substring(amp + 1) + (query == null ? "" : "&" + query);
				path = path.substring(0, amp);
			}
			Map<String, String> p = new HashMap<String, String>();
			form(query, p);
			byte[] body = read(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase().startsWith("multipart/"))
				multipart(body, ct, p);
			else
				form(new String(body, UTF8), p);
			if (!path.startsWith("/webmvc/api/")) {
				pages.serve(ex, path, p);
				return;
			}
			path = path.substring(12);
			Object out;
			synchronized (this) {
				Api api = routes.get(path);
				try {
					out = api == null ? err("0001", "接口不存在") : api.call(path, p);
				} catch (Fail f) {
					out = err(f.code, f.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					out = err("0001", "参数错误");
				}
			}
			String s = out instanceof String ? (String) out : JSON.toJSONString(out);
			send(ex, "application/json;charset=UTF-8", s.getBytes(UTF8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, "application/json;charset=UTF-8", JSON.toJSONString(err("0001", "服务器错误")).getBytes(UTF8));
		}
	}

	static void send(HttpExchange ex, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			bo.write(buf, 0, n);
		in.close();
		return bo.toByteArray();
	}

	/** k=v&k=v, values encoded or not; a piece without '=' belongs to the value before it. */
	static void form(String s, Map<String, String> p) {
		if (s == null)
			return;
		String last = null;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq < 0 && last != null)
				p.put(last, p.get(last) + "&" + decode(kv));
			else if (eq > 0)
				p.put(last = decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Text parts go to p; a file part is kept as bytes under "file" (its text form under "file.bytes"). */
	void multipart(byte[] body, String ct, Map<String, String> p) {
		String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim();
		String all = new String(body, Charset.forName("ISO-8859-1"));
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String h = part.substring(0, head);
			String v = part.substring(head + 4);
			if (v.endsWith("\r\n"))
				v = v.substring(0, v.length() - 2);
			int n = h.indexOf("name=\"");
			if (n < 0)
				continue;
			String name = h.substring(n + 6, h.indexOf('"', n + 6));
			if (h.contains("filename="))
				p.put(name + ".bytes", v);
			else
				p.put(name, new String(v.getBytes(Charset.forName("ISO-8859-1")), UTF8));
		}
	}

	// ---- envelope and values

	static JSONObject err(String code, String info) {
		return obj("error", code, "information", info);
	}

	static JSONObject ok(String info, Object datas) {
		return obj("error", "0000", "information", info, "datas", datas);
	}

	static JSONObject ok(Object datas) {
		return ok("", datas);
	}

	static Fail fail(String info) {
		return new Fail("0001", info);
	}

	/** An ordered object from key, value pairs; plain values become strings. */
	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.put((String) kv[i], v instanceof Map || v instanceof List ? v : v == null ? "" : String.valueOf(v));
		}
		return o;
	}

	static JSONObject pick(JSONObject src, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys)
			o.put(k, s(src, k));
		return o;
	}

	static String s(JSONObject o, String k) {
		String v = o == null ? null : o.getString(k);
		return v == null ? "" : v;
	}

	static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	static double num(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static int integer(String v) {
		return (int) Math.round(num(v));
	}

	static String money(double d) {
		return String.format(Locale.US, "%.2f", d + 1e-9);
	}

	static String now() {
		return new SimpleDateFormat(TIME_FORMAT).format(new Date());
	}

	static String relative(String v) {
		long min = v.length() > 3 ? Long.parseLong(v.substring(3).replace("+", "")) : 0;
		return new SimpleDateFormat(TIME_FORMAT).format(new Date(System.currentTimeMillis() + min * 60000));
	}

	static List<String> split(String v) {
		List<String> l = new ArrayList<String>();
		for (String x : v.split("[,;]"))
			if (x.trim().length() > 0)
				l.add(x.trim());
		return l;
	}

	<T> List<T> page(List<T> l, Map<String, String> p) {
		int n = Math.max(1, integer(s(p, "pageCount").length() == 0 ? "1" : s(p, "pageCount")));
		int from = Math.min(l.size(), (n - 1) * 10);
		return new ArrayList<T>(l.subList(from, Math.min(l.size(), from + 10)));
	}

	String code6() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	String token() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
	}

	String titles() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++seq);
	}

	// ---- state

	@SuppressWarnings("unchecked")
	List<JSONObject> rows(String name) {
		JSONArray a = db.getJSONArray(name);
		if (a == null)
			db.put(name, a = new JSONArray());
		return (List<JSONObject>) (List<?>) a;
	}

	JSONObject find(String name, String key, String value) {
		for (JSONObject r : rows(name))
			if (s(r, key).equals(value))
				return r;
		return null;
	}

	List<JSONObject> where(String name, String key, String value) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject r : rows(name))
			if (s(r, key).equals(value))
				l.add(r);
		return l;
	}

	/** A new id, above every id the collection has ever had. */
	String nextId(String name, String key) {
		Integer max = ids.get(name);
		if (max == null) {
			max = 0;
			for (JSONObject r : rows(name))
				max = Math.max(max, integer(s(r, key)));
		}
		ids.put(name, ++max);
		return String.valueOf(max);
	}

	JSONObject goods(String id) {
		return find("goods", "goods_id", id);
	}

	JSONObject product(String id) {
		return find("products", "product_id", id);
	}

	JSONObject shop(String id) {
		return find("shops", "cId", id);
	}

	JSONObject shopOf(JSONObject product) {
		return shop(s(goods(s(product, "goods_id")), "shop_id"));
	}

	/** The member named by the id (whichever key the call uses) with a matching token. */
	JSONObject user(Map<String, String> p) {
		String id = "";
		for (String k : new String[] { "u_id", "uid", "cUserId", "c_userid", "customer_id" })
			if (s(p, k).length() > 0)
				id = s(p, k);
		JSONObject m = find("members", "cuserid", id);
		if (m == null || s(m, "token").length() == 0 || !s(m, "token").equals(s(p, "token")))
			throw new Fail("0011", "请先登录");
		return m;
	}

	/** The code and all codes below it. */
	Set<String> under(String code) {
		Set<String> set = new HashSet<String>();
		set.add(code);
		for (boolean grew = true; grew;) {
			grew = false;
			for (JSONObject t : rows("types"))
				if (set.contains(s(t, "c_belong")) && set.add(s(t, "c_code")))
					grew = true;
		}
		return set;
	}

	/** Goods list item of a product (the shapes of GoodsType, StoreGoods, GoodsDatas, GoodsSearchProductsList). */
	JSONObject item(JSONObject p) {
		JSONObject g = goods(s(p, "goods_id")), sh = shop(s(g, "shop_id"));
		return obj("id", s(g, "goods_id"), "goods_id", s(g, "goods_id"), "product_id", s(p, "product_id"), "image",
				s(g, "image"), "name", s(g, "name"), "pdt_spec", s(p, "pdt_spec"), "unit", s(p, "unit"), "price",
				s(p, "price"), "mkt_price", s(p, "mkt_price"), "sold", s(p, "sold"), "store", s(p, "store"), "count", "0",
				"shop_id", s(sh, "cId"), "shopname", s(sh, "cSname"), "isEdit", s(sh, "isEdit"), "type", s(g, "type"));
	}

	/** The first product of each goods, optionally only goods of a city. */
	List<JSONObject> mainProducts(String city) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject g : rows("goods")) {
			JSONObject p = find("products", "goods_id", s(g, "goods_id"));
			if (p != null && (city.length() == 0 || s(shop(s(g, "shop_id")), "city").equals(city)))
				l.add(p);
		}
		return l;
	}

	/** Sorts by a number value of key (nothing when key is empty). */
	static void sort(List<JSONObject> l, final String key, final boolean desc) {
		if (key.length() > 0)
			Collections.sort(l, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					int c = Double.compare(num(s(a, key)), num(s(b, key)));
					return desc ? -c : c;
				}
			});
	}

	/** Grade summary of reviews: allCount, goodCount, badCount, score, and the counts per grade. */
	JSONObject stats(List<JSONObject> reviews) {
		int[] per = new int[6];
		double sum = 0;
		for (JSONObject r : reviews) {
			int g = Math.max(1, Math.min(5, integer(s(r, "grade"))));
			per[g]++;
			sum += g;
		}
		int n = reviews.size(), good = per[3] + per[4] + per[5];
		return obj("allCount", n, "goodCount", good, "badCount", n - good, "score",
				n == 0 ? "5" : String.format(Locale.US, "%.1f", sum / n), "goodRate",
				n == 0 ? "1" : String.format(Locale.US, "%.2f", good / (double) n), "fiveCount", per[5], "fourCount",
				per[4], "threeCount", per[3], "twoCount", per[2], "oneCount", per[1], "noReplyCount", n,
				"noReplyBadCount", n - good, "totalPage", (n + 9) / 10);
	}

	List<JSONObject> shopReviews(String shopId) {
		return where("reviews", "shop_id", shopId);
	}

	/** A shop in the list shape (LifeShopList). */
	JSONObject lifeShop(JSONObject sh, Map<String, String> p) {
		int sold = 0;
		for (JSONObject g : where("goods", "shop_id", s(sh, "cId")))
			for (JSONObject pr : where("products", "goods_id", s(g, "goods_id")))
				sold += integer(s(pr, "sold"));
		JSONObject o = pick(sh, "cId", "cSname", "cLogo", "cAddress", "cDes", "cAd", "cFee", "cPsf", "start_fee",
				"average_shipping_time", "is_open", "isEdit", "is_ziying", "latitude", "longitude");
		o.put("sumSoldCount", String.valueOf(sold));
		o.put("score", stats(shopReviews(s(sh, "cId"))).get("score"));
		o.put("to_user_distance", String.format(Locale.US, "%.1f", distance(sh, s(p, "latitude"), s(p, "longitude"))));
		return o;
	}

	static double distance(JSONObject at, String lat, String lng) {
		if (lat.length() == 0 || lng.length() == 0)
			return 0;
		double la1 = Math.toRadians(num(s(at, "latitude"))), la2 = Math.toRadians(num(lat));
		double dl = Math.toRadians(num(s(at, "longitude")) - num(lng));
		double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
		return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	JSONObject addressView(JSONObject a) {
		return pick(a, "id", "name", "phone", "city", "address", "enable", "latitude", "longitude");
	}

	/** The default address of a member, else the first, else "". */
	Object defaultAddress(String uid) {
		List<JSONObject> l = where("addresses", "u_id", uid);
		for (JSONObject a : l)
			if (s(a, "enable").equals("1"))
				return addressView(a);
		return l.isEmpty() ? "" : addressView(l.get(0));
	}

	JSONObject ownAddress(JSONObject u, Map<String, String> p) {
		JSONObject a = find("addresses", "id", s(p, "address_id"));
		if (a == null || !s(a, "u_id").equals(s(u, "cuserid")))
			throw fail("请选择收货地址");
		return a;
	}

	/** A juan is valid now. */
	static boolean current(JSONObject j) {
		String n = now();
		return j != null && s(j, "c_stime").compareTo(n) <= 0 && s(j, "c_etime").compareTo(n) >= 0;
	}

	/** The member's unused, valid claims usable at a shop for a sum. */
	List<JSONObject> usableClaims(String uid, String shopId, double money) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : where("userJuans", "uid", uid)) {
			JSONObject j = find("juans", "c_id", s(c, "c_id"));
			if (s(c, "is_used").equals("0") && current(j) && (s(j, "c_sid").length() == 0 || s(j, "c_sid").equals(shopId))
					&& num(s(j, "expenditure")) <= money + 1e-9)
				l.add(c);
		}
		return l;
	}

	/** Delivery times per shop from "shop_id,yyyy-MM-dd HH:mm-HH:mm;..."; a window already ended answers 0081. */
	static Map<String, String> sendDates(String v) {
		Map<String, String> m = new HashMap<String, String>();
		for (String part : v.split(";")) {
			String[] a = part.split(",", 2);
			if (a.length < 2)
				continue;
			m.put(a[0].trim(), a[1].trim());
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				long end = f.parse(a[1].substring(0, 10) + " " + a[1].substring(a[1].lastIndexOf('-') + 1).trim()).getTime();
				if (end < f.parse(a[1].substring(0, 16)).getTime())
					end += 24 * 60 * 60 * 1000L; // a window past midnight ends the next day
				if (end < System.currentTimeMillis())
					throw new Fail("0081", a[0].trim());
			} catch (java.text.ParseException e) {
			} catch (StringIndexOutOfBoundsException e) {
			}
		}
		return m;
	}

	/** A new order of one shop; the caller adds items and sums. */
	JSONObject newOrder(JSONObject u, String shopId, JSONObject a, String type, String zf, String status, String remark,
			String when, String flag) {
		String t = titles();
		JSONObject o = obj("titles", t, "orderIdFlag", flag == null ? "F" + t : flag, "u_id", s(u, "cuserid"), "shop_id",
				shopId, "shopName", s(shop(shopId), "cSname"), "name", s(a, "name"), "mobile", s(a, "phone"), "address",
				s(a, "city") + s(a, "address"), "latitude", s(a, "latitude"), "longitude", s(a, "longitude"), "orderType",
				type, "zf_type", zf, "userStatus", status, "bz", remark.length() == 0 ? "暂无备注" : remark, "appdate", now(),
				"takeGoodsTime", when == null || when.length() == 0 ? "尽快送达" : when, "sumGoodsPrice", "0.00", "sendFee",
				"0.00", "is_lunchbox", "0", "sum_lunchbox_price", "0.00", "is_quan", "0", "discount_money", "0", "juan_id",
				"", "money", "0.00", "paid", "0.00", "points", "0", "paytime", "", "cancelReason", "", "held", "0");
		o.put("items", new JSONArray());
		o.put("shipping", obj("status", "0", "create_time", now()));
		rows("orders").add(o);
		return o;
	}

	/** Adds a line to an order and takes it from stock. */
	void addItem(JSONObject o, JSONObject p, int count, String price, String points) {
		JSONObject g = goods(s(p, "goods_id"));
		o.getJSONArray("items").add(obj("goods_id", s(g, "goods_id"), "product_id", s(p, "product_id"), "goodName",
				s(g, "name") + " " + s(p, "pdt_spec"), "image", s(g, "image"), "count", count, "price", price, "points",
				points, "lunchbox_price", s(g, "lunchbox").length() == 0 ? "0" : s(g, "lunchbox")));
		p.put("store", String.valueOf(integer(s(p, "store")) - count));
		p.put("sold", String.valueOf(integer(s(p, "sold")) + count));
	}

	@SuppressWarnings("unchecked")
	static List<JSONObject> items(JSONObject o) {
		return (List<JSONObject>) (List<?>) o.getJSONArray("items");
	}

	JSONObject order(JSONObject u, String titles) {
		JSONObject o = find("orders", "titles", titles);
		if (o == null || !s(o, "u_id").equals(s(u, "cuserid")))
			throw fail("订单不存在");
		return o;
	}

	/** The list shape of an order (MyOrders). */
	JSONObject orderView(JSONObject o) {
		JSONArray goods = new JSONArray();
		for (JSONObject i : items(o))
			goods.add(pick(i, "image", "count", "goodName", "goods_id", "product_id"));
		return obj("titles", s(o, "titles"), "orderType", s(o, "orderType"), "shopName", s(o, "shopName"), "userStatus",
				s(o, "userStatus"), "appDate", s(o, "appdate"), "money", s(o, "money"), "shop_id", s(o, "shop_id"),
				"takeGoodsTime", s(o, "takeGoodsTime"), "address", s(o, "address"), "productList", goods);
	}

	/** Orders of a member, newest first, without those held for a recharge. */
	List<JSONObject> ordersOf(String uid) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : where("orders", "u_id", uid))
			if (!s(o, "held").equals("1"))
				l.add(0, o);
		return l;
	}

	/** Undoes an order: cancelled, balance paid back, coupon and stock returned. */
	void cancel(JSONObject o, String reason) {
		JSONObject m = find("members", "cuserid", s(o, "u_id"));
		m.put("cmoney", money(num(s(m, "cmoney")) + num(s(o, "paid"))));
		m.put("cJf", String.valueOf(integer(s(m, "cJf")) + integer(s(o, "points"))));
		o.put("paid", "0.00");
		o.put("userStatus", "6");
		o.put("cancelReason", reason);
		for (JSONObject c : where("userJuans", "uid", s(o, "u_id")))
			if (s(c, "c_id").equals(s(o, "juan_id")) && s(c, "is_used").equals("1")) {
				c.put("is_used", "0");
				break;
			}
		for (JSONObject i : items(o)) {
			JSONObject p = product(s(i, "product_id"));
			p.put("store", String.valueOf(integer(s(p, "store")) + integer(s(i, "count"))));
			p.put("sold", String.valueOf(Math.max(0, integer(s(p, "sold")) - integer(s(i, "count")))));
		}
	}

	/** Clearing shop entry for the checkout screens (ShopList). */
	JSONObject clearingShop(String shopId, JSONArray carList, double sum, double lunchbox, int juans) {
		JSONObject sh = shop(shopId);
		return obj("shop_id", shopId, "shop_name", s(sh, "cSname"), "is_ziying", s(sh, "is_ziying"), "is_lunchbox",
				lunchbox > 0 ? "1" : "0", "sum_lunchbox_price", money(lunchbox), "juanCount", juans, "sumShopPrice",
				money(sum), "sendfee", s(sh, "cPsf"), "carList", carList);
	}

	// ---- the merchant's and courier's side

	synchronized JSONObject orderByTitles(String titles) {
		JSONObject o = find("orders", "titles", titles);
		if (o == null)
			throw new IllegalArgumentException("no order " + titles);
		return o;
	}

	/** The merchant accepts a paid order: waiting for merchant (1) becomes awaiting dispatch (2). */
	public synchronized void acceptOrder(String titles) {
		JSONObject o = orderByTitles(titles);
		if (s(o, "userStatus").equals("1"))
			o.put("userStatus", "2");
	}

	/** The order is dispatched to a courier (the seed's first courier when name is null). */
	public synchronized void dispatch(String titles, String courierName, String courierPhone) {
		JSONObject o = orderByTitles(titles), c = rows("couriers").get(0);
		o.put("courier", obj("ctname", courierName == null ? s(c, "ctname") : courierName, "cmob",
				courierPhone == null ? s(c, "cmob") : courierPhone));
		step(o, "1", "allocating_time");
	}

	/** The courier accepts the dispatched order. */
	public synchronized void courierAccept(String titles) {
		step(orderByTitles(titles), "2", "receive_order_time");
	}

	/** The courier arrives at the shop and picks the goods up: delivering (3, or 8). */
	public synchronized void pickUp(String titles) {
		JSONObject o = orderByTitles(titles);
		step(o, "3", "arrive_shop_time");
		step(o, "4", "take_goods_time");
		String st = s(o, "userStatus");
		o.put("userStatus", st.equals("7") ? "8" : st.equals("2") || st.equals("1") ? "3" : st);
	}

	/** The courier hands the goods over; the member then confirms receipt. */
	public synchronized void deliver(String titles) {
		step(orderByTitles(titles), "5", "arrive_user_time");
	}

	void step(JSONObject o, String status, String time) {
		JSONObject sh = o.getJSONObject("shipping");
		sh.put("status", status);
		sh.put(time, now());
	}

	/** The merchant decides a return: refunded (returnStatus 2, balance paid back) or refused (1). */
	public synchronized void decideReturn(String titles, boolean refund) {
		JSONObject r = find("returns", "titles", titles);
		if (r == null)
			throw new IllegalArgumentException("no return for " + titles);
		r.put("returnStatus", refund ? "2" : "1");
		r.put("decided", now());
		if (refund) {
			JSONObject o = orderByTitles(titles), m = find("members", "cuserid", s(o, "u_id"));
			m.put("cmoney", money(num(s(m, "cmoney")) + num(s(o, "paid"))));
			o.put("paid", "0.00");
			o.put("userStatus", "11");
		}
	}

	/** A recharge is paid (what the payment notification would do): balance credited, linked gift orders released. */
	public synchronized void completeCharge(String titles) {
		JSONObject c = find("charges", "titles", titles);
		if (c == null || s(c, "status").equals("1"))
			return;
		c.put("status", "1");
		c.put("payTime", now());
		JSONObject m = find("members", "cuserid", s(c, "u_id"));
		m.put("cmoney", money(num(s(m, "cmoney")) + num(s(c, "money"))));
		for (JSONObject o : where("orders", "orderIdFlag", s(c, "gift")))
			if (s(o, "held").equals("1")) {
				o.put("held", "0");
				o.put("userStatus", "7");
			}
	}

	/** Signs a member up as the merchant's back office would, with a balance, points and a default address. */
	public synchronized JSONObject addMember(String phone, String password, String money, String points) {
		JSONObject m = obj("cuserid", nextId("members", "cuserid"), "cmob", phone, "cpass", password, "token", "",
				"ctname", "", "cage", "", "csex", "", "cpname", "", "cJf", points, "cmoney", money, "invite_code", "");
		rows("members").add(m);
		rows("addresses").add(obj("id", nextId("addresses", "id"), "u_id", m.get("cuserid"), "name", "李四", "phone", phone,
				"city", "青山县中山路", "address", "1号楼", "enable", "1", "latitude", "30.27", "longitude", "120.15"));
		return m;
	}

	/** The member with this phone (live state), or null. */
	public synchronized JSONObject member(String phone) {
		return find("members", "cmob", phone);
	}

	/** An order by its number (live state), or null. */
	public synchronized JSONObject order(String titles) {
		return find("orders", "titles", titles);
	}

	/** A member's order of one product to the default address, as checkout leaves it: unpaid (0) or paid from the balance (1). */
	public synchronized String placeOrder(String phone, String productId, int count, boolean pay) {
		JSONObject u = member(phone), p = product(productId);
		JSONObject o = newOrder(u, s(goods(s(p, "goods_id")), "shop_id"), (JSONObject) defaultAddress(s(u, "cuserid")), "0",
				"0", pay ? "1" : "0", "", null, null);
		addItem(o, p, count, s(p, "price"), "0");
		double m = count * num(s(p, "price"));
		o.put("sumGoodsPrice", money(m));
		o.put("money", money(m));
		if (pay) {
			u.put("cmoney", money(num(s(u, "cmoney")) - m));
			o.put("paid", money(m));
			o.put("paytime", now());
			JSONObject sh = shop(s(o, "shop_id"));
			rows("records").add(obj("u_id", o.get("u_id"), "type", "2", "remainMoney", money(m), "payTime", now(), "logo",
					sh.get("cLogo"), "shopName", sh.get("cSname"), "titles", o.get("titles"), "shop_id", o.get("shop_id")));
		}
		return s(o, "titles");
	}

	/** The last SMS code sent to a phone. */
	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	/** A collection of the live state by name (feedback, messages, ...). */
	public synchronized List<JSONObject> table(String name) {
		return rows(name);
	}

	static List<String> list(String... a) {
		return Arrays.asList(a);
	}
}
