/*
 * Sends one JSON batch string to the store service's BatchRecordRegister method by implementing
 * BaseAsyncTask's hooks. The hooks supply the parameter map and the proxy. The outcome is passed
 * to the DoOperator as true or false.
 */
package com.beldato.logilocadmin.task;

import android.content.Context;

import com.beldato.logilocadmin.base.DoOperator;
import com.beldato.logilocadmin.set.NetWorkFactory;
import com.beldato.logilocadmin.utils.async.BaseAsyncTask;
import com.beldato.logilocadmin.utils.toast.RxToast;

import java.util.HashMap;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

/**
 * 进出登记
 */

public class CarEntryRegisterAsyncTask extends BaseAsyncTask {

    /**
     * 返回操作结果
     */
    private DoOperator doOperator;
    @Override
    protected void getParam(HashMap<String, String> param, String... strings) {
        // Only the first argument is used, as the JsonBatch parameter; running with no arguments
        // throws ArrayIndexOutOfBoundsException.
        param.put("JsonBatch", strings[0]);
    }

    public CarEntryRegisterAsyncTask(Context mContext,DoOperator doOperator) {
        super(mContext);
        this.doOperator=doOperator;
    }

    @Override
    protected WsProxy getProxy() {
        // Builds a fresh proxy on each call from the shared, cached store service factory.
        return NetWorkFactory.getInstance().getStoreServiceWsProxyFactory().build(
                new WebServiceConfiguration().setMethod("BatchRecordRegister"));
    }

    @Override
    protected void doJsonResult(String jsonData) {

    }

    @Override
    protected void doSuccess() {
        // The caller receives true before the success toast is shown.
        doOperator.doOperator(true);
        RxToast.success("登记成功!");
    }

    @Override
    protected void doerror() {
        // Failure is reported as false, with no toast from this class.
        doOperator.doOperator(false);
    }
}
