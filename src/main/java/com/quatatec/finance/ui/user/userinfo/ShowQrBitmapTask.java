package com.quatatec.finance.ui.user.userinfo;

import android.graphics.Bitmap;

/**
 * Shows the generated QR code bitmap; posted to the UI thread by QRCodeActivity.
 */
class ShowQrBitmapTask implements Runnable {
    final QRCodeActivity activity;
    final Bitmap bitmap;

    ShowQrBitmapTask(QRCodeActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /**
     * Needs the UI thread and a bound mImgQrCode; after unbind that field is null.
     */
    @Override
    public void run() {
        activity.mImgQrCode.setImageBitmap(bitmap);
    }
}
