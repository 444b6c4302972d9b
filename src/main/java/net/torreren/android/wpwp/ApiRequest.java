/*
 * Builds a POST request to a given URL and sends it through one Volley queue shared by all
 * instances. Its form parameters start as a set of device and app details plus an optional
 * advertising id. Callers construct an instance, may add more pairs with addParam, then pass it to
 * send. send wraps it in an ApiStringRequest that reads the same parameter map back through
 * getCommonParams. Responses and errors go to the listeners given at construction.
 */
package net.torreren.android.wpwp;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import net.torreren.android.wpwp.config.ParamKeys;
import net.torreren.android.wpwp.device.DeviceInfo;
import net.torreren.android.wpwp.device.SpLog;
import net.torreren.android.wpwp.prefs.PrefsStore;

public final class ApiRequest {
    private final Context context;
    private final int method;
    private final String url;
    private final Response.Listener<String> stringListener;
    private final Response.ErrorListener errorListener;
    /**
     * Always the shared queue; kept per instance so send can reach it.
     */
    private RequestQueue requestQueue;
    private Map<String, String> commonParams;
    private static RequestQueue sharedQueue;

    /** One queue serves every request, so its dispatcher threads are started only once. */
    private static synchronized RequestQueue sharedQueue(Context context) {
        if (sharedQueue == null) {
            // Uses the application context because the static queue outlives the activity that
            // first asked for it.
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    private ApiRequest(Context cxt, String strURL, Response.Listener<String> l, Response.ErrorListener el) {
        context = cxt;
        // Every request is sent as POST, which is what makes Volley send getParams as a
        // form-encoded body.
        method = Request.Method.POST;
        url = strURL;
        stringListener = l;
        errorListener = el;

        this.requestQueue = sharedQueue(context);

        SpLog.debug(url);
        commonParams = new HashMap<>();

        addParam(ParamKeys.getService(), DeviceInfo.getTag());
        addParam(ParamKeys.getOs(), DeviceInfo.getOs());
        addParam(ParamKeys.getOsVer(), DeviceInfo.getOsVersion());
        addParam(ParamKeys.getDeviceId(), DeviceInfo.getDeviceId());
        addParam(ParamKeys.getDeviceName(), DeviceInfo.getDeviceName());
        addParam(ParamKeys.getAppPackage(), DeviceInfo.getAppPackage());
        addParam(ParamKeys.getAppVer(), DeviceInfo.getAppVersion());

        // Any exception while reading the stored advertising id just leaves that key out; the
        // other parameters are still sent.
        try {
            addParam(ParamKeys.getAdid(), PrefsStore.getAdid(context));
        } catch (Exception localException) {
            // the advertising id is optional
        }
    }

    public ApiRequest(Context cxt, String strURL, Response.Listener<String> l, Response.ErrorListener el, byte marker) {
        this(cxt, strURL, l, el);
    }

    /**
     * Values go into a HashMap, so adding a key that already exists replaces the earlier value.
     * For example, a caller can override one of the device parameters set in the constructor.
     * Failures are printed and ignored.
     */
    public final void addParam(String key, String value) {
        try {
            SpLog.debug("key : " + key + " | value : " + value);
            commonParams.put(key, value);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public static void send(ApiRequest apiRequest) {
        SpLog.debug(apiRequest.url);
        SpLog.debug(apiRequest.commonParams.toString());
        ApiStringRequest request = new ApiStringRequest(apiRequest, apiRequest.method, apiRequest.url, apiRequest.stringListener, apiRequest.errorListener);
        // The tag lets a caller cancel these requests in bulk with RequestQueue.cancelAll on the
        // same tag.
        request.setTag("__NONE__");
        apiRequest.requestQueue.add(request);
    }

    /**
     * Returns the field itself, not a copy, so ApiStringRequest sees every pair added before
     * Volley reads the parameters.
     */
    public static final Map getCommonParams(ApiRequest apiRequest) {
        return apiRequest.commonParams;
    }
}
