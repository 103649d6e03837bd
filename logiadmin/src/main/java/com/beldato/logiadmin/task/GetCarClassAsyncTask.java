/*
 * Loads the car class dictionary from the base service's GetCarClass method, which takes no
 * parameters. doJsonResult parses the reply into a list of TB_CAR_BASE_DICTIONARY. doSuccess then
 * hands that list to CarUtils to fill the given Spinner. doSuccess reads the list that
 * doJsonResult stored, so it depends on that call coming first.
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
import yk.ykandroid.network.WebService.WebServiceFactory;
import yk.ykandroid.network.WebService.WsProxy;

public class GetCarClassAsyncTask extends BaseAsyncTask {
    private Spinner spCarClass;
    private List<TB_CAR_BASE_DICTIONARY> tempLists;
    public GetCarClassAsyncTask(Context context, Spinner spCarClass) {
        super(context);
        this.spCarClass = spCarClass;
    }

    @Override
    protected void getParam(HashMap<String, String> param, String... strings) {

    }

    @Override
    protected WsProxy getProxy() {
        WebServiceFactory factory = NetWorkFactory.getInstance()
                .getBaseServiceWsProxyFactory();
        return factory.build(
                new WebServiceConfiguration()
                        .setMethod("GetCarClass")
        );
    }

    @Override
    protected void doJsonResult(String jsonData) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // TB_CAR_BASE_DICTIONARY objects rather than untyped maps.
        tempLists = gson.fromJson(jsonData
                , new TypeToken<List<TB_CAR_BASE_DICTIONARY>>() {
                }.getType()
        );
    }

    @Override
    protected void doSuccess() {
        // tempLists stays null if doJsonResult never ran or the JSON was the literal null, and
        // that null goes to CarUtils as it is.
        CarUtils.setSpinnerAdapter(tempLists, spCarClass, context);
    }

    @Override
    protected void doerror() {

    }


}
