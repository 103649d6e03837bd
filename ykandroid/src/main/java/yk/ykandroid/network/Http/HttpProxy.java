package yk.ykandroid.network.Http;

import java.util.Map;

/**
 * http请求的代理
 */
public interface HttpProxy {

    /**
     * 发起经典请求
     * @param params params
     * @param callback callback
     */
    void request(Map<String,String> params,HttpRequestCallback callback);

    /**
     * 发起经典请求
     * @param params params
     */
    void request(Map<String,String> params);

    /**
     * 发起异步请求
     * @param params params
     * @param callback callback
     */
    void asyncRequest(Map<String,String> params,HttpRequestCallback callback);

    /**
     * 发起异步请求
     * @param params params
     */
    void asyncRequest(Map<String,String> params);
}
