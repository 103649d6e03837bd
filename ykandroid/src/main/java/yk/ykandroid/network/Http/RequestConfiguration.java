/*
 * Holds a URL, a method name and an HttpRequestCallback, with setters that return this. It has the
 * same fields as HttpConfiguration but is a separate type, so HttpFactory.build does not accept
 * it.
 */
package yk.ykandroid.network.Http;

public class RequestConfiguration {

    protected String url;
    protected String method;
    protected HttpRequestCallback callback;

    public String getUrl() {
        return url;
    }

    public RequestConfiguration setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public RequestConfiguration setMethod(String method) {
        this.method = method;
        return this;
    }

    public HttpRequestCallback getCallback() {
        return callback;
    }

    public RequestConfiguration setCallback(HttpRequestCallback callback) {
        this.callback = callback;
        return this;
    }
}
