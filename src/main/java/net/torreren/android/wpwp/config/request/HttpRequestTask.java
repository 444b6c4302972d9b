/*
 * Performs one HTTP request on its own thread and hands the response body to a ResultCallback. A
 * caller constructs it with a URL and a callback, may add fields with addParam, then starts the
 * thread. run then adds device and app fields, form-encodes the whole map and, for POST, writes it
 * as the body. Only a 200 response body reaches the callback; any other status or any exception
 * delivers an empty string instead.
 */
package net.torreren.android.wpwp.config.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import net.torreren.android.wpwp.device.DeviceInfo;
import net.torreren.android.wpwp.prefs.TorreRenPrefs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestTask extends Thread {
    private final String tag = HttpRequestTask.class.getSimpleName();
    /**
     * A HashMap, so a repeated key keeps only its last value and the order of the encoded pairs is
     * not fixed.
     */
    private HashMap<String, String> params;
    private String url;
    // 0 = POST with a form-encoded body, 1 = GET
    private int method;
    private Context context;
    private ResultCallback listener;

    /**
     * Both timeouts are in milliseconds, 15 seconds each.
     */
    private final int readTimeout = 15000;
    private final int connectTimeout = 15000;

    /**
     * Starts in POST mode with an empty parameter map.
     */
    public HttpRequestTask(Context context, String url, ResultCallback listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.method = 0;
        this.params = new HashMap<>();
        Log.e(tag, url);
    }

    /**
     * Looks up this app's own package; if the package manager cannot find it, the literal
     * not_package is returned instead.
     */
    private static String getAppVersion(Context context) {
        String appVersion = "not_package";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Joins each entry as encoded key=encoded value, with & between entries, in map iteration
     * order. A null value is sent as an empty value; for example, a -> "x y" and b -> null encode
     * to a=x+y&b=. An empty map gives an empty string.
     */
    private static String buildQuery(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder querys = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The first flag keeps the separator off the front of the first pair.
            if (first)
                first = false;
            else
                querys.append("&");

            querys.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            querys.append("=");

            String value = param.getValue();
            if (value == null) {
                value = "";
            }
            querys.append(URLEncoder.encode(value, "UTF-8"));
        }
        return querys.toString();
    }

    /**
     * A later call with the same key replaces the earlier value.
     */
    public final void addParam(String k, String v) {
        Log.e(tag, k + "=" + v);
        params.put(k, v);
    }

    @Override
    public void run() {
        // Fallback identifier, sent unless the OS release compares above 2.2.0.
        String deviceid = "ver_2.2.0";
        String currentApiVersion = Build.VERSION.RELEASE;

        boolean greater;
        int diff;
        // Only as many dot-separated parts as both strings have are compared in pairs.
        String[] release = currentApiVersion.split("\\.");
        String[] wanted = "2.2.0".split("\\.");
        int comp = Math.min(release.length, wanted.length);
        int index = 0;

        // Number-by-number comparison of the release string against "2.2.0"
        do {
            if (index < comp) {
                diff = DeviceInfo.compareVersionNumbers(release[index], wanted[index]);
                if (diff > 0) {
                    greater = true;
                    break;
                }

                if (diff < 0) {
                    greater = false;
                    break;
                }

                ++index;
            } else {
                greater = index < release.length;
                break;
            }
        } while (true);

        // Above 2.2.0, the Android ID replaces the fallback; a null or empty ID is sent as
        // device_id_empty.
        if (greater) {
            String android_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (TextUtils.isEmpty(android_id))
                deviceid = "device_id_empty";
            else
                deviceid = android_id;

        }
        // These are added after the caller's fields, so they overwrite any caller value stored
        // under the same keys.
        this.addParam("deviceid", deviceid);
        this.addParam("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        this.addParam("app_ve", getAppVersion(this.context));
        this.addParam("r_code", this.context.getPackageName());
        this.addParam("itree_init_sdk_version", "1.0.0");
        this.addParam("g_id", TorreRenPrefs.getAdId(this.context));

        String line;
        HttpURLConnection urlConnection = null;
        // Stays empty unless a 200 response is read, and the empty string then reaches the
        // callback as a normal result.
        String result = "";
        try {
            // Both branches set 15-second timeouts and UTF-8 form headers. Only GET turns off
            // automatic redirects, and only POST writes a body.
            if (method == 1) {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setReadTimeout(readTimeout);
                urlConnection.setConnectTimeout(connectTimeout);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                urlConnection.setRequestMethod("GET");
                urlConnection.setInstanceFollowRedirects(false);
            } else if (method == 0) {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setReadTimeout(readTimeout);
                urlConnection.setConnectTimeout(connectTimeout);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                urlConnection.setRequestMethod("POST");
                // The body is written and closed before getResponseCode, which completes the
                // request and reads the status line.
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(buildQuery(params));
                writer.flush();
                writer.close();
                os.close();
            }
            // Any other status, including a 3xx that the GET branch does not follow, leaves result
            // empty.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // readLine drops line breaks, so a multi-line body arrives as one joined string.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                while ((line = br.readLine()) != null) {
                    result += line;
                }
            }

        } catch (Exception e) {
            // Any failure, such as a timeout, a bad URL or an I/O error, reports an empty string.
            // The return keeps the callback to a single call.
            e.printStackTrace();
            listener.onResult("");
            return;
        } finally {
            // On success the connection is released before the final callback runs; on failure the
            // callback in the catch block runs first.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Runs on this worker thread, not on the thread that started the task, so a listener that
        // updates UI has to post back to the main thread.
        listener.onResult(result);
    }
}
