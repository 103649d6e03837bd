/*
 * Registers a vehicle and its driver against a supplier. The user types the plate on a custom
 * plate keyboard, enters driver and phone, picks a supplier from a server-loaded auto-complete and
 * gets a generated password. A history dialog, fed from a private local file, can fill these
 * fields from earlier entries. On confirmation the entry is appended to that history and sent as a
 * JSON TB_GPS_BATCH_RECORD by CarEntryRegisterAsyncTask; its callback reloads the on-way record
 * list for the logged-in user. The history is written back to the file when the screen is
 * destroyed.
 */
package com.beldato.logilocadmin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldato.logilocadmin.R;
import com.beldato.logilocadmin.adapter.VehicleAdapter;
import com.beldato.logilocadmin.base.AutoCompleteSetting;
import com.beldato.logilocadmin.base.DoOperator;
import com.beldato.logilocadmin.base.InnerRecycleView;
import com.beldato.logilocadmin.base.InstantAutoComplete;
import com.beldato.logilocadmin.entity.Data;
import com.beldato.logilocadmin.entity.DriveDetailWithinDate;
import com.beldato.logilocadmin.entity.SearchEntity;
import com.beldato.logilocadmin.entity.TB_BASE_CUSTOMER_INFO;
import com.beldato.logilocadmin.entity.TB_BASE_STORE_USER;
import com.beldato.logilocadmin.entity.TB_GPS_BATCH_RECORD;
import com.beldato.logilocadmin.set.LocalFileSetting;
import com.beldato.logilocadmin.set.NetWorkFactory;
import com.beldato.logilocadmin.task.CarEntryRegisterAsyncTask;
import com.beldato.logilocadmin.task.GetLocalInfoAsyncTask;
import com.beldato.logilocadmin.utils.CarUtils;
import com.beldato.logilocadmin.utils.LiscenceKeyboardUtil;
import com.beldato.logilocadmin.utils.RecycleViewDivider;
import com.beldato.logilocadmin.utils.Utils;
import com.beldato.logilocadmin.utils.async.BaseAsyncTask;
import com.beldato.logilocadmin.utils.toast.RxToast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;
import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

public class AddTempCarActivity extends AbstractAppCompatActivity {
    private TextView tvVehicleCode, tvDriver, tvTelephone, tvpwd, tvCustomer, tvRemark;
    private EditText etVehicleCode, etDriver, etTelephone, etpwd, etRemark;
    private Button btnConfirm;
    private Button btnSetpwd;
    private InstantAutoComplete iacCustomer;
    private Gson gson;

    /**
     * Backs acsCustomer's adapter; refilled in place so the adapter keeps the same list object.
     */
    private List<TB_BASE_CUSTOMER_INFO> customerInfos;
    private AutoCompleteSetting acsCustomer;
    private AutoCompleteSetting acsVehicleCode;
    private Button btnUseful;
    private AlertDialog dialog;
    private InnerRecycleView recyleView;
    /**
     * Both proxies are built once in beforeInit and handed to the inner tasks through getProxy.
     */
    private WsProxy getCustomerInfoProxy;
    private WsProxy GetOnWayRecodeTopFiveProxy;
    private VehicleAdapter adapter;
    /**
     * Backs VehicleAdapter; it is filled only with TB_GPS_BATCH_RECORD rows, which the item click
     * relies on.
     */
    private List<SearchEntity> viewDatas;
    private LiscenceKeyboardUtil keyboardUtil;
    /**
     * Vehicle history: loaded from the local file, appended on each confirmed registration,
     * backing the history auto-complete, and written back in onDestroy.
     */
    private List<DriveDetailWithinDate> listDriverDetails;
    /**
     * Set when a confirmed registration is sent and cleared in its callback, so another confirm
     * while one is pending sends nothing.
     */
    private boolean isRegistering;

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public String subTitle() {
        return "车辆登记";
    }

    @Override
    public void beforeInit() {
        // initComponent and setDisplayValue use the proxies, lists and Gson created here, so this
        // must run before them.
        getCustomerInfoProxy = NetWorkFactory.getInstance().getBaseServiceWsProxyFactory().build(new WebServiceConfiguration().setMethod("GetCustomerList"));
        GetOnWayRecodeTopFiveProxy = NetWorkFactory.getInstance().getStoreServiceWsProxyFactory().build(new WebServiceConfiguration().setMethod("GetOnWayRecordTop5ByOpId"));
        listDriverDetails = new ArrayList<>();
        customerInfos = new ArrayList<>();
        viewDatas = new ArrayList<>();
        gson = new GsonBuilder().create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and saves the history, including entries added on this
        // screen.
        WriteToLocal();
    }

    @Override
    public void initComponent() {

        tvVehicleCode = (TextView) findViewById(R.id.TextView_VehicleCode);
        tvDriver = (TextView) findViewById(R.id.TextView_Driver);
        tvTelephone = (TextView) findViewById(R.id.TextView_Telephone);
        tvpwd = (TextView) findViewById(R.id.TextView_pwd);
        tvCustomer = (TextView) findViewById(R.id.TextView_Customer);
        tvRemark = (TextView) findViewById(R.id.TextView_Remark);

        etVehicleCode = (EditText) findViewById(R.id.EditView_VehicleCode);
        etDriver = (EditText) findViewById(R.id.EditView_Driver);
        etTelephone = (EditText) findViewById(R.id.EditView_Telephone);
        etpwd = (EditText) findViewById(R.id.EditView_pwd);
        etRemark = (EditText) findViewById(R.id.EditText_Remark);
        iacCustomer = (InstantAutoComplete) findViewById(R.id.iacCustomer);
        btnConfirm = (Button) findViewById(R.id.Button_Confirm);
        btnUseful = (Button) findViewById(R.id.Button_Useful);
        btnSetpwd = (Button) findViewById(R.id.btnSetpwd);
        // Without a key listener the field takes no typing; its value comes only from
        // Utils.getRandomNumber.
        etpwd.setKeyListener(null);

        // The plate field gets this custom keyboard, shown on click and hidden first by the back
        // key.
        keyboardUtil = new LiscenceKeyboardUtil(context, etVehicleCode);
        // The adapter holds customerInfos itself, so a later clear/addAll plus
        // notifyDataSetChanged updates the suggestions.
        acsCustomer = new AutoCompleteSetting(context, iacCustomer, customerInfos, null, true);
        etVehicleCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View et) {
                keyboardUtil.showKeyboard();
            }
        });

        recyleView = (InnerRecycleView) findViewById(R.id.recyleView);
        recyleView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));
        recyleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new VehicleAdapter(viewDatas, false);
        recyleView.setAdapter(adapter);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                registerVehicle();
            }
        });

        btnSetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etpwd.setText(Utils.getRandomNumber());
            }
        });
        // Pre-fills a password, so a registration can go through without pressing the generate
        // button.
        etpwd.setText(Utils.getRandomNumber());

        btnUseful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        // Creates acsVehicleCode, which the local-history callback started in setDisplayValue
        // dereferences.
        initDialog();

        adapter.setOnItemClickListener(new VehicleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, VehicleAdapter.ViewName viewName, int position) {
                // The cast holds because viewDatas only ever receives the TB_GPS_BATCH_RECORD list
                // parsed by GetOnWayRecodeAsyncTask.
                TB_GPS_BATCH_RECORD record = (TB_GPS_BATCH_RECORD) viewDatas.get(position);
                showRecordDialog(record);
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });

    }

    /**
     * The history picker is an auto-complete inside a dialog; choosing an entry fills the form and
     * closes the dialog.
     */
    private void initDialog() {
        final InstantAutoComplete iacVehicleCode = new InstantAutoComplete(context);
        iacVehicleCode.setHint("请输入或点击进行选择");
        acsVehicleCode = new AutoCompleteSetting(context, iacVehicleCode, listDriverDetails, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's current, possibly filtered, suggestions, so the
                // item is read from the adapter rather than from listDriverDetails.
                DriveDetailWithinDate dd= (DriveDetailWithinDate) acsVehicleCode.getAdapter().getItem(i);
                iacVehicleCode.setText(dd.getPLATE_NO());
                acsVehicleCode.setSelect(dd);
                refresh(dd);
                dialog.dismiss();
            }
        }, true);

        // Built once and shown again on each press of btnUseful.
        dialog = new AlertDialog.Builder(context)
                .setTitle("请选择历史车辆并按下确定")
                .setView(iacVehicleCode)
                .create();
    }

    /**
     * Also shown after a successful registration, so the user sees the password that was sent.
     */
    private void showRecordDialog(TB_GPS_BATCH_RECORD record) {
        new AlertDialog.Builder(context)
                .setTitle("登记信息")
                .setMessage("车牌:" + record.getPLATE_NO() + "\n" +
                        "司机:" + record.getDRIVER_NAME() + "\n" +
                        "电话:" + record.getDRIVER_TEL() + "\n" +
                        "密码:" + record.getPASSWORD())
                .setPositiveButton("确定", null)
                .create().show();
    }

    /**
     * The supplier is matched by CUSTOMER_ID against the loaded customers. With no match,
     * including when customers have not loaded yet, the supplier field keeps its previous text and
     * selection; with several matches the last one wins.
     */
    private void refresh(DriveDetailWithinDate dd) {
        etVehicleCode.setText(dd.getPLATE_NO());
        etDriver.setText(dd.getDRIVER_NAME());
        etTelephone.setText(dd.getDRIVER_TEL());
        for (int i = 0; i < customerInfos.size(); i++) {
            TB_BASE_CUSTOMER_INFO customer_info = customerInfos.get(i);
            if (dd.getCUSTOMER_ID().equals(customer_info.getCUSTOMER_ID())) {
                iacCustomer.setText(customer_info.toString());
                acsCustomer.setSelect(customer_info);
            }
        }
    }

    /**
     * 登记车辆
     */
    private void registerVehicle() {
        // Remark may be empty; the other four are required, and the phone format is checked only
        // after they are all present.
        final String vehicleCode = etVehicleCode.getText().toString().trim();
        final String Driver = etDriver.getText().toString().trim();
        final String Telephone = etTelephone.getText().toString().trim();
        final String loginPwd = etpwd.getText().toString().trim();
        final String remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(vehicleCode) || TextUtils.isEmpty(Driver) || TextUtils.isEmpty(Telephone) ||
                TextUtils.isEmpty(loginPwd)) {
            CarUtils.showAlertInfomation(this, "信息输入不完整..");
        } else {
            if (!CarUtils.isTelPhoneNumber(Telephone)) {
                CarUtils.showAlertInfomation(this, "电话号码格式不正确！");
            } else {
                TB_BASE_CUSTOMER_INFO customeInfo = null;
                // A selection of another type is treated the same as no selection.
                try {
                    customeInfo = (TB_BASE_CUSTOMER_INFO) acsCustomer.getSelect();
                } catch (ClassCastException e) {

                }
                if (customeInfo == null) {
                    RxToast.warning("请选择供应商");
                } else {
                    final TB_BASE_CUSTOMER_INFO finalCustomeInfo = customeInfo;
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("是否登记车辆信息")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (!isRegistering) {
                                        isRegistering = true;
                                        DriveDetailWithinDate ddwd = new DriveDetailWithinDate();
                                        ddwd.setPLATE_NO(vehicleCode);
                                        ddwd.setCUSTOMER_ID(finalCustomeInfo.getCUSTOMER_ID());
                                        ddwd.setDRIVER_TEL(Telephone);
                                        ddwd.setDRIVER_NAME(Driver);
                                        ddwd.CreateDate = Calendar.getInstance().getTime();
                                        // Added to the history before the request is sent, so it
                                        // is saved to the local file at onDestroy whatever the
                                        // server answers.
                                        listDriverDetails.add(ddwd);
                                        Data instence = Data.getInstence();
                                        // Needs a logged-in user in Data; the creator id and name
                                        // come from it.
                                        TB_BASE_STORE_USER userInfo = instence.getUserInfo();

                                        final TB_GPS_BATCH_RECORD record = new TB_GPS_BATCH_RECORD();
                                        // String.valueOf turns the id into a string whatever type
                                        // the customer getter returns.
                                        record.setCUSTOMER_ID(String.valueOf(finalCustomeInfo.getCUSTOMER_ID()));
                                        record.setCUSTOMER_NAME(finalCustomeInfo.getCUSTOMER_NAME());
                                        record.setPLATE_NO(vehicleCode);
                                        record.setDRIVER_NAME(Driver);
                                        record.setDRIVER_TEL(Telephone);
                                        record.setFLAG(1);
                                        record.setSTATUS(0);
                                        record.setREMARK(remark);
                                        record.setCREATOR_ID(userInfo.getUSER_ID());
                                        record.setCREATOR_NAME(userInfo.getUSER_NAME());
                                        record.setPASSWORD(loginPwd);
                                        // The serialized record is the task's only argument.
                                        String BatchRecord = gson.toJson(record);
                                        new CarEntryRegisterAsyncTask(context, new DoOperator() {
                                            @Override
                                            public void doOperator(Object obj) {
                                                isRegistering = false;
                                                // Reloads the list so the new registration can
                                                // appear, then shows its details.
                                                initTopFiveData();
                                                showRecordDialog(record);
                                            }
                                        }).execute(BatchRecord);
                                    }
                                }
                            }).setNegativeButton("取消", null).create().show();
                }
            }
        }
    }

    @Override
    public void setDisplayValue() {
        tvCustomer.setText("供应商:");
        tvVehicleCode.setText("车牌号:");
        tvDriver.setText("司机:");
        tvTelephone.setText("电话:");
        tvpwd.setText("密码:");
        tvRemark.setText("备注:");
        // Three independent loads start here (suppliers from the server, local history, and the
        // on-way list), and they can finish in any order.
        new GetCustomerInfoAsyncTask(context).execute();
        getLocalUseInfo();
        initTopFiveData();

    }

    /**
     * Queries by the logged-in user's id, sent as OpId.
     */
    private void initTopFiveData() {
        Data instence = Data.getInstence();
        TB_BASE_STORE_USER userInfo = instence.getUserInfo();
        String user_id = userInfo.getUSER_ID();
        new GetOnWayRecodeAsyncTask(context).execute(user_id);
    }

    private void getLocalUseInfo() {
        new GetLocalInfoAsyncTask(context, new DoOperator() {
            @Override
            public void doOperator(Object obj) {
                // Replaced in place so acsVehicleCode's adapter, which holds this list, sees the
                // new entries.
                List<DriveDetailWithinDate> temps = (List<DriveDetailWithinDate>) obj;
                listDriverDetails.clear();
                listDriverDetails.addAll(temps);
                acsVehicleCode.getAdapter().notifyDataSetChanged();
            }
        }).execute();
    }

    @Override
    public int getView() {
        return R.layout.activity_newdriveinf;
    }

    @Override
    public int getMenu() {
        return NO_MENU;
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only hides an open plate keyboard and is consumed; the next one
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil != null && keyboardUtil.isShown()) {
            keyboardUtil.hideKeyboard();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overwrites STORE_FILE with a JSON array of every history entry; an empty list writes "[]".
     * The key names and DATE_FORMAT make up the file layout that the history loader reads back.
     * Any failure only shows an error toast.
     */
    private void WriteToLocal() {
        if (listDriverDetails != null) {
            try {
                FileOutputStream out = openFileOutput(LocalFileSetting.STORE_FILE, Context.MODE_PRIVATE);
                JSONArray array = new JSONArray();
                for (DriveDetailWithinDate dd : listDriverDetails) {
                    JSONObject object = new JSONObject();
                    object.put("CustomerId", dd.getCUSTOMER_ID());
                    object.put("CarCode", dd.getPLATE_NO());
                    object.put("Driver", dd.getDRIVER_NAME());
                    object.put("Telephone", dd.getDRIVER_TEL());
                    object.put("CreateDate", LocalFileSetting.DATE_FORMAT.format(dd.CreateDate));
                    array.put(object);
                }
                out.write(array.toString().getBytes());
                out.close();
            } catch (Exception e) {
                RxToast.error("出现错误:" + e.getMessage());
            }
        }
    }

    /**
     * Fills the supplier list. doJsonResult stores the parsed list in temps and doSuccess copies
     * it, so doSuccess relies on doJsonResult having run first.
     */
    private class GetCustomerInfoAsyncTask extends BaseAsyncTask {
        private List<TB_BASE_CUSTOMER_INFO> temps;

        public GetCustomerInfoAsyncTask(Context context) {
            super(context);
        }

        /**
         * The customer list method takes no parameters.
         */
        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {

        }

        @Override
        protected WsProxy getProxy() {
            return getCustomerInfoProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            temps = gson.fromJson(jsonData, new TypeToken<List<TB_BASE_CUSTOMER_INFO>>() {
            }.getType());
        }

        @Override
        protected void doSuccess() {
            // Cleared and refilled rather than reassigned, because acsCustomer's adapter holds
            // this list object.
            customerInfos.clear();
            customerInfos.addAll(temps);
            acsCustomer.getAdapter().notifyDataSetChanged();
        }

        @Override
        protected void doerror() {

        }
    }

    private class GetOnWayRecodeAsyncTask extends BaseAsyncTask {
        private List<TB_GPS_BATCH_RECORD> details;

        public GetOnWayRecodeAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // The operator id is the first argument passed to execute.
            param.put("OpId", strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetOnWayRecodeTopFiveProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            details = new Gson().fromJson(jsonData, new TypeToken<List<TB_GPS_BATCH_RECORD>>() {
            }.getType());
        }

        @Override
        protected void doSuccess() {
            // An empty result keeps the rows already shown and only warns.
            if (details.size() > 0) {
                viewDatas.clear();
                viewDatas.addAll(details);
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
