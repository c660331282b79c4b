/*
 * Holds one app's name, package and MD5 with the verdict fields a scan fills in later: the
 * constructor sets only the identity, virus name and score come through setters, and upload and
 * deepScan are read-only here and start at 0.
 */
package com.lorlebex.sdk.data;

/**
 * One scanned app and its verdict: a score above 5 means a risk.
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private String md5;
    private String virusName;
    /**
     * Risk score of the verdict; 0 until setScore is called.
     */
    private int score;
    private int upload;
    private int deepScan;

    public AppInfo(String appName, String packageName, String md5) {
        this.appName = appName;
        this.packageName = packageName;
        this.md5 = md5;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMd5() {
        return md5;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUpload() {
        return upload;
    }

    public int getDeepScan() {
        return deepScan;
    }
}
