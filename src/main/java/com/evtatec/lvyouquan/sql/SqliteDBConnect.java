/*
 * Opens a database named NotePad at version 1 and creates a single note table on first open;
 * onUpgrade changes nothing.
 */
package com.evtatec.lvyouquan.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDBConnect extends SQLiteOpenHelper{

	public SqliteDBConnect(Context context) {
		super(context, "NotePad", null, 1);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVer,int newVer)
	{
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// noteId is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns it when an
		// insert leaves it out.
		db.execSQL("create table note(noteId Integer primary key,"
										+ "noteUid varchar(400), "
										+ "noteName varchar(400),"
										+ "noteTel varchar(400),"
										+ "noteTime varchar(400),"
										+ "noteContent varchar(400))");
	}
	
	
}
