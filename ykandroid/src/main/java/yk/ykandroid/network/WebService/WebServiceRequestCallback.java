/*
 * Receives a web-service response object or an Exception, each paired with a WsProxy.
 */
package yk.ykandroid.network.WebService;

public interface WebServiceRequestCallback {

    void onResponse(WsProxy wsProxy, Object response);

    void onError(WsProxy wsProxy, Exception e);
}
