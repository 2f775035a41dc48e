/*
 * Callback that receives a result code and its content, both as strings.
 */
package com.evtatec.lvyouquan.util;

public interface ResultListener {

	void onResult(String resCode, String content);
}
