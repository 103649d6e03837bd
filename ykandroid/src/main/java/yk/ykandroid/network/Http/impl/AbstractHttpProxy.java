package yk.ykandroid.network.Http.impl;

import okhttp3.OkHttpClient;

import yk.ykandroid.network.Http.HttpProxy;
import yk.ykandroid.network.Http.HttpRequestCallback;

/**
 * Base of the http proxies: the shared OkHttpClient, the full request url and the configuration's
 * callback, used when a request is made without one.
 */
public abstract class AbstractHttpProxy implements HttpProxy {

    protected OkHttpClient okHttpClient;
    protected String url;
    protected HttpRequestCallback defaultCallback;

    public AbstractHttpProxy(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public HttpRequestCallback getDefaultCallback() {
        return defaultCallback;
    }
}
