package app.ui;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.net.BaseBeanCallback;
import app.net.NullSafeCallback;
import app.net.ProgressResponseCallback;
import app.net.ResponseCallback;
import app.callback.ProgressCallback;
import app.callback.RequestCallback;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class HttpHelper {
    public static final app.net.HttpHelper httpClient;

    static {
        // Reuses the app.net.HttpHelper instance, creating it if absent, so every response handler
        // shares one client.
        if (app.net.HttpHelper.instance == null) {
            app.net.HttpHelper.instance = new app.net.HttpHelper();
        }
        httpClient = app.net.HttpHelper.instance;
    }

    /**
     * A null or empty map sends no extra parameters.
     */
    public static void get2(String url, HashMap params, Class cls, RequestCallback requestCallback) {
        RequestParams requestParams = app.net.HttpHelper.buildParams(url);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                requestParams.addParameter((String) entry.getKey(), entry.getValue());
            }
        }
        x.http().get(requestParams, new ResponseCallback(httpClient, cls, requestCallback));
    }

    /**
     * params must not be null because isEmpty is called on it directly. Multipart is enabled only
     * when at least one value is an existing File. Files that do not exist fall through and are
     * added as plain parameters.
     */
    public static void post2(final String url, final HashMap params, Class cls, RequestCallback requestCallback) {
        RequestParams requestParams = app.net.HttpHelper.buildParams(url);
        if (!params.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                // existing files are sent as multipart parts
                if (entry.getValue() instanceof File && ((File) entry.getValue()).exists()) {
                    requestParams.setMultipart(true);
                    requestParams.addParameter((String) entry.getKey(), ((File) entry.getValue()).getAbsoluteFile());
                    continue;
                }
                requestParams.addParameter((String) entry.getKey(), entry.getValue());
            }
        }
        // Logs the whole map, file entries included, under the tag post_param.
        Log.e("post_param", params.toString());
        x.http().post(requestParams, new NullSafeCallback(httpClient, cls, requestCallback));
    }

    /**
     * For DELETE every value goes through toString, so values must be non-null.
     */
    public static void request2(HttpMethod httpMethod, String url, HashMap params, RequestCallback requestCallback) {
        RequestParams requestParams = app.net.HttpHelper.buildParams(url);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                // DELETE requests carry their parameters in the query string
                if (httpMethod == HttpMethod.DELETE) {
                    requestParams.addQueryStringParameter((String) entry.getKey(), entry.getValue().toString());
                    continue;
                }
                requestParams.addParameter((String) entry.getKey(), entry.getValue());
            }
        }
        x.http().request(httpMethod, requestParams, new BaseBeanCallback(httpClient, requestCallback));
    }

    /**
     * Every existing file is sent under the single field name fieldName, and missing files are skipped.
     * Multipart is always set, even with no files. Connect and read timeouts are each 30000 ms,
     * which is 30 s.
     */
    public static void upload(ProgressCallback progressCallback, Class cls, String url, String fieldName, List files, HashMap params) {
        RequestParams requestParams = app.net.HttpHelper.buildParams(url);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                requestParams.addParameter((String) entry.getKey(), entry.getValue());
            }
        }
        if (files != null && files.size() > 0) {
            for (File file : (List<File>) files) {
                if (file.exists()) {
                    requestParams.addParameter(fieldName, file.getAbsoluteFile());
                }
            }
        }
        requestParams.setMultipart(true);
        requestParams.setConnectTimeout(30000);
        requestParams.setReadTimeout(30000);
        x.http().post(requestParams, new ProgressResponseCallback(httpClient, cls, progressCallback));
    }
}
