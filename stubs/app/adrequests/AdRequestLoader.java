// Stand-in for an ad SDK's internal request loader (named app.adrequests.AdRequestLoader by app
// code): the ad unit id in config, a factory that builds the AdRequest, and the holder of the
// listener that the load reports to. No ad SDK runs here, so every load answers "no ad filled".
package app.adrequests;

import com.google.android.gms.ads.AdRequest;

import app.billing.RunnerCallback;
import app.task.TaskCallback;

public class AdRequestLoader {
    public final Config config = new Config();
    public final RequestFactory requestFactory = new RequestFactory();
    public final ListenerHolder listenerHolder = new ListenerHolder();

    public void loadAd(AdRequest request) {
        Object listener = listenerHolder.listener;
        if (listener instanceof RunnerCallback) {
            ((RunnerCallback) listener).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        } else if (listener instanceof TaskCallback) {
            ((TaskCallback) listener).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static class Config {
        public String adUnitId;
    }

    public static class RequestFactory {
        public AdRequest build(String adUnitId) {
            return new AdRequest.Builder().build();
        }
    }

    public static class ListenerHolder {
        public Object listener;
    }
}
