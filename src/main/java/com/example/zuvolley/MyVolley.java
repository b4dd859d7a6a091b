/*
 * Queues Volley string requests on a RequestQueue the caller supplies: either a POST whose form
 * fields come from params, or a plain GET. Each success posts the reply body to the caller's
 * handler as a message with the caller's what. Errors are only logged, so the handler gets no
 * message when a request fails.
 */
package com.example.zuvolley;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Sends a request through Volley and hands the reply text to the handler as message what.
 */
public class MyVolley {
	/**
	 * The context is not kept or used.
	 */
	public MyVolley(Context context) {
	}

	public void volley_post(String url, RequestQueue requestQueue, Handler handler, int what,
			final Map<String, String> params) {
		requestQueue.add(new StringRequest(Request.Method.POST, url, listener(handler, what), errorListener) {
			// Returned as given; Volley form-encodes these fields into the POST body.
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		});
	}

	public void volleyGet(String url, RequestQueue requestQueue, Handler handler, int what) {
		requestQueue.add(new StringRequest(Request.Method.GET, url, listener(handler, what), errorListener));
	}

	private Response.Listener<String> listener(final Handler handler, final int what) {
		return new Response.Listener<String>() {
			public void onResponse(String response) {
				// obj is the reply text; what lets one handler tell several requests apart.
				handler.obtainMessage(what, response).sendToTarget();
			}
		};
	}

	/**
	 * One error listener shared by every request this instance sends.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			Log.v("TAG", error.toString());
		}
	};
}
