package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class BitmapSaver {


    public final static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Says the picture could not be saved and returns false when there is no file at path, as the
     * share screens' savers delete a file they could not write.
     */
    public static boolean pictureSaved(Context context, String path) {
        if (new File(path).exists()) {
            return true;
        }
        ToastUtil.showTransientToast(context, "图片保存失败", Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Writes bitmap to path as PNG, whatever the file extension is; for PNG the quality value 90
     * has no effect because the format is lossless. On a write error the trace is printed and the
     * file is deleted. Returns whether the file is there; when it is not, "保存失败" is shown.
     */
    public static boolean savePng(Context context, Bitmap bitmap, String path) {
        boolean saved = false;
        try {
            FileOutputStream fos = new FileOutputStream(path);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            saved = ok;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!saved) {
            new File(path).delete();
        }
        if (!new File(path).exists()) {
            ToastUtil.showTransientToast(context, "保存失败", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    public static String saveHeadImage(final Intent data) {
        Bundle extras = data.getExtras();
        Bitmap bm;
        if ((bm = (Bitmap) extras.get("data"))!=null) {
            Bitmap mBitmap = (Bitmap)extras.get("data");
            final String APP_PAGE_NAME = storageRoot+"/bodoo/babyplan/head/";
            final String resultPath = storageRoot+"/bodoo/babyplan/head/"+generateFileName();
            File destDir = new File(APP_PAGE_NAME);
            destDir.mkdirs();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(resultPath);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return resultPath;
        } else {
            return null;
        }

    }

    public static String generateFileName() {
        Date date = new Date(System.currentTimeMillis());
        String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(date);
        return time + ".jpg";
    }
}
