package ads;

import android.content.Context;

import config.RemoteConfigManager;
import app.consent.BaseApplication;

/**
 * Context and remote settings that NativeAdAdapter reads its promo entries from.
 */
public final class AdsEnvironment {
   public Context context;
   public RemoteConfigManager settings;

   static {
      // Touches BaseApplication so that its static state is initialized.
      Object application = BaseApplication.instance;
   }
}
