/*
 * Sends multipart/form-data POST requests through the shared OkHttpClient, with the URL and the
 * fallback callback copied from an HttpConfiguration when the proxy is built. buildRequest turns
 * params into plain form parts and every File of each list into a file part under that list's key.
 * request executes the call on the calling thread, and asyncRequest enqueues it. The interface
 * overloads pass no files, and the ones without a callback use the configuration's.
 */
package yk.ykandroid.network.Http.impl;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import yk.ykandroid.network.Http.HttpConfiguration;
import yk.ykandroid.network.Http.HttpRequestCallback;

/**
 * Sends multipart POST requests to the URL fixed at construction: params become form parts and
 * each file a file part under its key.
 */
public class HttpPostFileProxy extends AbstractHttpProxy {

    /**
     * Every file part is sent as generic binary, whatever the file's extension.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    public HttpPostFileProxy(OkHttpClient okHttpClient, HttpConfiguration configuration) {
        super(okHttpClient);
        // The URL is taken as is, and Request.Builder rejects a relative URL, so it must already
        // be absolute when buildRequest runs.
        this.url = configuration.getUrl();
        this.defaultCallback = configuration.getCallback();
    }

    protected Request buildRequest(Map<String, String> params, Map<String, List<File>> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                body.addFormDataPart(key, params.get(key));
            }
        }
        if (files != null) {
            for (String key : files.keySet()) {
                for (File file : files.get(key)) {
                    // Each file of a key's list becomes its own part under that same key, so
                    // {"photo": [a, b]} yields two parts named photo. OkHttp reads the file's
                    // bytes when the body is written, not here.
                    body.addFormDataPart(key, file.getName(), RequestBody.create(FILE_TYPE, file));
                }
            }
        }
        return new Request.Builder()
                .url(url)
                .post(body.build())
                .build();
    }

    public void request(Map<String, String> params, Map<String, List<File>> files, HttpRequestCallback callback) {
        Call call = okHttpClient.newCall(buildRequest(params, files));
        try {
            // execute blocks until the response arrives. A non-2xx status goes to onError with the
            // code in the message, such as "http code :404", and that response is closed here. A
            // successful response is handed on still open.
            Response response = call.execute();
            if (response.isSuccessful()) {
                callback.onResponse(this, response);
            } else {
                callback.onError(this, new RuntimeException("http code :" + response.code()));
                response.close();
            }
        } catch (IOException e) {
            callback.onError(this, e);
        }
    }

    public void asyncRequest(Map<String, String> params, Map<String, List<File>> files, final HttpRequestCallback callback) {
        Call call = okHttpClient.newCall(buildRequest(params, files));
        // Both callback methods run on an OkHttp dispatcher thread. Any response that arrives goes
        // to onResponse with no status check, and only a transport failure reaches onError.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(HttpPostFileProxy.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(HttpPostFileProxy.this, response);
            }
        });
    }

    @Override
    public void request(Map<String, String> params, HttpRequestCallback callback) {
        request(params, null, callback);
    }

    @Override
    public void request(Map<String, String> params) {
        request(params, null, getDefaultCallback());
    }

    @Override
    public void asyncRequest(Map<String, String> params, HttpRequestCallback callback) {
        asyncRequest(params, null, callback);
    }

    @Override
    public void asyncRequest(Map<String, String> params) {
        asyncRequest(params, null, getDefaultCallback());
    }
}
