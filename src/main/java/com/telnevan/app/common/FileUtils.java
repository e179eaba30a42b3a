/*
 * Static file helpers that choose an app directory on external storage or, when storage is not
 * mounted, in the app cache. They delete or size directory trees recursively, save a bitmap as
 * JPEG, and report free space from StatFs while holding back 4 blocks.
 */
package com.telnevan.app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	private FileUtils() {
		// Throwing from the private constructor blocks instantiation even through reflection.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * get the external storage state
	 * 
	 * @return boolean true or false
	 */
	public static boolean isExternalStorageMounted() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * get the "storeName" directory
	 * 
	 * @param context
	 * @param storeName
	 * @return File
	 */
	public static File getAppDirectory(Context context, String storeName) {
		String storePath;
		// With storage mounted, the directory sits directly under the external storage root;
		// otherwise it goes under getCacheDir().
		if (isExternalStorageMounted()) {
			storePath = Environment.getExternalStorageDirectory()
					+ File.separator + storeName;
		} else {
			storePath = context.getCacheDir().getPath() + File.separator
					+ storeName;
		}
		File file = new File(storePath);
		if (!file.exists()) {
			// mkdirs() runs inside the log call, so the directories are created and the log line
			// shows whether that succeeded.
			Log.i("FileUtils", storePath + " has created. " + file.mkdirs());
		}
		return file;
	}

	/**
	 * Children are always deleted, since the recursive call passes true. includeSelf false empties
	 * a directory but keeps it, and it does nothing for a plain file.
	 */
	public static void deleteFiles(File file, boolean includeSelf) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] listFiles = file.listFiles();
				if (listFiles != null) {
					for (File f : listFiles) {
						deleteFiles(f, true);
					}
				}
			}

			if (includeSelf) {
				file.delete();
			}
		}
	}

	/**
	 * Sums the lengths of all files in the tree; a missing path adds 0, and so does a directory
	 * whose listFiles() returns null.
	 */
	public static long getFileSize(File file) {
		long size = 0;
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] listFiles = file.listFiles();
				if (listFiles != null) {
					for (File f : listFiles) {
						size += getFileSize(f);
					}
				}
			} else {
				size += file.length();
			}
		}
		return size;
	}

	public static void saveBitmap(File directory, String fileName, Bitmap bitmap) {
		if (bitmap != null) {
			File targetFile = new File(directory, fileName);
			try {
				// createNewFile() returns false for an existing file, and the stream then
				// overwrites it.
				targetFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(targetFile);
				try {
					// Always JPEG at quality 100, whatever the fileName extension; a null bitmap
					// writes nothing.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean fileExists(File directory, String fileName) {
		return new File(directory, fileName).exists();
	}

	/**
	 * 获得外部储存器的路径
	 */
	public static String getExternalStoragePath() {
		return android.os.Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator;
	}

	/**
	 * 获得外部存储器可用空间
	 */
	public static long getAvailableExternalSpace() {
		if (isExternalStorageMounted()) {
			StatFs sf = new StatFs(getExternalStoragePath());
			long blockSize;
			long availCount;
			long count;
			blockSize = sf.getBlockSize();
			availCount = sf.getAvailableBlocks();
			// Four blocks are held back: with 4096-byte blocks and 1000 free, the result is 996 ×
			// 4096 = 4,079,616 bytes; below 4 free blocks the result is negative.
			count = availCount - 4;
			return count * blockSize;
		}
		return 0;
	}

	/**
	 * 获得给定Path所在的磁盘空间可用
	 */
	public static long getAvailableSpace(String path) {
		String sysPathName;
		// A path under the external storage root is measured on that volume; any other path is
		// measured on the data partition.
		if (path.startsWith(getExternalStoragePath())) {
			sysPathName = getExternalStoragePath();
		} else {
			sysPathName = Environment.getDataDirectory().getAbsolutePath();
		}
		StatFs data = new StatFs(sysPathName);
		long blockSize;
		long availCount;
		long count;
		blockSize = data.getBlockSize();
		availCount = data.getAvailableBlocks();
		count = availCount - 4;
		return count * blockSize;
	}

	public static String getRootPath() {
		return Environment.getRootDirectory().getAbsolutePath();
	}

}
