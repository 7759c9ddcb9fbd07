/*
 * Adds and removes a WebView web message listener for a named JavaScript object. The add overload
 * limits the listener to the given allowed origin rules. The remove overload first checks that the
 * WebView supports the feature.
 */
package com.iab.omid.library.applovin.utils;

import webkitcompat.WebViewFeature;
import webkitcompat.WebViewProviderFactory;

import android.webkit.WebView;

import java.util.Set;

import webmessaging.WebViewScriptCallback;
import webmessaging.WebViewScriptInjector;

public class i {

	public void a(WebView webView, String jsObjectName, Set<String> allowedOriginRules, WebViewScriptCallback webViewScriptCallback) {
		WebViewScriptInjector.addWebMessageListener(webView, jsObjectName, allowedOriginRules, webViewScriptCallback);
	}

	public void a(WebView webView, String jsObjectName) {
		int maxVersion = WebViewScriptInjector.maxVersion;
		// When the WebView lacks web message listener support this throws instead of skipping, so
		// callers must check support or catch the exception.
		if (!WebViewFeature.WEB_MESSAGE_LISTENER.isSupportedByWebView()) {
			throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
		} else {
			WebViewProviderFactory.instance.createWebView(webView).removeWebMessageListener(jsObjectName);
		}
	}
}
