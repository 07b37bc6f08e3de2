/*
 * Saves Bitmaps as JPEG files, quality 100, under <external storage>/<name>/image/, and builds
 * timestamped .avi paths under <external storage>/<name>/video/. Both directory paths are static
 * fields shared by all three methods, and each call overwrites those it sets. The capture methods
 * return only the file name, while recordAccess returns a full path and creates the directory
 * without creating the file.
 */
package com.melsatra.viewsdk;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SDOperation {
	/** 录像和抓图根目录 */
	private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
	/** 图片文件夹 */
	private static String DIRECTORY_CAPTURE;
	/** 视频文件夹 */
	private static String DIRECTORY_RECORD;

	
	/**
	 * 按时间命名抓图
	 * 
	 * @throws IOException
	 **/
	public static String captureAccess(String packageName, String fileName, Bitmap bitmap) throws IOException {
		String path = null;
		// Both directories are static and set here, so recordAccess returns null until a
		// captureAccess call has set DIRECTORY_RECORD.
		DIRECTORY_CAPTURE = ROOT_PATH + "/"  + packageName + "/image/";
		DIRECTORY_RECORD = ROOT_PATH + "/" + packageName + "/video/";
		// Returns null when storage is not mounted, or when the name or bitmap is null.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
		if (fileName == null) return null;
		if (bitmap == null) return null;
		
		File directory = new File(DIRECTORY_CAPTURE);
		if (!directory.exists()) {
			if(!directory.mkdirs()) return null;
		}
		
		String strDateFormat = "yyyyMMddHHmmss";
		SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.getDefault());
		String date = dateFormat.format(new Date());
		// The pattern gives 14 digits, so "cam1" becomes "cam1_" plus 14 digits plus ".jpg"; two
		// captures in the same second get the same name.
		fileName += "_" + date + ".jpg";
		path = DIRECTORY_CAPTURE + fileName;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			return fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 为单张图片命名保存
	 * 
	 * @throws IOException
	 * */
	public static String captureOnePicture(String dirName, String serverName,
			Bitmap bitmap) throws IOException {
		String path = null;
		// Sets only the image directory; DIRECTORY_RECORD is left as it was.
		DIRECTORY_CAPTURE = ROOT_PATH + "/" + dirName + "/image/";
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			if (serverName != null && bitmap != null) {
				File classesOneImage = new File(DIRECTORY_CAPTURE);
				if (!classesOneImage.exists()) {
					if (!classesOneImage.mkdirs()) {
						return null;
					}
				}
				// No timestamp is added, so saving under the same serverName replaces the earlier
				// file.
				serverName += ".jpg";
				path = DIRECTORY_CAPTURE + serverName;
				try {
					FileOutputStream out = new FileOutputStream(path);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					return serverName;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 录像命名
	 * 
	 * @throws IOException
	 **/
	public static String recordAccess(String name) throws IOException {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
		if (name == null || DIRECTORY_RECORD == null) return null;

		File directory = new File(DIRECTORY_RECORD);
		if (!directory.exists()) {
			if (!directory.mkdirs()) return null;
		}
		String strDateFormat = "yyyyMMddHHmmss";
		SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat, Locale.getDefault());
		String date = dateFormat.format(new Date());
		String serverName = date + ".avi";
		// Example: name "cam1" gives DIRECTORY_RECORD + "cam1_" + 14 digits + ".avi".
		String fileName = DIRECTORY_RECORD + name + "_" + serverName;
		return fileName;
	}
}
