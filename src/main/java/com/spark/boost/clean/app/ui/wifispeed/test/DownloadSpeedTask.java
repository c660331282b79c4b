/*
 * Measures download throughput on a background thread by fetching two URLs, each built from the
 * base url plus a suffix decrypted at runtime, while counting bytes read and the time since the
 * start. Each buffer read refreshes currentSpeed, so a poller can show live Mbps through
 * getCurrentSpeed. When both URLs are read or maxSeconds has passed, run stores the overall
 * average in speedMbps and then sets finished. Callers start the thread and read getSpeedMbps once
 * isFinished returns true.
 */
package com.spark.boost.clean.app.ui.wifispeed.test;

import com.spark.boost.clean.StringDecryptor;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadSpeedTask extends Thread {
    public String url = "";
    long startTime = 0;
    long endTime = 0;
    double elapsedSeconds = 0;
    int totalBytes = 0;
    double speedMbps = 0;
    boolean finished = false;
    double currentSpeed = 0d;
    /**
     * Time cap in seconds. Reading stops at the first buffer read after elapsedSeconds reaches
     * this value, even in the middle of a download.
     */
    int maxSeconds = 15;
    HttpURLConnection connection = null;

    public DownloadSpeedTask(String url) {
        this.url = url;
    }

    /**
     * Rounds half-up to order decimal places through BigDecimal; for example 1.125 with order 2
     * gives 1.13. A negative order throws, and NaN or infinity, which BigDecimal cannot hold,
     * gives 0 through the catch.
     */
    private double roundTo(double n, int order) {
        if (order < 0) {
            throw new IllegalArgumentException();
        }
        try {
            return new BigDecimal(n).setScale(order, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
            return 0d;
        }
    }

    public double getSpeedMbps() {
        return roundTo(this.speedMbps, 2);
    }

    public double getCurrentSpeed() {
        return this.currentSpeed;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Converts bytes to megabits per second, rounded to two places: 1,250,000 bytes in 2 s is
     * 10,000,000 bits, or 10 Mb, giving 5.0. A zero elapsedSeconds produces infinity or NaN, which
     * roundTo turns into 0.
     */
    public void updateCurrentSpeed(int totalBytes, double elapsedSeconds) {
        if (totalBytes >= 0) {
            this.currentSpeed = roundTo(Double.valueOf((double) ((Double.valueOf((double) (totalBytes * 8)) / 1000000.0d) / elapsedSeconds)), 2);
        } else {
            this.currentSpeed = 0.0d;
        }
    }

    @Override
    public void run() {
        int resp = 0;
        this.totalBytes = 0;
        List<String> urls = new ArrayList<>();
        urls.add(this.url + StringDecryptor.decrypt(""));
        urls.add(this.url + StringDecryptor.decrypt(""));
        // The clock starts before the first connection, so connect and response time count toward
        // the elapsed time.
        this.startTime = System.currentTimeMillis();
        String urlSt;
        Iterator<String> it = urls.iterator();
        // The label lets the inner read loop leave both loops at once when the time cap is hit.
        loop0:
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            urlSt = it.next();
            try {
                this.connection = (HttpURLConnection) new URL(urlSt).openConnection();
                resp = this.connection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a 200 response is read. Any other code prints a decrypted message and moves on
            // to the next URL.
            if (resp == 200) {
                try {
                    byte[] buffer = new byte[10240];
                    InputStream ins = this.connection.getInputStream();
                    while (true) {
                        int read = ins.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        this.totalBytes += read;
                        this.endTime = System.currentTimeMillis();
                        this.elapsedSeconds = ((double) (this.endTime - this.startTime)) / 1000.0d;
                        updateCurrentSpeed(this.totalBytes, this.elapsedSeconds);
                        // Hitting the cap skips any URL not yet fetched.
                        if (((double) this.maxSeconds) <= this.elapsedSeconds) {
                            break loop0;
                        }
                    }
                    ins.close();
                    this.connection.disconnect();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    System.out.println(StringDecryptor.decrypt(""));
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        // The final speed uses the whole elapsed time, including time spent on URLs that failed;
        // for example 3,750,000 bytes over 6 s is 30 Mb / 6 = 5.0 Mbps. The value is stored
        // unrounded, and getSpeedMbps rounds it.
        this.endTime = System.currentTimeMillis();
        this.elapsedSeconds = ((double) (this.endTime - this.startTime)) / 1000.0d;
        this.speedMbps = (((double) (this.totalBytes * 8)) / 1000000.0d) / this.elapsedSeconds;
        // Set after speedMbps, so isFinished signals that the result has been written.
        this.finished = true;
    }
}
