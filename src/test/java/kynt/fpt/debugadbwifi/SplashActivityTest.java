/*
 * Checks how SplashActivity picks the next screen from a remote JSON config. A local HttpServer
 * serves the config, and the config.host property points the app at it. Tests wait on the real
 * network thread by polling pendingTask, then move the main looper clock by fixed amounts. This
 * checks the delay before the next screen starts and the timing of retries.
 */
package kynt.fpt.debugadbwifi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads these fields while the test thread
     * changes them.
     */
    private volatile int status = 200;
    private volatile String config;

    @Before
    public void serveConfig() throws Exception {
        // Port 0 lets the system choose a free port; the chosen port is read back on the next
        // lines.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dev/test-app/raw/master/DebugWifiADB", exchange -> {
            byte[] body = config.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("config.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // Idles the main looper until Volley has delivered the config or its error, which posts a new task.
    private void awaitResponse(SplashActivity activity) throws InterruptedException {
        // The splash replaces pendingTask once a response or error arrives. The loop waits for
        // that change for at most 500 rounds of 10 ms, about 5 s of real time.
        Runnable before = activity.pendingTask;
        for (int i = 0; i < 500 && activity.pendingTask == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent launched(String config) throws InterruptedException {
        this.config = config;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitResponse(activity);
        // After the response, nothing may start within 2400 ms, but the next screen must have
        // started by 2500 ms, with the splash finishing.
        idle(2400);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(100);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void outsideVietnamOpensMainScreen() throws Exception {
        // The config has status "on", but outside the vi-rVN locale it still leads to the main
        // screen.
        Intent next = launched("{\"s\":\"on\",\"l_l\":\"http://localhost/page\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "vi-rVN")
    public void inVietnamTheStatusChoosesTheScreen() throws Exception {
        Intent next = launched("{\"s\":\"on\",\"l_l\":\"http://localhost/page\"}");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The link from the config reaches the web screen as the link_intent extra.
        assertEquals("http://localhost/page", next.getStringExtra("link_intent"));

        // With an empty status, the main screen opens even in Vietnam.
        next = launched("{\"s\":\"\",\"l_l\":\"http://localhost/page\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void retriesThreeTimesThenGivesUp() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network info, the splash first toasts that there is no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // This config has no "s" key.
        config = "{\"l_l\":\"http://localhost/page\"}";
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Không có kết nối, đang thử lại...", ShadowToast.getTextOfLatestToast());

        idle(10_000);
        assertEquals("Thử lại lần 2.", ShadowToast.getTextOfLatestToast());
        awaitResponse(activity);
        // From here on the server answers 404, so the remaining attempts fail.
        status = 404;
        idle(10_000);
        assertEquals("Thử lại lần 3.", ShadowToast.getTextOfLatestToast());
        awaitResponse(activity);
        // The third attempt alone does not end the activity.
        assertFalse(activity.isFinishing());
        idle(10_000);
        assertEquals("Đã có lỗi xảy ra vui lòng thử lại sau.", ShadowToast.getTextOfLatestToast());
        // Only after a further 10 s does the splash give up with an error toast, finish and open
        // nothing.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
