/*
 * Keeps short text payloads in the app's private files under fixed names, through a lazily created
 * singleton that holds a Context. Reads collect all bytes before decoding them, and writes run on
 * a background thread. readNewMeMsg parses the newMeMsg file into a NewPersonalCenterBean with
 * Gson.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evtatec.lvyouquan.bean.NewPersonalCenterBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 本地文件存储
 */
public class LocalFileStore {
	//本地文件名
	private static String meMsgFileName = "meMsg.txt";
	public static String myCountMsgFileName = "myCountMsg.txt";
	public static String customerMsgFileName = "customerMsg.txt";
	private static String newMeMsgFileName = "newMeMsg";
	public static String distInfoFileName = "distInfo.txt";

	private static LocalFileStore instance;

	private Context context;

	private LocalFileStore(Context context) {
		this.context = context;
	}

	/**
	 * Only the first Context passed is kept; later calls return the same instance whatever context
	 * they pass.
	 */
	public static LocalFileStore getInstance(Context context) {
		if (instance == null) {
			synchronized (LocalFileStore.class) {
				if (instance == null) {
					instance = new LocalFileStore(context);
				}
			}
		}
		return instance;
	}

	/***
	 * @return distInfo 文件内容
	 */
	public String readDistInfo() {
		return readFile(distInfoFileName);
	}

	/***
	 * @return 我的信息
	 */
	public String readMeMsg() {
		return readFile(meMsgFileName);
	}

	/**
	 * 读取新版 我的数据(解析为 NewPersonalCenterBean)
	 */
	public NewPersonalCenterBean readNewMeMsg() {
		String json = readFile(newMeMsgFileName);
		if (TextUtils.isEmpty(json))
			return null;
		NewPersonalCenterBean bean = new Gson().fromJson(json, NewPersonalCenterBean.class);
		return bean;
	}

	/***
	 * 读取文件中的文件内容
	 */
	public String readFile(String fileName) {
		try {
			// A missing file or any read error is printed and returns null, which readNewMeMsg
			// turns into a null bean.
			FileInputStream is = context.openFileInput(fileName);
			byte[] buffer = new byte[1024];
			// 先收集全部字节再解码，避免多字节字符被分块截断
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			int len;
			while ((len = is.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			is.close();
			// Decodes with the platform default charset, the same one writeFile uses through
			// getBytes.
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void writeDistInfo(String str) {
		writeFile(distInfoFileName, str);
	}

	/***
	 * 写入文件
	 */
	public void writeMeMsg(String str) {
		writeFile(meMsgFileName, str);
	}

	/**
	 *
	 * 将新版的 "我的头部信息"(NewPersonalCenterBean) 接口信息记录到本地文件
	 */
	public void writeNewMeMsg(String str) {
		writeFile(newMeMsgFileName, str);
	}

	public void writeFile(final String fileName, final String str) {
		if (str == null) {
			return;
		}
		// Each write gets its own executor, so the method returns before the file is written. A
		// read right after may see old content, and two writes to one file may finish in either
		// order. shutdown lets the queued task run and then ends the thread.
		ExecutorService writer = Executors.newSingleThreadExecutor();
		writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// MODE_PRIVATE replaces any earlier content of the file.
					FileOutputStream os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
					os.write(str.getBytes());
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		writer.shutdown();
	}

}
