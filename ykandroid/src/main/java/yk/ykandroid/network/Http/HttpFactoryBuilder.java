/*
 * Gathers OkHttp timeouts and interceptors into one OkHttpClient.Builder and keeps a base URL
 * beside it. On create, it builds the client and hands both to HttpFactoryImpl. Setters return
 * this for chaining.
 */
package yk.ykandroid.network.Http;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpFactoryBuilder implements IHttpFactoryBuilder {

    protected OkHttpClient.Builder builder = new OkHttpClient.Builder();
    protected String baseUrl;

    public HttpFactoryBuilder connectTimeout(long timeout, TimeUnit unit){
        builder.connectTimeout(timeout,unit);
        return this;
    }

    public HttpFactoryBuilder readTimeout(long timeout, TimeUnit unit){
        builder.readTimeout(timeout,unit);
        return this;
    }

    public HttpFactoryBuilder writeTimeout(long timeout, TimeUnit unit){
        builder.writeTimeout(timeout,unit);
        return this;
    }

    public HttpFactoryBuilder baseUrl(String url){
        this.baseUrl = url;
        return this;
    }

    public HttpFactoryBuilder addInterceptor(Interceptor in){
        // Interceptors are appended, so each call adds another one instead of replacing the last.
        builder.addInterceptor(in);
        return this;
    }

    /**
     * Each call builds a new client from the settings made so far.
     */
    public HttpFactory create() {
        OkHttpClient client = builder.build();
        return new HttpFactoryImpl(client,baseUrl);
    }
}
