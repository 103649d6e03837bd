/*
 * Gets a parsed JsonResult on success, or the exception from a failed request.
 */
package yk.ykandroid.network.Adapter.JsonResultProxyAdapter;

import yk.ykandroid.network.JsonResultParser.JsonResult;

public interface JsonResultCallback {
    void handleResult(JsonResult result);

    void onError(Exception ex);
}
