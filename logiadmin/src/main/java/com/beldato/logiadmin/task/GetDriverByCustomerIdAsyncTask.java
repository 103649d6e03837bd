/*
 * Looks up drivers for a customer through the base service's GetDriverByCustomerId method,
 * filtered by a driver name. The JSON reply is parsed into TB_CAR_USER_INFO records. On success
 * the list goes to the caller-supplied DoSuccessOperator. Nothing is reported back on error.
 */
package com.beldato.logiadmin.task;

import android.content.Context;

import com.beldato.logiadmin.entity.TB_CAR_USER_INFO;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

public class GetDriverByCustomerIdAsyncTask extends BaseAsyncTask {
    private DoSuccessOperator handler;
    private List<TB_CAR_USER_INFO> temps;
    /**
     * A callback interface so that each caller decides what to do with the driver list, for
     * example filling its own UI.
     */
    public interface DoSuccessOperator{
        void DoOperator(List<TB_CAR_USER_INFO> list);
    }
    public GetDriverByCustomerIdAsyncTask(Context context, DoSuccessOperator handler) {
        super(context);
        this.handler= handler;
    }

    @Override
    protected void getParam(HashMap<String, String> param, String... strings) {
        // strings[0] must be the customer id and strings[1] the driver name, and both are
        // required. Fewer than two arguments throws ArrayIndexOutOfBoundsException.
        param.put("CustomerId", strings[0]);
        param.put("DriverName",strings[1]);
    }

    @Override
    protected WsProxy getProxy() {
        return NetWorkFactory.getInstance()
                .getBaseServiceWsProxyFactory()
                .build(
                        new WebServiceConfiguration()
                                .setMethod("GetDriverByCustomerId")
                );
    }

    @Override
    protected void doJsonResult(String jsonData) {
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so the list holds TB_CAR_USER_INFO objects.
        temps = gson.fromJson(jsonData, new TypeToken<List<TB_CAR_USER_INFO>>() {
                }.getType()
        );
    }

    @Override
    protected void doSuccess() {
        // Passes the parsed list straight through. It can be null if the reply was the JSON
        // literal null, and a null handler would throw here.
        handler.DoOperator(temps);
    }

    @Override
    protected void doerror() {

    }
}
