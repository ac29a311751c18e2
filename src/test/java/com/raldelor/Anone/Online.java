package com.raldelor.Anone;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

/**
 * Points Intro's probe, through the JVM's HTTP proxy, at a local socket that answers 200, and
 * restores the proxy properties and the default Locale after each test.
 */
public class Online extends ExternalResource {

    /**
     * Captured at construction, before before() changes them, so after() can put them back.
     */
    private final Locale locale = Locale.getDefault();
    private final String proxyHost = System.getProperty("http.proxyHost");
    private final String proxyPort = System.getProperty("http.proxyPort");
    private ServerSocket server;
    /** Runs when the probe arrives, before it is answered. */
    volatile Runnable beforeAnswer = () -> {};

    @Override
    protected void before() throws IOException {
        // Port 0 picks a free port, bound to loopback only.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads the headers up to the blank line, so the request is consumed before
                    // the answer goes out.
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    beforeAnswer.run();
                    // Content-Length 0 lets the client finish reading without waiting for the
                    // socket to close.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (IOException e) {
                    // Any IOException, including the one accept throws once after() closes the
                    // server, ends the thread.
                    return;
                }
            }
        }).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    @Override
    protected void after() {
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
        Locale.setDefault(locale);
        try {
            server.close();
        } catch (IOException e) {
        }
    }

    private static void restore(String key, String value) {
        // A property that was unset before the test is cleared, since setProperty rejects a null
        // value.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** The consent status that the stand-in keeps in the app's SharedPreferences. */
    static String stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0).getString("status", "UNKNOWN");
    }
}
