/*
 * Per-request settings for a web-service call. The caller sets method and callback. nameSpace and
 * url have only getters; WebServiceFactoryImpl.build writes them directly from the same package.
 * setMethod chains, but setCallback returns void.
 */
package yk.ykandroid.network.WebService;

/**
 * webService请求配置
 */

public class WebServiceConfiguration {

    protected String method;
    protected String nameSpace;
    protected String url;
    protected WebServiceRequestCallback callback;

    public String getMethod() {
        return method;
    }

    public WebServiceConfiguration setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getUrl() {
        return url;
    }

    public WebServiceRequestCallback getCallback() {
        return callback;
    }

    public void setCallback(WebServiceRequestCallback callback) {
        this.callback = callback;
    }
}
