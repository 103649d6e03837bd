/*
 * Shows carrier change records picked by the date range dialog and lets the user agree to or
 * reject pending ones. The menu, date dialog, initDatas and list loading come from
 * ChangeCustomerApplyFargment; overriding getDataWsProxy only changes which service method the
 * load calls. A tap on a STATE 0 row opens a choice dialog and then a second confirmation. The
 * confirmed choice writes the state and confirmer onto the row object, serializes it and sends it
 * through ChangeCustomerConfirmAsyncTask, which reloads the list on success.
 */
package com.beldato.logiadmin.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.beldato.logiadmin.adapter.ChangeCustomerApplyConfirmAdapter;
import com.beldato.logiadmin.entity.TB_CAR_CHANGE_CUSTOMER;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.beldato.logiadmin.utils.toast.RxToast;
import com.google.gson.Gson;

import java.util.HashMap;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

/**
 * 承运单位变更确认
 */
public class ChangeCustomerConfirmFargment extends ChangeCustomerApplyFargment {
    /**
     * Built once in initComponent and used by every confirm task.
     */
    private WsProxy ChangeCustomerConfirmProxy;

    public ChangeCustomerConfirmFargment() {
    }

    /**
     * Takes no arguments, so the fragment carries no bundle state; user info comes from Data when
     * the fragment is created.
     */
    public static ChangeCustomerConfirmFargment newInstance() {
        return new ChangeCustomerConfirmFargment();
    }

    @Override
    public void initComponent(View view) {
        // super creates the ChangeCustomerApplyConfirmAdapter first, so the cast below depends on
        // that order.
        super.initComponent(view);
        ChangeCustomerConfirmProxy = NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory()
                .build(new WebServiceConfiguration().setMethod("ChangeCustomerConfirm"));
        ((ChangeCustomerApplyConfirmAdapter) adapter).setOnItemClickListener(new ChangeCustomerApplyConfirmAdapter.OnItemClickListener() {
            // viewName is not checked, so a tap on any part of the row opens the same dialogs,
            // unlike DoApplyFargment, which reacts only to btn_update.
            @Override
            public void onItemClick(View v, ChangeCustomerApplyConfirmAdapter.ViewName viewName, int position) {
                // position indexes viewDatas, the same list the adapter shows.
                final TB_CAR_CHANGE_CUSTOMER customer = (TB_CAR_CHANGE_CUSTOMER) viewDatas.get(position);
                // Only STATE 0, the value DoApplyFargment gives a new apply, reacts to a tap;
                // other rows ignore it.
                if (customer.getSTATE() == 0) {
                    // Three buttons: agree, cancel and a neutral reject. Cancel closes the dialog
                    // without touching the row.
                    new AlertDialog.Builder(context)
                            .setTitle("是否同意变更[" + customer.getPLATE_NO() + "]承运单位")
                            .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closes the choice dialog before the second confirmation
                                    // opens, so only one of them is on screen.
                                    dialog.dismiss();
                                    new AlertDialog.Builder(context)
                                            .setTitle("请再次确认是否同意")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The shown row object is changed before the
                                                    // request. If the call fails, the row keeps STATE 10
                                                    // until the next load and no longer opens these
                                                    // dialogs.
                                                    customer.setSTATE(10);
                                                    // The confirmer id is taken from the user's
                                                    // CUSTOMER_ID, not USER_ID.
                                                    customer.setCONFIRM_ID(userInfo.getCUSTOMER_ID());
                                                    // The name comes from USER_NAME, so the confirmer's
                                                    // id and name are taken from different fields of the
                                                    // same user record.
                                                    customer.setCONFIRM_NAME(userInfo.getUSER_NAME());
                                                    // The whole record is serialized, so every field it
                                                    // holds is sent.
                                                    String json = new Gson().toJson(customer);
                                                    new ChangeCustomerConfirmAsyncTask(context).execute(json);
                                                }
                                            })
                                            .setNegativeButton("取消", null)
                                            .create().show();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .setNeutralButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    new AlertDialog.Builder(context)
                                            .setTitle("请再次确认是否同意")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Rejecting writes STATE 5; it follows the same
                                                    // two-step dialog as agreeing.
                                                    customer.setSTATE(5);
                                                    // As with agreeing, these setters change the row
                                                    // shown in the list before any reply arrives.
                                                    customer.setCONFIRM_ID(userInfo.getCUSTOMER_ID());
                                                    customer.setCONFIRM_NAME(userInfo.getUSER_NAME());
                                                    // Serialized after the setters, so the JSON carries
                                                    // STATE 5 and the confirmer fields.
                                                    String json = new Gson().toJson(customer);
                                                    // A new task for each confirmation, because an async
                                                    // task instance can run only once.
                                                    new ChangeCustomerConfirmAsyncTask(context).execute(json);
                                                }
                                            })
                                            .setNegativeButton("取消", null)
                                            .create().show();
                                }
                            })
                            .create().show();
                }
            }

            // Long clicks are ignored.
            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    @Override
    protected WsProxy getDataWsProxy() {
        // getProxy calls this for each load, so every query builds a fresh proxy, while the
        // confirm proxy is built once. Parameters and result handling stay as in the parent's
        // GetDataAsyncTask.
        return NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory()
                .build(new WebServiceConfiguration().setMethod("GetChangeCustomerByNewCustomerId"));
    }

    /**
     * Sends one serialized record per run. The reply body is ignored, since doJsonResult does
     * nothing.
     */
    private class ChangeCustomerConfirmAsyncTask extends BaseAsyncTask {
        public ChangeCustomerConfirmAsyncTask(Context context) {
            super(context);
        }

        /**
         * strings[0] is the JSON built in the agree or reject handler.
         */
        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // Same parameter key as the apply request in DoApplyFargment.
            param.put("JosnChangeCustomer", strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            // Tasks start only from the item listener, which initComponent sets after assigning
            // this field, so it is set by the time any task runs.
            return ChangeCustomerConfirmProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {

        }

        @Override
        protected void doSuccess() {
            // The reload goes through the parent's doSuccess. If it returns no rows, the old rows
            // stay, including the locally changed one.
            RxToast.success("操作成功！");
            // The reload uses whatever dates are currently in the query dialog fields.
            initDatas();
        }

        /**
         * A failed confirm starts no reload, so the list keeps the locally written state.
         */
        @Override
        protected void doerror() {

        }
    }
}
