package cn.lannenia.peanut;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.common.http.request.ApiRequestBuilder;
import app.ui.binding.WebViewBinding;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.base.view.IconButtonTextView;

/**
 * The web page (route /web/activity): shows one page of the app's H5 pages, or any http(s) page,
 * given by the "url" extra (ArgsHelper.ofUrl). An address without a scheme is a path under the
 * app's server (ApiConfigure.H5 paths) and is taken relative to its base URL. Back goes back in the
 * page's history or closes the screen, close closes it; a page that fails to load shows the no-data
 * view.
 */
@Route(path = "/web/activity")
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    private WebViewBinding binding;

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
        binding = WebViewBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        binding.ivBack.setButtonType(IconButtonTextView.TYPE_BACK);
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        binding.ivClose.setOnClickListener(v -> finish());
        binding.webView1.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The main frame's failure only (the newer callback hands on no other).
                binding.webView1.setVisibility(View.GONE);
                binding.llNodata.setVisibility(View.VISIBLE);
            }
        });
        String url = resolve(getIntent().getStringExtra(EXTRA_URL));
        if (!url.isEmpty()) {
            binding.webView1.loadUrl(url);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (binding.webView1.canGoBack()) {
            binding.webView1.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
