package cn.lannenia.peanut;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.common.http.request.ApiRequestBuilder;

/**
 * Shows one web page of the app's H5 pages. An address without a scheme is a path under the app's
 * server (ApiConfigure.H5 paths) and is taken relative to its base URL.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The address the page loads: url itself when it has a scheme, else url under the server. */
    public static String resolve(String url) {
        if (url == null) {
            return "";
        }
        if (url.contains("://")) {
            return url;
        }
        String path = url.startsWith("/") ? url.substring(1) : url;
        return ApiRequestBuilder.getInstance().getBaseUrl() + path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = resolve(getIntent().getStringExtra(EXTRA_URL));
        if (!url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
