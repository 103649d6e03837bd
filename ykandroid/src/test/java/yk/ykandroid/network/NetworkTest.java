/*
 * Exercises the HTTP and web-service proxies against a local StubServer, mostly through adapters
 * that turn a response into a JsonResult or an error. The factory's interceptor records the
 * outgoing request, its body and the response, so each test can assert what went on the wire. Sync
 * calls are checked right after they return; async calls wait on the CountDownLatch inside
 * Results.
 */
package yk.ykandroid.network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import stubserver.StubServer;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultCallback;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultHttpFilePostProxyAdapter;
import yk.ykandroid.network.Adapter.ProxyAdapterFactory;
import yk.ykandroid.network.Http.HttpConfiguration;
import yk.ykandroid.network.Http.HttpFactory;
import yk.ykandroid.network.Http.HttpFactoryBuilder;
import yk.ykandroid.network.Http.HttpProxy;
import yk.ykandroid.network.Http.HttpRequestCallback;
import yk.ykandroid.network.Http.impl.HttpPostFileProxy;
import yk.ykandroid.network.JsonResultParser.JsonResult;
import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WebServiceFactory;
import yk.ykandroid.network.WebService.WebServiceFactoryBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** Keeps what a JsonResultProxyAdapter hands on. */
    static class Results implements JsonResultCallback {
        /**
         * For async calls this is written on an OkHttp thread. Reading it after done.await sees
         * the write, since countDown happens-before a successful await.
         */
        JsonResult result;
        Exception error;
        /**
         * The latch has one count, so whichever of handleResult or onError runs first releases the
         * waiting test.
         */
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void handleResult(JsonResult result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onError(Exception ex) {
            this.error = ex;
            done.countDown();
        }
    }

    private StubServer server;
    /** The last request sent and its body, seen by an interceptor given to the builder. */
    private Request sent;
    /**
     * This is the body as UTF-8 text, or empty for a bodiless GET. writeTo copies it into a
     * Buffer, and the request can still be sent afterwards.
     */
    private String sentBody;
    /**
     * The response this request produced is kept so that a test can check whether error handling
     * closed its body.
     */
    private Response received;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpFactory factory(String base) {
        return new HttpFactoryBuilder().baseUrl(base)
                .connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        sent = chain.request();
                        Buffer body = new Buffer();
                        if (sent.body() != null) {
                            sent.body().writeTo(body);
                        }
                        sentBody = body.readUtf8();
                        // The request is forwarded unchanged; the interceptor only observes it.
                        return received = chain.proceed(sent);
                    }
                }).create();
    }

    private static Map<String, String> params(String key, String value) {
        // A one-entry map is the shape every non-null params argument takes here.
        return Collections.singletonMap(key, value);
    }

    @Test
    public void httpGetPostAndFileRequestsHandOnTheJsonResult() throws Exception {
        // The base ends in update and each configuration path starts with a slash, so requests go
        // to /update/version.
        HttpFactory factory = factory(server.getBaseUrl() + "update");

        Results get = new Results();
        // A lowercase method name is accepted. GET params become the query string with a space
        // encoded as +, giving /update/version?q=a+b.
        ProxyAdapterFactory.create(factory.build(new HttpConfiguration().setUrl("/version").setMethod("get")), get)
                .request(params("q", "a b"));
        assertEquals("GET", sent.method());
        assertTrue(sent.url().toString().endsWith("/update/version?q=a+b"));
        assertTrue(get.result.isSuccess());
        assertTrue(get.result.getResult().contains("\"versionCode\":\"1.0\""));

        // POST with the configuration's callback, through the plain adapter
        final int[] code = new int[1];
        HttpConfiguration post = new HttpConfiguration().setUrl("/version").setMethod(HttpConfiguration.POST)
                .setCallback(new HttpRequestCallback() {
                    @Override
                    public void onResponse(HttpProxy proxy, Response response) {
                        code[0] = response.code();
                    }

                    @Override
                    public void onError(HttpProxy proxy, Exception e) {
                        fail(e.toString());
                    }
                });
        // Without a callback, the adapter's request falls back to the configuration's callback,
        // which records the status 200.
        ProxyAdapterFactory.create(factory.build(post)).request(params("name", "张三"));
        assertEquals(200, code[0]);
        assertEquals("POST", sent.method());
        // The form body carries the UTF-8 bytes of the value, percent-encoded.
        assertEquals("name=%E5%BC%A0%E4%B8%89", sentBody);

        File photo = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write("jpeg bytes".getBytes("UTF-8"));
        out.close();
        Results file = new Results();
        // The FILE method makes the factory build an HttpPostFileProxy, which the cast relies on.
        HttpPostFileProxy fileProxy = (HttpPostFileProxy) factory.build(new HttpConfiguration().setUrl("/version").setMethod("FILE"));
        new JsonResultHttpFilePostProxyAdapter(fileProxy, file)
                .request(params("id", "7"), Collections.<String, List<File>>singletonMap("photo", Arrays.asList(photo)));
        assertTrue(file.result.isSuccess());
        assertTrue(sent.body().contentType().toString().startsWith("multipart/form-data"));
        // A plain field part is its headers, a blank line, then the value followed by CRLF.
        assertTrue(sentBody.contains("name=\"id\"") && sentBody.contains("\r\n\r\n7\r\n"));
        // The file part carries the temp file's name and its contents.
        assertTrue(sentBody.contains("name=\"photo\"; filename=\"" + photo.getName() + "\"") && sentBody.contains("jpeg bytes"));

        Results async = new Results();
        // Null params are allowed here. The call returns at once and the result arrives on another
        // thread, so the test waits up to 10 s.
        ProxyAdapterFactory.create(factory.build(new HttpConfiguration().setUrl("/version").setMethod("GET")), async)
                .asyncRequest(null);
        assertTrue(async.done.await(10, TimeUnit.SECONDS));
        assertTrue(async.result.isSuccess());
    }

    @Test
    public void httpErrorsReachTheCaller() throws Exception {
        HttpFactory factory = factory(server.getBaseUrl());
        try {
            // PUT fails when the proxy is built, before any request, with the method named in the
            // message.
            factory.build(new HttpConfiguration().setUrl("x").setMethod("PUT"));
            fail("PUT built");
        } catch (RuntimeException expected) {
            assertEquals("unimplemented method:PUT", expected.getMessage());
        }

        Results notFound = new Results();
        ProxyAdapterFactory.create(factory.build(new HttpConfiguration().setUrl("missing").setMethod("POST")), notFound)
                .request(null);
        assertNull(notFound.result);
        // A 404 yields no result and an error carrying the status code, for POST here and for GET
        // below.
        assertEquals("http code :404", notFound.error.getMessage());
        // The failed response was closed, so its body source is no longer open.
        assertFalse(received.body().source().isOpen());
        Results getNotFound = new Results();
        ProxyAdapterFactory.create(factory.build(new HttpConfiguration().setUrl("missing").setMethod("GET")), getNotFound)
                .request(null);
        assertEquals("http code :404", getNotFound.error.getMessage());
        assertFalse(received.body().source().isOpen());

        // With the server stopped the connection fails, so the async call reaches onError with an
        // IOException rather than a status.
        server.stop();
        Results refused = new Results();
        ProxyAdapterFactory.create(factory.build(new HttpConfiguration().setUrl("update/version").setMethod("GET")), refused)
                .asyncRequest(null);
        assertTrue(refused.done.await(10, TimeUnit.SECONDS));
        assertTrue(refused.error instanceof IOException);
    }

    @Test
    public void webServiceRequestsHandOnTheJsonResultOrTheFault() throws Exception {
        // The web-service factory targets the server's Service.asmx endpoint under a fixed
        // namespace, and each configuration names only the operation.
        WebServiceFactory factory = new WebServiceFactoryBuilder().nameSpace("http://beldato.org/")
                .baseUrl(server.getBaseUrl() + "Service.asmx").create();

        Results version = new Results();
        ProxyAdapterFactory.create(factory.build(new WebServiceConfiguration().setMethod("GetVersionInfo")), version)
                .request(null);
        assertTrue(version.result.isSuccess());
        assertTrue(version.result.getResult().contains("\"versionCode\":\"1.0\""));

        Results unknown = new Results();
        ProxyAdapterFactory.create(factory.build(new WebServiceConfiguration().setMethod("NoSuchOperation")), unknown)
                .asyncRequest(null);
        assertTrue(unknown.done.await(10, TimeUnit.SECONDS));
        // An unknown operation comes back as an error whose message names the namespace-qualified
        // operation.
        assertTrue(unknown.error.getMessage().contains("http://beldato.org/NoSuchOperation"));
    }
}
