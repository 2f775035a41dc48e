/*
 * Builds the shared data for the app's server calls. getHeaders and fillCommonParams copy the
 * non-empty fields of the stored login result and substation into a header map or a request
 * parameter map. createGson builds a Gson whose date adapter reads and writes java.util.Date,
 * java.sql.Date and Timestamp in one "yyyy-MM-dd HH:mm:ss" pattern, and parseBaseBean and
 * buildCardJson both parse through it. Every adapter instance uses the single static
 * SimpleDateFormat and locks on it.
 */
package com.evtatec.lvyouquan.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;
import com.evtatec.lvyouquan.bean.LoginResult;

import java.lang.reflect.Type;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理各个接口中的通用参数
 */
public class ApiParamUtil {

    /**
     * SimpleDateFormat keeps mutable parse state, so each use in DateTypeAdapter synchronizes on
     * this one instance; it works in the device's default time zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * getHeaders replaces this with a new map on each call, so a later call never changes a map
     * that was already returned.
     */
    private static HashMap<String, String> headers;

    public static HashMap<String, String> getHeaders(Activity activity) {
        LoginResult loginResult = AppPreferences.getLoginResult(activity);
        // Each key is added only when its value is non-empty, so a user with no login and no
        // substation gets an empty map rather than null.
        headers = new HashMap<String, String>();
        if (loginResult != null && !loginResult.equals("")) {
            if(!TextUtils.isEmpty(loginResult.getBusinessID())) {
                headers.put("BusinessID", loginResult.getBusinessID());
            }
            if(!TextUtils.isEmpty(loginResult.getDistributionID())) {
                headers.put("DistributionID", loginResult.getDistributionID());
            }
            if(!TextUtils.isEmpty(loginResult.getAppUserID())) {
                headers.put("AppUserID", loginResult.getAppUserID());
            }
        }
        if(!TextUtils.isEmpty(AppPreferences.getSubsationName(activity))) {
            headers.put("SubstationName", AppPreferences.getSubsationName(activity));
        }
        return headers;
    }

    /**
     * Builds a new Gson on every call. All three registrations are needed because
     * registerTypeAdapter matches the exact type, so java.sql.Date and Timestamp would not
     * otherwise reach the adapter.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(java.util.Date.class, new DateTypeAdapter())
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(Timestamp.class, new DateTypeAdapter())
                .create();
    }


    public static BaseBean parseBaseBean(String rawData) {
        BaseBean baseBean = createGson().fromJson(rawData, BaseBean.class);
        return baseBean;
    }

    /**
     * The four device fields are set even when no login is stored, and the login-based keys are
     * added only when a login result exists. MobileType is put as the Integer 2, while the other
     * values are strings.
     */
    public static void fillCommonParams(Map params, Context context) { // raw: callers pass Map<String,Object> and Map<String,String>
        LoginResult loginResult = AppPreferences.getLoginResult(context);
        params.put("MobileType", 2);
        params.put("MobileVersion", AppUtils.getAppVersionName(context));
        params.put("MobileID", AppUtils.getDeviceId(context));
        params.put("ClientSource", "0");
        if (loginResult != null) {
            if(!TextUtils.isEmpty(loginResult.getBusinessID())) {
                params.put("BusinessID", loginResult.getBusinessID());
            }
            if(!TextUtils.isEmpty(loginResult.getLoginType())) {
                params.put("LoginType", loginResult.getLoginType());
            }
            if(!TextUtils.isEmpty(loginResult.getDistributionID())) {
                params.put("DistributionID", loginResult.getDistributionID());
            }
            // A substation stored in AppPreferences takes priority over the one in the login result.
            if(!TextUtils.isEmpty(AppPreferences.getSubstation(context))) {
                params.put("Substation", AppPreferences.getSubstation(context));
            } else {
                params.put("Substation", loginResult.getSubstationId());
            }
            // StartCityId is read as a public field. When it is empty the constant "10" is sent
            // instead, so this key is always present for a logged-in user.
            if (!TextUtils.isEmpty(loginResult.StartCityId)) {
                params.put("StartCityId", loginResult.StartCityId);
            } else {
                params.put("StartCityId", "10");
            }
            if (!TextUtils.isEmpty(loginResult.getAppUserID())) {
                params.put("AppUserID", loginResult.getAppUserID());
            } else {
                // AppUserID is always sent once a login exists, as an empty string when the login
                // has none, unlike the keys above, which are then left out.
                params.put("AppUserID", "");
            }
        }
    }

    /**
     * 生成CardJson
     * @param curCredentialsPicRecord 本张证件 的record
     * @param cardCustom 用于获取其他证件的record
     * @return JsonString 多个证件的Json对象
     */
    public static String buildCardJson(Activity activity, CredentialsPicRecord curCredentialsPicRecord, String cardCustom) {
        // Records go out in this order: the current record first, then each element of the
        // existing CardCustom array in its original order.
        List<CredentialsPicRecord> list = new ArrayList<CredentialsPicRecord>();

        try {
            if (!TextUtils.isEmpty(cardCustom)) {
                list.add(curCredentialsPicRecord);
                // cardCustom must be a JSON object holding a "CardCustom" array; malformed text or
                // a missing key throws JSONException, and the method then returns "".
                JSONObject jsonObject = new JSONObject(cardCustom);
                for (int j = 0; j < jsonObject.getJSONArray("CardCustom").length(); j++) {
                    CredentialsPicRecord record = ApiParamUtil.createGson().fromJson(jsonObject.getJSONArray("CardCustom").get(j).toString(), CredentialsPicRecord.class);
                    list.add(record);
                }
            } else {
                list.add(curCredentialsPicRecord);
            }

            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (CredentialsPicRecord crecord : list) {
                // Only these fifteen fields are copied, and a getter returning null leaves its key
                // out, because JSONObject.put removes the name for a null value.
                JSONObject recordJson = new JSONObject();
                recordJson.put("RecordId", crecord.getRecordId());
                recordJson.put("PicUrl", crecord.getPicUrl());
                recordJson.put("UserName", crecord.getUserName());
                recordJson.put("Sex", crecord.getSex());
                recordJson.put("Country", crecord.getCountry());
                recordJson.put("Nationality", crecord.getNationality());
                recordJson.put("PassportNum", crecord.getPassportNum());
                recordJson.put("BirthDay", crecord.getBirthDay());
                recordJson.put("ValidStartDate", crecord.getValidStartDate());
                recordJson.put("ValidAddress", crecord.getValidAddress());
                recordJson.put("ValidEndDate", crecord.getValidEndDate());
                recordJson.put("ModifyDate", crecord.getModifyDate());
                recordJson.put("CardNum", crecord.getCardNum());
                recordJson.put("Address", crecord.getAddress());
                recordJson.put("RecordType", crecord.getRecordType());
                jsonArray.put(recordJson);
            }
            jsonObject.put("CardCustom", jsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * deserialize parses the string with the shared pattern, then rewraps the milliseconds as a
     * Timestamp or java.sql.Date when typeOfT asks for one, so Gson gets the exact field type. An
     * unparseable string becomes a JsonParseException.
     */
    private static class DateTypeAdapter implements JsonSerializer<java.util.Date>,
            JsonDeserializer<java.util.Date> {
        // 日期格式：年月日时分秒
        @Override
        public java.util.Date deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) {
            try {
                java.util.Date parsed;
                synchronized (dateFormat) {
                    parsed = dateFormat.parse(json.getAsJsonPrimitive().getAsString());
                }
                if (typeOfT == Timestamp.class) {
                    return new Timestamp(parsed.getTime());
                }
                if (typeOfT == Date.class) {
                    return new Date(parsed.getTime());
                }
                return parsed;
            } catch (ParseException e) {
                throw new JsonParseException(e.getMessage());
            }
        }

        @Override
        public JsonElement serialize(java.util.Date src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // The pattern stops at seconds, so milliseconds and a Timestamp's nanoseconds are
            // dropped on output.
            synchronized (dateFormat) {
                return new JsonPrimitive(dateFormat.format(src));
            }
        }
    }

}
