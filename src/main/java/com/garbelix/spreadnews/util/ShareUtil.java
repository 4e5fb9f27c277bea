/*
 * Draws a QR code of the given content onto a bitmap, writes the result as a JPEG in the app's
 * external cache and returns its path. Size and position are given against a 2001-pixel-high
 * reference and rescaled to the bitmap's real height.
 */
package com.garbelix.spreadnews.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;

import com.garbelix.spreadnews.App;
import com.google.zxing.Encoder;

import java.io.File;

public class ShareUtil {


    public static String getInviteImage(Bitmap res, String content) {
        // Canvas needs a mutable bitmap, and drawing changes res itself. res is recycled before
        // return, so the caller must not use it afterwards.
        Canvas canvas = new Canvas(res);
        Paint paint_line = new Paint();
        paint_line.setAntiAlias(true);
        // Example: a 4002-pixel-high bitmap gives scale 0.5, so the code becomes 832 pixels wide
        // and is drawn at (708, 2514).
        float scale = 2001f / res.getHeight();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);//从哪里开始画文字的X轴，此处为左下方
        textPaint.setTextSize(ConvertUtils.dp2px(App.getContext(), 15f));//设置文字大小
        textPaint.setColor(0xFF333333);//设置文字颜色
        textPaint.setSubpixelText(true);//平滑
        int qrWidth = 416;
        Bitmap qrBitmap = new Encoder.Builder()
                .setBackgroundColor(0xffffffff)//设置二维码背景色
                .setCodeColor(0xff000000)//设置二维码颜色
                .setOutputBitmapPadding(0)//设置二维码边距
                .setOutputBitmapWidth((int) (qrWidth / scale))//设置二维码图片宽度
                .setOutputBitmapHeight((int) (qrWidth / scale))//设置二维码图片高度
                .build()
                .encode(content);//设置需要生成二维码的字符串

        canvas.drawBitmap(qrBitmap, 354 / scale, 1257 / scale, new Paint());

        String savePath = App.getContext().getExternalCacheDir() + "/pic";
        String sdStatus = Environment.getExternalStorageState();
        // The folder is created only when external storage is mounted, but the save below runs
        // either way.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(savePath);
            if (!file.exists())
                file.mkdirs();
        }
        // The name is fixed, so each call overwrites the previous image.
        String fileName = "my_invite.jpg";
        File file = new File(savePath, fileName);

        ImageUtils.save(res, file, Bitmap.CompressFormat.JPEG, true);

        if (!qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (!res.isRecycled()) {
            res.recycle();
        }
        return file.getPath();
    }

}
