/*
 * Tests pin down three rules by their assertions. A reply whose error is "0000" yields its datas,
 * and any other code yields null or false and shows its information as a toast. A request with a
 * refused token posts one LoginEvent with isLogin false on the Otto bus and answers null. A failed
 * request answers exactly once. The SQLite guest cart merges lines of the same product and city.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.Subscribe;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.bean.VerifyCode;
import com.sytaro.common.Constant;
import com.sytaro.common.Urls;
import com.sytaro.otto.LoginEvent;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ParseJsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The rules that every job rests on: the reply envelope, the expired session, the guest cart. */
public class RulesTest extends AppTestBase {

	@Test
	public void envelopeGivesDataOnSuccessAndToastsOtherwise() {
		Context ctx = RuntimeEnvironment.getApplication();
		VerifyCode code = ParseJsonUtils.getDetail(ctx, "{\"error\":\"0000\",\"information\":\"\",\"datas\":{\"code\":\"123456\"}}", VerifyCode.class);
		assertEquals("123456", code.getCode());
		// The "0001" reply must give null, and its information text must become the latest toast;
		// Robolectric's ShadowToast reads that toast back.
		assertNull(ParseJsonUtils.getDetail(ctx, "{\"error\":\"0001\",\"information\":\"该手机号已注册\",\"datas\":{}}", VerifyCode.class));
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ParseJsonUtils.getDetailArray(ctx, "{\"error\":\"0000\",\"information\":\"\",\"datas\":[{\"code\":\"1\"},{\"code\":\"2\"}]}", VerifyCode.class).size());
		assertTrue(ParseJsonUtils.getDetailStatus(ctx, "{\"error\":\"0000\",\"information\":\"ok\"}"));
		assertFalse(ParseJsonUtils.getDetailStatus(ctx, "{\"error\":\"0002\",\"information\":\"已收藏\"}"));
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Registered on the shared Otto bus, each LoginEvent delivered here appends its isLogin flag
	 * in arrival order, so the test can count posts as well as read them.
	 */
	public static class Logins {
		final List<Boolean> seen = new ArrayList<Boolean>();

		@Subscribe
		public void onLogin(LoginEvent event) {
			seen.add(event.isLogin());
		}
	}

	@Test
	public void aRefusedTokenEndsTheSession() {
		Logins logins = new Logins();
		BusProvider.getInstance().register(logins);
		RequestParams params = new RequestParams();
		params.put("u_id", "1");
		params.put("token", "not-a-token");
		params.put("city_id", Constant.CITY_ID);
		// A one-element array lets the anonymous callback store a value. If the callback never
		// runs, the "none" sentinel stays and the final assertNull fails, so the test demands a
		// callback with null.
		final Object[] result = { "none" };
		HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), Urls.BASE_URL + "webmvc/api/car/goCar?", params,
				HttpUtil.ReturnType.OBJECT, VerifyCode.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object data, boolean fail) {
						result[0] = data;
					}
				});
		// Polls at most 200 rounds of about 25 ms, roughly 5 s, and stops as soon as one event has
		// arrived.
		for (int i = 0; i < 200 && logins.seen.isEmpty(); i++) {
			idle();
			sleep(25);
		}
		// Unregisters before asserting, so a failed assertion cannot leave this subscriber on the
		// singleton bus for later tests.
		BusProvider.getInstance().unregister(logins);
		assertEquals(1, logins.seen.size());
		assertFalse(logins.seen.get(0));
		assertNull(result[0]);
	}

	@Test
	public void aFailedRequestAnswersOnce() throws Exception {
		// Binding port 0 takes a free port, and closing it leaves nothing listening there, so the
		// request's connection is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertEquals(1, answers("http://127.0.0.1:" + closed.getLocalPort() + "/webmvc/api/car/deleteCar?", HttpUtil.ReturnType.NONE));
		// This asks a .html page for a parsed OBJECT, and it too must answer once with null.
		assertEquals(1, answers(Urls.BASE_URL + "webmvc/goodDetail/rules.html?", HttpUtil.ReturnType.OBJECT));
	}

	private static int answers(String url, HttpUtil.ReturnType type) {
		final List<Object> seen = new ArrayList<Object>();
		HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), url, new RequestParams(), type, VerifyCode.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object data, boolean fail) {
						seen.add(data);
					}
				});
		// Waits a fixed 80 rounds, about 2 s, with no early exit, so a late second callback would
		// still be counted.
		for (int i = 0; i < 80; i++) {
			idle();
			sleep(25);
		}
		// An empty list substitutes "none", which fails assertNull, so at least one answer must
		// have come and the first must be null.
		assertNull(seen.isEmpty() ? "none" : seen.get(0));
		return seen.size();
	}

	@Test
	public void guestCartKeepsOneLinePerProductAndCity() {
		SQLiteUtils cart = new SQLiteUtils(RuntimeEnvironment.getApplication());
		// Same product 7 and city 1 twice: counts "2" and "3" must merge into one line holding
		// "5", while product 8 in city 2 stays separate.
		cart.insertData(line("7", "1", "2"));
		cart.insertData(line("7", "1", "3"));
		cart.insertData(line("8", "2", "1"));
		List<SQLiteCartData> inCity1 = cart.findData("1");
		assertEquals(1, inCity1.size());
		assertEquals("5", inCity1.get(0).getCount());
		// The total for city 1 is the sum of its line counts, 2 + 3 = 5.
		assertEquals(5, cart.findGoodsAllCount("1"));
		// Deleting city 1 must leave city 2's line, count 1, untouched.
		cart.deleteAllData("1");
		assertEquals(0, cart.findData("1").size());
		assertEquals(1, cart.findGoodsAllCount("2"));
	}

	/**
	 * Uses the same id for product_id and goods_id, so each test line names one product.
	 */
	private static SQLiteCartData line(String productId, String cityId, String count) {
		SQLiteCartData data = new SQLiteCartData();
		data.setProduct_id(productId);
		data.setGoods_id(productId);
		data.setCity_id(cityId);
		data.setCount(count);
		return data;
	}
}
