/*
 * Adds a freshly compressed photo to the share screen's image list, keeping an add placeholder at
 * the end until four items are present. It then records the photo's path and redraws the grid.
 */
package com.quatatec.finance.ui.awards;

import android.graphics.Bitmap;

class ImageUpdateTask implements Runnable {

    final ImageCompressTask task;
    final Bitmap bitmap;

    ImageUpdateTask(ImageCompressTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // replace the trailing "add" placeholder with the new image
        task.activity.imageList.remove(task.activity.imageList.size() - 1);
        task.activity.imageList.add(bitmap);
        // Example: [a, b, add] becomes [a, b, c] (size 3), so the placeholder is added back. [a,
        // b, c, add] becomes [a, b, c, d] (size 4), so the add button is hidden.
        if (task.activity.imageList.size() != 4) {
            task.activity.showAddButton = true;
            task.activity.imageList.add(task.activity.addImageBitmap);
        } else {
            task.activity.showAddButton = false;
        }

        task.activity.photoPaths.add(task.activity.currentPhotoPath);
        task.activity.refreshImageGrid();
    }
}
