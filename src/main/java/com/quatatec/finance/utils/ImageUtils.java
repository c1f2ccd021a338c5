package com.quatatec.finance.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Captures what an activity shows and blurs it, for use as a frosted page background.
 */
public class ImageUtils {

    /**
     * Drawing at a quarter of each side gives a sixteenth of the pixels to blur; stretching the
     * small bitmap back up blurs further.
     */
    private static final int SCALE = 4;

    /**
     * Draws the activity's window into a quarter-size bitmap and box-blurs it with the given
     * radius. Returns null when the window has not been laid out yet.
     */
    public static Drawable captureBackground(Activity activity, int radius) {
        View decorView = activity.getWindow().getDecorView();
        int width = decorView.getWidth() / SCALE;
        int height = decorView.getHeight() / SCALE;
        // Before layout the view measures 0. A side under 4 px also rounds down to 0, and
        // createBitmap would throw on it.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is scaled so the full-size view fits the small bitmap, e.g. 1080 x 1920 is
        // drawn into 270 x 480.
        canvas.scale(1f / SCALE, 1f / SCALE);
        decorView.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A row pass and then a column pass make a 2-D box blur at 2(2r+1) reads per pixel instead
        // of (2r+1)^2.
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    /**
     * One pass of a box blur along rows (horizontal) or columns; each pixel becomes the mean of
     * the 2 * radius + 1 pixels around it, edges clamped.
     */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // The line is copied first because results are written back in place; reading neighbours
        // from pixels already written would blur twice.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Clamping repeats the edge pixel for positions outside the line.
                    int c = line[Math.min(length - 1, Math.max(0, i + k))];
                    // The unsigned shift keeps an opaque alpha at 255; a signed shift would give
                    // -1.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Integer division rounds down. Radius 0 leaves the pixels unchanged.
                int n = 2 * radius + 1;
                pixels[horizontal ? l * width + i : i * width + l] =
                        ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
