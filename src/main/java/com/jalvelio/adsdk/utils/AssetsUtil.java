/*
 * Reads files bundled in the app's assets. It can copy one to disk, read one as GB2312 text, or
 * decode one as a Bitmap or Drawable marked for 480 dpi. A lazily created singleton keeps the
 * Context passed on the first call, and later calls ignore their argument. copyFilesFromAssets uses
 * its own ctx parameter instead of the stored one.
 */
package com.jalvelio.adsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
	private static AssetsUtil instance;
	private Context context;

	/**
	 * Not synchronized, so concurrent first calls can each build an instance, and the last one
	 * assigned is kept.
	 */
	public static AssetsUtil getInstance(Context context){
		if(null==instance){
			instance = new AssetsUtil(context);
		}
		return instance;
	}

	private AssetsUtil(Context context){
		this.context = context;
	}

	private byte[] readAssetBytes(String assetsName) throws IOException{
		InputStream inputStream = context.getAssets().open(assetsName);
		try {
			return readStreamBytes(inputStream);
		} finally {
			inputStream.close();
		}
	}

	/**
	 * assets 拷贝
	 * @param ctx
	 * @param oldPath  assets  路径
	 * @param newPath  新的路径
	 */
	public void copyFilesFromAssets(Context ctx, String oldPath, String newPath) {
		try {
			InputStream is = ctx.getAssets().open(oldPath);
			// The target is newPath joined with oldPath, so for oldPath "a/b.png" the directory
			// newPath/a must already exist.
			File file = new File(newPath, oldPath);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			while((byteCount = is.read(buffer)) != -1) {
				fos.write(buffer, 0, byteCount);
			}
			fos.flush();
			is.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拿到assets  文件的内容
	 * @param fileName
	 * @return
	 */
	public String readAssetText(String fileName) {
		String result="";
		try {
			InputStream inputStream = context.getAssets().open(fileName);
			// available() is taken as the whole asset size, and a single read call is expected to
			// fill the buffer.
			int length = inputStream.available();
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			inputStream.close();
			// The bytes are decoded as GB2312; on an IOException the method returns the empty
			// string.
			result = new String(buffer, "GB2312");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private byte[] readStreamBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int readByte;
		// Copies one byte per read call until end of stream.
		while((readByte = inputStream.read())!=-1){
			byteArrayOutputStream.write(readByte);
		}
		byte[] readBytes = byteArrayOutputStream.toByteArray();
		byteArrayOutputStream.close();
		return readBytes;
	}

	public Bitmap getBitmap(String fileName) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = context.getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A missing or undecodable asset gives null.
		if (bitmap == null) {
			return null;
		}
		// Marking the bitmap as 480 dpi makes a canvas at another density scale it when drawing;
		// for example, on a 240 dpi screen it draws at half size.
		bitmap.setDensity(DisplayMetrics.DENSITY_XXHIGH);
		return bitmap;
	}

	public Drawable getDrawable(String fileName) {
		InputStream is = null;
		BitmapDrawable drawable = null;
		try {
			is = context.getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A missing asset gives an empty drawable, not null: AdBanner hands these to
		// AnimationDrawable.addFrame, which cannot take null.
		drawable = new BitmapDrawable(null,is);
		try {
			if (is != null) is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With null Resources the drawable starts at the default density, and the target is then
		// fixed at 480 regardless of the actual screen.
		drawable.setTargetDensity(DisplayMetrics.DENSITY_XXHIGH);
		return drawable;
	}
}
