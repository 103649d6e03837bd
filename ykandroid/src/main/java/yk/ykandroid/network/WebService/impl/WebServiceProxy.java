/*
 * Calls one SOAP 1.1 operation over HTTP with ksoap2, either on the caller's thread or on a shared
 * background pool. Each call builds a request object from string parameters, wraps it in an
 * envelope and posts it to the url, using namespace plus method as the SOAP action. The outcome
 * goes to a callback: onResponse with the response object, or onError for a null response or any
 * exception. The one-argument overloads use the default callback from the superclass. All
 * instances share one lazily created executor.
 */
package yk.ykandroid.network.WebService.impl;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.NamedRunnable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WebServiceRequestCallback;

/**
 * wsdl的method一般来自WSDL文件中接口方法的tag portType -> operation -> name属性。
 */
public final class WebServiceProxy extends AbstractWebServiceProxy {

    /**
     * Also used as the namespace of the request element itself, not only as the prefix of the SOAP
     * action.
     */
    protected String nameSpace;
    protected String method;
    protected String url;

    private static ThreadPoolExecutor executor;//异步调用的上下文，注意不是主线程本身

    /**
     * Takes the call coordinates directly; the callback becomes the default used by the
     * one-argument overloads.
     */
    public WebServiceProxy(String nameSpace, String url, String method, WebServiceRequestCallback callback) {
        this.url = url;
        this.nameSpace = nameSpace;
        this.method = method;
        defaultCallback = callback;
    }

    /**
     * 初始化远程服务代理
     */
    public WebServiceProxy(WebServiceConfiguration conf) {
        this.nameSpace = conf.getNameSpace();
        this.method = conf.getMethod();
        this.url = conf.getUrl();
        this.defaultCallback = conf.getCallback();
    }

    /**
     * Blocks the calling thread for the whole HTTP round trip; the callback has run before this
     * method returns.
     */
    @Override
    public void request(Map<String, String> params, WebServiceRequestCallback callback) {
        SoapObject rpc = new SoapObject(nameSpace, method);
        // A null map sends the operation with no parameters; otherwise each entry becomes one
        // property, in the map's iteration order.
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                rpc.addProperty(key, params.get(key));
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        // With dotNet set, ksoap2 formats the body in the style .NET SOAP services expect.
        envelope.dotNet = true;//上述代码为固定格式
        HttpTransportSE ht = new HttpTransportSE(url);
        // Namespace and method are joined with no separator, e.g. namespace "ns/" and method
        // "Echo" give action "ns/Echo".
        String action = nameSpace + method;
        try {
            ht.call(action, envelope);
            // A null response is reported as an error rather than passed on; since onResponse runs
            // inside the try, an exception it throws is also routed to onError.
            if (envelope.getResponse() != null) {
                Object response = envelope.getResponse();
                callback.onResponse(this, response);
            } else {
                callback.onError(this, new RuntimeException("response is null"));
            }
        } catch (Exception e) {
            callback.onError(this, e);
        }
    }

    /**
     * getDefaultCallback() must be non-null here, because the outcome is delivered only through
     * the callback.
     */
    @Override
    public void request(Map<String, String> params) {
        this.request(params, getDefaultCallback());
    }

    /**
     * Builds the same envelope as request, then returns at once; the HTTP call and the callback
     * happen later on a pool thread.
     */
    @Override
    public void asyncRequest(Map<String, String> params, WebServiceRequestCallback callback) {
        SoapObject rpc = new SoapObject(nameSpace, method);
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                rpc.addProperty(key, params.get(key));
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = true;//上述代码为固定格式
        HttpTransportSE ht = new HttpTransportSE(url);
        String action = nameSpace + method;
        executorService().execute(new AsyncCall(ht, action, envelope, callback));
    }

    @Override
    public void asyncRequest(Map<String, String> params) {
        this.asyncRequest(params, getDefaultCallback());
    }

    /**
     * Carries one prepared call to a pool thread; NamedRunnable names that thread after the url
     * and method while execute runs.
     */
    final class AsyncCall extends NamedRunnable {
        protected HttpTransportSE ht;
        protected SoapSerializationEnvelope envelope;
        protected String action;
        protected WebServiceRequestCallback callback;

        public AsyncCall(HttpTransportSE ht, String action, SoapSerializationEnvelope envelope, WebServiceRequestCallback callback) {
            super("WebService %s %s", WebServiceProxy.this.url, WebServiceProxy.this.method);
            this.ht = ht;
            this.action = action;
            this.envelope = envelope;
            this.callback = callback;
        }

        /**
         * Same result handling as the synchronous request, reporting the enclosing proxy as the
         * source.
         */
        @Override
        protected void execute() {
            try {
                ht.call(action, envelope);
                if (envelope.getResponse() != null) {
                    Object response = envelope.getResponse();
                    callback.onResponse(WebServiceProxy.this, response);
                } else {
                    callback.onError(WebServiceProxy.this, new RuntimeException("response is null"));
                }
            } catch (Exception e) {
                callback.onError(WebServiceProxy.this, e);
            }
        }
    }

    /**
     * Built on the first async call and shared by all proxies; synchronized so concurrent first
     * calls create only one pool. With zero core threads and a SynchronousQueue, each task goes to
     * an idle thread or a new one, the thread count is unbounded, and idle threads exit after 60
     * seconds.
     */
    private static synchronized ThreadPoolExecutor executorService() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(@NonNull Runnable runnable) {
                            Thread result = new Thread(runnable, "WebService Dispatcher");
                            // Non-daemon threads keep the JVM alive while a call is in flight.
                            result.setDaemon(false);
                            return result;
                        }
                    });
        }
        return executor;
    }
}
