package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * The screen of a VAST video ad. Its close dialog (ConfirmActionListener mode 2) reports the
 * "video_close" event, then opens the ad's click URL when it has one, or else closes.
 */
public class VideoAdController extends Activity {

    /** The ad being shown: its click-through URL and tracking URLs per event name. */
    public static class VideoAd {
        public String clickUrl;
        public HashMap<String, List<String>> trackingUrls = new HashMap<>();
    }

    public VideoAd ad = new VideoAd();

    /** Pings each tracking URL of the event on a background thread; extra is not sent. */
    public void sendEvent(String event, Object extra) {
        final List<String> urls = ad.trackingUrls.get(event);
        if (urls == null || urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception ignored) {
                        // A failed ping is not retried.
                    }
                }
            }
        }).start();
    }

    public void close() {
        finish();
    }

    /** Opens the click URL in a browser, then closes the ad. */
    public void openClickUrl() {
        if (!TextUtils.isEmpty(ad.clickUrl)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickUrl)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        close();
    }
}
