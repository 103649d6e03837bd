/*
 * Passes request and asyncRequest unchanged, with no callback, to the wrapped WsProxy, adapting it
 * to ProxyAdapter.
 */
package yk.ykandroid.network.Adapter;

import java.util.Map;

import yk.ykandroid.network.WebService.WsProxy;

public class WsProxyAdapter implements ProxyAdapter {
    protected WsProxy proxy;

    public WsProxyAdapter(WsProxy proxy) {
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
