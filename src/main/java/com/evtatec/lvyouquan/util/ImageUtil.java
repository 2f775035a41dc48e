/*
 * Loads and encodes bitmaps. It downloads an image URL into memory and decodes it. Byte arrays and
 * files are decoded scaled down toward 480 by 800, using a bounds-only first pass. A bitmap can
 * also be compressed to JPEG bytes, which ByteStringEncoder turns into a string.
 * calculateSampleSize serves both scaled decoders.
 */
package com.evtatec.lvyouquan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

public class ImageUtil {
	/**
	 * 2 KB, used for both stream buffering and the copy chunk.
	 */
	private static int bufferSize = 2 * 1024;

	/**
	 * 下载图片并返回Bitmap数据
	 */
	public static Bitmap downloadBitmap(String imageUrl) {
		// Returns null on an IOException or when BitmapFactory cannot decode the bytes. The input
		// is closed in finally either way. The whole image is held in memory before decoding.
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new URL(imageUrl).openStream(), bufferSize);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			BufferedOutputStream out = new BufferedOutputStream(bytes, bufferSize);
			copyStream(in, out);
			out.flush();
			byte[] data = bytes.toByteArray();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileHelper.closeQuietly(in);
		}
		return null;
	}

	public static Bitmap decodeBitmapBytes(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight without allocating pixels; the second
		// pass decodes with the computed sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = calculateSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;

		InputStream is = new ByteArrayInputStream(data);
		SoftReference<Bitmap> reference = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is, null, options));
		// The soft reference is read back at once, so the caller gets an ordinary strong
		// reference.
		Bitmap bitmap = reference.get();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Example: an image 1080 wide and 1920 high gives heightRatio round(2.4)=2 and widthRatio
		// round(2.25)=2, so 2. Images within 480 by 800 keep 1.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Read bytes from inputStream, And write them to outputStream
	 */
	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[bufferSize];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	/**
	 * Compress bitmap as jpeg and return the encoded bytes as a string
	 */
	public static String encodeBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG quality 70 out of 100.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
		byte[] bytes = out.toByteArray();
		return new ByteStringEncoder().encode(bytes);
	}

	public static Bitmap decodeBitmapFile(String filePath) {
		// 调用上面定义的方法计算inSampleSize值
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateSampleSize(options, 480, 800);
		// 使用计算好的inSampleSize再次解析图片
		options.inJustDecodeBounds = false;			
		return BitmapFactory.decodeFile(filePath,options);
	}
}
