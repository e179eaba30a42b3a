/*
 * Reads and writes bitmaps on local storage: loadBitmap(name) decodes a file under savePath, the
 * resource overload decodes a drawable, and saveBitmap creates the directory before handing the
 * write to FileUtils. savePath is computed when the class is first loaded, so
 * MyApplication.onCreate must have run by then.
 */
package com.telnevan.app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnevan.app.MyApplication;

import java.io.File;

/**
 * 图片的保存与读取：saveBitmap 存到目录下，loadBitmap(name) 从 savePath 读回
 */
public class BitmapLoader {

    /**
     * 启动广告图片的保存目录
     */
    public static String savePath = MyApplication.getInstance().getFilesDir().getPath() + File.separator + "image";

    /**
     * 读取 savePath 下保存的图片，没有时返回 null
     */
    public static Bitmap loadBitmap(String name) {
        // Files are only looked up under savePath; a missing file gives null without attempting to
        // decode.
        File file = new File(savePath, name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        File directory = new File(dir);
        // Creates any missing parent directories; the result is not checked, so an existing
        // directory is fine.
        directory.mkdirs();
        FileUtils.saveBitmap(directory, name, bitmap);
    }
}
