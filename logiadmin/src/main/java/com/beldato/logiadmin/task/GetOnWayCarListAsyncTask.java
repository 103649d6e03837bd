/*
 * Fetches the cars on the way for a customer and car code through the customer service's
 * GetOnWayCarListByCustomerId method. It parses the JSON reply into TB_CAR_BATCH_RECORD entries.
 * On success it passes them to the supplied DoOperator, and errors are dropped without notice.
 */
package com.beldato.logiadmin.task;

import android.content.Context;

import com.beldato.logiadmin.base.DoOperator;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_RECORD;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

public class GetOnWayCarListAsyncTask extends BaseAsyncTask {
    private DoOperator doOperator;
    private List<TB_CAR_BATCH_RECORD> temps;

    public GetOnWayCarListAsyncTask(Context context, DoOperator doOperator) {
        super(context);
        this.doOperator = doOperator;
    }

    @Override
    protected void getParam(HashMap<String, String> param, String... strings) {
        // Argument order matters: strings[0] is the customer id and strings[1] the car code. Both
        // must be given or the call throws ArrayIndexOutOfBoundsException.
        param.put("CustomerId", strings[0]);
        param.put("CarCode", strings[1]);
    }

    @Override
    protected WsProxy getProxy() {
        return NetWorkFactory.getInstance()
                .getCustomerServiceWsProxyFactory()
                .build(
                        new WebServiceConfiguration()
                                .setMethod("GetOnWayCarListByCustomerId")
                );
    }

    @Override
    protected void doJsonResult(String jsonData) {
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic type, so the elements deserialize as
        // TB_CAR_BATCH_RECORD.
        temps = gson.fromJson(jsonData, new TypeToken<List<TB_CAR_BATCH_RECORD>>() {
                }.getType()
        );
    }

    @Override
    protected void doSuccess() {
        // Hands over the list that doJsonResult stored, so it relies on the parse having run
        // before success is signalled.
        doOperator.doOperator(temps);
    }

    @Override
    protected void doerror() {

    }
}
