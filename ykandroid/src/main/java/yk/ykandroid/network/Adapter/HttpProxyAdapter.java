/*
 * Passes request and asyncRequest unchanged, with no callback, to the wrapped HttpProxy, adapting
 * it to ProxyAdapter.
 */
package yk.ykandroid.network.Adapter;

import java.util.Map;

import yk.ykandroid.network.Http.HttpProxy;

public class HttpProxyAdapter implements ProxyAdapter {
    protected HttpProxy proxy;

    public HttpProxyAdapter(HttpProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void request(Map<String, String> params) {
        proxy.request(params);
    }

    @Override
    public void asyncRequest(Map<String, String> params) {
        proxy.asyncRequest(params);
    }
}
