/*
 * Wraps a WsProxy so that each web-service response is parsed into a JsonResult and passed to the
 * caller's JsonResultCallback, while errors are forwarded unchanged. The constructor builds one
 * WebServiceRequestCallback, which both request and asyncRequest use.
 */
package yk.ykandroid.network.Adapter.JsonResultProxyAdapter;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

import yk.ykandroid.network.Adapter.WsProxyAdapter;
import yk.ykandroid.network.JsonResultParser.JsonResultWebServiceParser;
import yk.ykandroid.network.WebService.WebServiceRequestCallback;
import yk.ykandroid.network.WebService.WsProxy;

public class JsonResultWsProxyAdapter extends WsProxyAdapter implements JsonResultProxyAdapter {
    protected JsonResultCallback jrCallback;
    protected WebServiceRequestCallback callback;

    public JsonResultWsProxyAdapter(WsProxy proxy, JsonResultCallback jsonResultCallback) {
        super(proxy);
        this.jrCallback = jsonResultCallback;
        this.callback = new WebServiceRequestCallback() {
            @Override
            public void onError(WsProxy proxy, final Exception ex) {
                JsonResultWsProxyAdapter.this.jrCallback.onError(ex);
            }

            @Override
            public void onResponse(WsProxy proxy, final Object res) {
                JsonResultWebServiceParser parser = new JsonResultWebServiceParser();
                // Assumes the proxy delivers a SoapObject; any other response type throws
                // ClassCastException inside onResponse, before the callback sees it.
                SoapObject soapObject = (SoapObject) res;
                parser.doParse(soapObject);
                JsonResultWsProxyAdapter.this.jrCallback.handleResult(parser.getResult());
            }
        };
    }

    @Override
    public void request(Map<String, String> params) {
        proxy.request(params, callback);
    }

    @Override
    public void asyncRequest(Map<String, String> params) {
        proxy.asyncRequest(params, callback);
    }

    @Override
    public JsonResultCallback jrCallback() {
        return jrCallback;
    }
}
