package com.quatatec.finance.core.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.utils.download.DownloadListener2;
import com.quatatec.finance.utils.download.DownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * The update package download: the file the server serves is saved, checked against the md5 the
 * version check gave, and handed to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

    @Test
    public void downloadedPackageIsCheckedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String apk = "apk-bytes-2.0.0";
        // Lowercase hex, zero-padded to 32 digits, because BigInteger drops leading zeros.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(apk.getBytes(StandardCharsets.UTF_8))));
        final File saved = new File(app.getExternalCacheDir(), "download/finance-2.0.0.apk");
        // Removes a file left by an earlier run so the download has to happen.
        saved.delete();

        try (LocalHttpServer server = new LocalHttpServer().answer("/app/finance-2.0.0.apk", apk)) {
            final Boolean[] result = {null};
            // MIN_VALUE means no state has been reported yet; 0 is the state expected at the end.
            final int[] lastState = {Integer.MIN_VALUE};
            ApkDownloader downloader = new ApkDownloader(app);
            downloader.setListener(new ApkDownloader.ResultListener() {
                @Override
                public void onResult(boolean succ) {
                    result[0] = succ;
                }
            });
            downloader.download(server.url() + "/app/finance-2.0.0.apk", saved.getName(), saved.getPath(), md5,
                    "2.0.0", "tag", new DownloadListener2() {
                        @Override
                        public boolean onDownloadStateChanged(DownloadStatus status) {
                            lastState[0] = status.getState();
                            return false;
                        }
                    });
            // first the file that is not there yet fails the check, then the download passes it
            for (int i = 0; i < 800 && (result[0] == null || !result[0] || lastState[0] != 0); i++) {
                Thread.sleep(25);
            }
            assertTrue(result[0]);
            assertEquals(0, lastState[0]);
            assertEquals(apk, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

            // The installer is started as an ACTION_VIEW intent with the package-archive MIME
            // type.
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        }
    }
}
