/*
 * Reads jpeg and png images from the MediaStore external image table, newest modification first.
 * getImagePaths returns only their file paths; getPhotoFolders groups the same rows into
 * PhotoFolder entries keyed by parent directory, plus a combined "所有图片" entry that receives every
 * photo, for the folder and grid adapters to display.
 */
package com.evtatec.lvyouquan.picture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evtatec.lvyouquan.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机图片扫描类。
 */
public class PhotoScanner {

	// 在SDcard中查找jpg和png格式的所有图片
	public static List<String> getImagePaths(Context context) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(uri, null, MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        List<String> list = new ArrayList<String>();
		// DATA holds the image's path on disk; its column index is looked up once and reused for
		// each row.
		int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (cursor.moveToFirst()) {
			do {
               int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

               String path = cursor.getString(index);
            
               list.add(path);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	// 在SDcard中查找jpg和png格式的所有图片
	public static Map<String, PhotoFolder> getPhotoFolders(Context context) {
		// Keys are parent-directory absolute paths, except the combined album keyed by its name
		// "所有图片"; the HashMap keeps no folder order.
		Map<String, PhotoFolder> photoFolderMap = new HashMap<String, PhotoFolder>();
		// Global All
		PhotoFolder folder = new PhotoFolder();
		folder.setName("所有图片");
		folder.setDirPath("所有图片");
		List<PhotoInfo> allPhotos = new ArrayList<PhotoInfo>();
		
        folder.setPhotoList(allPhotos);
		photoFolderMap.put(folder.getDirPath(), folder);
		
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(uri, null, MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED + " desc");

		int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

		if (cursor.moveToFirst()) {
			do {
			    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			    
			    String path = cursor.getString(index);
                
				// A path with no parent is skipped; continue inside a do-while still runs
				// moveToNext, so the loop advances.
				File fileDir = new File(path).getParentFile();
				if (fileDir == null) {
					continue;
				}

				String fileDirPath = fileDir.getAbsolutePath();
				
				if (photoFolderMap.containsKey(fileDirPath)) {
					PhotoInfo info = null;
					info = new PhotoInfo(path);
					if (id != 0) {
                        String url =  Uri.parse("content://media/external/images/media/" + id).toString();
                        info.setPicUrl(url);
					}
					photoFolderMap.get(fileDirPath).getPhotoList().add(info);

					// The same PhotoInfo instance goes into both lists, so changing it through one
					// album shows in the other.
					photoFolderMap.get("所有图片").getPhotoList().add(info);
				} else {
					PhotoFolder imageFolder = new PhotoFolder();
					List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
					PhotoInfo info = null;
					info = new PhotoInfo(path);
					if (id != 0) {
                        String url =  Uri.parse("content://media/external/images/media/" + id).toString();
                        info.setPicUrl(url);
					}
					photoList.add(info);

					imageFolder.setPhotoList(photoList);
					imageFolder.setDirPath(fileDirPath);

					// Name is the last path segment, e.g. /storage/emulated/0/DCIM/Camera gives
					// Camera.
					imageFolder.setName(fileDirPath.substring(fileDirPath.lastIndexOf(File.separator) + 1,
					        fileDirPath.length()));
					photoFolderMap.put(fileDirPath, imageFolder);

					photoFolderMap.get("所有图片").getPhotoList().add(info);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return photoFolderMap;
	}
	
}
