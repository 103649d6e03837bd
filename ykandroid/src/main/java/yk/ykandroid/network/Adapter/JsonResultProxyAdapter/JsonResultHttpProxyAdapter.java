/*
 * Wraps an HttpProxy so that each response is parsed into a JsonResult and handed to the caller's
 * JsonResultCallback, while errors are forwarded unchanged. The constructor builds one
 * HttpRequestCallback; request, asyncRequest and the file-upload subclass all share it.
 */
package yk.ykandroid.network.Adapter.JsonResultProxyAdapter;

import java.util.Map;

import okhttp3.Response;

import yk.ykandroid.network.Adapter.HttpProxyAdapter;
import yk.ykandroid.network.Http.HttpProxy;
import yk.ykandroid.network.Http.HttpRequestCallback;
import yk.ykandroid.network.JsonResultParser.JsonResultHttpParser;

public class JsonResultHttpProxyAdapter extends HttpProxyAdapter implements JsonResultProxyAdapter {
    protected JsonResultCallback jrCallback;
    protected HttpRequestCallback callback;

    public JsonResultHttpProxyAdapter(HttpProxy proxy, JsonResultCallback jsonResultCallback) {
        super(proxy);
        this.jrCallback = jsonResultCallback;
        this.callback = new HttpRequestCallback() {
            @Override
            public void onError(HttpProxy proxy, final Exception ex) {
                JsonResultHttpProxyAdapter.this.jrCallback.onError(ex);
            }

            @Override
            public void onResponse(HttpProxy proxy, final Response res) {
                // A new parser per response keeps the parse state of concurrent async responses
                // apart.
                JsonResultHttpParser parser = new JsonResultHttpParser();
                parser.doParse(res);
                JsonResultHttpProxyAdapter.this.jrCallback.handleResult(parser.getResult());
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
