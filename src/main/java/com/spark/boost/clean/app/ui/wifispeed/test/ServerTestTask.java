/*
 * Runs two HTTP requests one after the other on a background thread. The URLs, request method,
 * header name and parse markers are all decrypted at runtime. From the first response, ping and
 * jitter are parsed out of the first line that holds a marker. The second response is scanned line
 * by line, and each matching line becomes an indexed entry in names and rows. done is set when the
 * task ends, whether or not the requests succeeded, so callers poll isDone before using the
 * getters, which return the live maps.
 */
package com.spark.boost.clean.app.ui.wifispeed.test;

import com.spark.boost.clean.StringDecryptor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ServerTestTask extends Thread {
    /**
     * User-agent value sent by both requests. Because it is static and public, it applies to every
     * instance.
     */
    public static String userAgent = StringDecryptor.decrypt("");

    /**
     * names and rows share keys: index 0, 1, 2 and so on, assigned in the order that matching
     * lines appear in the second response.
     */
    HashMap<Integer, String> names = new HashMap<>();
    HashMap<Integer, List<String>> rows = new HashMap<>();
    double ping = 0;
    double jitter = 0;

    boolean done = false;

    public HashMap<Integer, String> getNames() {
        return this.names;
    }

    public HashMap<Integer, List<String>> getRows() {
        return this.rows;
    }

    public double getPing() {
        return this.ping;
    }

    public double getJitter() {
        return this.jitter;
    }

    public boolean isDone() {
        return this.done;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection urlc = (HttpURLConnection) new URL(StringDecryptor.decrypt("")).openConnection();
            urlc.setRequestMethod(StringDecryptor.decrypt(""));
            urlc.setRequestProperty(StringDecryptor.decrypt(""), userAgent);
            urlc.setUseCaches(false);
            // Both requests use 30-second connect and read timeouts and do not follow redirects,
            // so a redirect reply is not 200 and is skipped.
            urlc.setConnectTimeout(30000);
            urlc.setReadTimeout(30000);
            urlc.setInstanceFollowRedirects(false);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                BufferedReader in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
                // The loop ends either at end of stream or straight after parsing, and it closes
                // the reader in both cases.
                while (true) {
                    String inputLine = in.readLine();
                    if (inputLine != null) {
                        String inputLine2 = inputLine;
                        if (!inputLine2.contains(StringDecryptor.decrypt(""))) {
                            continue;
                        }
                        // only the first matching line is parsed
                        this.ping = Double.parseDouble(inputLine2.split(StringDecryptor.decrypt(""))[1].split(" ")[0].replace(StringDecryptor.decrypt(""), ""));
                        this.jitter = Double.parseDouble(inputLine2.split(StringDecryptor.decrypt(""))[1].split(" ")[0].replace(StringDecryptor.decrypt(""), ""));
                    }
                    in.close();
                    break;
                }
            }
        } catch (Exception e) {
            // A failure in the first request ends the task here. done is set, the second request
            // is never made, and names and rows stay empty.
            e.printStackTrace();
            this.done = true;
            return;
        }
        try {
            HttpURLConnection urlc2 = (HttpURLConnection) new URL(StringDecryptor.decrypt("")).openConnection();
            urlc2.setRequestMethod(StringDecryptor.decrypt(""));
            urlc2.setRequestProperty(StringDecryptor.decrypt(""), userAgent);
            urlc2.setUseCaches(false);
            urlc2.setConnectTimeout(30000);
            urlc2.setReadTimeout(30000);
            urlc2.setInstanceFollowRedirects(false);
            urlc2.connect();
            // i counts only matching lines, so keys run without gaps from 0 however many other
            // lines the response contains.
            int i = 0;
            if (urlc2.getResponseCode() == 200) {
                BufferedReader in2 = new BufferedReader(new InputStreamReader(urlc2.getInputStream()));
                while (true) {
                    String inputLine2 = in2.readLine();
                    if (inputLine2 == null) {
                        break;
                    }
                    String inputLine3 = inputLine2;
                    if (inputLine3.contains(StringDecryptor.decrypt(""))) {
                        // Each matching line yields a name and a fixed list of seven fields. Each
                        // one is cut out by two splits on decrypted delimiters, keeping the text
                        // after the first and before the second.
                        String name = inputLine3.split(StringDecryptor.decrypt(""))[1].split(StringDecryptor.decrypt(""))[0];
                        List<String> load = Arrays.asList(new String[]{inputLine3.split(StringDecryptor.decrypt(""))[1].split(StringDecryptor.decrypt(""))[0], inputLine3.split(StringDecryptor.decrypt(""))[1].split(StringDecryptor.decrypt(""))[0], inputLine3.split(StringDecryptor.decrypt(""))[1].split(StringDecryptor.decrypt(""))[0], inputLine3.split(StringDecryptor.decrypt(""))[1].split(StringDecryptor.decrypt(""))[0], inputLine3.split(StringDecryptor.decrypt(""))[1].split(StringDecryptor.decrypt(""))[0], inputLine3.split(StringDecryptor.decrypt(""))[1].split(StringDecryptor.decrypt(""))[0], inputLine3.split(StringDecryptor.decrypt(""))[1].split(StringDecryptor.decrypt(""))[0]});
                        this.names.put(Integer.valueOf(i), name);
                        this.rows.put(Integer.valueOf(i), load);
                        i++;
                    }
                }
                in2.close();
            }
        } catch (Exception e2) {
            // Unlike a failure in the first request, a failure here keeps any entries already
            // stored and still falls through to set done.
            e2.printStackTrace();
        }
        this.done = true;
    }
}
