// Stand-in for MobTools (ShareSDK's helper library, not served): downloads an image to the app's cache for sharing.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapHelper {

    /** Downloads the image (once per URL) and returns the local file path. */
    public static String downloadBitmap(Context context, String imageUrl) throws Throwable {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        String name = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
        File file = new File(dir, Integer.toHexString(imageUrl.hashCode()) + "_" + (name.length() == 0 ? "image" : name));
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
        return file.getAbsolutePath();
    }
}
