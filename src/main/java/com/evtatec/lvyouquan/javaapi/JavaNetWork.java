/*
 * Declares the Retrofit interface for the file and partner-shelf endpoints and lazily builds one
 * shared instance of it. Callers get it through getApi and enqueue the returned calls with a
 * Callback, such as a JavaApiCallback.
 */
package com.evtatec.lvyouquan.javaapi;

import com.evtatec.lvyouquan.bean.PartnerProductShelfList;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The file and partner-shelf interfaces, on the same server as ApiUrls.BASE_URL. Requests are
 * JSON POSTs, except the upload, which is a multipart form.
 */
public class JavaNetWork {
    public interface Api {
        /**
         * Gson serializes each map body; the MultipartBody is already a RequestBody, so Retrofit
         * sends it as it is.
         */
        @POST("JavaApi/File/Upload")
        Call<FileInfo> uploadFile(@Body MultipartBody data);

        @POST("JavaApi/File/ArrangeOrder")
        Call<Object> arrangeOrder(@Body Map<String, String> data);

        @POST("JavaApi/File/Delete")
        Call<Object> deleteFile(@Body Map<String, String> data);

        @POST("JavaApi/Partner/GetShareList")
        Call<List<PartnerProductShelfList.PartnerProductShelfInfoList>> getShareList(@Body Map<String, Object> params);

        @POST("JavaApi/Partner/GetClassification")
        Call<List<PartnerProductShelfList.JavaNavigation>> getClassification(@Body Map<String, Object> params);
    }

    private static Api api;

    /**
     * Synchronized so that two threads calling at once cannot build two instances. The first call
     * fixes the base URL and ApiParamUtil's Gson for the rest of the process.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(ApiUrls.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(ApiParamUtil.createGson()))
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
