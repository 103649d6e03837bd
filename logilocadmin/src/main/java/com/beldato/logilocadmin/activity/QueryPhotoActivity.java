/*
 * Shows a searchable list of GPS batch records for the logged-in user between two dates, and opens
 * the photo viewer for a tapped record. beforeInit creates the web-service proxies and the shared
 * lists. initComponent wires up the RecyclerView and the query button, and setDisplayValue fills
 * in a default seven-day range and runs the first query. Each query runs
 * GetRecordByWhereAsyncTask, whose result replaces both viewDatas (what the adapter shows) and
 * saveDatas (the copy the inherited search box filters). Tapping a row passes its plate number and
 * batch id to PhotoViewActivity.
 */
package com.beldato.logilocadmin.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.codbking.widget.bean.DateType;
import com.beldato.logilocadmin.R;
import com.beldato.logilocadmin.adapter.VehicleAdapter;
import com.beldato.logilocadmin.base.AbsSearchAppActivity;
import com.beldato.logilocadmin.base.DatePickSetting;
import com.beldato.logilocadmin.entity.Data;
import com.beldato.logilocadmin.entity.TB_GPS_BATCH_RECORD;
import com.beldato.logilocadmin.set.NetWorkFactory;
import com.beldato.logilocadmin.utils.async.BaseAsyncTask;
import com.beldato.logilocadmin.utils.toast.RxToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

//照片信息查询
public class QueryPhotoActivity extends AbsSearchAppActivity {

    private EditText etStartDate;
    private EditText etEndDate;
    private Button btnQuery;

    /**
     * Proxies are built once in beforeInit and reused by every query, so they must exist before
     * initDatas first runs.
     */
    private WsProxy GetRecordByWhereProxy;
    private WsProxy BatchRecordDeleteProxy;
    private WsProxy GetPhotoByBatchIdProxy;

    //是否是在场操作
    private boolean isUnloading;

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }


    @Override
    public void beforeInit() {
        super.beforeInit();
        //键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        isUnloading = false;
        // Both lists must exist before initComponent, because the adapter is given viewDatas
        // itself and the base class search filter reads saveDatas.
        this.viewDatas = new ArrayList<>();
        this.saveDatas = new ArrayList<>();

        GetRecordByWhereProxy = NetWorkFactory.getInstance()
                .getStoreServiceWsProxyFactory()
                .build(new WebServiceConfiguration()
                        .setMethod("GetRecordByWhere"));

        BatchRecordDeleteProxy = NetWorkFactory.getInstance()
                .getStoreServiceWsProxyFactory()
                .build(new WebServiceConfiguration()
                        .setMethod("BatchRecordDelete"));

        GetPhotoByBatchIdProxy = NetWorkFactory.getInstance()
                .getPhotoServiceWsProxyFactory()
                .build(new WebServiceConfiguration()
                        .setMethod("GetPhotoByBatchId"));
    }


    @Override
    public void initComponent() {
        super.initComponent();
        etStartDate = findViewById(R.id.etStartDate);
        etEndDate = findViewById(R.id.etEndDate);
        btnQuery = findViewById(R.id.btnQuery);
        // The adapter keeps a reference to viewDatas, so clearing and refilling that list and then
        // calling notifyDataSetChanged refreshes the rows; false hides every row's delete button.
        adapter = new VehicleAdapter(viewDatas, false);
        recyclerView.setAdapter(adapter);
        ((VehicleAdapter) adapter).setOnItemClickListener(photoClick);
        //查询
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDatas();
            }
        });
    }

    @Override
    public void setDisplayValue() {
        //设置开始时间结束时间
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        //两个输入框绑定时间选择器
        new DatePickSetting(context, 1, "请选择开始时间", DateType.TYPE_YMD, format, etStartDate);
        new DatePickSetting(context, 1, "请选择结束时间", DateType.TYPE_YMD, format, etEndDate);
        //设置默认时间
        etEndDate.setText(sdf.format(c.getTime()));
        // Subtracting 7 from the day of month relies on Calendar leniency: on the 3rd the day
        // becomes -4, which normalizes to a day in the previous month, so the start is always
        // seven days before today.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 7);
        etStartDate.setText(sdf.format(c.getTime()));
        initDatas();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        String start = etStartDate.getText().toString();
        String end = etEndDate.getText().toString();
        String user_id = Data.getInstence().getUserInfo().getUSER_ID();
        new GetRecordByWhereAsyncTask(context).execute(user_id, start, end);
    }

    @Override
    public int getView() {
        return R.layout.activity_recycler_queryphoto;
    }

    @Override
    public int getMenu() {
        return NO_MENU;
    }

    @Override
    public String subTitle() {
        return "照片信息";
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }

    /**
     * 列表点击事件
     */
    private VehicleAdapter.OnItemClickListener photoClick = new VehicleAdapter.OnItemClickListener() {
        @Override
        public void onItemLongClick(View view) {

        }

        @Override
        public void onItemClick(View holdView, VehicleAdapter.ViewName viewName, int position) {
            TB_GPS_BATCH_RECORD record = (TB_GPS_BATCH_RECORD) viewDatas.get(position);
            switch (holdView.getId()) {
                case R.id.btnDelete:
                    break;
                default:
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("carCode", record.getPLATE_NO());
                    intent.putExtra("batchId", record.getBATCH_ID());
                    startActivity(intent);
                    break;
            }
        }
    };

    //按条件获取批次记录
    private class GetRecordByWhereAsyncTask extends BaseAsyncTask {
        private List<TB_GPS_BATCH_RECORD> details;

        public GetRecordByWhereAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // strings[0..2] are the user id, start date and end date passed by initDatas, sent as
            // OpId, StartDate and EndDate.
            param.put("OpId", strings[0]);
            param.put("StartDate", strings[1]);
            param.put("EndDate", strings[2]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetRecordByWhereProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            // The reply must be a JSON array of batch records; the TypeToken keeps the generic
            // element type for Gson.
            details = new Gson().fromJson(jsonData, new TypeToken<List<TB_GPS_BATCH_RECORD>>() {
            }.getType());
        }

        @Override
        protected void doSuccess() {
            // An empty result only warns and leaves the previous rows on screen; a non-empty one
            // overwrites both lists so the search filter works on the new set.
            if (details.size() > 0) {
                viewDatas.clear();
                viewDatas.addAll(details);
                saveDatas.clear();
                saveDatas.addAll(details);
                adapter.notifyDataSetChanged();
            } else {
                RxToast.warning("暂无信息！");
            }
        }

        @Override
        protected void doerror() {
        }
    }
}
