// Stand-in for the small QR helper com.google.zxing.Encoder that ShareUtil builds, which is not part of zxing core and
// no registry serves: it hands the encoding on to zxing core's QRCodeWriter and paints the modules into a Bitmap.
package com.google.zxing;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class Encoder {
    private final Builder builder;

    private Encoder(Builder builder) {
        this.builder = builder;
    }

    public Bitmap encode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, builder.padding);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, builder.width, builder.height, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? builder.codeColor : builder.backgroundColor;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static class Builder {
        private int backgroundColor = 0xffffffff;
        private int codeColor = 0xff000000;
        private int padding;
        private int width = 256;
        private int height = 256;

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setCodeColor(int codeColor) {
            this.codeColor = codeColor;
            return this;
        }

        public Builder setOutputBitmapPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setOutputBitmapWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setOutputBitmapHeight(int height) {
            this.height = height;
            return this;
        }

        public Encoder build() {
            return new Encoder(this);
        }
    }
}
