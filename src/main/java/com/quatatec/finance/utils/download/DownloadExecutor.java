package com.quatatec.finance.utils.download;

import com.quatatec.finance.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads task.url into task.filePath on its own thread and reports each step to the listener
 * with the state numbers the listeners test: 3 started, 5 progress (percent set), 0 finished,
 * -1 failed (error code -3 when the file cannot be created, -4 on a network error).
 */
public class DownloadExecutor extends Thread {
    private static final String TAG = "DownloadExecutor";
    private static final int STATE_STARTED = 3;
    private static final int STATE_PROGRESS = 5;
    private static final int STATE_FINISHED = 0;
    private static final int STATE_FAILED = -1;
    private static final int ERROR_FILE = -3;
    private static final int ERROR_NETWORK = -4;
    /**
     * Applies both to connecting and to each wait for data.
     */
    private static final int TIMEOUT_MS = 30000;

    private final DownloadTask task;
    /**
     * Set before start; while it is null, states are not reported.
     */
    private DownloadListener2 listener;

    public DownloadExecutor(DownloadTask task) {
        this.task = task;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // One status object is changed and passed on at every step; a listener must copy any value
        // it keeps.
        DownloadStatus status = new DownloadStatus();
        status.setTask(task);
        status.setTag(task.tag);
        status.setFileName(task.fileName);
        // Reported on this thread before connecting, so it comes even when the connection fails.
        notifyState(status, STATE_STARTED);

        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(task.method);
            // -1 when the length is unknown; percent then stays 0 until the end.
            long total = conn.getContentLength();
            status.setTotalBytes(total);
            in = conn.getInputStream();
            try {
                // The file is created only after the response arrived, so a failed request leaves
                // no file.
                File file = new File(task.filePath);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists())
                    parent.mkdirs();
                out = new FileOutputStream(file);
            } catch (IOException e) {
                // Set before rethrowing, so the catch below keeps -3 instead of -4.
                status.setErrorCode(ERROR_FILE);
                throw e;
            }
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            // Cancellation is checked before each read, so it takes effect within one buffer; the
            // partial file stays.
            while (!task.cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                status.setDownloadedBytes(done);
                // done * 100 is computed as a long, so it does not overflow, e.g. 512 of 2048
                // bytes gives 25. Reporting only changes limits progress to about 101 calls.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    status.setPercent(percent);
                    notifyState(status, STATE_PROGRESS);
                }
            }
            out.flush();
            // A cancelled download is reported as failed; no error code is set here.
            notifyState(status, task.cancelled ? STATE_FAILED : STATE_FINISHED);
        } catch (Exception e) {
            Logger.error(TAG, "download " + task.url, e);
            // An error code of 0 counts as unset; one set earlier is kept.
            if (status.getErrorCode() == 0)
                status.setErrorCode(ERROR_NETWORK);
            notifyState(status, STATE_FAILED);
        } finally {
            // This runs after the final state has been reported, so a listener hears of it while
            // the file is still open, although flushed.
            close(in);
            close(out);
            if (conn != null)
                conn.disconnect();
        }
    }

    private void notifyState(DownloadStatus status, int state) {
        status.setState(state);
        // The listener runs on the download thread, not the main thread.
        if (listener != null) {
            listener.onDownloadStateChanged(status);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
