package com.galnera.library.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnera.library.R;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.view.ProgressCombineView;

import java.net.URISyntaxException;

@TransLayout(layoutId = "activity_share_web")
public class ShareWebActivity extends TopActivity {

    @TransView
    private ProgressCombineView mProgressCombineView;

    @TransView
    private WebView wbShare;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with a slide-right transition, and the event is still passed
        // to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void initData() {
        // Uses software rendering, with JavaScript, DOM storage and script-opened windows enabled
        // for the page.
        wbShare.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wbShare.getSettings().setJavaScriptEnabled(true);
        wbShare.getSettings().setDomStorageEnabled(true);
        wbShare.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbShare.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("webview", "finished:");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("webview", "start:");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links are loaded into this same view instead of an outside browser.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return false;
                }
                // Non-web schemes: only intent:// links with a browser fallback are followed
                if (url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (!TextUtils.isEmpty(fallbackUrl)) {
                                wbShare.loadUrl(fallbackUrl);
                                return true;
                            }
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true means the WebView does not load the URL, so other schemes, and
                // intent links without a fallback, do nothing.
                return true;
            }
        });
        wbShare.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The content replaces the loading view set in initViews only at 100; partial
                // progress is only logged.
                if (100 == newProgress && mProgressCombineView != null) {
                    mProgressCombineView.showContent();
                }
                super.onProgressChanged(view, newProgress);
                Log.e("webview", "progress:" + newProgress);
            }
        });
        String url = getIntent().getStringExtra("web_url");
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        wbShare.loadUrl(url);
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_details);
        // initViews runs before initData in BaseActivity.onCreate, so the loading view is up
        // before the URL starts loading.
        mProgressCombineView.showLoading();
    }
}
