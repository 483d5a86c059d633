/*
 * Keeps a local cart in a SQLite table named cartData and can push a city's rows to the server
 * cart. insertData merges a repeated product into its existing row by adding the counts. findData,
 * findGoodsAllCount and findGoodsIdCount read rows by city or by product. allAddCart sends one
 * addCart request per row of the city. Each success posts a message to the handler, which counts
 * successes and deletes the rows of Constant.CITY_ID once that count equals their number. A
 * failure is reported through the optional Finish callback.
 */
package com.sytaro.sqlite;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.eddaojia.ehome.R;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SQLiteUtils {
	MySQLiteOpenHelper helper;
	SQLiteDatabase db;
	Context context;
	/**
	 * Number of successful addCart replies since the last full upload. The handler resets it to 0
	 * once it matches the stored row count.
	 */
	int currentIndex = 0;

	public interface Finish {
		void isFinish(boolean isFinish);
	}
	/**
	 * Optional listener. It is called only with false, when an add request does not return true.
	 */
	Finish finish;
	public void setFinish(Finish finish) {
		this.finish = finish;
	}

	public SQLiteUtils(Context context) {
		this.context = context;
		// Opens or creates the database file "cartData.db" at version 1; the table layout comes
		// from MySQLiteOpenHelper. The writable handle is opened once here and used by every
		// method.
		helper = new MySQLiteOpenHelper(context, "cartData.db", null, 1);
		db = helper.getWritableDatabase();
	}

	/**
	 * 添加
	 * 
	 * @param cartData bean
	 */
	public void insertData(SQLiteCartData cartData) {

		// Looks up an existing row with the same product id. If one exists, its count is increased
		// instead of a second row being added.
		Cursor cursor = db.rawQuery("select * from cartData where " + "product_id=?", new String[] { String.valueOf(cartData.getProduct_id()) });
		if (cursor.moveToNext()) {
			// Passes the stored count text and the new count text. For a stored "2" and a new "3",
			// the row ends up with "5".
			updateData(cartData.getProduct_id(), cursor.getString(cursor.getColumnIndex("count")), cartData.getCount());
		} else {
			ContentValues values = new ContentValues();
			// 把数据存入container
			values.put("shop_id", cartData.getShop_id());
			values.put("shop_name", cartData.getShop_name());
			values.put("goods_id", cartData.getGoods_id());
			values.put("product_id", cartData.getProduct_id());
			values.put("goods_name", cartData.getGoods_name());
			values.put("goods_image", cartData.getGoods_image());
			values.put("price", cartData.getPrice());
			values.put("city_id", cartData.getCity_id());
			values.put("mkt_price", cartData.getMkt_price());
			values.put("count", cartData.getCount());

			db.insert("cartData", "_id", values);
		}
		cursor.close();
	}

	/**
	 * 更新
	 * 
	 * @param product_id
	 * @param formCount
	 * @param toCount
	 */
	public void updateData(String product_id, String formCount, String toCount) {
		// Both counts must be decimal integer text, or Integer.parseInt throws
		// NumberFormatException (for example on null or empty). The sum is stored back as text on
		// every row with that product id.
		db.execSQL("update cartData set " + "count=? where " + "product_id = ?", new Object[] { String.valueOf((Integer.parseInt(formCount)) + (Integer.parseInt(toCount))), String.valueOf(product_id) });

	}

	/**
	 * 根据ID 删除单个
	 * 
	 * @param id
	 */
	public void deleteIdData(String id) {
		// Deletes by the table's _id column, which is the value findData puts into each bean's id.
		db.execSQL("delete from cartData where _id=?", new Object[] { String.valueOf(id) });

	}

	/**
	 * 根据城市CODE全部删除
	 * 
	 * @param city_id
	 */
	public void deleteAllData(String city_id) {
		db.execSQL("delete from cartData where city_id=?", new Object[] { String.valueOf(city_id) });
	}

	/**
	 * 根据城市CODE 查询
	 * 
	 * @param city_id
	 */
	public List<SQLiteCartData> findData(String city_id) {
		List<SQLiteCartData> list = new ArrayList<SQLiteCartData>();
		Cursor cursor = db.rawQuery("select * from cartData where city_id=?", new String[] { String.valueOf(city_id) });
		// Each row becomes a new bean with all eleven columns copied as strings. An unknown city
		// yields an empty list.
		while (cursor.moveToNext()) {
			SQLiteCartData cartData = new SQLiteCartData();
			cartData.setId(cursor.getString(cursor.getColumnIndex("_id")));
			cartData.setShop_id(cursor.getString(cursor.getColumnIndex("shop_id")));
			cartData.setShop_name(cursor.getString(cursor.getColumnIndex("shop_name")));
			cartData.setGoods_id(cursor.getString(cursor.getColumnIndex("goods_id")));
			cartData.setProduct_id(cursor.getString(cursor.getColumnIndex("product_id")));
			cartData.setGoods_name(cursor.getString(cursor.getColumnIndex("goods_name")));
			cartData.setGoods_image(cursor.getString(cursor.getColumnIndex("goods_image")));
			cartData.setPrice(cursor.getString(cursor.getColumnIndex("price")));
			cartData.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
			cartData.setMkt_price(cursor.getString(cursor.getColumnIndex("mkt_price")));
			cartData.setCount(cursor.getString(cursor.getColumnIndex("count")));
			list.add(cartData);
		}
		return list;
	}

	/**
	 * 查询总件数
	 * 
	 * @param city_id
	 */
	public int findGoodsAllCount(String city_id) {
		int count = 0;
		Cursor cursor = db.rawQuery("select * from cartData where city_id=?", new String[] { String.valueOf(city_id) });
		while (cursor.moveToNext()) {
			// Rows with a blank count are skipped so parseInt never gets empty text. For counts 2
			// and 3 the result is 5.
			if (!ADIWebUtils.isNvl(cursor.getString(cursor.getColumnIndex("count")))) {
				count += Integer.parseInt(cursor.getString(cursor.getColumnIndex("count")));
			}
		}
		return count;
	}

	/**
	 * 查询 商品件数
	 * 
	 * @param product_id
	 */
	public int findGoodsIdCount(String product_id) {
		int count = 0;
		// Sums the count of every row with this product id and returns 0 if there are none. There
		// is normally one row, because insertData merges repeats.
		Cursor cursor = db.rawQuery("select * from cartData where product_id=?", new String[] { String.valueOf(product_id) });
		while (cursor.moveToNext()) {
			if (!ADIWebUtils.isNvl(cursor.getString(cursor.getColumnIndex("count")))) {
				count += Integer.parseInt(cursor.getString(cursor.getColumnIndex("count")));
			}

		}
		return count;
	}

	/**
	 * 全部加入购物车
	 * 
	 * @param city_id
	 */
	public void allAddCart(String city_id) {
		Cursor cursor = db.rawQuery("select * from cartData where city_id=?", new String[] { String.valueOf(city_id) });
		// Requests are started in a loop without waiting for replies. Each success arrives later
		// through the handler.
		while (cursor.moveToNext()) {
			addCart(cursor.getString(cursor.getColumnIndex("goods_id")), cursor.getString(cursor.getColumnIndex("product_id")), cursor.getString(cursor.getColumnIndex("count")));
		}
	}

	/**
	 * 加入购物车
	 * 
	 * @param goods_id
	 * @param product_id
	 * @param count
	 */
	public void addCart(String goods_id, String product_id, String count) {
		// Returns early only when both the token and the user id are blank. If just one is blank,
		// the request is still sent.
		if (ADIWebUtils.isNvl(Constant.TOKEN) && ADIWebUtils.isNvl(Constant.USER_ID)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("goods_id", goods_id);
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("product_id", product_id);
		params.put("count", count);
		String url = Urls.BASE_URL + "webmvc/api/car/addCar?";
		HttpUtil.sendRequest(context, url, params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (Boolean.parseBoolean(object.toString())) {
					// Success is passed to the handler, which is the one place where the success
					// counter is updated.
					handler.sendEmptyMessage(1);
				} else {
					if (finish != null) {
						finish.isFinish(false);
					}
					// The network error toast appears only when isNet is true.
					if (isNet) {
						ADIWebUtils.showToast(context, context.getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				currentIndex++;
				// Compares the success count with the current number of rows for Constant.CITY_ID,
				// not with the city passed to allAddCart. For example, with three rows uploaded
				// and three successes, all three rows are deleted and the counter restarts at 0.
				if (currentIndex == findData(Constant.CITY_ID).size()) {// 每条记录加入成功一次
					deleteAllData(Constant.CITY_ID);
					currentIndex=0;
				}
				break;
			default:
				break;
			}
		};
	};
}
