/*
 * Lets callers issue request or asyncRequest with string parameters, whether an HTTP or a
 * web-service proxy serves them.
 */
package yk.ykandroid.network.Adapter;

import java.util.Map;

public interface ProxyAdapter {
    void request(Map<String, String> params);

    void asyncRequest(Map<String, String> params);
}
