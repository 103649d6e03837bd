/*
 * Lets a user move a car batch to another carrier unit. On start it builds three service proxies,
 * loads the customer's cars that are not yet out into the list, and loads carriers for an
 * autocomplete field. Tapping a row's update button asks for confirmation, fills selectCustomer
 * with the batch, old carrier and applicant, and opens customerDialog. Picking a carrier there
 * asks again, adds the new carrier to selectCustomer and posts it as JSON through
 * ChangeCustomerApplyAsyncTask. A successful post reloads the list and clears the picker.
 * selectCustomer is state shared by the two dialogs.
 */
package com.beldato.logiadmin.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.adapter.UpdateDriverAdapter;
import com.beldato.logiadmin.base.AbsSearchAppFragment;
import com.beldato.logiadmin.base.AutoCompleteSetting;
import com.beldato.logiadmin.base.InstantAutoComplete;
import com.beldato.logiadmin.entity.Data;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_RECORD;
import com.beldato.logiadmin.entity.TB_CAR_CHANGE_CUSTOMER;
import com.beldato.logiadmin.entity.TB_CAR_CUSTOMER;
import com.beldato.logiadmin.entity.TB_CAR_USER_INFO;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.beldato.logiadmin.utils.toast.RxToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

/**
 * 承运单位变更申请
 */
public class DoApplyFargment extends AbsSearchAppFragment {
    protected TB_CAR_USER_INFO userInfo = Data.getInstence().getUserInfo();
    /**
     * Created before initDialog so AutoCompleteSetting receives this instance;
     * GetCustomerAsyncTask later clears and refills it in place.
     */
    private List<TB_CAR_CUSTOMER> customers;
    protected InstantAutoComplete iacCustomer;
    protected AutoCompleteSetting acsCustomer;
    private AlertDialog customerDialog;
    /**
     * The three proxies are built once in initComponent and returned by the tasks' getProxy, so no
     * task may run before they exist.
     */
    private WsProxy ChangeCustomerApplyProxy;
    private WsProxy GetNoOutCarListByCustomerIdProxy;
    private WsProxy GetCustomerByNameProxy;

    /**
     * Request being assembled. Each row confirmation replaces it with a new object, the picker's
     * confirmation adds the new carrier, and then it is serialized.
     */
    private TB_CAR_CHANGE_CUSTOMER selectCustomer;

    public DoApplyFargment() {
    }

    public static DoApplyFargment newInstance() {
        return new DoApplyFargment();
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initComponent(View view) {
        super.initComponent(view);
        viewDatas = new ArrayList<>();
        saveDatas = new ArrayList<>();
        customers = new ArrayList<>();
        adapter = new UpdateDriverAdapter(viewDatas, context);
        recyclerView.setAdapter(adapter);
        ChangeCustomerApplyProxy = NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory().build(new WebServiceConfiguration().setMethod("ChangeCustomerApply"));
        GetNoOutCarListByCustomerIdProxy = NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory().build(new WebServiceConfiguration().setMethod("GetNoOutCarListByCustomerId"));
        GetCustomerByNameProxy = NetWorkFactory.getInstance().getBaseServiceWsProxyFactory().build(new WebServiceConfiguration().setMethod("GetCustomerByName"));
        // initDialog starts the carrier load and initDatas starts the car list load. Both use the
        // proxies built just above, so these calls must stay after them.
        initDialog();
        initDatas();

        ((UpdateDriverAdapter) adapter).setOnItemClickListener(new UpdateDriverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, UpdateDriverAdapter.ViewName viewName, int position) {
                // Rows are TB_CAR_BATCH_RECORD because GetDataAsyncTask fills viewDatas with that
                // type; only the btn_update view starts a change.
                final TB_CAR_BATCH_RECORD record = (TB_CAR_BATCH_RECORD) viewDatas.get(position);
                switch (v.getId()) {
                    case R.id.btn_update:
                        new AlertDialog.Builder(context)
                                .setTitle("是否要对车辆[" + record.getCAR_CODE() + "]进行承运单位变更？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        selectCustomer = new TB_CAR_CHANGE_CUSTOMER();
                                        selectCustomer.setBATCH_ID(record.getBATCH_ID());
                                        selectCustomer.setPLATE_NO(record.getCAR_CODE());
                                        selectCustomer.setOLD_CUSTOMER_ID(record.getCUSTOMER_ID());
                                        selectCustomer.setOLD_CUSTOMER_NAME(record.getCUSTOMER_NAME());
                                        selectCustomer.setAPPLER_ID(userInfo.getUSER_ID());
                                        selectCustomer.setAPPLER_NAME(userInfo.getUSER_NAME());
                                        // New requests go out with STATE 0 and FLAG 1. The target
                                        // carrier is still unset here and is added when one is
                                        // picked.
                                        selectCustomer.setSTATE(0);
                                        selectCustomer.setFLAG(1);
                                        // Closes this confirmation, then opens the carrier picker
                                        // so the new unit can be chosen.
                                        dialog.dismiss();
                                        customerDialog.show();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create().show();
                        break;
                }
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });

    }

    private void initDialog() {
        iacCustomer = new InstantAutoComplete(context);
        iacCustomer.setHint("请输入或点击进行选择");
        acsCustomer = new AutoCompleteSetting(context, iacCustomer, customers, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the picked carrier from the autocomplete adapter at the tapped position
                // and records it as that widget's selection.
                final TB_CAR_CUSTOMER customer = (TB_CAR_CUSTOMER) acsCustomer.getAdapter().getItem(position);
                iacCustomer.setText(customer.getCUSTOMER_NAME());
                acsCustomer.setSelect(customer);

                new AlertDialog.Builder(context)
                        .setTitle("请确认")
                        .setMessage("是否要将[" + selectCustomer.getOLD_CUSTOMER_NAME() + "]变更为[" + customer.getCUSTOMER_NAME() + "]?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both dialogs close before the request is sent. Cancelling this
                                // confirmation instead leaves customerDialog open with the name
                                // filled in.
                                customerDialog.dismiss();

                                selectCustomer.setCUSTOMER_ID(customer.getCUSTOMER_ID());
                                selectCustomer.setCUSTOMER_NAME(customer.getCUSTOMER_NAME());
                                // Gson serializes the whole object, including batch, old and new
                                // carrier and applicant fields, and it is sent as one string
                                // parameter.
                                String json = new Gson().toJson(selectCustomer);
                                new ChangeCustomerApplyAsyncTask(context).execute(json);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
            }
        }, true);

        customerDialog = new AlertDialog.Builder(context)
                .setTitle("请选择要变更的承运单位！")
                .setView(iacCustomer)
                .create();
        // Queries carriers with an empty name; the reply fills customers for the autocomplete.
        new GetCustomerAsyncTask(context).execute("");
    }

    protected void initDatas() {
        if (userInfo == null) {
            userInfo = Data.getInstence().getUserInfo();
        }
        // The second argument is an empty CarCode; getParam maps index 0 to CustomerId and index 1
        // to CarCode.
        new GetDataAsyncTask(context).execute(userInfo.getCUSTOMER_ID(), "");
    }

    @Override
    public int getViewId() {
        return R.layout.activity_recycler_notoolbar;
    }

    @Override
    public int getMenuId() {
        // This screen has no options menu, unlike the request-records screen, which offers a query
        // item.
        return NO_MENU;
    }

    protected class GetDataAsyncTask extends BaseAsyncTask {

        private List<TB_CAR_BATCH_RECORD> temps;

        public GetDataAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("CustomerId", strings[0]);
            param.put("CarCode", strings[1]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetNoOutCarListByCustomerIdProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            temps = new Gson().fromJson(jsonData, new TypeToken<List<TB_CAR_BATCH_RECORD>>() {
            }.getType());
        }

        @Override
        protected void doSuccess() {
            // Unlike the records screen, an empty result is applied too, so the list is cleared
            // rather than kept.
            viewDatas.clear();
            viewDatas.addAll(temps);
            saveDatas.clear();
            saveDatas.addAll(temps);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void doerror() {

        }
    }

    private class ChangeCustomerApplyAsyncTask extends BaseAsyncTask {
        public ChangeCustomerApplyAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("JosnChangeCustomer", strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return ChangeCustomerApplyProxy;
        }

        /**
         * The reply body is ignored; doSuccess only runs the follow-up steps.
         */
        @Override
        protected void doJsonResult(String jsonData) {

        }

        @Override
        protected void doSuccess() {
            // Reloads the car list, then resets the picker's selection and text so the next change
            // starts with no carrier chosen.
            RxToast.success("操作成功！");
            initDatas();
            acsCustomer.setSelect(null);
            iacCustomer.setText("");
        }

        @Override
        protected void doerror() {

        }
    }

    private class GetCustomerAsyncTask extends BaseAsyncTask {

        private List<TB_CAR_CUSTOMER> temps;

        public GetCustomerAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("CustomerName", strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetCustomerByNameProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            temps = new Gson().fromJson(jsonData, new TypeToken<List<TB_CAR_CUSTOMER>>() {
            }.getType());
        }

        @Override
        protected void doSuccess() {
            // Refills the list handed to AutoCompleteSetting, then notifies its adapter so the
            // dropdown shows the loaded carriers.
            customers.clear();
            customers.addAll(temps);
            acsCustomer.getAdapter().notifyDataSetChanged();
        }

        @Override
        protected void doerror() {

        }
    }
}
