/*
 * Runs an FTP server while this screen is open and shows a login URL for it. onCreate starts it at
 * once, the button toggles start and stop, and onDestroy stops it. Start-up runs on a worker
 * thread and reports back through runOnUiThread, so server, starting and the views are changed
 * only on the UI thread; the starting flag blocks a second start while one is in flight.
 */
package com.manager.file.ftp.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.manager.file.R;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;

/**
 * "Transfer to PC": serves the shared storage over FTP to one user whose password is made anew at each
 * start, and shows the address with that login to type into a computer's file browser.
 */
public class FtpServerActivity extends AppCompatActivity {
    /**
     * A port above 1024, which an app can bind without extra privileges.
     */
    public static final int PORT = 2121;
    public static final String USER = "pc";

    /**
     * Non-null only while a started server runs; the button uses it to choose start or stop.
     */
    private FtpServer server;
    /**
     * True from startServer until the worker reports back, so a tap in between does not launch a
     * second server.
     */
    private boolean starting;
    private TextView addressText;
    private Button switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftp_server);
        addressText = findViewById(R.id.ftp_address);
        switchButton = findViewById(R.id.ftp_switch);
        switchButton.setOnClickListener(v -> {
            if (server == null) {
                startServer();
            } else {
                stopServer();
            }
        });
        findViewById(R.id.ftp_back).setOnClickListener(v -> finish());
        // Starts at once so the address shows without a tap.
        startServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running server; a start still in flight is stopped by its own callback, which
        // sees isDestroyed.
        stopServer();
    }

    private void startServer() {
        if (starting) {
            return;
        }
        starting = true;
        // The user's home directory, so the client sees the root of shared storage.
        final String home = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Masking the sign bit gives a non-negative long, printed in base 36 as 1 to 13 characters
        // of 0-9 and a-z; e.g. 35 becomes "z".
        final String password = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);
        // Building and starting the server binds a socket, so it runs off the main thread.
        new Thread(() -> {
            try {
                FtpServerFactory serverFactory = new FtpServerFactory();
                ListenerFactory listenerFactory = new ListenerFactory();
                listenerFactory.setPort(PORT);
                // A single listener on PORT, registered under the name "default".
                serverFactory.addListener("default", listenerFactory.createListener());
                ConnectionConfigFactory connectionConfig = new ConnectionConfigFactory();
                // Only the named user below can log in.
                connectionConfig.setAnonymousLoginEnabled(false);
                serverFactory.setConnectionConfig(connectionConfig.createConnectionConfig());
                BaseUser user = new BaseUser();
                user.setName(USER);
                user.setPassword(password);
                user.setHomeDirectory(home);
                // WritePermission lets the user write under home, not only read.
                List<Authority> authorities = Collections.singletonList(new WritePermission());
                user.setAuthorities(authorities);
                serverFactory.getUserManager().save(user);
                FtpServer ftpServer = serverFactory.createServer();
                // start throws if the port is taken; the catch then resets the button to its start
                // state.
                ftpServer.start();
                final String address = "ftp://" + USER + ":" + password + "@" + localAddress() + ":" + PORT;
                runOnUiThread(() -> {
                    // Cleared on both outcomes so a later tap can start again.
                    starting = false;
                    // The activity may have closed while the worker ran; onDestroy then saw server
                    // as null, so the new server is stopped here or it would keep running.
                    if (isDestroyed()) {
                        ftpServer.stop();
                        return;
                    }
                    server = ftpServer;
                    showState(address);
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    starting = false;
                    showState(null);
                });
            }
        }).start();
    }

    /**
     * With no server running, only the views are reset.
     */
    private void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        showState(null);
    }

    private void showState(String address) {
        // INVISIBLE rather than GONE keeps the layout from shifting when the address appears.
        addressText.setVisibility(address == null ? View.INVISIBLE : View.VISIBLE);
        addressText.setText(address);
        switchButton.setText(address == null ? R.string.ftp_start : R.string.ftp_stop);
    }

    private static String localAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "127.0.0.1";
    }
}
