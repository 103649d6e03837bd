/*
 * Adds a request that also sends lists of files per field name. It passes the inherited HTTP
 * callback, so upload responses are parsed and given to the JsonResultCallback the same way as
 * plain requests.
 */
package yk.ykandroid.network.Adapter.JsonResultProxyAdapter;

import java.io.File;
import java.util.List;
import java.util.Map;

import yk.ykandroid.network.Http.impl.HttpPostFileProxy;

public class JsonResultHttpFilePostProxyAdapter extends JsonResultHttpProxyAdapter {

    protected HttpPostFileProxy fileProxy;

    public JsonResultHttpFilePostProxyAdapter(HttpPostFileProxy proxy, JsonResultCallback jsonResultCallback) {
        super(proxy, jsonResultCallback);

        fileProxy = proxy;

    }

    public void request(Map<String, String> params, Map<String, List<File>> files){
        fileProxy.request(params, files, callback);
    }
}
