package com.manager.file.ftp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.manager.file.R;
import com.manager.file.ftp.ui.FtpServerActivity;
import com.spark.boost.clean.AppSetup;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FtpServerActivityTest {

    @Test
    public void servesTheStorageListingOverFtpToTheShownLoginOnly() throws Exception {
        assertTrue(new File(Environment.getExternalStorageDirectory(), "shared.txt").createNewFile());
        ActivityController<FtpServerActivity> controller = Robolectric.buildActivity(FtpServerActivity.class).setup();
        TextView address = controller.get().findViewById(R.id.ftp_address);
        assertTrue(AppSetup.runUntil(() -> address.getText().toString().endsWith(":" + FtpServerActivity.PORT)));
        String shown = address.getText().toString();
        String password = shown.substring(shown.indexOf(FtpServerActivity.USER + ":") + FtpServerActivity.USER.length() + 1, shown.indexOf('@'));
        FTPClient stranger = new FTPClient();
        stranger.connect("127.0.0.1", FtpServerActivity.PORT);
        assertFalse(stranger.login("anonymous", "test@example.com"));
        stranger.disconnect();
        FTPClient client = new FTPClient();
        client.connect("127.0.0.1", FtpServerActivity.PORT);
        try {
            assertTrue(client.login(FtpServerActivity.USER, password));
            client.enterLocalPassiveMode();
            assertTrue(Arrays.asList(client.listNames()).contains("shared.txt"));
        } finally {
            client.disconnect();
            controller.destroy();
        }
    }
}
