// Stand-in for the cloud virus-scan SDK's scan listener (com.lorlebex.sdk.cloudscan.c_2).
package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

public interface c_2 {
    /** The scan started. */
    void a();

    /** The scan failed. */
    void b(int code, String message);

    /** The scan finished with every scanned app. */
    void c(List<AppInfo> result);

    /** One more app was scanned. */
    void d(int current, int total, AppInfo info);

    /** The scan was cancelled. */
    void e();
}
