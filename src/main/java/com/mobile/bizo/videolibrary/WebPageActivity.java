/*
 * Shows the page named by the intent's url extra in a WebView, with an up button and an optional
 * title taken from the title extra. Back and up both step through the WebView's history first and
 * leave the activity only when there is nothing to go back to.
 */
package com.mobile.bizo.videolibrary;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.player.NoRedirectWebViewClient;
import app.player.ProBaseActivity;

public class WebPageActivity extends ProBaseActivity {
    public WebView webView;

    @Override
    public final void setupBilling() {
    }

    @Override
    public final void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_webpage);
        // The title extra is applied only when an action bar exists and the string is non-empty.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        webView = (WebView) findViewById(R.id.webView);

        WebViewClient webViewClient = new NoRedirectWebViewClient();
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, and pinch zoom works without the on-screen zoom buttons.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up follows page history like Back; on the first page it finishes the activity instead of
        // delegating.
        if (item.getItemId() == android.R.id.home) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
