/*
 * Callback that receives share results, mapping each Platform to its result data.
 */
package com.evtatec.lvyouquan.share;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ShareResultCallback {
    void onResults(HashMap<Platform, HashMap<String, Object>> result);
}
