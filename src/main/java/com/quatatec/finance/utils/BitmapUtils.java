package com.quatatec.finance.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinking and saving photos.
 */
public class BitmapUtils {

    /**
     * Decodes the image file at a power-of-two scale that keeps its shorter side at least minSide
     * pixels; null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int minSide, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode fills outWidth and outHeight without allocating pixels, so a huge
        // photo costs no memory here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shorter = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubling stops before the shorter side would drop under minSide, e.g. shorter 3000 and
        // minSide 700 gives 2, then 4 (750 px); 8 would give 375, so the size is 4.
        while (shorter / (sampleSize * 2) >= minSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as JPEG of the given quality (0-100) over the file.
     */
    public static void saveBitmap(Bitmap bitmap, String path, int quality) throws IOException {
        // The stream is closed in finally, so the file handle is released even when compress
        // throws.
        OutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}
