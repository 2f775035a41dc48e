/*
 * Declares a class whose constructor takes a Context and keeps nothing.
 */
package com.evtatec.lvyouquan.sql;

import android.content.Context;

public class UserDao {
	public UserDao(Context context) {

	}
}
