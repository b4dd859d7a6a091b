/*
 * Implements Volley's HttpStack on top of an Apache HttpClient. performRequest maps the Volley
 * method code to the matching Apache request class and attaches a body and Content-Type for the
 * verbs that carry one. It then copies the headers, sets the timeouts and executes the request on
 * the client passed to the constructor. addBody and addHeaders are helpers on that path, and
 * PatchRequest supplies the PATCH verb.
 */
package com.baidu.pano.platform.a.a;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpClientStack implements HttpStack {
    public HttpClientStack(HttpClient httpClient) {
        this.mClient = httpClient;
    }
    /**
     * Set only by the constructor; every performRequest call executes its built request on this
     * client.
     */
    private HttpClient mClient;

	/**
	 * setHeader replaces any header of the same name, so a later call wins over an earlier one. An
	 * empty map adds nothing, and a null map throws at keySet().
	 */
	private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers){
		for(String key : headers.keySet()){
		   httpRequest.setHeader(key, headers.get(key));
		}
	}

	@Override
    public final HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
		throws IOException, AuthFailureError {

        HttpRequestBase httpRequest;
        switch (request.getMethod()) {
            // DEPRECATED_GET_OR_POST picks the verb from the body: a non-null getBody() sends a POST
            // carrying it, a null body falls back to GET.
            case Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {

                    httpRequest = new HttpPost(request.getUrl());
                    // Uses getPostBodyContentType here, while the POST, PUT and PATCH cases use
                    // getBodyContentType.
                    httpRequest.addHeader("Content-Type", request.getPostBodyContentType());
                    ((HttpPost) httpRequest).setEntity(new ByteArrayEntity(postBody));

                } else {
                    httpRequest = new HttpGet(request.getUrl());
                }
                break;
            case Method.GET:
                httpRequest = new HttpGet(request.getUrl());
                break;
            case Method.DELETE:
                httpRequest = new HttpDelete(request.getUrl());
                break;
            case Method.POST:
                httpRequest = new HttpPost(request.getUrl());
                // The Content-Type header is added even when addBody finds a null body and
                // attaches no entity.
                httpRequest.addHeader("Content-Type", request.getBodyContentType());
                addBody((HttpPost) httpRequest, request);
                break;
            case Method.PUT:
                httpRequest = new HttpPut(request.getUrl());
                httpRequest.addHeader("Content-Type", request.getBodyContentType());
                addBody((HttpPut) httpRequest, request);
                break;
            case Method.HEAD:
                httpRequest = new HttpHead(request.getUrl());
                break;
            case Method.OPTIONS:
                httpRequest = new HttpOptions(request.getUrl());
                break;
            case Method.TRACE:
                httpRequest = new HttpTrace(request.getUrl());
                break;
            case Method.PATCH:
                // PATCH goes through the nested PatchRequest, since none of the imported Apache
                // request classes covers this verb.
                httpRequest = new PatchRequest(request.getUrl());
                httpRequest.addHeader("Content-Type", request.getBodyContentType());
                addBody((PatchRequest) httpRequest, request);
                break;
            // Any other code fails here before a network call is made.
            default:
                throw new IllegalStateException("Unknown request method.");
        }
        // Extra headers go first and request.getHeaders() second; setHeader replaces, so a name
        // present in both ends with the request.getHeaders() value.
        addHeaders(httpRequest, additionalHeaders);
        addHeaders(httpRequest, request.getHeaders());
        final HttpParams httpParams = httpRequest.getParams();
        int timeout = request.getTimeoutMs();
        // Connecting is capped at a fixed 5000 ms for every request, while the socket read timeout
        // comes from the request. For example, getTimeoutMs() of 2500 gives 5 s to connect and 2.5
        // s to wait for data.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        // An IOException from the client goes straight to the caller; nothing here retries.
        return mClient.execute(httpRequest);
    }

    /**
     * getBody may throw AuthFailureError, which is passed on. A null body leaves the request with
     * no entity.
     */
    private static void addBody(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) throws AuthFailureError {

        byte[] body = request.getBody();
        
        if (body != null) {
            HttpEntity entity = new ByteArrayEntity(body);
            httpRequest.setEntity(entity);
        }
    }

    /**
     * An entity-enclosing request that differs from its base only in the verb it reports.
     */
    public static final class PatchRequest extends HttpEntityEnclosingRequestBase {
        /**
         * Leaves the URI unset, unlike the String constructor.
         */
        public PatchRequest() {
        }

        public PatchRequest(String uri) {
            // URI.create throws IllegalArgumentException for a malformed URL string, and that
            // exception reaches performRequest's caller unchecked.
            setURI(URI.create(uri));
        }

        @Override
        public final String getMethod() {
            return "PATCH";
        }
    }
}
