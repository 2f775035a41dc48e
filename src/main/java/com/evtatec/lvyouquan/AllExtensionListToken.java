/*
 * Gson type token that captures List<AllExtensionData> for typed deserialization; the constructor
 * argument is ignored.
 */
package com.evtatec.lvyouquan;

import com.google.gson.reflect.TypeToken;
import com.evtatec.lvyouquan.bean.AllExtensionData;

import java.util.List;

class AllExtensionListToken extends TypeToken<List<AllExtensionData>> {
    AllExtensionListToken(LYQApplication lyqApplication) {
    }
}
