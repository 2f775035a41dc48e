/*
 * Builds request bodies for the file interfaces: a multipart form for upload, and a plain string
 * map for delete, which the file API's Gson converter sends as JSON.
 */
package com.evtatec.lvyouquan.javaapi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 拼接文件接口的参数.
 */
public class HttpMapUtil {
    /**
     * A multipart form: the image under "file" and the product's "fileNo".
     */
    public static MultipartBody getUploadData(File file, String fileNo) {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileNo", fileNo)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
    }

    /**
     * Keys match the fields the server returns in FileInfo, so a FileInfo from an upload supplies
     * mediaId and incompleteUrl directly.
     */
    public static Map<String, String> deleteFile(String mediaId, String fileNo, String incompleteUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("mediaId", mediaId);
        map.put("fileNo", fileNo);
        map.put("incompleteUrl", incompleteUrl);
        return map;
    }
}
