/*
 * Turns an HttpConfiguration into an HttpProxy that shares one OkHttpClient. build first prefixes
 * the base URL onto the configuration's URL, then picks a GET, POST or file proxy from the method
 * name, ignoring case. The configuration object is changed in place and passed to the proxy.
 */
package yk.ykandroid.network.Http;

import okhttp3.OkHttpClient;

import yk.ykandroid.network.Http.impl.AbstractHttpProxy;
import yk.ykandroid.network.Http.impl.HttpGetProxy;
import yk.ykandroid.network.Http.impl.HttpPostFileProxy;
import yk.ykandroid.network.Http.impl.HttpPostProxy;

public class HttpFactoryImpl implements HttpFactory {

    protected String baseUrl;
    protected OkHttpClient okHttpClient;

    public HttpFactoryImpl(OkHttpClient client,String baseUrl){
        this.okHttpClient = client;
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public HttpProxy build(HttpConfiguration configuration) {
        // Plain concatenation with no separator added: base "a/" and url "b" give "a/b". Building
        // twice with the same configuration prefixes the base twice.
        configuration.setUrl(getBaseUrl() + configuration.getUrl());
        AbstractHttpProxy proxy;
        // Uppercasing lets "get" or "Post" match; a null method throws NullPointerException here.
        switch (configuration.getMethod().toUpperCase()){
            case HttpConfiguration.GET:
                proxy = new HttpGetProxy(okHttpClient,configuration);
                break;
            case HttpConfiguration.POST:
                proxy = new HttpPostProxy(okHttpClient,configuration);
                break;
            case "FILE":
                proxy = new HttpPostFileProxy(okHttpClient,configuration);
                break;
            default:
                // Any other name, such as "PUT", fails before a proxy exists.
                throw new RuntimeException("unimplemented method:" + configuration.getMethod());
        }
        return proxy;
    }
}
