package com.mob.tools.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.mob.tools.ToolsLog;
import com.mob.tools.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按url加载图片：先查内存缓存，再查本地缓存目录，最后从网络下载；加载在一个工作线程上依次进行。
 */
public class BitmapLoader {
	/** 本地缓存目录，无法创建时为null */
	static File cacheDir;
	/** 内存缓存，以url为键 */
	static final Map<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	/**
	 * Pending requests in arrival order. This list is also the lock that guards running.
	 */
	private static final LinkedList<ImageRequest> requests = new LinkedList<ImageRequest>();
	/**
	 * A single Worker is shared by every LoadTask, so currentRequest holds whichever request is
	 * being handled.
	 */
	private static final Worker worker = new Worker();
	/** Whether a LoadTask is working through the requests; guarded by requests. */
	private static boolean running;

	/** 图片加载完成的回调，加载失败时bitmap为null */
	public interface BitmapCallback {
		void onBitmapLoaded(String url, Bitmap bmp);
	}

	interface Dispatcher {
		void dispatch();
	}

	/**
	 * cacheDir is set only once. If the directory can't be made it stays null, loads skip the file
	 * cache, and a later init tries again.
	 */
	public static synchronized void init(Context context) {
		if (cacheDir == null) {
			File dir = new File(context.getCacheDir(), "images");
			if (dir.exists() || dir.mkdirs()) {
				cacheDir = dir;
			}
		}
	}

	/**
	 * Looks in memory only. Returns null when the url was never loaded or its soft reference was
	 * cleared under memory pressure.
	 */
	public static Bitmap getCached(String url) {
		SoftReference<Bitmap> ref = memoryCache.get(url);
		return ref == null ? null : ref.get();
	}

	/** Queues the url; the callback is called on the worker thread. */
	public static void load(String url, BitmapCallback callback) {
		synchronized (requests) {
			requests.add(new ImageRequest(url, callback));
			// running is set under the same lock that nextRequest clears it under. So a request
			// added just as the queue empties still starts a new task, and only one task runs at a
			// time.
			if (!running) {
				running = true;
				new LoadTask(worker).start();
			}
		}
	}

	/** The next request, or null when there is none; then the running task ends. */
	private static ImageRequest nextRequest() {
		synchronized (requests) {
			ImageRequest request = requests.poll();
			if (request == null) {
				running = false;
			}
			return request;
		}
	}

	/** The cache file name of a url: its MD5 in hex. */
	private static String fileName(String url) throws Exception {
		// The same url always maps to the same file name.
		byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
		// BigInteger with signum 1 reads the digest as positive, and %032x keeps leading zeros, so
		// every name is exactly 32 hex characters.
		return String.format("%032x", new BigInteger(1, digest));
	}

	static class ImageRequest {
		final String url;
		final BitmapCallback callback;

		ImageRequest(String url, BitmapCallback callback) {
			this.url = url;
			this.callback = callback;
		}

		void onLoaded(Bitmap bmp) {
			callback.onBitmapLoaded(url, bmp);
		}

		void onFailed() {
			callback.onBitmapLoaded(url, null);
		}
	}

	/** 包装网络流，交给BitmapFactory解码或写入文件 */
	static class StreamWrapper extends FilterInputStream {
		StreamWrapper(InputStream in) {
			super(in);
		}
	}

	static class Worker implements Dispatcher {
		ImageRequest currentRequest;

		@Override
		public void dispatch() {
			ImageRequest request;
			// Stops once the queue is empty. nextRequest clears running at that moment.
			while ((request = nextRequest()) != null) {
				currentRequest = request;
				try {
					load(request);
				} catch (Throwable t) {
					ToolsLog.getInstance().w(t);
					request.onFailed();
				}
			}
		}

		private void load(ImageRequest request) throws Throwable {
			String fileName = fileName(request.url);
			if (cacheDir != null) {
				File file = new File(cacheDir, fileName);
				// If the file is missing, or getBitmap gives null for it, the url is downloaded
				// again.
				Bitmap bmp = file.exists() ? BitmapUtils.getBitmap(file, 1) : null;
				if (bmp != null) {
					memoryCache.put(request.url, new SoftReference<Bitmap>(bmp));
					request.onLoaded(bmp);
					currentRequest = null;
					return;
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
			// Timeouts are in milliseconds: 15 s to connect and 30 s for each read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
				InputStream is = conn.getInputStream();
				try {
					// The handler gets this worker and the cache file name. The stream and
					// connection are closed here even when it throws.
					new BitmapStreamHandler(this, fileName, request).onResponse(is);
				} finally {
					is.close();
				}
			} finally {
				conn.disconnect();
			}
		}

		/**
		 * Copies in 8 KB chunks until end of stream and overwrites any existing file. The input
		 * stream is left open for the caller.
		 */
		void saveToFile(InputStream is, File file) throws IOException {
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = is.read(buffer)) != -1) {
					os.write(buffer, 0, read);
				}
			} finally {
				os.close();
			}
		}
	}
}
