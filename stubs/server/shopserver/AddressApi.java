/*
 * Stands in for the shop server's delivery addresses (address/*).
 */
package shopserver;

import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AddressApi implements ShopServer.Api {

	private final ShopServer s;

	AddressApi(ShopServer s) {
		this.s = s;
		s.on(this, "address/getAddresslist", "address/insert_address", "address/update_address", "address/delteaddress");
	}

	public Object call(String path, Map<String, String> p) {
		String uid = ShopServer.s(s.user(p), "cuserid");
		if (path.equals("address/getAddresslist")) {
			JSONArray a = new JSONArray();
			for (JSONObject x : s.where("addresses", "u_id", uid))
				a.add(s.addressView(x));
			return ShopServer.ok(a);
		}
		JSONObject a = null;
		if (!path.equals("address/insert_address")) {
			a = s.find("addresses", "id", ShopServer.s(p, "id"));
			if (a == null || !ShopServer.s(a, "u_id").equals(uid))
				throw ShopServer.fail("地址不存在");
		}
		if (path.equals("address/delteaddress")) {
			s.rows("addresses").remove(a);
			return ShopServer.ok("删除成功", new JSONObject());
		}
		if (a == null)
			s.rows("addresses").add(a = ShopServer.obj("id", s.nextId("addresses", "id"), "u_id", uid));
		for (String k : ShopServer.list("name", "phone", "city", "address", "latitude", "longitude"))
			a.put(k, ShopServer.s(p, k));
		a.put("enable", ShopServer.s(p, "enable").equals("1") ? "1" : "0");
		if (a.getString("enable").equals("1"))
			for (JSONObject x : s.where("addresses", "u_id", uid))
				if (x != a)
					x.put("enable", "0");
		return ShopServer.ok("保存成功", new JSONObject());
	}
}
