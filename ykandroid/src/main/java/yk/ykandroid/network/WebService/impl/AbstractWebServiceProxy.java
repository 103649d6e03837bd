/*
 * Holds the fallback callback that the one-argument request overloads of WsProxy implementations
 * pass on; set it before calling those overloads.
 */
package yk.ykandroid.network.WebService.impl;

import yk.ykandroid.network.WebService.WebServiceRequestCallback;
import yk.ykandroid.network.WebService.WsProxy;

public abstract class AbstractWebServiceProxy implements WsProxy {
    protected WebServiceRequestCallback defaultCallback;

    public WebServiceRequestCallback getDefaultCallback() {
        return defaultCallback;
    }

    public void setDefaultCallback(WebServiceRequestCallback defaultCallback) {
        this.defaultCallback = defaultCallback;
    }
}
