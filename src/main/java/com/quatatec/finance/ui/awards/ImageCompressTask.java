/*
 * Re-encodes the photo at the activity's current path into a smaller bitmap and saves it to a new
 * file. It then posts an ImageUpdateTask on the activity's handler, which adds the bitmap to the
 * photo grid.
 */
package com.quatatec.finance.ui.awards;

import android.graphics.Bitmap;

import com.quatatec.finance.utils.BitmapUtils;

class ImageCompressTask implements Runnable {

    final ShareOrderActivity activity;

    ImageCompressTask(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Bitmap compressedBitmap = BitmapUtils.decodeSampledBitmap(activity.currentPhotoPath, 140, Bitmap.Config.ARGB_8888);
            if (compressedBitmap != null) {
                // 生成新图片
                activity.currentPhotoPath = activity.createPhotoFile();
                BitmapUtils.saveBitmap(compressedBitmap, activity.currentPhotoPath, 100);

                // 刷新图片
                activity.handler.post(new ImageUpdateTask(this, compressedBitmap));
            }
        } catch (Exception e) {
            // A failure is only logged, and no update is posted, so the grid stays as it was.
            e.printStackTrace();
        }
    }
}
