/*
 * Checks the pages shown in WebViewActivity and ShareWebActivity: the URL each page type hands to
 * its WebView, how the WebViewClient handles mailto and intent links, and which page type each of
 * the splash screen's two link listeners requests. Robolectric shadows record the URLs a WebView
 * was given without rendering them. So the agreement and privacy URLs are also fetched over HTTPS
 * to confirm that the server serves the expected page.
 */
package com.galnera.basic.setting;

import static com.galnera.basic.setting.SettingTestSupport.nextStarted;
import static com.galnera.basic.setting.SettingTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import com.galnera.basic.R;
import com.galnera.basic.setting.activity.WebViewActivity;
import com.galnera.library.activity.ShareWebActivity;
import com.galnera.transder.AppTestRunner;
import com.galnera.transder.PrepareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

/**
 * The agreement and privacy pages, from settings and from the splash's links;
 * a mailto link starts the mail app; the generic web page.
 */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    /**
     * Reads the whole response body as UTF-8. getInputStream throws on an error status, so a
     * missing page fails the test, and try-with-resources closes the stream.
     */
    private static String fetch(String url) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Starts WebViewActivity for a page type, 0 for the agreement and 1 for the privacy policy,
     * passed in the same extra that the settings rows use.
     */
    private static WebViewActivity page(int type) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_webview_type", type);
        return start(WebViewActivity.class, intent);
    }

    @Test
    public void agreementAndPrivacyPagesComeFromTheServer() throws Exception {
        WebViewActivity agreement = page(0);
        // The shadow records the last URL given to the WebView, which is then fetched to check
        // both the address and the page behind it.
        String url = shadowOf((WebView) agreement.findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertEquals("https://www.appserver.example/server/app/service_agreement", url);
        assertTrue(fetch(url).contains("Service agreement"));
        WebViewActivity privacy = page(1);
        String privacyUrl = shadowOf((WebView) privacy.findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertEquals("https://www.appserver.example/server/app/privacy_policy", privacyUrl);
        assertTrue(fetch(privacyUrl).contains("Privacy policy"));
    }

    @Test
    public void mailtoLinkStartsTheMailApp() {
        WebViewActivity agreement = page(0);
        // Registers an activity in the shadow package manager that answers SENDTO for mailto in
        // the default category, as a mail app would, so the mail intent has a handler to resolve
        // to.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(agreement.getPackageManager()).addActivityIfNotPresent(new ComponentName("mail.app", "mail.app.Compose"));
        shadowOf(agreement.getPackageManager()).addIntentFilterForActivity(new ComponentName("mail.app", "mail.app.Compose"), filter);
        WebView web = agreement.findViewById(R.id.mWebView);
        // Calling the client's shouldOverrideUrlLoading directly stands for a tapped link. The
        // address must land in the EXTRA_EMAIL array, and the percent-encoded subject must arrive
        // decoded, with %20 turned into a space.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@mail.example?subject=Hello%20there");
        Intent mail = nextStarted(agreement);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hello there", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // An empty last part, here the body, still opens the mail app.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@mail.example?subject=Hello&body=");
        assertEquals("Hello", nextStarted(agreement).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void splashLinksOpenTheTwoPages() {
        PrepareActivity splash = Robolectric.buildActivity(PrepareActivity.class).setup().get();
        // Advances the main looper's clock by four seconds, so work the splash posts with a delay
        // has run before its listeners are called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The listeners are called directly rather than through a tap, and each must start
        // WebViewActivity with its own page type.
        splash.serviceListener.onClick(splash.findViewById(R.id.tvAgreement));
        Intent agreement = nextStarted(splash);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(0, agreement.getIntExtra("extra_webview_type", -1));
        splash.privacyListener.onClick(splash.findViewById(R.id.tvAgreement));
        assertEquals(1, nextStarted(splash).getIntExtra("extra_webview_type", -1));
    }

    @Test
    public void genericWebPageAddsTheSchemeAndLoads() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShareWebActivity.class)
                .putExtra("web_url", "www.appserver.example/server/app/privacy_policy");
        ShareWebActivity web = start(ShareWebActivity.class, intent);
        WebView view = web.findViewById(com.galnera.library.R.id.wbShare);
        assertEquals("http://www.appserver.example/server/app/privacy_policy", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fwww.appserver.example%2Fserver%2Fapp%2Fservice_agreement;end");
        assertEquals("https://www.appserver.example/server/app/service_agreement", shadowOf(view).getLastLoadedUrl());
    }
}
