/*
 * Keeps one process-wide helper that loads map settings from the server and, when the server turns
 * the map on, asks for location permissions and takes a single high-accuracy AMap fix. init stores
 * the activity, builds the location client once, then calls fetchMapInfo, whose MAP_INFO response
 * fills the settings fields and, if mapStatus is true, requests permissions. The host activity
 * must pass the permission result to onRequestPermissionsResult, which starts the fix.
 * locationListener then updates address, notifies the callback and posts the coordinates to
 * SAVE_USER_EXTENSION. The activity, client and callback are shared state that destroy clears.
 */
package com.evtatec.lvyouquan;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {

    /**
     * Built on the first getInstance call, so every field below lives for the whole process rather
     * than for one Activity.
     */
    private static LocationHelper instance = null;
    /**
     * Created once by init and reused by later init calls until destroy sets it back to null.
     * onRequestPermissionsResult and stopLocation both call into it, so init must have run first.
     */
    private AMapLocationClient locationClient = null;
    private LocationHelper(){}
    
    public static LocationHelper getInstance(){
        if(instance == null){
            instance = new LocationHelper();
        }
        
        return instance;
    }
    
    /**
     * Set from the MapStatus key of the MAP_INFO response; when true, that response triggers the
     * permission request.
     */
    public boolean mapStatus;
    /**
     * Placeholder until a successful fix replaces it with street name plus AOI name.
     */
    private String address = "...";
    /**
     * All three stay empty until a MAP_INFO response arrives; checkUrl comes from the response key
     * "CheckUrll" as spelled there.
     */
    private String description = "", checkUrl = "", remindWords = "";
    /**
     * Taken from the IsPay key of the MAP_INFO response.
     */
    private boolean paid;


    public String getCheckUrl() {
        return checkUrl;
    }

    public String getAddress() {
        return address;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getRemindWords() {
        return remindWords;
    }
    
    private LocationCallback callback;
    
    /**
     * Supplies the context for requests and toasts; the singleton holds it until destroy clears
     * it.
     */
    private Activity activity;

    /**
     * Builds and configures the client only when none exists, on first use or after destroy. The
     * listener is attached before the options so that the one fix is delivered to
     * locationListener. The options are high accuracy, address lookup on, a single fix, and a
     * 10000 ms (10 s) HTTP timeout.
     */
    public void init(Activity activity) {
        this.activity = activity;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            //设置定位回调监听
            locationClient.setLocationListener(locationListener);


            AMapLocationClientOption option = new AMapLocationClientOption();
            //参数确认使用哪种定位模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置是否返回地址信息：默认返回地址信息。
            option.setNeedAddress(true);


            //只定位一次
            option.setOnceLocation(true);


            //设置超时时间
            option.setHttpTimeOut(10000);


            locationClient.setLocationOption(option);
        }
        // Runs on every init, even when the client already exists, so each call posts a fresh
        // MAP_INFO request.
        fetchMapInfo();
    }

    public boolean getPaid() {
        return paid;
    }
    
    /**
     * Needs init to have run, since it calls into locationClient; init must run again before any
     * later location call.
     */
    public void destroy() {
        locationClient.onDestroy();
        locationClient = null;
        activity = null;
    }
    
    /**
     * The permissions and grantResults arguments are ignored: both coarse and fine location are
     * checked again through ContextCompat. Only when both are granted does the one-shot fix start.
     * Otherwise a toast asks the user to turn location on by hand, and the callback, if set, gets
     * onLocationFailed.
     */
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        if (activity == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //配置了权限，则进行定位的一些操作
            locationClient.startLocation();
        } else {
            Toast.makeText(activity, "需要您手动打开位置权限", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onLocationFailed();
            }
        }
    }

    /**
     * Posts the common parameters plus MapStatus with Type "0" to SAVE_USER_EXTENSION, the same
     * endpoint the location upload uses with Type "1". The response and any error are ignored, and
     * the mapStatus field is not changed here.
     */
    public void saveMapStatus(final Activity activity, final boolean mapStatus) {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, activity.getApplicationContext());
        params.put("MapStatus", mapStatus);
        params.put("Type", "0");
        final JSONObject jsonObject = new JSONObject(params);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.SAVE_USER_EXTENSION, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * AMap calls this with the single fix; an error code of 0 means success. A null location is
     * dropped with no callback at all. On success the street and AOI name are joined without a
     * separator, so "X Road" and "Y Park" give "X RoadY Park". The coordinates are then posted as
     * strings, with a Location string joining city, district, street, street number and AOI name.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    address = amapLocation.getStreet() + amapLocation.getAoiName();
                    if (callback != null) {
                        callback.onAddressChanged(address);
                    }
                    
                    Map<String, Object> params = new HashMap<>();
                    // Reads activity here, so the fix has to arrive while activity is still set.
                    ApiParamUtil.fillCommonParams(params, activity.getApplicationContext());
                    params.put("Latitude", amapLocation.getLatitude()+"");
                    params.put("Longitude", amapLocation.getLongitude()+"");
                    params.put("Location", amapLocation.getCity()+amapLocation.getDistrict()+amapLocation.getStreet()+amapLocation.getStreetNum()+amapLocation.getAoiName());
                    params.put("Type", "1");
                    final JSONObject jsonObject = new JSONObject(params);
                    HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.SAVE_USER_EXTENSION, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                    LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

                } else {
                    //定位失败
                    Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
                    // The failure callback comes after the toast; the same path is used when
                    // permission is refused.
                    if (callback != null) {
                        callback.onLocationFailed();
                    }
                }
            }
        }
    };
    
    /**
     * Only one listener is held: setCallback replaces the previous one, and null turns
     * notification off.
     */
    public interface LocationCallback {
        void onAddressChanged(String address);
        void onLocationFailed();
    }
    
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }
    
    /**
     * Request code 0; the answer comes back to the activity's own onRequestPermissionsResult,
     * which must pass it on to this class.
     */
    public void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 0);
    }

    /**
     * Stops the client only when both location permissions are granted. Otherwise it just shows a
     * toast and, unlike onRequestPermissionsResult, does not notify the callback.
     */
    public void stopLocation(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //配置了权限，则进行定位的一些操作
            locationClient.stopLocation();
        } else {
            Toast.makeText(activity, "需要您手动打开位置权限", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * onSuccess fires only after all five settings have been read from a MAP_INFO response.
     */
    public interface ConfigCallback {
        void onSuccess();
    }
    
    public void fetchMapInfo() {
        fetchConfig(null);
    }
    
    /**
     * Needs activity set by init, because it reads the application context and the stored phone
     * number before sending anything. getString and getBoolean throw on a missing key. The catch
     * then leaves the fields read before that key updated and skips both the permission request
     * and configCallback. A network error is ignored, so configCallback is never told of a
     * failure.
     */
    public void fetchConfig(final ConfigCallback configCallback) {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this.activity.getApplicationContext());
        params.put("Mobile", AppPreferences.getPhone(this.activity));
        final JSONObject jsonObject = new JSONObject(params);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.MAP_INFO, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jso = response.getJSONObject("Map");
                    if (jso != null) {
                        description = jso.getString("Description");
                        mapStatus = jso.getBoolean("MapStatus");
                        checkUrl = jso.getString("CheckUrll");
                        remindWords = jso.getString("RemindWords");
                        paid = jso.getBoolean("IsPay");
                        // activity may have been cleared by destroy before the response came back,
                        // hence the check.
                        if (mapStatus && activity != null) {
                            requestPermissions(activity);
                        }
                        if (configCallback != null) {
                            configCallback.onSuccess();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
