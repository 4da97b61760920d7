/*
 * Shows one of two fixed server pages in a WebView, chosen by the int extra "extra_webview_type":
 * 0 for the service agreement and 1 for the privacy policy. initViews reads the extra and sets the
 * title and url. initListeners wires the retry button to reload url. initData installs the
 * WebViewClient and then loads url, so initViews must have set url before initData runs. The
 * client mirrors page start and finish in the progress view and turns mailto links into a send-to
 * intent.
 */
package com.galnera.basic.setting.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callback.LoadStateListener;

import com.galnera.basic.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.view.ProgressCombineView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@TransLayout(layoutId = "activity_webview")
public class WebViewActivity extends TopActivity {

    @TransView
    private WebView mWebView;

    @TransView
    private ProgressCombineView mProgressCombineView;

    /**
     * This stays 0 when there are no extras or no such key, so the service agreement is the
     * default; any value other than 0 or 1 leaves url null.
     */
    public int webViewType;
    public String url;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops loading and clears the WebView's state before destroy(); the null check covers a
        // view that was never bound.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public final void initViews() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            webViewType = getIntent().getExtras().getInt("extra_webview_type");
        }
        if(webViewType == 0){
            setTitleText(R.string.label_service_agreement);
            url = "https://www.appserver.example/server/app/service_agreement";
        }else if(webViewType == 1){
            setTitleText(R.string.label_privacy_policy);
            url = "https://www.appserver.example/server/app/privacy_policy";
        }
    }

    @Override
    public final void initListeners() {
        mProgressCombineView.setButtonListener(new LoadStateListener() {

            @Override
            public void onRetry() {
                // Retry reloads the same url, and the button's other callback does nothing.
                mWebView.loadUrl(url);
            }

            @Override
            public void onButtonClick() {
            }
        }, false);
    }

    @Override
    public final void initData() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressCombineView.showContent();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressCombineView.showLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links are loaded in this same WebView instead of being handed to another
                // app.
                if(url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return false;
                }else if(url.startsWith("mailto")){
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    // Recipients sit between the scheme's colon and the first '?' and are
                    // separated by ';'; a bare "mailto:" gives an empty string and no EXTRA_EMAIL.
                    String to = url.split("[:?]", -1)[1];
                    if (!TextUtils.isEmpty(to)) {
                        intent.putExtra(Intent.EXTRA_EMAIL, to.split(";"));
                    }
                    // "bcc=" also contains "cc=", so only a "cc=" not preceded by 'b' counts here
                    String[] ccParts = url.split("(?<!b)cc=");
                    if (ccParts.length > 1) {
                        String cc = ccParts[1];
                        if (!TextUtils.isEmpty(cc)) {
                            intent.putExtra(Intent.EXTRA_CC, cc.split("&")[0].split(";"));
                        }
                    }
                    // Each field's value ends at the next '&', and only the text after the first
                    // occurrence of the field name is used.
                    if (url.contains("bcc=")) {
                        String bcc = url.split("bcc=", -1)[1];
                        if (!TextUtils.isEmpty(bcc)) {
                            intent.putExtra(Intent.EXTRA_BCC, bcc.split("&")[0].split(";"));
                        }
                    }
                    if (url.contains("subject=")) {
                        String subjectPart = url.split("subject=", -1)[1];
                        if (!TextUtils.isEmpty(subjectPart)) {
                            String subject = subjectPart.split("&")[0];
                            try {
                                // Subject and body are percent-decoded as UTF-8, and URLDecoder
                                // also turns '+' into a space.
                                subject = URLDecoder.decode(subject, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        }
                    }
                    if (url.contains("body=")) {
                        String bodyPart = url.split("body=", -1)[1];
                        if (!TextUtils.isEmpty(bodyPart)) {
                            String body = bodyPart.split("&")[0];
                            try {
                                body = URLDecoder.decode(body, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra(Intent.EXTRA_TEXT, body);
                        }
                    }
                    // The mail app is started only when there is a recipient and some activity can
                    // handle the intent; otherwise the link is silently dropped.
                    if (!TextUtils.isEmpty(to) && intent.resolveActivity(App.app.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                // Returning true for mailto and any other non-http scheme stops the WebView from
                // loading the link itself.
                return true;
            }
        });
        // This is the first load, and onPageStarted switches the progress view to loading.
        mWebView.loadUrl(url);
    }
}
