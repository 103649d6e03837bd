/*
 * Lists car photo records for the logged-in customer, filtered by a date range, a car plate, or
 * both. The filters are entered in a query dialog opened from the toolbar menu. The lists, adapter
 * and recycler view come from AbsSearchAppActivity; this class creates the lists, attaches
 * PhotoListAdapter and refills the lists when a search returns. The dialog keeps the last
 * confirmed filters in fields, defaulting on first use to the past seven days. Its confirm button
 * validates them before starting GetCarListPhotoByCustomerIdAsyncTask. Tapping a row opens
 * PhotoViewActivity for that car and batch when the row has photos.
 */
package com.beldato.logiadmin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.adapter.PhotoListAdapter;
import com.beldato.logiadmin.base.AbsSearchAppActivity;
import com.beldato.logiadmin.entity.DT_CAR_LIST_PHOTO;
import com.beldato.logiadmin.entity.Data;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.beldato.logiadmin.utils.toast.RxToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;

public class PhotoListActivity extends AbsSearchAppActivity {
    private WsProxy GetCarListPhotoByCustomerIdProxy;

    private CheckBox cbtime;
    private CheckBox cbcargo;
    private EditText etstart;
    private EditText etend;
    private EditText etcargo;
    /**
     * Holds the date last chosen in getChoiseTime before it is copied into one of the two date
     * fields.
     */
    private String date;
    /**
     * Stays true until the query dialog first opens, which is when the default range is filled in.
     */
    private boolean firstTime;
    /**
     * The last* fields carry the confirmed filters from one dialog to the next. An empty string
     * means that filter was off, and lastcarcode stays null until the first confirm.
     */
    private String laststarttime;
    private String lastendtime;
    private String lastcarcode;

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public void beforeInit() {
        super.beforeInit();
        // Panning instead of resizing keeps the focused field visible when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        firstTime = true;
        // The search task later clears and refills these same two list objects instead of
        // assigning new ones, so the adapter built over viewDatas sees each result.
        viewDatas = new ArrayList<>();
        saveDatas = new ArrayList<>();
        GetCarListPhotoByCustomerIdProxy = NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory()
                .build(new WebServiceConfiguration().setMethod("GetCarListPhotoByCustomerId"));
    }

    @Override
    public void initComponent() {
        super.initComponent();
        adapter = new PhotoListAdapter(viewDatas, context);
        recyclerView.setAdapter(adapter); // 添加适配器
        ((PhotoListAdapter) adapter).setOnItemClickListener(new PhotoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, PhotoListAdapter.ViewName viewName, int position) {
                DT_CAR_LIST_PHOTO car = (DT_CAR_LIST_PHOTO) viewDatas.get(position);
                switch (v.getId()) {
                    default:
                        break;
                }
                // Rows with a PHOTO_NUM of zero or less only show a warning. Other rows pass
                // carCode and batchId as extras to PhotoViewActivity.
                if (car.getPHOTO_NUM() > 0) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("carCode", car.getCAR_CODE());
                    intent.putExtra("batchId", car.getBATCH_ID());
                    startActivity(intent);
                } else
                    RxToast.warning("无照片信息...");
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    /**
     * Builds a fresh non-cancellable dialog each time and rebinds the view fields to it, so the
     * listeners below act on the current dialog's widgets. Back or an outside touch will not close
     * it; only cancel, or a confirm that passes validation, does. Cancel leaves the saved filters
     * untouched.
     */
    private void getQueryInfo() {
        View view = View.inflate(context, R.layout.dialog_query, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view)
                .setTitle("查询条件");
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();

        cbtime = (CheckBox) view.findViewById(R.id.cb_time);
        cbcargo = (CheckBox) view.findViewById(R.id.cb_cargo);
        etstart = (EditText) view.findViewById(R.id.et_start);
        etend = (EditText) view.findViewById(R.id.et_end);
        etcargo = (EditText) view.findViewById(R.id.et_cargo);
        Button cancle = (Button) view.findViewById(R.id.btn_cancle);
        Button confirm = (Button) view.findViewById(R.id.btn_confirm);

        // Only the first opening fills in a default range: today as the end and seven days earlier
        // (604,800,000 ms) as the start, both formatted yyyy-MM-dd. Later openings show whatever
        // the last confirm saved.
        if (firstTime) {
            firstTime = false;
            long time = System.currentTimeMillis();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            lastendtime = df.format(time);
            laststarttime = df.format(time - 1000L * 60 * 60 * 24 * 7);
        }
        etstart.setText(laststarttime);
        etend.setText(lastendtime);
        etcargo.setText(lastcarcode);
        // A saved range pre-checks the time box. After a confirm with the time filter off, both
        // dates are empty, so the box starts unchecked.
        if (!laststarttime.equals("") || !lastendtime.equals("")) {
            cbtime.setChecked(true);
        }
        if (lastcarcode != null && lastcarcode != "") {
            cbcargo.setChecked(true);
        }

        etstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date fields open the picker only while the time box is checked, and they
                // pass their current text so the picker starts on that date.
                if (cbtime.isChecked()) {
                    String date = etstart.getText().toString().trim();
                    getChoiseTime("start", date);
                }
            }
        });

        etend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbtime.isChecked()) {
                    String date = etend.getText().toString().trim();
                    getChoiseTime("end", date);
                }
            }
        });

        cbcargo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Focusability follows the car-plate box, so the plate field can be typed into
                    // only while that filter is on.
                    etcargo.setFocusable(true);
                    etcargo.requestFocus();
                    etcargo.setFocusableInTouchMode(true);
                } else {
                    etcargo.setFocusable(false);
                    etcargo.setFocusableInTouchMode(false);
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in order, and each failure returns with the dialog still open. A
                // checked time filter needs both dates and a span that TheTime accepts; an
                // unchecked one clears the saved dates.
                boolean bltime = cbtime.isChecked();
                boolean blcargo = cbcargo.isChecked();
                if (bltime) {
                    String starttime = etstart.getText().toString().trim();
                    String endtime = etend.getText().toString().trim();
                    if (TextUtils.isEmpty(starttime) || TextUtils.isEmpty(endtime)) {
                        RxToast.warning("请选择时间！");
                        return;
                    }
                    if (!TheTime(starttime, endtime)) {
                        RxToast.warning("选择的时间大于七天,请重新选择！");
                        return;
                    } else {
                        laststarttime = starttime;
                        lastendtime = endtime;
                    }
                } else {
                    laststarttime = "";
                    lastendtime = "";
                }

                if (blcargo) {
                    String cargo = etcargo.getText().toString().trim();
                    if (TextUtils.isEmpty(cargo)) {
                        RxToast.warning("请输入车牌号！");
                        return;
                    } else {
                        lastcarcode = cargo;
                    }
                } else {
                    lastcarcode = "";
                }
                // By this point the saved filters already match the boxes. A confirm with neither
                // box checked therefore clears them all, warns, and keeps the dialog open.
                if (!blcargo && !bltime) {
                    RxToast.warning("请选择查询条件！");
                } else {
                    // The argument order matches getParam: start, end, the customer id from the
                    // user info MainActivity stored at login, then car code.
                    new GetCarListPhotoByCustomerIdAsyncTask(context).execute(laststarttime, lastendtime, Data.getInstence().getUserInfo().getCUSTOMER_ID(), lastcarcode);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Accepts a range only when both strings parse as yyyy-MM-dd, the end is not before the start,
     * and the gap is at most seven days. For example, a start and end 7 days apart differ by
     * 604,800,000 ms, which equals one_week, so the range passes; 8 days apart fails. A parse
     * error leaves back false.
     */
    private boolean TheTime(String StartDate, String EndDate) {
        int OneDay = 1000 * 60 * 60 * 24;
        int one_week = OneDay * 7;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        boolean back = false;
        try {
            Date start = df.parse(StartDate);
            Date end = df.parse(EndDate);
            long rusult = end.getTime() - start.getTime();
            if (rusult < 0 || rusult > one_week)
                back = false;
            else
                back = true;
        } catch (Exception ignored) {
        }
        return back;
    }

    /**
     * Seeds the picker from the field text split on dashes, but only when it splits into exactly
     * three parts. The month is lowered by one because DatePicker months count from zero, and
     * raised back on confirm. The parts are written without zero padding, so month 3 and day 5
     * become year-3-5, which the yyyy-MM-dd SimpleDateFormat still parses.
     */
    private void getChoiseTime(final String type, String currenttime) {
        DatePicker dp = new DatePicker(context);
        String[] getdate = currenttime.split("-");
        // 无有效日期时保留日期选择器的默认日期（今天）
        if (getdate.length == 3) {
            int year = Integer.parseInt(getdate[0]);
            int month = Integer.parseInt(getdate[1]) - 1;
            int day = Integer.parseInt(getdate[2]);
            dp.updateDate(year, month, day);
        }
        new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(dp)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        date = Integer.toString(dp.getYear()) + '-'
                                + Integer.toString(dp.getMonth() + 1) + '-'
                                + Integer.toString(dp.getDayOfMonth());
                        if (type.equals("start")) {
                            etstart.setText(date);
                        } else {
                            etend.setText(date);
                        }
                    }
                })
                .create().show();
    }

    @Override
    public void setDisplayValue() {
    }

    @Override
    public int getView() {
        return R.layout.activity_recycler;
    }

    @Override
    public int getMenu() {
        return R.menu.menu_query;
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item after the superclass has run, so any selection counts as
        // handled; only the query item opens the dialog.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_query:
                getQueryInfo();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public String subTitle() {
        return "拍照详情";
    }

    /**
     * Sends the filters to GetCarListPhotoByCustomerId and parses the reply as a JSON array, using
     * a TypeToken so Gson builds a typed List of DT_CAR_LIST_PHOTO.
     */
    private class GetCarListPhotoByCustomerIdAsyncTask extends BaseAsyncTask {
        private List<DT_CAR_LIST_PHOTO> temps;

        public GetCarListPhotoByCustomerIdAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // The day strings are widened to whole days: the start from midnight and the end to
            // the last second. When the time filter is off, both strings are empty, so only the
            // time text is sent.
            param.put("StartDate", strings[0] + " 00:00:00");
            param.put("EndDate", strings[1] + " 23:59:59");
            param.put("CustomerId", strings[2]);
            param.put("CarCode", strings[3]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetCarListPhotoByCustomerIdProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            temps = new Gson().fromJson(jsonData, new TypeToken<List<DT_CAR_LIST_PHOTO>>() {
            }.getType());
        }

        @Override
        protected void doSuccess() {
            // The result replaces the contents of both lists rather than adding to them, and only
            // then is the adapter notified.
            viewDatas.clear();
            viewDatas.addAll(temps);// 更新 数据

            saveDatas.clear();
            saveDatas.addAll(temps);// 更新 暂存 数据

            adapter.notifyDataSetChanged(); // 通知适配器改变
        }

        @Override
        protected void doerror() {

        }
    }
}
