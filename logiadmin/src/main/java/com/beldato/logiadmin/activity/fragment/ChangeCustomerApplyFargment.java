/*
 * Lists carrier-change requests filed from the current user's customer within a chosen time range.
 * The query menu item opens a date dialog that is pre-filled with today's start and end.
 * Confirming the dialog calls initDatas, which checks both fields and starts GetDataAsyncTask with
 * the customer ID and the two dates. The task sends them through getDataWsProxy and parses the
 * JSON reply into TB_CAR_CHANGE_CUSTOMER rows. When any rows come back, it replaces both viewDatas
 * and saveDatas and then refreshes the adapter.
 */
package com.beldato.logiadmin.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.codbking.widget.bean.DateType;
import com.beldato.logiadmin.R;
import com.beldato.logiadmin.adapter.ChangeCustomerApplyConfirmAdapter;
import com.beldato.logiadmin.base.AbsSearchAppFragment;
import com.beldato.logiadmin.base.DatePickSetting;
import com.beldato.logiadmin.entity.Data;
import com.beldato.logiadmin.entity.TB_CAR_CHANGE_CUSTOMER;
import com.beldato.logiadmin.entity.TB_CAR_USER_INFO;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.beldato.logiadmin.utils.toast.RxToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

/**
 * 承运单位变更申请记录
 */
public class ChangeCustomerApplyFargment extends AbsSearchAppFragment {
    /**
     * Read when the fragment is created; initDatas reads it again if it is null at query time.
     */
    protected TB_CAR_USER_INFO userInfo = Data.getInstence().getUserInfo();
    protected EditText etStart;
    protected EditText etEnd;
    protected AlertDialog dialog;

    public ChangeCustomerApplyFargment() {
    }

    public static ChangeCustomerApplyFargment newInstance() {
        return new ChangeCustomerApplyFargment();
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initComponent(View view) {
        super.initComponent(view);
        // The adapter is built on viewDatas, and doSuccess clears and refills these same list
        // instances before notifying it.
        viewDatas = new ArrayList<>();
        saveDatas = new ArrayList<>();
        adapter = new ChangeCustomerApplyConfirmAdapter(viewDatas, context);
        recyclerView.setAdapter(adapter);
        // initDialog creates etStart and etEnd, which initDatas reads, so it must run before any
        // query.
        initDialog();
    }

    /**
     * Builds a new proxy for the customer service's GetChangeCustomerByOldCustomerId method on
     * each call; GetDataAsyncTask gets its proxy through here.
     */
    protected WsProxy getDataWsProxy() {
        return NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory()
                .build(new WebServiceConfiguration().setMethod("GetChangeCustomerByOldCustomerId"));
    }

    private void initDialog() {
        View view = View.inflate(context, R.layout.dialog_query_time, null);
        etStart = (EditText) view.findViewById(R.id.et_start);
        etEnd = (EditText) view.findViewById(R.id.et_end);
        dialog = new AlertDialog.Builder(context)
                .setTitle("请选择日期")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initDatas();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // The same pattern is handed to both pickers and used for the default texts.
        String format = "yyyy/MM/dd HH:mm";
        //设置日期控件
        DatePickSetting dps = new DatePickSetting(context,
                1, "请选择开始时间", DateType.TYPE_YMDHM, format, etStart);
        dps = new DatePickSetting(context,
                1, "请选择结束时间", DateType.TYPE_YMDHM, format, etEnd);

        //设置默认
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Start defaults to today at 00:00. The same Calendar is then moved to 23:59:59, and
        // because the pattern has no seconds field the end shows as 23:59.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        etStart.setText(sdf.format(c.getTime()));
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        etEnd.setText(sdf.format(c.getTime()));
    }

    protected void initDatas() {
        if (userInfo == null) {
            userInfo = Data.getInstence().getUserInfo();
        }
        String start = etStart.getText().toString().trim();
        String end = etEnd.getText().toString().trim();
        // Both dates must be non-empty, or only a warning toast appears and nothing is sent. The
        // argument order matches getParam: customer ID, start, end.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            new GetDataAsyncTask(context).execute(userInfo.getCUSTOMER_ID(), start, end);
        } else {
            RxToast.warning("请选择日期");
        }

    }

    protected class GetDataAsyncTask extends BaseAsyncTask {

        /**
         * Filled by doJsonResult and read by doSuccess, so doSuccess relies on the parse having
         * run first.
         */
        private List<TB_CAR_CHANGE_CUSTOMER> temps;

        public GetDataAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // The indexes follow the execute call in initDatas: 0 is the customer ID, 1 the start
            // date, 2 the end date.
            param.put("CustomerId", strings[0]);
            param.put("StartDate", strings[1]);
            param.put("EndDate", strings[2]);
        }

        @Override
        protected void doSuccess() {
            // An empty result leaves the current rows on screen and only shows a no-data toast; a
            // non-empty one replaces both lists.
            if (temps.size() > 0) {
                viewDatas.clear();
                viewDatas.addAll(temps);
                saveDatas.clear();
                saveDatas.addAll(temps);
                adapter.notifyDataSetChanged();
            } else {
                RxToast.info("无数据...");
            }
        }

        @Override
        protected WsProxy getProxy() {
            return getDataWsProxy();
        }

        @Override
        protected void doJsonResult(String jsonData) {
            temps = new Gson().fromJson(jsonData, new TypeToken<List<TB_CAR_CHANGE_CUSTOMER>>() {
            }.getType());
        }

        @Override
        protected void doerror() {

        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_recycler_notoolbar;
    }

    @Override
    public int getMenuId() {
        return R.menu.menu_query;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the base class see the item first, then returns true for every item, including ones
        // other than the query item.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_query:
                dialog.show();
                break;
        }
        return true;
    }

}
