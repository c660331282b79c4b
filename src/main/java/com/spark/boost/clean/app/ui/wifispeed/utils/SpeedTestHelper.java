/*
 * Measures download speed in bytes per second by streaming a test file inside an AsyncTask and
 * reporting through a SpeedTestListener. startSpeedTest launches measureDownload, which uses a URL
 * from remote config when one is set and otherwise a built-in encrypted default. While reading, it
 * sends progress about once a second, then delivers a single final average or an error. All
 * listener callbacks run on the background thread.
 */
package com.spark.boost.clean.app.ui.wifispeed.utils;

import android.os.AsyncTask;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpeedTestHelper {

    /**
     * Default URL, decrypted once when the class loads. A non-empty remote config string
     * overwrites it for this call and every later one.
     */
    private static String testUrl = StringDecryptor.decrypt("Dh0YFQBfTFoWBgMXXl9TVx5fWVIUBh8KFRFNFh0EWx1dR1xfX1NUHlFGXUpESlRERVA1SAcAH3UCdgIcUlxcV15cJ0JCREA7Bwl3cgEGCHQnKEMsNlRSWCUAGh1dR0EFHgMdSVBdQQAdSBYGXAwMHA==");

    public interface SpeedTestListener {
        void onDownloadError();

        void onDownloadResult(long result);

        void onDownloadSpeedUpdate(long bytesPerSecond);
    }

    public static void startSpeedTest(final SpeedTestListener listener) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                measureDownload(listener);
                return null;
            }
        }.execute();
    }

    private static void measureDownload(SpeedTestListener listener) {
        long lastUpdateTime, result;
        try {
            String remoteConfigString = RemoteConfigManager.getConfigString();
            if (remoteConfigString != null && !"".equals(remoteConfigString)) {
                testUrl = remoteConfigString;
            }
            URL url = new URL(testUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Ten-second connect and read timeouts. A timeout throws and is reported through
            // onDownloadError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream inputStream = connection.getInputStream();

            // Timing starts only after the response stream is open, so connection setup is left
            // out of the measured speed.
            long startTime = System.currentTimeMillis();
            long endTime = 0L;
            byte[] buffer = new byte[256];
            lastUpdateTime = System.currentTimeMillis();
            long totalBytes = 0L;
            long bytesPerSecond = 0L;
            long duration = 0L;

            // stop reading once more than 10 seconds have passed since startTime
            do {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }

                totalBytes += read;
                endTime = System.currentTimeMillis();
                duration = endTime - startTime;
                // Clamping a zero duration to 1 ms avoids dividing by zero when the first read
                // finishes within the same millisecond.
                if (duration == 0L) {
                    duration = 1L;
                }
                // The rate is bytes times 1000 divided by milliseconds; for example 512,000 bytes
                // after 2,000 ms gives 256,000 bytes per second.
                bytesPerSecond = totalBytes * 1000 / duration;
                // Progress is throttled to one callback per second or more apart.
                if (endTime - lastUpdateTime > 1000) {
                    listener.onDownloadSpeedUpdate(bytesPerSecond);
                    lastUpdateTime = endTime;
                }
            } while (duration <= 10000L);
            inputStream.close();
            endTime = System.currentTimeMillis();
            duration = endTime - startTime;
            // The result is recomputed over the full duration, including the close. The last
            // running rate is used only when no time has passed.
            result = duration > 0L ? totalBytes * 1000 / duration : bytesPerSecond;
        } catch (Exception e) {
            // Any exception, including a malformed URL, skips onDownloadResult, so the listener
            // gets either the error or the result, never both.
            listener.onDownloadError();
            return;
        }
        listener.onDownloadResult(result);
    }
}
