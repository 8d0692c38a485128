/*
 * Robolectric tests of the share screen: while it is shown, it serves the app's own package over
 * HTTP on port 7852 of the loopback address, and its hint text gives that address. The first test
 * builds the screen and checks the hint. It then fetches the root path and a wrong path, destroys
 * the screen and checks that the port refuses connections. The second test checks the hint for two
 * Wi-Fi states, each on a freshly built screen.
 */
package com.obnero.transfer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.obnero.transfer.R;
import com.obnero.transfer.host.Phone;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void servesItsOwnPackageOnPort7852UntilLeft() throws Exception {
        Phone phone = new Phone();
        // setup() takes the activity through create, start and resume, which is the state in which
        // the test expects the port to be open.
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
        assertEquals("http://127.0.0.1:7852", ((TextView) controller.get().findViewById(R.id.hint)).getText().toString());
        // The same Phone run of 500 is repeated after the screen is destroyed, before the port is
        // probed.
        phone.run(500);

        HttpURLConnection root = (HttpURLConnection) new URL("http://127.0.0.1:7852/").openConnection();
        assertEquals(200, root.getResponseCode());
        // This content type and attachment header tell an HTTP client to save the body as a file
        // named Transfer.apk rather than display it.
        assertEquals("application/vnd.android.package-archive", root.getContentType());
        assertEquals("attachment; filename=\"Transfer.apk\"", root.getHeaderField("Content-Disposition"));
        try (InputStream body = root.getInputStream()) {
            String packageFile = RuntimeEnvironment.getApplication().getPackageCodePath();
            // The body is compared byte for byte with the file at the application's package code
            // path, so a truncated or padded body fails.
            assertArrayEquals(Files.readAllBytes(Paths.get(packageFile)), body.readAllBytes());
        }
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:7852/other").openConnection();
        // Only the root path serves the package; any other path must answer 404.
        assertEquals(404, other.getResponseCode());

        controller.pause().stop().destroy();
        phone.run(500);
        // A connection that succeeds reaches fail(); a refused connection throws ConnectException,
        // which is the passing case.
        try (Socket socket = new Socket("127.0.0.1", 7852)) {
            fail("port 7852 is still open");
        } catch (ConnectException expected) {
            // the server stopped with the screen
        } finally {
            // This sits in finally so the Phone is shut down whether the probe passes or fails.
            phone.shutDown();
        }
    }

    @Test
    public void asksToConnectWhenWifiIsOffOrOnWithoutANetwork() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // on, but joined to no network: the address is 0
        wifi.setWifiEnabled(true);
        assertEquals("Please connect to Wi-Fi first", hint());
        wifi.setWifiEnabled(false);
        assertEquals("Please connect to Wi-Fi first", hint());
    }

    /**
     * Builds a fresh screen on each call so the hint reflects the Wi-Fi state at creation, then
     * tears it down before returning so calls do not leave screens running.
     */
    private static String hint() {
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
        String hint = ((TextView) controller.get().findViewById(R.id.hint)).getText().toString();
        controller.pause().stop().destroy();
        return hint;
    }
}
