/*
 * Sends a vehicle entry registration to the customer service's CarEntryRegister method. Two JSON
 * strings are passed in as the task arguments. On success it shows a toast. The isRegistering flag
 * passed in is cleared on both success and error.
 */
package com.beldato.logiadmin.task;

import android.content.Context;

import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.beldato.logiadmin.utils.toast.RxToast;

import java.util.HashMap;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

public class CarEntryRegisterAsyncTask extends BaseAsyncTask {
    /**
     * This is a copy of the caller's boolean, so clearing it here does not change any flag the
     * caller holds.
     */
    private boolean isRegistering;
    //进厂登记
    public CarEntryRegisterAsyncTask(Context context, boolean isRegistering) {
        super(context);
        this.isRegistering = isRegistering;
    }

    @Override
    protected void getParam(HashMap<String, String> param, String... strings) {
        // The argument order is fixed: strings[0] is the batch JSON and strings[1] is the
        // entourage JSON. Passing fewer than two arguments throws ArrayIndexOutOfBoundsException.
        param.put("JsonBatch", strings[0]);
        param.put("JsonEntourage", strings[1]);
    }

    @Override
    protected WsProxy getProxy() {
        return NetWorkFactory.getInstance().
                getCustomerServiceWsProxyFactory()
                .build(
                        new WebServiceConfiguration()
                                .setMethod("CarEntryRegister")
                );
    }

    @Override
    protected void doJsonResult(String jsonData) {

    }

    @Override
    protected void doSuccess() {
        isRegistering = false;
        RxToast.success("登记成功!");
    }

    @Override
    protected void doerror() {
        isRegistering = false;
    }
}
