/*
 * Mutable request settings (a relative URL, a method name and a callback) with setters that return
 * this for chaining. HttpFactoryImpl.build reads them and matches the method against GET, POST or
 * FILE.
 */
package yk.ykandroid.network.Http;

public class HttpConfiguration {

    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * build overwrites this with the factory's base URL prefixed.
     */
    protected String url;
    protected String method;
    protected HttpRequestCallback callback;

    public String getUrl() {
        return url;
    }

    public HttpConfiguration setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public HttpConfiguration setMethod(String method) {
        this.method = method;
        return this;
    }

    public HttpRequestCallback getCallback() {
        return callback;
    }

    public HttpConfiguration setCallback(HttpRequestCallback callback) {
        this.callback = callback;
        return this;
    }
}
