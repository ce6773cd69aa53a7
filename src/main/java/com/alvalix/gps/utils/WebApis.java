/*
 * Sends a JSON request through one shared Volley queue and hands the reply or the error to the
 * caller's listeners on the main thread.
 */
package com.alvalix.gps.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.Map;

public class WebApis {
    // When set (e.g. http://127.0.0.1:8080), this replaces the scheme and host of every URL
    public static final String SERVER_PROPERTY = "gps.server";
    /**
     * Created on the first call from the application context, so it does not keep an activity
     * alive, and then reused by every later call.
     */
    private static RequestQueue requestQueue;

    @SuppressWarnings("unchecked")
    public static void ApiCall(Context context, String url, JSONObject body, final Map<String, String> headers, int method,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            url = url.replaceFirst("^[a-z]+://[^/]+", server);
        }
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(new JsonObjectRequest(method, url, body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // Null headers fall back to Volley's default headers.
                return headers == null ? super.getHeaders() : headers;
            }
        });
    }
}
