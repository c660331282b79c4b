package com.spark.boost.clean.process.models;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An app process read from /proc/[pid]: its command line names the package, its status the uid. */
public class AndroidAppProcess {
    public final int pid;
    public final int uid;
    public final String name;

    public AndroidAppProcess(int pid) throws IOException {
        this.pid = pid;
        this.name = read(pid, "cmdline").replace('\0', ' ').trim();
        int uidValue = -1;
        for (String line : read(pid, "status").split("\n")) {
            if (line.startsWith("Uid:")) {
                uidValue = Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                break;
            }
        }
        this.uid = uidValue;
    }

    private static String read(int pid, String file) throws IOException {
        try (InputStream in = new FileInputStream(new File("/proc/" + pid, file))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public String getPackageName() {
        return name.split(":")[0];
    }
}
