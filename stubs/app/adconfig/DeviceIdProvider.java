// Stand-in for the Vungle SDK's device-id provider (named app.adconfig.DeviceIdProvider by app
// code): it keeps the app set id it was told and the cookie repository it saves that id to.
package app.adconfig;

import app.ui.CookieRepository;

public class DeviceIdProvider {
    public final String logTag = "DeviceIdProvider";
    public final CookieRepository repository;
    public String appSetId;

    public DeviceIdProvider(CookieRepository repository) {
        this.repository = repository;
    }
}
