/*
 * Loads the current user's not-yet-arrived vehicle batch records from a web service into a list
 * and lets each record be deleted after a confirmation dialog. beforeInit builds one proxy per
 * service method, initComponent binds the adapter to viewDatas, and setDisplayValue starts the
 * first load through initDatas. A row's delete button opens the dialog, whose confirm button runs
 * DoDeleteAsyncTask; a successful delete calls initDatas again. The isDeleting flag, shared by the
 * dialog and the delete task, stops a second delete request while one is still pending.
 */
package com.beldato.logilocadmin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.beldato.logilocadmin.R;
import com.beldato.logilocadmin.adapter.VehicleAdapter;
import com.beldato.logilocadmin.base.AbsSearchAppActivity;
import com.beldato.logilocadmin.entity.Data;
import com.beldato.logilocadmin.entity.TB_GPS_BATCH_RECORD;
import com.beldato.logilocadmin.set.NetWorkFactory;
import com.beldato.logilocadmin.utils.async.BaseAsyncTask;
import com.beldato.logilocadmin.utils.toast.RxToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

/*
 * 未入站车辆的删除
 * GetOnWayRecordByOpId 获取未入站车辆信息
 * 参数: OpId 用户Id
 * BatchRecordDelete 删除车辆
 * 参数: BatchId 批次编号
 * OpName 操作用户
 * IemCode　IEM
 */


public class DeleteVehicleActivity extends AbsSearchAppActivity {

    /**
     * Set to true just before a delete task starts, and set back to false in both doSuccess and
     * doerror, so repeated confirm taps do not send parallel delete requests.
     */
    private boolean isDeleting;

    private WsProxy GetOnWayRecodeProxy;

    private WsProxy BatchRecordDeleteProxy;

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public void beforeInit() {
        super.beforeInit();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        isDeleting = false;
        // These lists must exist before initComponent creates the adapter over viewDatas;
        // saveDatas is refilled with the same records every time viewDatas is refilled.
        viewDatas = new ArrayList<>();
        saveDatas = new ArrayList<>();

        // Each proxy is built once per activity and reused by every task instance that returns it
        // from getProxy.
        GetOnWayRecodeProxy = NetWorkFactory.getInstance().getStoreServiceWsProxyFactory().build(
                new WebServiceConfiguration().setMethod("GetOnWayRecordByOpId")
        );
        BatchRecordDeleteProxy = NetWorkFactory.getInstance().getStoreServiceWsProxyFactory().build(
                new WebServiceConfiguration().setMethod("BatchRecordDelete")
        );
    }

    @Override
    public void initComponent() {
        super.initComponent();
        // The adapter keeps this exact viewDatas list, so later loads change it in place with
        // clear and addAll rather than assigning a new list.
        adapter = new VehicleAdapter(viewDatas, true);
        recyclerView.setAdapter(adapter);
        ((VehicleAdapter) adapter).setOnItemClickListener(deleteClick);
    }


    private VehicleAdapter.OnItemClickListener deleteClick = new VehicleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, VehicleAdapter.ViewName viewName, int position) {

            // The cast holds because only GetOnWayRecodeAsyncTask fills viewDatas, always with
            // TB_GPS_BATCH_RECORD items; clicks on other views in the row fall through the switch
            // and do nothing.
            TB_GPS_BATCH_RECORD record = (TB_GPS_BATCH_RECORD) viewDatas.get(position);
            switch (v.getId()) {
                case R.id.btnDelete:

                    deleteVehicle(record);
                    break;
            }
        }

        @Override
        public void onItemLongClick(View v) {

        }
    };

    /**
     * 删除车辆
     */
    private void deleteVehicle(final TB_GPS_BATCH_RECORD record) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(record.getCUSTOMER_NAME())
                .setMessage("确认删除吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        if (!isDeleting) {
                            isDeleting = true;
                            String imeiCode = Data.getInstence().getImeiCode();
                            String userName = Data.getInstence().getUserInfo().getUSER_NAME();
                            // The argument order must match the indices read in getParam: 0 is the
                            // batch id, 1 is the user name, 2 is the IMEI code.
                            new DoDeleteAsyncTask(context).execute(record.getBATCH_ID(), userName, imeiCode);
                        }
                    }
                }).setNegativeButton("取消", null).create();
        dialog.show();
        // AlertDialog.getButton returns the button only after show() has run, so the red colour is
        // applied after the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
    }

    private class DoDeleteAsyncTask extends BaseAsyncTask {

        public DoDeleteAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // The map keys are the parameter names sent to BatchRecordDelete.
            param.put("BatchId", strings[0]);
            param.put("OpName", strings[1]);
            param.put("IemCode", strings[2]);
        }

        @Override
        protected WsProxy getProxy() {
            return BatchRecordDeleteProxy;
        }

        /**
         * The delete reply is not parsed; only the success or error callback matters here.
         */
        @Override
        protected void doJsonResult(String jsonData) {

        }

        @Override
        protected void doSuccess() {
            isDeleting = false;

            RxToast.success("卸货成功！");
            // Reloading from the server drops the deleted record from the list instead of removing
            // the row locally.
            initDatas();
        }

        @Override
        protected void doerror() {
            // Clearing the flag lets the user confirm again after a failed delete.
            isDeleting = false;
        }
    }

    @Override
    public void setDisplayValue() {
        initDatas();
    }

    /**
     * 初始化数据
     */

    private void initDatas() {
        String user_id = Data.getInstence().getUserInfo().getUSER_ID();
        new GetOnWayRecodeAsyncTask(context).execute(user_id);
    }

    private class GetOnWayRecodeAsyncTask extends BaseAsyncTask {

        public GetOnWayRecodeAsyncTask(Context context) {
            super(context);
        }

        private List<TB_GPS_BATCH_RECORD> details;

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("OpId", strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetOnWayRecodeProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            // The reply is parsed as a JSON array; for example "[]" yields an empty list, which
            // goes to the else branch in doSuccess.
            details = new Gson().fromJson(jsonData, new TypeToken<List<TB_GPS_BATCH_RECORD>>() {
            }.getType());
        }

        @Override
        protected void doSuccess() {
            // Both branches clear the lists, so rows from an earlier load never remain; an empty
            // result also shows a warning toast.
            if (details.size() > 0) {
                viewDatas.clear();
                viewDatas.addAll(details);
                saveDatas.clear();
                saveDatas.addAll(details);
                adapter.notifyDataSetChanged();
            } else {
                viewDatas.clear();
                saveDatas.clear();
                adapter.notifyDataSetChanged();
                RxToast.warning("暂无信息！");
            }
        }

        @Override
        protected void doerror() {

        }
    }

    @Override
    public int getView() {
        return R.layout.activity_recycler;
    }

    @Override
    public int getMenu() {
        return NO_MENU;
    }

    @Override
    public String subTitle() {
        return "删除车辆信息";
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }


}
