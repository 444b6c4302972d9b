/*
 * Volley string request whose form parameters are the owning ApiRequest's map. The map is fetched
 * whenever Volley asks for it, so the body reflects the map at send time.
 */
package net.torreren.android.wpwp;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public final class ApiStringRequest extends StringRequest {
    final ApiRequest outer;

    ApiStringRequest(ApiRequest apiRequest, int method, String url, Response.Listener stringListener, Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        this.outer = apiRequest;
    }

    @Override
    protected final Map<String, String> getParams() {
        return ApiRequest.getCommonParams(this.outer);
    }
}
