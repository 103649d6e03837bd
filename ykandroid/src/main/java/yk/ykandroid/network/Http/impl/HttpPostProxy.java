/*
 * Sends url-encoded form POST requests through the shared OkHttpClient, using the URL and fallback
 * callback copied from an HttpConfiguration. buildRequest makes the form body; request runs it on
 * the calling thread and asyncRequest on OkHttp's dispatcher. Each reports through the given
 * callback or, in the one-argument overloads, through the configuration's.
 */
package yk.ykandroid.network.Http.impl;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import yk.ykandroid.network.Http.HttpConfiguration;
import yk.ykandroid.network.Http.HttpRequestCallback;

/**
 * Sends POST requests to the URL fixed at construction, and params become a form body.
 */
public class HttpPostProxy extends AbstractHttpProxy {

    public HttpPostProxy(OkHttpClient okHttpClient, HttpConfiguration configuration) {
        super(okHttpClient);
        this.url = configuration.getUrl();
        this.defaultCallback = configuration.getCallback();
    }

    protected Request buildRequest(Map<String, String> params) {
        // A null params map gives an empty form body, which is still sent as a POST.
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                body.add(key, params.get(key));
            }
        }
        return new Request.Builder()
                .url(url)
                .post(body.build())
                .build();
    }

    @Override
    public void request(Map<String, String> params, HttpRequestCallback callback) {
        Call call = okHttpClient.newCall(buildRequest(params));
        try {
            Response response = call.execute();
            // Only a 2xx status reaches onResponse, with its body left open. Any other status
            // becomes a RuntimeException carrying the code, and the response is closed, so a 404
            // arrives as "http code :404".
            if (response.isSuccessful()) {
                callback.onResponse(this, response);
            } else {
                callback.onError(this, new RuntimeException("http code :" + response.code()));
                response.close();
            }
        } catch (IOException e) {
            callback.onError(this, e);
        }
    }

    @Override
    public void request(Map<String, String> params) {
        request(params, getDefaultCallback());
    }

    @Override
    public void asyncRequest(Map<String, String> params, final HttpRequestCallback callback) {
        Call call = okHttpClient.newCall(buildRequest(params));
        // Callbacks run on an OkHttp worker thread, and every received response goes to onResponse
        // without a status check.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(HttpPostProxy.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(HttpPostProxy.this, response);
            }
        });
    }

    @Override
    public void asyncRequest(Map<String, String> params) {
        asyncRequest(params, getDefaultCallback());
    }
}
