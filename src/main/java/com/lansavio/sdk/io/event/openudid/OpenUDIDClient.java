/*
 * Asks OpenUdidProvider once for an identifier and keeps it in a static field; a null result is
 * retried on the next call.
 */
package com.lansavio.sdk.io.event.openudid;

import android.content.Context;

public class OpenUDIDClient {

    private static String openUdid;

    public static synchronized String getOpenUDID(Context context) {
        if (openUdid == null) {
            openUdid = OpenUdidProvider.generate(context);
        }
        return openUdid;
    }
}
