/*
 * Renders a URL as a QR code bitmap with the app icon drawn over its center.
 * generateQrCodeWithIcon takes the size from the screen width and scales the icon to a fraction of
 * it. It then calls createQrCode and passes a non-null bitmap to the callback on the calling
 * thread; if rendering fails, the callback is never called. createQrCode encodes at
 * error-correction level H, the highest, to leave redundancy for the modules the logo hides.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

import java.util.Hashtable;

/**
 * 二维码工具类
 */
@NBSInstrumented
public class QrCodeUtils {
    /**
     * Receives the finished bitmap; it is called at most once per generateQrCodeWithIcon call, and
     * only on success.
     */
    public interface QrCodeCallback {
        void onBitmapReady(Bitmap qrcodeBitmap);
    }

    /**
     * 将图片按照某个比例进行缩放
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        Matrix matrix = new Matrix();
        // Both axes scale by factor divided by the width, so the output is about factor pixels
        // wide with the aspect ratio kept: a 192-pixel icon with factor 294 scales by about 1.53.
        matrix.postScale(factor / bitmap.getWidth(), factor / bitmap.getWidth());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * 创建二维码图片
     * 
     * @param url
     *            生成二维码的url
     * @param widthPix
     *            生成二维码的宽度
     * @param heightPix
     *            生成二维码的高度
     * @param logo
     *            二维码中间的图标
     */
    public static Bitmap createQrCode(String url, int widthPix, int heightPix,
            Bitmap logo) {
        try {
            if (url == null) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A one-module quiet zone around the code instead of the encoder's default margin.
            hst.put(EncodeHintType.MARGIN, 1);

            // Centers the logo horizontally; the top padding reuses this value, so the logo is
            // vertically centered only when widthPix equals heightPix. Example: widthPix 1000 and
            // a 294-pixel logo give 353.
            int leftPadding = (widthPix - logo.getWidth()) / 2;
            int topPadding = leftPadding;

            // The matrix has exactly widthPix by heightPix cells, so each one maps to one output
            // pixel below.
            BitMatrix bitMatrix = new QRCodeWriter().encode(
                    url, BarcodeFormat.QR_CODE, widthPix,
                    heightPix, hst);

            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Inside the logo rectangle the logo's pixel replaces the QR module; the
                    // bounds are strict, so with padding 353 and width 294 this covers x from 354
                    // to 646.
                    if (leftPadding < x && x < (leftPadding + logo.getWidth())
                            && topPadding < y
                            && y < (topPadding + logo.getHeight())) {
                        pixels[y * widthPix + x] = logo.getPixel(x
                                - leftPadding, y - topPadding);

                    } else {

                        if (bitMatrix.get(x, y)) {
                            // Opaque black for set modules and opaque white for the rest, in ARGB.
                            pixels[y * widthPix + x] = 0xff000000;

                        } else {
                            pixels[y * widthPix + x] = 0xffffffff;
                        }
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            return bitmap;
        } catch (WriterException  e) {

        }catch (OutOfMemoryError  e) {

        }

        return null;

    }

    public static void generateQrCodeWithIcon(
            final Context context, String url,
            final QrCodeUtils.QrCodeCallback callback) {
        // The code is the screen width minus a 70dp margin, and is square.
        int size = DisplayUtils.getCachedScreenWidth()
                - DisplayUtils.dp2px(70);
        Bitmap icon = NBSBitmapFactoryInstrumentation.decodeResource(
                context.getResources(), R.drawable.app_icon);
        // The logo is scaled to size / 3.4 pixels wide, for example about 294 for a size of 1000.
        Bitmap logo = QrCodeUtils.scaleBitmap(icon, size / 3.4f);

        Bitmap qrcode = QrCodeUtils.createQrCode(url, size,
                size, logo);

        // On failure the method returns quietly, so the callback is not invoked at all.
        if (qrcode == null) {
            return;
        }
        callback.onBitmapReady(qrcode);
    }
}
