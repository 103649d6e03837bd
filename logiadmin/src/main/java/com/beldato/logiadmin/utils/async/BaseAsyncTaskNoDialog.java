/*
 * Follows the same request flow as the dialog variant, but shows no progress dialog or toast.
 * Subclasses supply the proxy and the parameters, the callback records the outcome in errMsg (an
 * empty string means success), and doJsonResult gets the payload on the background thread. On the
 * main thread the result picks doSuccess or doerror. On failure the error text is left in errMsg
 * for doerror to read.
 */
package com.beldato.logiadmin.utils.async;

import android.os.AsyncTask;

import java.util.HashMap;

import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultCallback;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultWsProxyAdapter;
import yk.ykandroid.network.JsonResultParser.JsonResult;
import yk.ykandroid.network.WebService.WsProxy;

public abstract class BaseAsyncTaskNoDialog extends AsyncTask<String,Void,Boolean> {
    protected String errMsg;
    protected String showMsg;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        HashMap<String,String> param=new HashMap<>();
        getParam(param,strings);
        JsonResultWsProxyAdapter jsonResultWsProxyAdapter
                = new JsonResultWsProxyAdapter(getProxy(),new JsonResultCallback() {
            @Override
            public void onError(Exception ex) {
                errMsg=ex.getMessage();
            }
            @Override
            public void handleResult(JsonResult jsonResult) {
                if(jsonResult.isSuccess()){
                    errMsg="";
                    doJsonResult(jsonResult.getResult());
                }
                else {
                    errMsg=jsonResult.getException();
                    // "" marks success, so an empty error text counts as no message
                    if("".equals(errMsg)) errMsg=null;
                }
            }
        });
        jsonResultWsProxyAdapter.request(param);
        // For example, a failed result with exception text "timeout" leaves errMsg as "timeout"
        // and returns false. A successful one sets "" and returns true.
        return "".equals(errMsg);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean){
            doSuccess();
        }else {
            doerror();
        }

    }

    protected abstract WsProxy getProxy();
    protected abstract void getParam(HashMap<String,String> param,String... strings);
    protected abstract void doJsonResult(String jsonData);
    protected abstract void doSuccess();
    protected abstract void doerror();
}
