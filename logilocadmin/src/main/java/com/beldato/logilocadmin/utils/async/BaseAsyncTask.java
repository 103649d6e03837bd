/*
 * Template for one web-service request behind a progress overlay. The constructor prepares the
 * overlay, and onPreExecute shows it. doInBackground lets the subclass fill request parameters,
 * sends them through its proxy, and records the outcome in errMsg. onPostExecute hides the overlay
 * and calls doSuccess, or on failure toasts errMsg and calls doerror.
 */
package com.beldato.logilocadmin.utils.async;

import android.content.Context;
import android.os.AsyncTask;

import com.beldato.logilocadmin.utils.dialog.KProgressHUD;
import com.beldato.logilocadmin.utils.toast.RxToast;

import java.util.HashMap;

import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultCallback;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultWsProxyAdapter;
import yk.ykandroid.network.JsonResultParser.JsonResult;
import yk.ykandroid.network.WebService.WsProxy;

public abstract class BaseAsyncTask extends AsyncTask<String, Void, Boolean> {

    protected Context context;
    protected String errMsg,showMsg;

    public BaseAsyncTask(Context context) {
        // The context also builds the overlay, so it must be able to host a dialog.
        this.context = context;
        kphud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    //网络请求代理对象
    protected abstract WsProxy getProxy();

    protected abstract void getParam(HashMap<String, String> param, String... params);

    protected abstract void doJsonResult(String result);

    protected abstract void doSuccess();

    protected abstract void doerror();

    private KProgressHUD kphud;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        kphud.show();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        HashMap<String, String> param = new HashMap<>();
        // The varargs passed to execute() reach the subclass here, which fills the map in place.
        getParam(param, strings);
        JsonResultWsProxyAdapter jsonResultWsProxyAdapter = new JsonResultWsProxyAdapter(getProxy(), new JsonResultCallback() {
            @Override
            public void onError(Exception ex) {
                // getMessage() can be null, which still reads as failure because only "" means
                // success.
                errMsg = ex.getMessage();
            }

            @Override
            public void handleResult(JsonResult jsonResult) {
                if (jsonResult.isSuccess()) {
                    errMsg = "";
                    // Runs on the background thread, before onPostExecute, so the subclass can
                    // parse and store data ahead of doSuccess.
                    doJsonResult(jsonResult.getResult());
                } else {
                    errMsg = jsonResult.getException();
                    // "" marks success, so an empty error text counts as no message
                    if ("".equals(errMsg)) errMsg = null;
                }
            }
        });
        jsonResultWsProxyAdapter.request(param);
        // errMsg is read right after request(). If the callback has not set it by then, it stays
        // null and the call counts as failed.
        return "".equals(errMsg);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        kphud.dismiss();
        if (aBoolean) {
            //执行
            doSuccess();
        }else {
            //执行错误，显示错误
            errMsgToast();
        }
    }

    protected void errMsgToast() {

        // errMsg may be null here when the exception had no message.
        RxToast.error(errMsg);
        doerror();
    }


}
