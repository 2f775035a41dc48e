/*
 * Stores visit rows locally and uploads them in one batch. recordPageVisit and
 * recordPageVisitWithParams each open the database, insert one row and close it again.
 * uploadTrackData reads all rows in rowid order, tags each with the logged-in user's ids when
 * there is a login, and posts them through the app's Volley queue. On a "1" IsSuccess reply,
 * deleteUploaded removes rows up to the highest rowid that was sent. The database itself is the
 * only state the calls share; the singleton instance holds no fields.
 */
package com.evtatec.lvyouquan.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.AppDatasInfo;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.listener.NoOpErrorListener;
import com.evtatec.lvyouquan.sql.CustomerListHelper;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Records page visits and clicks in the lvqclick table and uploads them in one request when the
 * app goes to the background; uploaded rows are deleted once the server accepts them.
 */
public class UserTrackManager {

    private static final String UPLOAD_URL = ApiUrls.BASE_URL + "Common/SaveAppDatas";
    private static UserTrackManager instance;

    /**
     * Lazily created; synchronized so that concurrent first calls still get one instance.
     */
    public static synchronized UserTrackManager getInstance() {
        if (instance == null) {
            instance = new UserTrackManager();
        }
        return instance;
    }

    public void recordPageVisit(Context context, String pageCode, String pageName, String mode) {
        recordPageVisitWithParams(context, pageCode, pageName, mode, null);
    }

    /**
     * The params are stored as JSON next to the visit.
     */
    public void recordPageVisitWithParams(Context context, String pageCode, String pageName, String mode,
                                          Map<String, ?> params) {
        ContentValues values = new ContentValues();
        values.put("AppPageCode", pageCode);
        values.put("VisitedDate", DateUtil.getCurrentDateTime());
        values.put("AppPageName", pageName);
        values.put("currentMode", mode);
        // A visit without params stores an empty string, not a null.
        values.put("jsonvalue", params == null ? "" : new JSONObject(params).toString());
        SQLiteDatabase db = new CustomerListHelper(context).getWritableDatabase();
        db.insert("lvqclick", null, values);
        db.close();
    }

    /**
     * Sends every stored visit. Nothing is sent when there is none.
     */
    public static void uploadTrackData(Context context) {
        SQLiteDatabase db = new CustomerListHelper(context).getReadableDatabase();
        LoginResult loginResult = AppPreferences.getLoginResult(context);
        AppDatasInfo info = new AppDatasInfo();
        info.Client = AppUtils.getDeviceId(context);
        info.Parametes = new AppDatasInfo.Parametes();
        info.Parametes.mobileType = "2";
        info.Parametes.version = AppUtils.getAppVersionName(context);
        info.AppDatas = new ArrayList<AppDatasInfo.AppDatas>();
        // Stays -1 only when the table is empty, and in that case the method returns before any
        // request is made.
        long lastRowId = -1;
        // Only these three columns are sent; the page name, mode and jsonvalue stay local.
        // Ordering by rowid makes the last row read the highest one.
        Cursor cursor = db.rawQuery("SELECT rowid, AppPageCode, VisitedDate FROM lvqclick ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            lastRowId = cursor.getLong(0);
            AppDatasInfo.AppDatas data = new AppDatasInfo.AppDatas();
            data.AppPageCode = cursor.getString(1);
            data.VisitedDate = cursor.getString(2);
            // Without a saved login, the user and business ids are left unset on every row.
            if (loginResult != null) {
                data.UserClientId = loginResult.getAppUserID();
                data.VisitBusinessId = loginResult.getBusinessID();
            }
            info.AppDatas.add(data);
        }
        cursor.close();
        db.close();
        if (info.AppDatas.isEmpty()) {
            return;
        }
        // The response arrives later, so the callback holds the application context, not a
        // possibly finished activity.
        final Context appContext = context.getApplicationContext();
        final long uploadedUpTo = lastRowId;
        try {
            JSONObject body = new JSONObject(ApiParamUtil.createGson().toJson(info));
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(UPLOAD_URL, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // optString yields "" for a missing key, so any reply other than "1"
                            // leaves the rows in place to be sent again next time.
                            if ("1".equals(response.optString("IsSuccess"))) {
                                deleteUploaded(appContext, uploadedUpTo);
                            }
                        }
                    }, new NoOpErrorListener());
            LYQApplication.getInstance().getRequestQueue().add(request);
        } catch (JSONException e) {
            // If the body cannot be built, no request is sent and every row is kept.
            e.printStackTrace();
        }
    }

    /**
     * Rows recorded while the upload was under way have higher row ids and stay for the next one.
     */
    private static void deleteUploaded(Context context, long lastRowId) {
        SQLiteDatabase db = new CustomerListHelper(context).getWritableDatabase();
        // Example: rows 1 to 5 were sent and row 6 was recorded while the request was in flight;
        // "rowid <= 5" deletes 1 to 5 and leaves 6.
        db.delete("lvqclick", "rowid <= ?", new String[]{String.valueOf(lastRowId)});
        db.close();
    }
}
