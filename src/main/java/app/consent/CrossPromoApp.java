/*
 * Describes one cross-promoted app parsed from remote configuration maps and picks its text and
 * banner for the current language. parseApps turns each map from RemoteConfigManager.getApps into
 * an instance. It reads the link, package, text and banner path, the per-locale texts and banner
 * paths through filterByPrefix, and the display type. It keeps the app unless its package is in
 * ignoredAppIds. getLocalizedText and loadBanner try the language from LocaleHelper first, then
 * the empty-key entry, then the plain field.
 */
package app.consent;

import config.RemoteConfigManager;
import app.tools.LocaleHelper;
import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CrossPromoApp implements Serializable {
	private static final String PREFIX_BANNER = "banner";
    private static final String PREFIX_BANNER_FILEPATH = "banner_filepath";
    private static final String PREFIX_TEXT = "text";
    
	public final String link;

    public String description;
	public String packageName;
	public AdDisplayType displayType;


    public String bannerFilePath;
    public Map bannerUrlByLocale;
    /**
     * Banner file paths keyed by locale suffix, filled from the banner_filepath keys and read by
     * loadBanner.
     */
    public Map bannerByLocale;
    /**
     * Texts keyed by locale suffix, filled from the text keys and read by getLocalizedText.
     */
    public Map textByLocale;

	/** The kinds of link an entry's "type" names, uppercased; an unknown name drops the entry. */
	public enum Type {
		MARKET, WEB
	}

	/**
	 * Starts with empty locale maps so that lookups work before parseApps replaces them.
	 */
	public CrossPromoApp(String banner, String link) {
        this.textByLocale = new HashMap();
        new HashMap();
        this.bannerByLocale = new HashMap();
		this.link = link;
	}
	
	/**
	 * Collects the entries whose key starts with the given prefix into a map keyed by the lowercased rest of the key,
	 * which gives the texts and banners for each locale.
	 */
	public static HashMap filterByPrefix(String prefix, Map map) {
		HashMap resultMap = new HashMap();
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			if (((String) entry.getKey()).startsWith(prefix)) {
				// For example, prefix text with key textDE gives de, while a key equal to the
				// prefix gives the empty key used as the fallback; values must be Strings or the
				// cast throws.
				resultMap.put(((String) entry.getKey()).substring(prefix.length()).toLowerCase(), (String) entry.getValue());
			}
		}
		return resultMap;
	}
	
    public static ArrayList parseApps(RemoteConfigManager prefs, HashSet ignoredAppIds) {
    	ArrayList apps = new ArrayList();
    	
        for (Map map : (ArrayList<Map>) prefs.getApps()) {
            // Any exception from one entry, such as a missing link making startsWith throw, is
            // logged and skips only that entry.
            try {
                String app_banner = (String) map.get("banner");
                String apps_link = (String) map.get("link");

                if (!apps_link.startsWith("market")) {
                    apps_link.startsWith("http");
                }

                if (map.containsKey("type")) {
                    Type.valueOf(((String) map.get("type")).toUpperCase(Locale.US));
                }

                String app_banner_filepath = (String) map.get("banner_filepath");
                String app_package_name = (String) map.get("package");
                String app_description = (String) map.get("text");

                CrossPromoApp data = new CrossPromoApp(app_banner, apps_link);
                data.bannerFilePath = app_banner_filepath;
                data.packageName = app_package_name;
                data.description = app_description;

                filterByPrefix(PREFIX_BANNER, map);
                data.textByLocale = filterByPrefix(PREFIX_TEXT, map);
                // Because of the banner_filepath prefix, these values are file paths that
                // loadBanner can decode directly.
                data.bannerByLocale = filterByPrefix(PREFIX_BANNER_FILEPATH, map);

                // The ad type defaults to WINDOW when missing or unknown
                String adTypeString = (String)map.get("adtype");
                AdDisplayType displayType = AdDisplayType.WINDOW;
                if(!TextUtils.isEmpty(adTypeString)) {
                    try {
                        // Matching ignores case, so bannerfull gives BANNERFULL.
                        displayType = AdDisplayType.valueOf(adTypeString.toUpperCase(Locale.US));
                    } catch (Throwable e){
                        // Keep the default one
                    }
                }
                data.displayType = displayType;

                // Apps whose package is listed in ignoredAppIds are parsed but not returned.
                if (!ignoredAppIds.contains(app_package_name)) {
                    apps.add(data);
                }
            } catch (Throwable e) {
                Logger2.error("AppData", "Failed to create downloaded app data", e);
            }
        }
        
        return apps;
    }
    
    /**
     * Returns the description which corresponds with the current locale.
     */
    public String getLocalizedText(Context context) {
        // The order is the current language, then the empty key, then description; for example, a
        // language with no entry of its own gets the value of the bare text key.
        String textToRet = description;
        String result = null;
        
    	if(textByLocale != null) {
    		result = (String) textByLocale.get(LocaleHelper.getLanguage());
    		if(result == null) {
    			result = (String) textByLocale.get("");
    		}
      
    		if(result != null) {
    			textToRet = result;
    		}
    	}
        
        return textToRet;
    }

    /**
     * Loads banner which corresponds with current locale. Note that returned Drawable is a BitmapDrawable and it might be a good idea to apply density to it (e.g for notification: bitmapDrawable.setTargetDensity(displayMetrics)).
     */
    public Drawable loadBanner(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Load the image without density scaling
        options.inScaled = false;
        
        Bitmap bitmap;
        try {
            String app_banner_filepath = bannerFilePath;
            String result = null;
        	// Resolves the path in the same order as getLocalizedText; decodeFile returns null for
        	// a file it cannot decode, which gives a drawable with no bitmap.
        	if(bannerByLocale != null) {
        		result = (String) bannerByLocale.get(LocaleHelper.getLanguage());
        		if(result == null) {
        			result = (String) bannerByLocale.get("");
        		}
        		if(result != null) {
        			app_banner_filepath = result;
        		}
        	}
			bitmap = BitmapFactory.decodeFile(app_banner_filepath, options);
        } catch(OutOfMemoryError error) {
            // Retry at half resolution to use less memory
        	options.inSampleSize = 2;

            String app_banner_filepath = bannerFilePath;
            String result = null;
        	if(bannerByLocale != null) {
        		result = (String) bannerByLocale.get(LocaleHelper.getLanguage());
        		if(result == null) {
        			result = (String) bannerByLocale.get("");
        		}
        		if(result != null) {
        			app_banner_filepath = result;
        		}
        	}
        	// This second attempt has no guard, so another OutOfMemoryError reaches the caller.
        	bitmap = BitmapFactory.decodeFile(app_banner_filepath, options);
        }
        
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        return bitmapDrawable;
    }
}
