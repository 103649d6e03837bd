/*
 * Receives either an OkHttp Response or an Exception, each paired with an HttpProxy.
 */
package yk.ykandroid.network.Http;

import java.io.IOException;

import okhttp3.Response;

public interface HttpRequestCallback {

    void onResponse(HttpProxy proxy, Response response) throws IOException;

    void onError(HttpProxy proxy, Exception e);
}
