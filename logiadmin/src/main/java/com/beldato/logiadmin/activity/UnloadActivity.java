/*
 * Lists the batch records for the logged-in user's customer and lets the user view a batch's
 * materials or confirm that it has been unloaded. beforeInit resets the unloading flag, creates
 * viewDatas and saveDatas and builds two web service proxies. initComponent attaches an
 * UnloadVehicleAdapter over viewDatas, and setDisplayValue loads the list through
 * GetOnWayCarListAsyncTask. Tapping a row's unload button asks for confirmation, then runs
 * DoUnloadAsyncTask with the batch id and user id, and success reloads the list. Tapping elsewhere
 * in the row fetches the batch details and shows them in a dialog, or shows a warning toast when
 * there are none.
 */
package com.beldato.logiadmin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.adapter.UnloadVehicleAdapter;
import com.beldato.logiadmin.base.AbsSearchAppActivity;
import com.beldato.logiadmin.base.DoOperator;
import com.beldato.logiadmin.entity.BatchDetail;
import com.beldato.logiadmin.entity.Data;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_RECORD;
import com.beldato.logiadmin.entity.TB_CAR_USER_INFO;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.task.GetOnWayCarListAsyncTask;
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
 * 卸货
 */
public class UnloadActivity extends AbsSearchAppActivity {

    private WsProxy GetBatchDetialByIdProxy;
    private WsProxy CustomerCarUnloadProxy;
    /**
     * Taken from the Data singleton when the activity object is created. Its CUSTOMER_ID selects
     * the list to load, and its USER_ID is sent as the unload operator.
     */
    private TB_CAR_USER_INFO userInfo=Data.getInstence().getUserInfo();

    private UnloadVehicleAdapter.OnItemClickListener unloadClick =new UnloadVehicleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, UnloadVehicleAdapter.ViewName viewName, int position) {
            // position indexes viewDatas, the same list the adapter was built on, so the record
            // matches the tapped row.
            TB_CAR_BATCH_RECORD record= (TB_CAR_BATCH_RECORD) viewDatas.get(position);
            switch (v.getId()){
                case R.id.btnUnload:
                    unloadVehicle(record);
                    break;
                default://点击整行事件,显示批次所有物资
                    new GetBatchDetailAsyncTask(context).execute(record.getBATCH_ID());
                    break;
            }
        }
        @Override
        public void onItemLongClick(View view) {

        }
    };

    /**
     * 卸货
     * @param record
     */
    private void unloadVehicle(final TB_CAR_BATCH_RECORD record) {
        AlertDialog dialog=new AlertDialog.Builder(this).setTitle(record.getCUSTOMER_NAME()).setMessage("确认卸货吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        // Ignores further confirmations while an unload request is pending, so one
                        // batch cannot be sent twice by quick taps; the flag is cleared in both
                        // doSuccess and doerror.
                        if(!isUnloading){
                            isUnloading=true;
                            new DoUnloadAsyncTask(context).execute(record.getBATCH_ID(),userInfo.getUSER_ID());
                        }
                    }
                }).setNegativeButton("取消",null).create();
        dialog.show();
        // AlertDialog creates its buttons when it is shown, so the colour can only be set after
        // show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
    }
    /**
     * Stays true from the moment an unload is sent until DoUnloadAsyncTask reports success or
     * error.
     */
    private boolean isUnloading;

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public void beforeInit() {
        super.beforeInit();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        isUnloading=false;
        // initComponent hands viewDatas to the adapter and initDatas clears both lists, so both
        // must be non-null before those steps run.
        viewDatas=new ArrayList<>();
        saveDatas=new ArrayList<>();

        // Each proxy comes from a different service factory and is used by exactly one task class
        // below.
        GetBatchDetialByIdProxy= NetWorkFactory.getInstance().getUserServiceWsProxyFactory().build(new WebServiceConfiguration().setMethod("GetBatchDetialById"));
        CustomerCarUnloadProxy=NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory().build(new WebServiceConfiguration().setMethod("CustomerCarUnload"));
    }

    @Override
    public void initComponent() {
        super.initComponent();

        adapter=new UnloadVehicleAdapter(viewDatas,context);
        recyclerView.setAdapter(adapter);
        ((UnloadVehicleAdapter)adapter).setOnItemClickListener(unloadClick);
    }

    @Override
    public void setDisplayValue() {
        initDatas();
    }

    private void initDatas() {
        // Sends the customer id as the first argument and an empty second argument.
        new GetOnWayCarListAsyncTask(context, new DoOperator() {
            @Override
            public void doOperator(Object obj) {
                List<TB_CAR_BATCH_RECORD> temps= (List<TB_CAR_BATCH_RECORD>) obj;
                // Both lists are refilled with the same records. The adapter holds viewDatas
                // itself, so updating that list in place and then calling notifyDataSetChanged is
                // enough to redraw it.
                viewDatas.clear();
                viewDatas.addAll(temps);
                saveDatas.clear();
                saveDatas.addAll(temps);
                adapter.notifyDataSetChanged();
            }
        }).execute(userInfo.getCUSTOMER_ID(),"");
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
        return "卸货";
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }

    /**
     * 确认卸货
     */
    private class DoUnloadAsyncTask extends BaseAsyncTask{

        public DoUnloadAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // The argument order is batch id, then operator user id, matching the execute call in
            // the confirm dialog.
            param.put("BatchId",strings[0]);
            param.put("Operator",strings[1]);
        }

        @Override
        protected WsProxy getProxy() {
            return CustomerCarUnloadProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {

        }

        @Override
        protected void doSuccess() {
            // The flag is reset before the list reloads, so the user can unload another batch
            // right away.
            isUnloading=false;
            RxToast.success("卸货成功！");
            // Reloads so that the list reflects the server state after the unload.
            initDatas();
        }

        @Override
        protected void doerror() {
            isUnloading=false;
        }
    }

    /**
     * 获取物料信息
     */
    private class GetBatchDetailAsyncTask extends BaseAsyncTask{

        /**
         * Filled by doJsonResult and read in doSuccess.
         */
        private List<BatchDetail> details;

        public GetBatchDetailAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("BatchId",strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetBatchDetialByIdProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            details=new Gson().fromJson(jsonData,new TypeToken<List<BatchDetail>>(){}.getType());
        }

        @Override
        protected void doSuccess() {
            // An empty reply shows a warning toast instead of an empty dialog.
            if(details.size()>0){
                StringBuffer sb=new StringBuffer();
                for(BatchDetail detail:details){
                    // Each detail becomes a five-line block ending in a blank line, with the
                    // weight suffixed by the ton unit. For example, two details give two blocks,
                    // one above the other, in a single dialog.
                    sb.append("收货单位:"+detail.getSUPPLIER()+"\n物资名称:"+detail.getMATERAIL()+"\n主要参数:"+detail.getMAIN_PARA()+"\n件数:  "+detail.getM_NUM()+"\n重量:  "+detail.getM_WEIGHT()+"吨\n\n");
                }
                new AlertDialog.Builder(context).setMessage(sb.toString()).setPositiveButton("确定",null).create().show();
            }else{
                RxToast.warning("还未有物资信息！");
            }
        }

        /**
         * Does nothing on failure, so no dialog or toast is shown.
         */
        @Override
        protected void doerror() {

        }
    }
}
