/*
 * Bitmap helpers: decode a file scaled down by a power of two, read the rotation from EXIF, rotate
 * by that angle, and save with optional recycling. They can be chained: the angle from
 * readPictureDegree feeds rotateBitmap, and the result goes to save.
 */
package com.garbelix.spreadnews.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具: 按尺寸读取、旋转、保存
 */
public class ImageUtils {

    public static Bitmap getBitmap(File file, int maxWidth, int maxHeight) {
        return getBitmap(file.getPath(), maxWidth, maxHeight);
    }

    /**
     * 读取图片, 按2的幂缩小到不超过给定宽高
     */
    public static Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles the sample size while the next halving still meets both limits. Example:
        // 4000x3000 with limits 1000x1000: at 1, 2000x1500 passes; at 2, 1000x750 fails on height;
        // so the sample size is 2 and the bitmap decodes at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 读取照片的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing orientation tag counts as normal, and any value not listed below,
            // including mirrored ones, returns 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that can't be read is treated as unrotated.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (degree == 0) {
            // For a zero angle the input object itself is returned, not a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the rotated pixels; the source bitmap is left unchanged.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality is 100; PNG ignores the quality value.
            return bitmap.compress(format, 100, os);
        } catch (IOException e) {
            return false;
        } finally {
            // finally runs on success and on failure alike, so recycling happens even when the
            // write fails.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
