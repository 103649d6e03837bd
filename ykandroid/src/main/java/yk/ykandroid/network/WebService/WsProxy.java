/*
 * Request contract for web-service calls: plain and async variants, each with or without a
 * per-call WebServiceRequestCallback.
 */
package yk.ykandroid.network.WebService;

import java.util.Map;

public interface WsProxy {

    void request(Map<String, String> params, WebServiceRequestCallback callback);
    void request(Map<String, String> params);
    void asyncRequest(Map<String, String> params, WebServiceRequestCallback callback);
    void asyncRequest(Map<String, String> params);
}
