/*
 * Checks the more-apps list from download to parsed entries. A local HTTP server serves LIST, the
 * activity's config manager fetches it, and parseApps is given a set with one package to leave
 * out. Of the four entries, only the partner must remain, because the test expects the entries
 * with an unknown type, an excluded package or no link to be dropped.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mobile.bizo.moreapps.MoreAppsActivity;
import config.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsListTest {

    /** The list this test serves where the more_apps_config_url setting points (this machine, port 8089). */
    static final String LIST = "["
            + "{\"link\": \"market://details?id=com.example.partner\", \"package\": \"com.example.partner\", \"type\": \"market\","
            + " \"text\": \"A partner\", \"textDE\": \"Ein Partner\", \"adtype\": \"bannerfull\"},"
            + "{\"link\": \"https://example.com/new\", \"package\": \"com.example.new\", \"type\": \"hologram\", \"text\": \"Unknown type\"},"
            + "{\"link\": \"market://details?id=com.example.hidden\", \"package\": \"com.example.hidden\", \"text\": \"Ignored\"},"
            + "{\"package\": \"com.example.nolink\", \"text\": \"No link\"}]";

    @Test
    public void theDownloadedListKeepsKnownEntriesWithTheirTextsPerLocale() throws Exception {
        // Fixed loopback port with the default backlog; create throws if the port is already
        // taken.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/catalog/more_apps/config.txt", exchange -> {
            byte[] body = LIST.getBytes("UTF-8");
            // The length sent is the exact count of UTF-8 bytes written below.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            RemoteConfigManager config = MoreAppsActivity.getConfigManager(RuntimeEnvironment.getApplication());
            CountDownLatch done = new CountDownLatch(1);
            // The test waits until start runs countDown; a false from await after 30 seconds fails
            // it.
            config.start(done::countDown);
            assertTrue(done.await(30, TimeUnit.SECONDS));

            ArrayList apps = CrossPromoApp.parseApps(config, new HashSet(Collections.singleton("com.example.hidden")));

            assertEquals(1, apps.size());
            CrossPromoApp app = (CrossPromoApp) apps.get(0);
            assertEquals("com.example.partner", app.packageName);
            // The DE-suffixed text is keyed by the lower-case language code.
            assertEquals("Ein Partner", app.textByLocale.get("de"));
            assertEquals("A partner", app.textByLocale.get(""));
            assertEquals(AdDisplayType.BANNERFULL, app.displayType);
        } finally {
            // stop(0) frees the port at once, so later runs can bind 8089 again.
            server.stop(0);
        }
    }
}
