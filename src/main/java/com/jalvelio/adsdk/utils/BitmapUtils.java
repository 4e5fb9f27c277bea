/*
 * Static helpers around android.graphics.Bitmap that hold no state. They read image bounds, decode
 * files with downsampling or EXIF rotation, scale, composite and save as PNG or JPEG. They also
 * shrink JPEG output under a byte limit, sniff a file's image type and convert to and from Base64.
 * Most of them swallow exceptions and return null or a default. decodeFile(String, int) chains
 * decoding with readPictureDegree and rotateBitmap, and imgToBase64(String) feeds decodeFile into
 * the Bitmap overload.
 */
package com.jalvelio.adsdk.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class BitmapUtils {
    /**
     * 只读取图片的尺寸信息
     * 
     * @param imgFilePath
     *            图片路径
     * @return
     */
    public static BitmapFactory.Options getOptions(String imgFilePath) {
        BitmapFactory.Options result = new BitmapFactory.Options();

        // With inJustDecodeBounds, decodeFile fills only outWidth, outHeight and outMimeType and
        // allocates no pixels; if the file cannot be read, they are left unset.
        result.inJustDecodeBounds = true;// 这个参数设置为true才有效

        try {
            BitmapFactory.decodeFile(imgFilePath, result);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取指定缩放尺寸的缩略图
     * @param pathName
     * @param targetWidth
     * @param targetHeight
     * @return
     */
    public static Bitmap getThumBitmap(String pathName, float targetWidth, float targetHeight) {

        Bitmap retMap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 这个参数设置为true才有效

        retMap = BitmapFactory.decodeFile(pathName, options);

        options.inJustDecodeBounds = false;// 设置为false

        // The sample size is the smaller of the two ratios, so neither side drops below its
        // target. For example, 4000x3000 with target 1000x1000 gives widthRatio=4 and heightRatio=3, so
        // inSampleSize is 3, which the decoder rounds down to a power of two, here 2.
        int heightRatio = (int) (options.outHeight / targetHeight);
        int widthRatio = (int) (options.outWidth / targetWidth);

        // A ratio of 0 or 1 decodes at full size.
        options.inSampleSize = widthRatio > heightRatio ? heightRatio : widthRatio;

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;

        // If opening or decoding fails, the null returned by the bounds-only decode is what comes
        // back.
        try {
            FileInputStream fs = new FileInputStream(pathName);
            retMap = BitmapFactory.decodeStream(fs, null, options);
            fs.close();
        } catch (Exception ex) {
        }
        return retMap;
    }

    /**
     * 混合两张图片
     */
    public static Bitmap mixtureBitmap(Bitmap first, Bitmap second, PointF fromPoint) {
        if (first == null || second == null || fromPoint == null) {
            return null;
        }
        // The result always has the size of first, so any part of second that reaches past it is
        // clipped.
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(first, 0, 0, null);
        // second is drawn at fromPoint, over first.
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return newBitmap;
    }

    /**
     * 
     * decodeFile(从文件解码图片)
     *
     * @param path
     * @return
     */
    public static Bitmap decodeFile(String path) {
        // Decodes at full size with default options; any error, including a missing file, returns
        // null.
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;

        FileInputStream fs = null;
        try {
            fs = new FileInputStream(path);
            if (fs != null) {
                bitmap = BitmapFactory.decodeStream(fs, null, options);
                fs.close();
            }
        } catch (Exception e) {
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 
     * decodeFile(解码图片并按EXIF方向旋转)
     *
     * @param path
     * @param flag
     * @return
     */
    public static Bitmap decodeFile(String path, int flag) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        FileInputStream fs = null;
        try {
            fs = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fs, null, options);
            fs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The EXIF orientation is applied after decoding, so a 90-degree tag turns a 4000x3000
        // decode into 3000x4000.
        int degree = readPictureDegree(path);// 读取图片的方向

        if (degree != 0) {
            bitmap = rotateBitmap(bitmap, degree);
        }

        return bitmap;
    }

    // 旋转bitmap
    public static Bitmap rotateBitmap(Bitmap tempBitmap, int degree) {
        // A zero degree returns the same instance, not a copy.
        Bitmap resultBitmap = tempBitmap;
        if (degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            // createBitmap shifts the rotated result so it starts at the origin, and 90 or 270
            // degrees swaps width and height.
            resultBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), m,
                    false);
        }

        return resultBitmap;
    }

    /**
     * 读取图片文件旋转的角度
     * 
     * @param path
     *            图片绝对路径
     * @return 图片旋转的角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; flipped or transposed orientations and
            // any read error give 0.
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
        } catch (Exception e) {
        }
        return degree;
    }

    /**
     * 重设图片尺寸
     * 
     * @param bitmap
     *            原图片
     * @param scaleMaxWidth
     *            最大宽度
     * @param scaleMaxHeight
     *            最大高度
     * @return
     */
    public static Bitmap zoomImage(Bitmap bitmap, float scaleMaxWidth, float scaleMaxHeight) {
        if (bitmap == null) {
            return null;
        }
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        float sx = scaleMaxWidth / originWidth;
        float sy = scaleMaxHeight / originHeight;
        // The smaller ratio keeps the aspect ratio and fits both bounds. For example, 200x100 with
        // a maximum of 100x100 gives sx 0.5 and sy 1.0, so the scale is 0.5 and the result is
        // 100x50; ratios above 1 enlarge.
        float scaleW = sx > sy ? sy : sx;// 取缩放比例小的进行缩放
        // An exact 1 returns the input instance itself rather than a copy.
        if (scaleW == 1) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleW);
        return Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true);
    }

    // 保存为文件
    public static boolean write(Bitmap bitmap, String targetFile) {
        try (FileOutputStream fos = new FileOutputStream(targetFile)) {
            // PNG is lossless, so the quality value has no effect; false means the file was not
            // written, or only in part.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return saved;
        } catch (Exception ex) {
            return false;
        }
    }

    // 保存为JPG文件
    public static boolean writeJpg(Bitmap bitmap, String targetFile) {
        try (FileOutputStream fos = new FileOutputStream(targetFile)) {
            // Same as write, but encoded as JPEG at quality 80, which drops any alpha.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            return saved;
        } catch (Exception ex) {
            return false;
        }
    }

    // 给图片加背景
    public static Bitmap drawBg4Bitmap(int bgColor, Bitmap originalBitmap) {
        Paint paint = new Paint();
        paint.setColor(bgColor);
        // 创建一个长宽程度于原图一致的bitmap图片
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                originalBitmap.getConfig());
        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        // The whole area is filled first so that transparent pixels of the original show bgColor.
        canvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
        // Reusing the paint means a translucent bgColor also makes the original translucent, since
        // drawBitmap applies the paint's alpha.
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * 文件压缩
     * 
     * @param image
     * @return
     */
    public static Bitmap compress(Bitmap image, int maxBytes) {
        ByteArrayOutputStream baos = null;
        int size = 0;
        byte[] bytes = null;
        // Quality starts at 100 and drops by one per pass until the JPEG bytes fit within maxBytes.
        // For example, with maxBytes 50000 and 60000 bytes at quality 100, it tries 99, 98 and so on.
        int quality = 100;
        try {
            do {
                boolean tooLarge = false;
                try {
                    baos = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    bytes = baos.toByteArray();
                    size = bytes.length;
                    if (size > maxBytes) {
                        tooLarge = true;
                        quality--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (baos != null) {
                        baos.close();
                    }
                }
                if (!tooLarge) {
                    break;
                }
            } while (true);
        } catch (Exception e) {

        }
        // The result is decoded from the final JPEG bytes, so it is a re-encoded copy without
        // alpha even when no shrinking was needed.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public enum ImageType {
        GIF,JPG,PNG
    }
    /***
     *
     * 检测图片真实文件类型
     *
     * @param filePath
     * @return 0表示 gif 1 表示jpg  2 表示png
     */
    public static int checkImageType(String filePath) {
        // GIF (0) is the default for an empty path, a read error or a file matching none of the
        // markers.
        int result = ImageType.GIF.ordinal();

        if (TextUtils.isEmpty(filePath)) {
            return result;
        }

        FileInputStream input = null;
        try {
            input = new FileInputStream(filePath);

            // Only the file's header is read: its first bytes, one char per byte.
            byte[] data = new byte[8];
            input.read(data);
            String bin = new String(data, "ISO-8859-1");

            if (bin.startsWith("GIF8")) {
                result = ImageType.GIF.ordinal();
            } else if (bin.startsWith("\u00FF\u00D8\u00FF")) {
                result = ImageType.JPG.ordinal();
            } else if (bin.startsWith("\u0089PNG")) {
                result = ImageType.PNG.ordinal();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 
     * imgToBase64(将文件转化为Base64字符串)
     *
     * @param imgFile  文件路径
     * @return  base64字串
     *
     */
    public static String imgToBase64(String imgFile) {
        return imgToBase64(decodeFile(imgFile));
    }

    /**
     * 
     * imgToBase64(将图片转换成Base64编码的字符串)
     *
     * @param bitmap
     * @return
     * 
     */
    public static String imgToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // The bitmap is re-encoded as JPEG at quality 100, so alpha is lost. Base64.DEFAULT
            // also inserts line breaks into the output.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            byte[] bitmapBytes = baos.toByteArray();
            return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null is returned when the bitmap is null or encoding fails.
        return null;
    }

    // 将字符串转成bitmap类型
    public static Bitmap base64ToBitmap(String base64) {
        byte[] bitmapArray;
        // DEFAULT decoding accepts the line breaks that imgToBase64 emits; malformed Base64 throws
        // IllegalArgumentException, and undecodable image bytes give a null bitmap.
        bitmapArray = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }
}
