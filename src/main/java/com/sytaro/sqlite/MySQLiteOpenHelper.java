/*
 * Opens the visitor cart database and creates its single cartData table. Every column except the
 * autoincrement _id is varchar, so price and count arrive as text and callers convert them.
 */
package com.sytaro.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 游客购物车数据库
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	public MySQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite does not enforce varchar lengths, so the sizes here are not hard limits.
		db.execSQL("create table cartData(_id integer primary key autoincrement,"
				+ " shop_id varchar(20), shop_name varchar(100), goods_id varchar(20),"
				+ " product_id varchar(20), goods_name varchar(100), goods_image varchar(200),"
				+ " price varchar(20), city_id varchar(20), mkt_price varchar(20), count varchar(10))");
	}

	/**
	 * With this empty body, raising the version passed to the constructor leaves the existing
	 * cartData table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
