/*
 * Picks the adapter by the argument types at compile time. A proxy alone gives a pass-through
 * adapter that sends no callback, while a proxy with a JsonResultCallback gives an adapter that
 * parses each response into a JsonResult.
 */
package yk.ykandroid.network.Adapter;

import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultCallback;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultHttpProxyAdapter;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultProxyAdapter;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultWsProxyAdapter;
import yk.ykandroid.network.Http.HttpProxy;
import yk.ykandroid.network.WebService.WsProxy;

public class ProxyAdapterFactory {
    public static ProxyAdapter create(WsProxy proxy) {
        return new WsProxyAdapter(proxy);
    }

    public static ProxyAdapter create(HttpProxy proxy) {
        return new HttpProxyAdapter(proxy);
    }

    public static JsonResultProxyAdapter create(final WsProxy proxy, final JsonResultCallback jsonResultCallback) {
        return new JsonResultWsProxyAdapter(proxy, jsonResultCallback);
    }

    public static JsonResultProxyAdapter create(final HttpProxy proxy, final JsonResultCallback jsonResultCallback) {
        return new JsonResultHttpProxyAdapter(proxy, jsonResultCallback);
    }
}
