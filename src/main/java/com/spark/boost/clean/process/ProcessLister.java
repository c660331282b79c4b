package com.spark.boost.clean.process;

import com.spark.boost.clean.process.models.AndroidAppProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProcessLister {

    /** Running app processes: those with an app uid whose name looks like a package. */
    public static List<AndroidAppProcess> getRunningAppProcesses() {
        List<AndroidAppProcess> processes = new ArrayList<>();
        File[] files = new File("/proc").listFiles();
        if (files == null) {
            return processes;
        }
        for (File file : files) {
            if (!file.isDirectory() || !file.getName().matches("\\d+")) {
                continue;
            }
            try {
                AndroidAppProcess process = new AndroidAppProcess(Integer.parseInt(file.getName()));
                if (process.uid >= 10000 && process.getPackageName().contains(".")) {
                    processes.add(process);
                }
            } catch (Exception ignored) {
                // the process ended or can't be read
            }
        }
        return processes;
    }
}
