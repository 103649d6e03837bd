/*
 * Loads the DL type dictionary from the base service's GetDLType method, with no parameters. It
 * parses the JSON reply into TB_CAR_BASE_DICTIONARY entries and then fills the given Spinner
 * through CarUtils. This mirrors the car class task, apart from the method name and the target
 * Spinner.
 */
package com.beldato.logiadmin.task;

import android.content.Context;
import android.widget.Spinner;

import com.beldato.logiadmin.entity.TB_CAR_BASE_DICTIONARY;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.utils.CarUtils;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

public class GetDlTypeAsyncTask extends BaseAsyncTask {
    private Spinner spDlType;
    private List<TB_CAR_BASE_DICTIONARY> tempLists;

    public GetDlTypeAsyncTask(Context context, Spinner spDlType) {
        super(context);
        this.spDlType = spDlType;
    }

    @Override
    protected void getParam(HashMap<String, String> param, String... strings) {

    }

    @Override
    protected WsProxy getProxy() {
        return NetWorkFactory.getInstance()
                .getBaseServiceWsProxyFactory()
                .build(
                        new WebServiceConfiguration()
                                .setMethod("GetDLType")
                );
    }

    @Override
    protected void doJsonResult(String jsonData) {
        Gson gson = new Gson();
        // Parses into a typed list through TypeToken, so each element becomes a
        // TB_CAR_BASE_DICTIONARY instead of a map.
        tempLists = gson.fromJson(jsonData, new TypeToken<List<TB_CAR_BASE_DICTIONARY>>() {
                }.getType()
        );
    }

    @Override
    protected void doSuccess() {
        // Uses the list that doJsonResult stored, so it depends on the parse having run first.
        CarUtils.setSpinnerAdapter(tempLists, spDlType, context);
    }

    @Override
    protected void doerror() {

    }


}
