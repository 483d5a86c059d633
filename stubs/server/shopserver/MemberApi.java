/*
 * Stands in for the shop server's member area: SMS codes, register, login, third-party login and phone binding,
 * logout, the profile and its changes, the avatar upload, and locating the city.
 */
package shopserver;

import java.util.Map;

import com.alibaba.fastjson.JSONObject;

class MemberApi implements ShopServer.Api {

	private final ShopServer s;

	MemberApi(ShopServer s) {
		this.s = s;
		s.on(this, "member/identify", "member/register", "member/login", "member/forget", "member/forgetCPass",
				"member/thirdLogin", "member/thirdIdentity", "member/bindingPhone", "member/exitLogin",
				"member/personalinfo", "member/getPersonalMsg", "member/modifyPersonalMsg", "member/upload",
				"member/locationCity");
	}

	public Object call(String path, Map<String, String> p) {
		String mob = ShopServer.s(p, "cMob");
		JSONObject m = s.find("members", "cmob", mob);
		if (path.equals("member/identify") || path.equals("member/forget") || path.equals("member/thirdIdentity")) {
			if (path.endsWith("identify") && m != null)
				throw ShopServer.fail("该手机号已注册");
			if (path.endsWith("forget") && m == null)
				throw ShopServer.fail("该手机号未注册");
			if (mob.length() == 0)
				throw ShopServer.fail("请输入手机号");
			String code = s.code6();
			s.codes.put(mob, code);
			System.out.println("[shop server] SMS code for " + mob + ": " + code);
			return ShopServer.ok("发送成功", ShopServer.obj("code", code));
		}
		if (path.equals("member/register") || path.equals("member/forgetCPass")) {
			checkCode(mob, ShopServer.s(p, "code"));
			String pass = ShopServer.s(p, "cPass");
			if (!pass.equals(ShopServer.s(p, "cPassTwo")))
				throw ShopServer.fail("两次密码不一致");
			if (pass.length() < 6)
				throw ShopServer.fail("密码不能少于6位");
			if (path.equals("member/register")) {
				if (m != null)
					throw ShopServer.fail("该手机号已注册");
				m = create(mob);
				m.put("cpass", pass);
			} else {
				if (m == null)
					throw ShopServer.fail("该手机号未注册");
				m.put("cpass", pass);
			}
			s.codes.remove(mob);
			return ShopServer.ok(path.equals("member/register") ? "注册成功" : "修改成功", login(m, p));
		}
		if (path.equals("member/login")) {
			if (m == null || !ShopServer.s(m, "cpass").equals(ShopServer.s(p, "cPass")))
				throw ShopServer.fail("手机号或密码错误");
			return ShopServer.ok("登录成功", login(m, p));
		}
		if (path.equals("member/thirdLogin")) {
			JSONObject b = binding(p);
			if (b == null) {
				b = ShopServer.obj("type", ShopServer.s(p, "type"), "openId", ShopServer.s(p, "openId"), "cuserid", "",
						"name", ShopServer.s(p, "thirdUsername"));
				s.rows("bindings").add(b);
			}
			m = s.find("members", "cuserid", ShopServer.s(b, "cuserid"));
			if (m == null || ShopServer.s(m, "cmob").length() == 0) {
				b.put("token", s.token());
				return ShopServer.ok("登录成功", ShopServer.obj("token", b.get("token"), "cmob", "", "cuserid", ""));
			}
			JSONObject r = login(m, p);
			r.put("cmob", ShopServer.s(m, "cmob"));
			return ShopServer.ok("登录成功", r);
		}
		if (path.equals("member/bindingPhone")) {
			mob = ShopServer.s(p, "c_mob");
			checkCode(mob, ShopServer.s(p, "code"));
			JSONObject b = binding(p);
			m = s.find("members", "cmob", mob);
			if (m == null) {
				m = create(mob);
				m.put("ctname", ShopServer.s(b, "name"));
			}
			if (b == null)
				s.rows("bindings").add(b = ShopServer.obj("type", ShopServer.s(p, "type"), "openId",
						ShopServer.s(p, "openId")));
			b.put("cuserid", ShopServer.s(m, "cuserid"));
			s.codes.remove(mob);
			return ShopServer.ok("绑定成功", login(m, p));
		}
		if (path.equals("member/exitLogin")) {
			m = s.find("members", "cuserid", ShopServer.s(p, "u_id"));
			if (m != null)
				m.put("token", "");
			return ShopServer.ok("退出成功", new JSONObject());
		}
		if (path.equals("member/locationCity"))
			return locate(p);
		m = s.user(p);
		if (path.equals("member/modifyPersonalMsg")) {
			String key = ShopServer.s(p, "key");
			if (!ShopServer.list("ctname", "cage", "csex").contains(key))
				throw ShopServer.fail("参数错误");
			m.put(key, ShopServer.s(p, "value"));
			return ShopServer.ok("修改成功", new JSONObject());
		}
		if (path.equals("member/upload")) {
			String file = p.get("file.bytes");
			if (file == null)
				throw ShopServer.fail("请选择图片");
			String ext = ShopServer.s(p, "pictureType").replace(".", "");
			String at = "/upload/head/" + ShopServer.s(m, "cuserid") + "_" + (++s.seq) + "." + (ext.length() == 0 ? "png" : ext);
			s.files.put(at, file.getBytes(java.nio.charset.Charset.forName("ISO-8859-1")));
			m.put("cpname", at);
			return ShopServer.ok("上传成功", ShopServer.obj("cpname", at));
		}
		return ShopServer.ok(ShopServer.pick(m, "cuserid", "cmob", "ctname", "cage", "csex", "cpname", "cJf", "cmoney",
				"invite_code"));
	}

	private void checkCode(String mob, String code) {
		if (code.length() == 0 || !code.equals(s.codes.get(mob)))
			throw ShopServer.fail("验证码错误");
	}

	private JSONObject binding(Map<String, String> p) {
		for (JSONObject b : s.where("bindings", "openId", ShopServer.s(p, "openId")))
			if (ShopServer.s(b, "type").equals(ShopServer.s(p, "type")))
				return b;
		return null;
	}

	private JSONObject create(String mob) {
		JSONObject m = ShopServer.obj("cuserid", s.nextId("members", "cuserid"), "cmob", mob, "cpass", "", "token", "",
				"ctname", "", "cage", "", "csex", "", "cpname", "", "cJf", "0", "cmoney", "0.00", "invite_code",
				Integer.toHexString(s.random.nextInt()).toUpperCase());
		s.rows("members").add(m);
		return m;
	}

	/** A new token (the old one stops working). */
	private JSONObject login(JSONObject m, Map<String, String> p) {
		m.put("token", s.token());
		m.put("deviceType", ShopServer.s(p, "deviceType"));
		m.put("deviceId", ShopServer.s(p, "deviceId"));
		return ShopServer.obj("cuserid", m.get("cuserid"), "token", m.get("token"));
	}

	/** The open city named in the address, else the nearest open city. */
	private Object locate(Map<String, String> p) {
		JSONObject best = null;
		double d = Double.MAX_VALUE;
		for (JSONObject c : s.where("cities", "is_open", "1")) {
			double x = ShopServer.s(p, "address").contains(ShopServer.s(c, "name")) ? -1
					: ShopServer.distance(c, ShopServer.s(p, "latitude"), ShopServer.s(p, "longitude"));
			if (x < d) {
				d = x;
				best = c;
			}
		}
		if (best == null)
			throw ShopServer.fail("您所在的城市暂未开通");
		return ShopServer.ok(ShopServer.obj("id", best.get("id"), "name", best.get("name"), "opened_status", "已开通"));
	}
}
