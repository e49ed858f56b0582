/*
 * Adds nothing to WebView: both constructors pass their arguments straight on, the AttributeSet
 * one serving inflation from XML layouts.
 */
package cn.lannenia.peanut.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that shows the app's web pages.
 */
public class RoseWebView extends WebView {
    public RoseWebView(Context context) {
        super(context);
    }

    public RoseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
