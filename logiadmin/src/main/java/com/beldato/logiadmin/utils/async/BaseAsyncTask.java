/*
 * Runs one web-service request off the main thread and shows a spinning, cancellable progress
 * dialog while it runs. Subclasses supply the proxy and fill the parameter map from the execute
 * arguments. The response callback records the outcome in errMsg, where an empty string means
 * success, and doJsonResult receives the payload on the background thread. Back on the main
 * thread, the dialog is dismissed and doSuccess is called, or errMsg is shown as an error toast
 * and doerror is called.
 */
package com.beldato.logiadmin.utils.async;

import android.content.Context;
import android.os.AsyncTask;

import com.beldato.logiadmin.utils.dialog.KProgressHUD;
import com.beldato.logiadmin.utils.toast.RxToast;

import java.util.HashMap;

import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultCallback;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultWsProxyAdapter;
import yk.ykandroid.network.JsonResultParser.JsonResult;
import yk.ykandroid.network.WebService.WsProxy;

public abstract class BaseAsyncTask extends AsyncTask<String,Void,Boolean> {
    protected Context context;
    /**
     * Built once in the constructor, shown in onPreExecute and dismissed in onPostExecute, so it
     * spans the whole request.
     */
    private KProgressHUD kphud;
    /**
     * Null until a callback sets it. An empty string means success; any other text, or null, means
     * failure.
     */
    protected String errMsg;
    protected String showMsg;

    public BaseAsyncTask(Context context){
        this.context=context;
        kphud=KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        kphud.show();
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
        // Only an empty errMsg counts as success. A success result sets it to "", and a failure
        // sets its message or null. If no callback has run by the time request returns, errMsg
        // stays null and this returns false.
        return "".equals(errMsg);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        kphud.dismiss();
        if(aBoolean){
            doSuccess();
        }else {
            errMsgToast();
        }

    }

    protected void errMsgToast(){
        RxToast.error(errMsg);
        doerror();
    }

    protected abstract WsProxy getProxy();
    protected abstract void getParam(HashMap<String,String> param,String... strings);
    protected abstract void doJsonResult(String jsonData);
    protected abstract void doSuccess();
    protected abstract void doerror();
}
