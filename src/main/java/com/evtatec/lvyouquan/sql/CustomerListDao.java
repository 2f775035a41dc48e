/*
 * Reads and writes the customer_list table built by CustomerListHelper, mapping each row to a
 * CustomerInfoNew. Every method takes the database from the caller and closes it before returning,
 * so each call needs a freshly opened database. The methods guarded by isOpen do nothing when
 * handed a closed one.
 */
package com.evtatec.lvyouquan.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtatec.lvyouquan.bean.CustomerInfoNew;

import java.util.ArrayList;
import java.util.List;

public class CustomerListDao {

	public CustomerListDao() {

	}

	/**
	 * Removes every row whose id equals the given id, so duplicate ids are all deleted.
	 */
	public void deleteById(SQLiteDatabase db, String id) {
		if (db.isOpen()) {
			db.delete("customer_list", "id=?", new String[] { id });
			db.close();
		}
	}

	/**
	 * Empties the table but keeps its schema.
	 */
	public void clearAll(SQLiteDatabase db) {
		if (db.isOpen()) {
			db.execSQL("DELETE FROM customer_list;");
			db.close();
		}
	}

	/**
	 * Adds all customers in one transaction; any exception rolls back every row and returns false,
	 * while success returns true.
	 */
	public boolean insertAll(SQLiteDatabase db, List<CustomerInfoNew> cinfos) {
		db.beginTransaction();
		try {
			// One ContentValues is reused; each pass overwrites all eleven keys, so no value from
			// the previous customer carries over.
			ContentValues cv = new ContentValues();
			for (CustomerInfoNew cin : cinfos) {
				cv.put("id", cin.getID());
				cv.put("appskb_userid", cin.getAppSkbUserId());
				cv.put("mobile", cin.getMobile());
				cv.put("name", cin.getName());
				cv.put("custemerlabel", cin.getCusterlabel());
				cv.put("headUrl", cin.getHeadUrl());
				cv.put("customerFrom", cin.getCustormerFrom());
				cv.put("isImportant", cin.getIsConcern());
				cv.put("IsWeiXinPublicNamebinding", cin.getIsWeiXinPublicNamebinding());
				cv.put("WeiXinPublicName", cin.getWeiXinPublicName());
				cv.put("WeiXinNameUrl", cin.getWeiXinNameUrl());
				db.insert("customer_list", "name", cv);
			}
			// Marks the transaction successful, so the endTransaction in finally commits instead
			// of rolling back.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Reads every row into a new list; on an empty table moveToFirst fails, isAfterLast is true at
	 * once, and the list comes back empty.
	 */
	public List<CustomerInfoNew> queryAll(SQLiteDatabase db) {
		List<CustomerInfoNew> cinfos = new ArrayList<CustomerInfoNew>();
		Cursor cursor = db.rawQuery("SELECT * FROM customer_list", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int id_index = cursor.getColumnIndex("id");
			int appskb_userid_index = cursor.getColumnIndex("appskb_userid");
			int mobile_index = cursor.getColumnIndex("mobile");
			int name_index = cursor.getColumnIndex("name");
			int custemerlabel_index = cursor.getColumnIndex("custemerlabel");
			int headUrl_index = cursor.getColumnIndex("headUrl");
			int customerFrom_index = cursor.getColumnIndex("customerFrom");
			int isImportant_index = cursor.getColumnIndex("isImportant");
			int isWeiXinPublicNamebinding = cursor
					.getColumnIndex("isWeiXinPublicNamebinding");
			int WeiXinPublicName = cursor.getColumnIndex("weiXinPublicName");
			int WeiXinNameUrl = cursor.getColumnIndex("WeiXinNameUrl");
		
			CustomerInfoNew cin = new CustomerInfoNew();
			cin.setID(cursor.getString(id_index));
			cin.setAppSkbUserId(cursor.getString(appskb_userid_index));
			cin.setMobile(cursor.getString(mobile_index));
			cin.setName(cursor.getString(name_index));
			cin.setCusterlabel(cursor.getString(custemerlabel_index));
			cin.setHeadUrl(cursor.getString(headUrl_index));
			cin.setCustormerFrom(cursor.getString(customerFrom_index));
			cin.setIsConcern(cursor.getString(isImportant_index));
			cin.setWeiXinNameUrl(cursor.getString(WeiXinNameUrl));
			cin.setIsWeiXinPublicNamebinding(cursor.getString(isWeiXinPublicNamebinding));
			cin.setWeiXinPublicName(cursor.getString(WeiXinPublicName));
			cinfos.add(cin);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return cinfos;
	}

	// 查询该标签下未绑定用户的客户手机号
	public List<String> queryMobilesByLabel(SQLiteDatabase db, String label) {
		// Returns the mobile of each row matching the label whose appskb_userid equals defaultUid.
		List<String> mobiles = new ArrayList<String>();
		String defaultUid = "";
		// Both values are bound as ? arguments, not pasted into the SQL; a null label becomes the
		// text "null" through String.valueOf(Object).
		Cursor cursor = db.rawQuery("SELECT * FROM customer_list WHERE custemerlabel = ? AND appskb_userid = ?",
				new String[] { String.valueOf(label), defaultUid });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int mobile_index = cursor.getColumnIndex("mobile");
			String mobile = cursor.getString(mobile_index);
			mobiles.add(mobile);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return mobiles;
	}

	/**
	 * Overwrites only the six columns below for rows matching id; id, appskb_userid and the three
	 * WeiXin columns keep their stored values.
	 */
	public void updateById(SQLiteDatabase db, String id, CustomerInfoNew cin) {

		// 只以下改
		
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("mobile", cin.getMobile());
			values.put("name", cin.getName());
			values.put("custemerlabel", cin.getCusterlabel());
			values.put("headUrl", cin.getHeadUrl());
			values.put("customerFrom", cin.getCustormerFrom());
			values.put("isImportant", cin.getIsConcern());
			// Every row with this id is updated, since the table has no unique key.
			db.update("customer_list", values, "id=?", new String[] { id });
			db.close();
		}

	}

}
