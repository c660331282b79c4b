package com.spark.boost.clean.data.memorymodel;

public class RunningService {
    public final int pid;
    public final int uid;
    private final String packageName;

    public RunningService(int pid, int uid, String packageName) {
        this.pid = pid;
        this.uid = uid;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
