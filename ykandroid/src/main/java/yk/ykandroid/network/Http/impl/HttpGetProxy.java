/*
 * Builds GET requests for the URL read from the configuration, appends params as a query string,
 * and runs them through the shared OkHttpClient, either blocking (request) or queued
 * (asyncRequest). Each pair of methods builds its own query string. The one-argument overloads
 * pass getDefaultCallback(). Results and failures go to HttpRequestCallback with this proxy as the
 * source.
 */
package yk.ykandroid.network.Http.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import yk.ykandroid.network.Http.HttpConfiguration;
import yk.ykandroid.network.Http.HttpRequestCallback;

/**
 * Sends GET requests to the URL fixed at construction, and params become the query string.
 */
public class HttpGetProxy extends AbstractHttpProxy {

    /**
     * URL and default callback are read from the configuration once, here; later requests use
     * these fields.
     */
    public HttpGetProxy(OkHttpClient okHttpClient, HttpConfiguration configuration) {
        super(okHttpClient);
        this.url = configuration.getUrl();
        this.defaultCallback = configuration.getCallback();
    }

    @Override
    public void request(Map<String, String> params, HttpRequestCallback callback) {
        String requestUrl = url;
        if(params != null){
            String paramUrl = "?";
            // i counts pairs already written, so only later pairs get "&": {"a":"1","b":"2"} gives
            // "?a=1&b=2".
            int i = 0;
            // Keys go in as given and values are UTF-8 form-encoded, in keySet order: {"q":"a b"}
            // yields "?q=a+b".
            for (String key : params.keySet()) {
                try {
                    if(i > 0){
                        paramUrl += "&";
                    }
                    paramUrl += key + "=" + URLEncoder.encode(params.get(key), "UTF-8");
                    i ++;
                } catch (UnsupportedEncodingException e) {
                    // Returns before any request is built, so nothing is sent.
                    callback.onError(this, e);
                    return;
                }
            }
            requestUrl += paramUrl;
        }
        Request request = new Request.Builder()
                .url(requestUrl)
                .build();
        Call call = okHttpClient.newCall(request);
        try {
            // execute() blocks the calling thread until the response headers arrive or an
            // IOException is thrown.
            okhttp3.Response response = call.execute();
            if(response.isSuccessful()){
                // The response is handed over open; only the error branch closes it here.
                callback.onResponse(this, response);
            }else{
                // Any non-2xx status becomes an error, e.g. 404 gives "http code :404".
                callback.onError(this, new RuntimeException("http code :" + response.code()));
                response.close();
            }
        } catch (IOException e) {
            callback.onError(this, e);
        }
    }

    @Override
    public void request(Map<String, String> params) {
        // With no callback passed, the configuration's callback is used.
        request(params, getDefaultCallback());
    }

    @Override
    public void asyncRequest(Map<String, String> params, final HttpRequestCallback callback) {
        String requestUrl = url;
        if(params != null){
            String paramUrl = "";
            for (String key : params.keySet()) {
                try {
                    // first parameter starts the query string
                    paramUrl += (paramUrl.isEmpty() ? "?" : "&") + key + "=" + URLEncoder.encode(params.get(key), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    callback.onError(this, e);
                    return;
                }
            }
            requestUrl += paramUrl;
        }
        Request request = new Request.Builder()
                .url(requestUrl)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue() returns at once; both callbacks run on OkHttp's dispatcher thread, not the
        // caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(HttpGetProxy.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every completed response, including non-2xx statuses, reaches onResponse, unlike
                // request(), which filters on isSuccessful().
                callback.onResponse(HttpGetProxy.this, response);
            }
        });
    }

    @Override
    public void asyncRequest(Map<String, String> params) {
        asyncRequest(params, getDefaultCallback());
    }
}
