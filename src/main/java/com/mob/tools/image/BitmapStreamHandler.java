package com.mob.tools.image;

import android.graphics.Bitmap;

import com.mob.tools.network.StreamCallback;
import com.mob.tools.utils.BitmapUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/** 读取图片流<InputStream>并解码为Bitmap，如果存储路径不为空，则先行写流到本地*/
class BitmapStreamHandler implements StreamCallback {
	final BitmapLoader.ImageRequest callback;
	final BitmapLoader.Worker writer;
	final String fileName;

	BitmapStreamHandler(BitmapLoader.Worker writer, String fileName, BitmapLoader.ImageRequest callback) {
		this.writer = writer;
		this.fileName = fileName;
		this.callback = callback;
	}

	/**
	 * When a cache directory exists, the stream is written to a file and decoded from that file.
	 * Otherwise it is decoded straight from the stream.
	 */
	@Override
	public void onResponse(InputStream is) throws Throwable {
		BitmapLoader.StreamWrapper fis = new BitmapLoader.StreamWrapper(is);
		Bitmap bmp;
		if (BitmapLoader.cacheDir != null) {
			File file = new File(BitmapLoader.cacheDir, fileName);
			writer.saveToFile(fis, file);
			bmp = BitmapUtils.getBitmap(file, 1);
		} else {
			bmp = BitmapUtils.getBitmap(fis, 1);
		}
		if (bmp != null && !bmp.isRecycled()) {
			// Cached softly under the request url, so the memory can be reclaimed under pressure.
			BitmapLoader.memoryCache.put(callback.url, new SoftReference<Bitmap>(bmp));
			callback.onLoaded(bmp);
		} else {
			callback.onFailed();
		}
		// Cleared only on a normal return. If saving or decoding throws, the worker keeps this
		// request.
		writer.currentRequest = null;
	}
}
