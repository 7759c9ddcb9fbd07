/*
 * Starts a local Python server process before each test and polls it until its key endpoint
 * answers, then stops it after the test. The test runs one key check for a product name and key
 * against that server and waits for the callback. The server's combined output goes to a log file,
 * which the final assertion reads to prove that the request arrived.
 */
package app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.player.ActionHandler;
import app.result.TaskResult;
import com.mobile.bizo.trim.TrimVideoEditor;

/**
 * Jobs against the stand-in server (stubs/server/stub_server.py) that the settings point at. The
 * key check refuses any key and the app stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyServerRefusalTest {
    /** The port of the settings in res/values/servers.xml. */
    static final int PORT = 8089;
    /**
     * This log holds both stdout and stderr of the server, and each start overwrites what the
     * previous run wrote.
     */
    static final File LOG = new File("target/stub_server.log");

    Process server;

    @Before
    public void startServer() throws Exception {
        // Redirecting output into a folder that does not exist makes start() throw, so the folder
        // is created first.
        LOG.getParentFile().mkdirs();
        server = new ProcessBuilder("python3", "stubs/server/stub_server.py", "--port", String.valueOf(PORT))
                .redirectErrorStream(true).redirectOutput(LOG).start();
        // Polls up to 100 times with 100 ms between tries, giving the server about ten seconds to
        // bind the port. A refused connection throws IOException and only means another try.
        for (int i = 0; i < 100; i++) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/keys/index.php").openConnection();
                if (c.getResponseCode() == 200) {
                    return;
                }
            } catch (java.io.IOException notYet) {
                // not listening yet
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("stub server did not answer; see " + LOG);
    }

    @After
    public void stopServer() throws Exception {
        // waitFor blocks until the process has exited, so the next test's server does not find the
        // port still taken.
        server.destroy();
        server.waitFor();
    }

    @Test
    public void anyKeyIsRefusedAndTheAppStaysUnpaid() throws Exception {
        TrimVideoEditor activity = Robolectric.buildActivity(TrimVideoEditor.class).get();
        KeyVerifyTask task = new KeyVerifyTask(activity, activity, "proversion", "ABCD1234", null);
        // A one-slot array lets the anonymous callback hand the result back, because a captured
        // local must be effectively final.
        final TaskResult[] answer = new TaskResult[1];
        task.setCallback(new KeyVerifyCallback() {
            @Override
            public void onStatus(String status, Integer progress) {
            }

            @Override
            public void onResult(TaskResult result) {
                answer[0] = result;
            }
        });
        task.startVerification();
        // Idling the main looper runs whatever the task has posted to it. Up to 200 rounds of 50
        // ms give the check about ten seconds.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertNotNull("the key check never answered", answer[0]);
        assertFalse(answer[0].success);
        assertEquals(KeyResult.KEY_ERROR, answer[0].status);
        assertFalse(ActionHandler.isFullVersion(activity));
        // The log must show a GET whose n and k query parameters carry the product name and key
        // given to the task.
        assertTrue("the check did not reach the stand-in server",
                new String(Files.readAllBytes(LOG.toPath()), "UTF-8").contains("GET /keys/index.php?n=proversion&k=ABCD1234"));
    }
}
