// Stand-in for MobTools (ShareSDK's helper library, not served): decodes bitmaps with BitmapFactory and crops them.
package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /** Decodes a file, every inSampleSize-th pixel; null when it is no image. */
    public static Bitmap getBitmap(File file, int inSampleSize) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            return getBitmap(is, inSampleSize);
        } finally {
            is.close();
        }
    }

    /** Decodes a stream, every inSampleSize-th pixel; null when it is no image. */
    public static Bitmap getBitmap(InputStream is, int inSampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = inSampleSize;
        return BitmapFactory.decodeStream(is, null, opts);
    }

    /** Cuts the given number of pixels off each side. */
    public static Bitmap cropBitmap(Bitmap bmp, int left, int top, int right, int bottom) {
        int width = bmp.getWidth() - left - right;
        int height = bmp.getHeight() - top - bottom;
        return Bitmap.createBitmap(bmp, left, top, width, height);
    }
}
