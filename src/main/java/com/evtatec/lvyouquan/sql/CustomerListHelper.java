/*
 * Opens customer_manager.db at schema version 3 and creates the lvqclick and customer_list tables
 * when the file is new. On any version change both tables are dropped and rebuilt empty, so stored
 * rows do not survive an upgrade.
 */
package com.evtatec.lvyouquan.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CustomerListHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "customer_manager.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DB_VERSION = 3;

	public CustomerListHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE lvqclick(AppPageCode VARCHAR(200)"
				+ ",VisitedDate VARCHAR(200)" + ",AppPageName VARCHAR(200)"
				+ ",currentMode VARCHAR(200)" + ",jsonvalue VARCHAR(200))";
		db.execSQL(sql);
		// Every column is text and there is no primary key, so duplicate ids are accepted.
		sql = "CREATE TABLE customer_list(id VARCHAR(200)"
				+ ",appskb_userid VARCHAR(200)"
				+ ",mobile VARCHAR(200)"
				+ ",name VARCHAR(200)"
				+ ",custemerlabel VARCHAR(200)"
				+ ",headUrl VARCHAR(200)"
				+ ",customerFrom VARCHAR(200)"
				+ ",isImportant VARCHAR(200)"
				+ ",isWeiXinPublicNamebinding VARCHAR(200)"
				+ ",weiXinPublicName VARCHAR(200)"
				+ ",WeiXinNameUrl VARCHAR(200)"
				+ ")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS customer_list";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS lvqclick";
		db.execSQL(sql);
		// Rebuilds both tables after the drops above; they come back with no rows.
		onCreate(db);
	}

}
