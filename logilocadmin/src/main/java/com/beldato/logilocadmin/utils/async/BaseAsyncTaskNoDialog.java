/*
 * Same request flow as the overlay variant, but with no progress overlay and no toast.
 * doInBackground fills parameters through getParam, sends them via the subclass proxy, and sets
 * errMsg to "" only on success. onPostExecute then calls doSuccess or doerror.
 */
package com.beldato.logilocadmin.utils.async;

import android.os.AsyncTask;

import java.util.HashMap;

import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultCallback;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultWsProxyAdapter;
import yk.ykandroid.network.JsonResultParser.JsonResult;
import yk.ykandroid.network.WebService.WsProxy;

public abstract class BaseAsyncTaskNoDialog extends AsyncTask<String, Void, Boolean> {

    protected String errMsg, showMsg;

    //网络请求代理对象
    protected abstract WsProxy getProxy();

    protected abstract void getParam(HashMap<String, String> param, String... params);

    protected abstract void doJsonResult(String result);

    protected abstract void doSuccess();

    protected abstract void doerror();

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        HashMap<String, String> param = new HashMap<>();
        getParam(param, strings);
        JsonResultWsProxyAdapter jsonResultWsProxyAdapter = new JsonResultWsProxyAdapter(getProxy(), new JsonResultCallback() {
            @Override
            public void onError(Exception ex) {
                // A null message from the exception also ends as failure, since success is tested
                // by equality with "".
                errMsg = ex.getMessage();
            }

            @Override
            public void handleResult(JsonResult jsonResult) {
                if (jsonResult.isSuccess()) {
                    errMsg = "";
                    // Parsing happens on the worker thread, so anything doSuccess needs must be
                    // stored here.
                    doJsonResult(jsonResult.getResult());
                } else {
                    errMsg = jsonResult.getException();
                    // "" marks success, so an empty error text counts as no message
                    if ("".equals(errMsg)) errMsg = null;
                }
            }
        });
        jsonResultWsProxyAdapter.request(param);
        // Success depends on the callback having set errMsg before request() returns. Otherwise it
        // is still null and false is returned.
        return "".equals(errMsg);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            //执行
            doSuccess();
        } else {
            //执行错误，显示错误
            doerror();
        }
    }

}
