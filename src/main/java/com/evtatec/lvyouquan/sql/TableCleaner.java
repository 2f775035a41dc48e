/*
 * Deletes every row of the named table, leaving the table itself in place.
 */
package com.evtatec.lvyouquan.sql;

import android.database.sqlite.SQLiteDatabase;

/**
 * 清除sqlite表的数据
 */
public class TableCleaner {
	public void clearTable(SQLiteDatabase db, String tableName) {
		db.execSQL(" DELETE FROM " + tableName);
	}
}
