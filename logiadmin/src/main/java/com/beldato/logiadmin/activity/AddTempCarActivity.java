/*
 * Registers an outside vehicle: the form collects vehicle code, driver, phone, ID number, GPS
 * code, a generated password, car class, license type and an inspection checkbox, validates them,
 * and sends a batch record plus the follower list through CarEntryRegisterAsyncTask. Earlier
 * entries live in listDriverDetails. They are loaded by GetLocalInfoAsyncTask, offered in an
 * autocomplete dialog, extended on each confirmed registration and written to a private file in
 * onDestroy. When the vehicle code field loses focus with at least 7 characters, a server lookup
 * fills driver, phone and GPS. beforeInit must create the lists and proxy before initComponent
 * hands them to FollowDialog and AutoCompleteSetting.
 */
package com.beldato.logiadmin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.base.AutoCompleteSetting;
import com.beldato.logiadmin.base.DoOperator;
import com.beldato.logiadmin.base.InstantAutoComplete;
import com.beldato.logiadmin.dialog.FollowDialog;
import com.beldato.logiadmin.entity.DT_CAR_INFO;
import com.beldato.logiadmin.entity.Data;
import com.beldato.logiadmin.entity.DriveDetailWithinDate;
import com.beldato.logiadmin.entity.TB_CAR_BASE_DICTIONARY;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_ENTOURAGE;
import com.beldato.logiadmin.entity.TB_CAR_BATCH_RECORD;
import com.beldato.logiadmin.entity.TB_CAR_CUSTOMER;
import com.beldato.logiadmin.entity.TB_CAR_USER_INFO;
import com.beldato.logiadmin.set.LocalFileSetting;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.task.CarEntryRegisterAsyncTask;
import com.beldato.logiadmin.task.GetCarClassAsyncTask;
import com.beldato.logiadmin.task.GetDlTypeAsyncTask;
import com.beldato.logiadmin.task.GetLocalInfoAsyncTask;
import com.beldato.logiadmin.utils.CarUtils;
import com.beldato.logiadmin.utils.LiscenceKeyboardUtil;
import com.beldato.logiadmin.utils.Utils;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.beldato.logiadmin.utils.toast.RxToast;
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
    /**
     * Shared by registerVehicle for serializing the record and followers, and by the lookup task
     * for parsing its result.
     */
    private Gson gson;
    private TextView tvVehicleCode, tvDriver, tvTelephone, tvDriverCode, tvGpsCode, tvFollows, tvpwd;
    private EditText etVehicleCode, etDriver, etTelephone, etDriverCode, etGpsCode, etpwd;
    private LinearLayout llFollows;
    private Button btnConfirm, btnUseful, btnFollows, btnSetpwd;


    private Spinner spCarClass, spDlType;

    private TextView tvIsNj, tvDlType, tvCarClass;

    /**
     * This same instance is given to AutoCompleteSetting, so it is changed in place with clear and
     * addAll rather than replaced, keeping the adapter bound to it.
     */
    private List<DriveDetailWithinDate> listDriverDetails;
    /**
     * Handed to FollowDialog together with llFollows; registerVehicle serializes whatever it holds
     * at confirm time.
     */
    private List<TB_CAR_BATCH_ENTOURAGE> follows;
    private AlertDialog dialog;
    private AutoCompleteSetting acsVehicleCode;
    /**
     * Set when a confirmed registration starts a task and cleared in that task's onPostExecute.
     */
    private boolean isRegistering;

    /**
     * Built once in beforeInit and reused by every GetStaticCarByCarCodeAsyncTask.
     */
    private WsProxy GetStaticCarByCarCodeProxy;

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public String subTitle() {
        return "外请车辆登记";
    }

    @Override
    public void beforeInit() {
        // Binds the proxy to the "GetStaticCarByCarCode" web method that the lookup task calls.
        GetStaticCarByCarCodeProxy = NetWorkFactory.getInstance().getBaseServiceWsProxyFactory().build(new WebServiceConfiguration()
                .setMethod("GetStaticCarByCarCode"));
        listDriverDetails = new ArrayList<>();
        follows = new ArrayList<>();
        gson = new GsonBuilder().create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the history list, including entries added during this session, when the activity
        // is destroyed.
        WriteToLocal();
    }

    @Override
    public void initComponent() {
        tvVehicleCode = (TextView) findViewById(R.id.TextView_VehicleCode);
        tvDriver = (TextView) findViewById(R.id.TextView_Driver);
        tvTelephone = (TextView) findViewById(R.id.TextView_Telephone);
        tvDriverCode = (TextView) findViewById(R.id.TextView_DriverCode);
        tvGpsCode = (TextView) findViewById(R.id.TextView_GpsCode);
        tvpwd = (TextView) findViewById(R.id.TextView_pwd);
        tvCarClass = (TextView) findViewById(R.id.TextView_CarClass);
        tvDlType = (TextView) findViewById(R.id.TextView_DlType);
        tvIsNj = (TextView) findViewById(R.id.TextView_CbNj);
        tvFollows = (TextView) findViewById(R.id.TextView_Follows);
        etVehicleCode = (EditText) findViewById(R.id.EditView_VehicleCode);
        etDriver = (EditText) findViewById(R.id.EditView_Driver);
        etTelephone = (EditText) findViewById(R.id.EditView_Telephone);
        etDriverCode = (EditText) findViewById(R.id.EditView_DriverCode);
        etGpsCode = (EditText) findViewById(R.id.EditView_GpsCode);
        etpwd = (EditText) findViewById(R.id.EditView_pwd);
        llFollows = (LinearLayout) findViewById(R.id.LinearLayout_Follows);
        spCarClass = (Spinner) findViewById(R.id.Spinner_CarClass);
        spDlType = (Spinner) findViewById(R.id.Spinner_DlType);
        cbNj = (CheckBox) findViewById(R.id.Checkbox_NJ);
        btnConfirm = (Button) findViewById(R.id.Button_Confirm);
        btnUseful = (Button) findViewById(R.id.Button_Useful);
        btnFollows = (Button) findViewById(R.id.Button_Follow);
        btnSetpwd = (Button) findViewById(R.id.btnSetpwd);
        // With no key listener the password cannot be typed; its value comes only from
        // Utils.getRandomNumber, at start and on btnSetpwd.
        etpwd.setKeyListener(null);

        FollowDialog.getInstence().init(context, follows, llFollows);

        // The custom keyboard is tied to etVehicleCode; clicking the field opens it and onKeyDown
        // closes it on back.
        keyboardUtil = new LiscenceKeyboardUtil(context, etVehicleCode);
        etVehicleCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View et) {
                keyboardUtil.showKeyboard();
            }
        });

        etVehicleCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Leaving the vehicle code field triggers the server lookup; GetGpsByCarCode
                    // skips codes that are too short.
                    GetGpsByCarCode();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                registerVehicle();
            }
        });

        btnFollows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                FollowDialog.getInstence().showDialog();
            }
        });
        btnSetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etpwd.setText(Utils.getRandomNumber());
            }
        });
        // Pre-fills a password so the required password check can pass without pressing btnSetpwd.
        etpwd.setText(Utils.getRandomNumber());
        btnUseful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is created by initDialog at the end of initComponent, before any click
                // can arrive.
                dialog.show();
            }
        });
        initDialog();
    }

    /**
     * Wraps an autocomplete field over listDriverDetails in an AlertDialog; choosing an entry
     * copies it into the form via refresh and closes the dialog.
     */
    private void initDialog() {
        final InstantAutoComplete iacVehicleCode = new InstantAutoComplete(context);
        iacVehicleCode.setHint("请输入或点击进行选择");
        acsVehicleCode = new AutoCompleteSetting(context, iacVehicleCode, listDriverDetails, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read from the adapter by position rather than from
                // listDriverDetails, since position refers to the adapter's items.
                DriveDetailWithinDate dd = (DriveDetailWithinDate) acsVehicleCode.getAdapter().getItem(position);
                iacVehicleCode.setText(dd.getCAR_CODE());
                acsVehicleCode.setSelect(dd);
                refresh(dd);
                dialog.dismiss();
            }
        }, true);
        dialog = new AlertDialog.Builder(context).setTitle("请选择历史车辆并按下确定").setView(iacVehicleCode).create();
    }

    /**
     * Copies only the five text fields; spinners, the inspection checkbox and the password keep
     * their current values.
     */
    private void refresh(DriveDetailWithinDate dd) {
        etVehicleCode.setText(dd.getCAR_CODE());
        etDriver.setText(dd.getDRIVER_NAME());
        etTelephone.setText(dd.getLINK_TEL());
        etDriverCode.setText(dd.getDRIVER_CODE());
        etGpsCode.setText(dd.getGPSCODE());
    }

    /*
    * 车辆登记操作
    * */
    private void registerVehicle() {
        // All values are trimmed, so whitespace-only input counts as empty; GpsCode is the only
        // field not required.
        final String vehicleCode = etVehicleCode.getText().toString().trim();
        final String Driver = etDriver.getText().toString().trim();
        final String Telephone = etTelephone.getText().toString().trim();
        final String DriverCode = etDriverCode.getText().toString().trim();
        final String GpsCode = etGpsCode.getText().toString().trim();
        final String loginPwd = etpwd.getText().toString().trim();

        if (TextUtils.isEmpty(vehicleCode) || TextUtils.isEmpty(Driver) || TextUtils.isEmpty(Telephone)
                || TextUtils.isEmpty(DriverCode) || TextUtils.isEmpty(loginPwd)) {
            CarUtils.showAlertInfomation(this, "信息输入不完整..");
            return;
        }

        // Checks run in order and only the first failure is shown; for example, with the checkbox
        // unchecked and a bad ID number, only the inspection message appears. The confirm dialog
        // opens only when all pass.
        if (!cbNj.isChecked()) {
            CarUtils.showAlertInfomation(this, "不是年检车辆不允许登记");
        } else if (!CarUtils.getIsIdcard(DriverCode)) {
            CarUtils.showAlertInfomation(this, "身份证号码格式不正确！");
        } else if (!CarUtils.isTelPhoneNumber(Telephone)) {
            CarUtils.showAlertInfomation(this, "电话号码格式不正确！");
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("是否登记车辆信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Blocks a second confirm from starting another registration until the task
                    // ends.
                    if (!isRegistering) {
                        isRegistering = true;
                        // The history entry is added before the task runs, and nothing removes it
                        // afterwards, so it is saved in onDestroy whatever the server replies.
                        DriveDetailWithinDate driverDetail = new DriveDetailWithinDate();
                        driverDetail.setCAR_CODE(vehicleCode);
                        driverDetail.setDRIVER_NAME(Driver);
                        driverDetail.setLINK_TEL(Telephone);
                        driverDetail.setDRIVER_CODE(DriverCode);
                        driverDetail.setGPSCODE(GpsCode);
                        driverDetail.CreateDate = Calendar.getInstance().getTime();
                        listDriverDetails.add(driverDetail);

                        // User and customer come from the Data singleton and supply the customer
                        // ID, customer name and creator fields.
                        Data instence = Data.getInstence();
                        TB_CAR_USER_INFO userInfo = instence.getUserInfo();
                        TB_CAR_CUSTOMER customeInfo = instence.getCustomeInfo();
                        TB_CAR_BATCH_RECORD record = new TB_CAR_BATCH_RECORD();

                        // IS_STATIC 0, FLAG 1 and the fixed RECORD_TYPE and CAR_BELONG codes are
                        // the same on every registration; DRIVING_NO is always empty.
                        record.setIS_STATIC(0);
                        record.setCUSTOMER_ID(customeInfo.getCUSTOMER_ID());
                        record.setCUSTOMER_NAME(customeInfo.getCUSTOMER_NAME());
                        record.setCAR_CODE(vehicleCode);
                        record.setDRIVING_NO("");
                        record.setDRIVER_NAME(Driver);
                        record.setDRIVER_CODE(DriverCode);
                        record.setLINK_TEL(Telephone);
                        record.setGPSCODE(GpsCode);
                        record.setRECORD_TYPE("1001001");
                        record.setFLAG(1);
                        record.setCREATOR(userInfo.getUSER_NAME());
                        record.setCAR_BELONG("100503");
                        record.setPASSWORD(loginPwd);
                        // The spinner items are TB_CAR_BASE_DICTIONARY objects loaded by
                        // GetCarClassAsyncTask and GetDlTypeAsyncTask; only their KEY_ID is sent.
                        record.setVEHICLE_TYPE(((TB_CAR_BASE_DICTIONARY) spCarClass.getSelectedItem()).getKEY_ID());
                        record.setDL_TYPE(((TB_CAR_BASE_DICTIONARY) spDlType.getSelectedItem()).getKEY_ID());
                        // Read again when confirm is tapped; the earlier check required the box to
                        // be checked when the dialog opened.
                        record.setIS_CHECK(cbNj.isChecked() ? 1 : 0);

                        // The record JSON and the followers JSON go to the task as its first and
                        // second execute arguments.
                        String BatchRecord = gson.toJson(record);
                        String bes = gson.toJson(follows);
                        // The task receives the flag's value at construction, which is true here;
                        // the field itself is cleared by the override below.
                        new CarEntryRegisterAsyncTask(context, isRegistering) {
                            @Override
                            protected void onPostExecute(Boolean ok) {
                                // Clearing before super means the next confirm can start a new
                                // registration once this task has finished, whatever its result.
                                isRegistering = false;
                                super.onPostExecute(ok);
                            }
                        }.execute(BatchRecord, bes);
                    }
                }
            }).setNegativeButton("取消", null).create();
            dialog.show();
        }
    }

    @Override
    public void setDisplayValue() {
        tvVehicleCode.setText("车牌号:");
        tvDriver.setText("司机:");
        tvTelephone.setText("电话:");
        tvDriverCode.setText("身份证:");
        tvGpsCode.setText("gps编号:");
        tvFollows.setText("随行人员:");
        tvpwd.setText("密码:");
        tvCarClass.setText("车辆类型:");
        tvDlType.setText("驾照类型:");
        tvIsNj.setText("车辆年检:");
        // Both spinners are filled asynchronously, so their selections can be read only after
        // these tasks have delivered items.
        new GetCarClassAsyncTask(context, spCarClass).execute();
        new GetDlTypeAsyncTask(context, spDlType).execute();
        // Loads the saved history into listDriverDetails for the autocomplete dialog.
        getLocalUseInfo();
    }

    private void getLocalUseInfo() {
        new GetLocalInfoAsyncTask(context, new DoOperator() {
            @Override
            public void doOperator(Object obj) {
                List<DriveDetailWithinDate> temps = (List<DriveDetailWithinDate>) obj;
                // Replaces the contents rather than the list, then notifies the adapter created in
                // initDialog so the dialog shows the loaded entries.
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

    private LiscenceKeyboardUtil keyboardUtil;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the custom keyboard is open, back only hides it and consumes the event; otherwise
        // back is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil != null && keyboardUtil.isShown()) {
            keyboardUtil.hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private CheckBox cbNj;

    /**
     * Writes every history entry as a JSON object with keys CarCode, Driver, Telephone,
     * DriverCode, GpsCode and CreateDate into one array in LocalFileSetting.STORE_FILE. Any
     * exception is reported as an error toast.
     */
    private void WriteToLocal() {
        {
            if (listDriverDetails != null) {
                try {
                    // MODE_PRIVATE replaces the file's earlier contents, so the file holds exactly
                    // the current list.
                    FileOutputStream out = openFileOutput(LocalFileSetting.STORE_FILE, MODE_PRIVATE);
                    JSONArray array = new JSONArray();
                    for (DriveDetailWithinDate dd : listDriverDetails) {
                        JSONObject object = new JSONObject();
                        object.put("CarCode", dd.getCAR_CODE());
                        object.put("Driver", dd.getDRIVER_NAME());
                        object.put("Telephone", dd.getLINK_TEL());
                        object.put("DriverCode", dd.getDRIVER_CODE());
                        object.put("GpsCode", dd.getGPSCODE());
                        // CreateDate is formatted with LocalFileSetting.DATE_FORMAT.
                        object.put("CreateDate", LocalFileSetting.DATE_FORMAT.format(dd.CreateDate));
                        array.put(object);
                    }
                    // getBytes uses the platform default charset.
                    out.write(array.toString().getBytes());
                    out.close();
                } catch (Exception e) {
                    RxToast.error("出现错误:" + e.getMessage());
                }
            }
        }
    }

    /*
    * 从已经登记的车辆调取数据
    * */
    private void GetGpsByCarCode() {
        // Only trimmed codes of at least 7 characters are looked up; for example, "AB12345" (7
        // characters) is queried and "AB1234" is not.
        String carCode = etVehicleCode.getText().toString().trim();
        if (!TextUtils.isEmpty(carCode) && carCode.length() >= 7) {
            new GetStaticCarByCarCodeAsyncTask(context).execute(carCode);
        }
    }

    /**
     * Lookup task: getParam sends the code as "CarCode", doJsonResult parses the reply into temps,
     * and doSuccess copies the first match into the form.
     */
    private class GetStaticCarByCarCodeAsyncTask extends BaseAsyncTask {
        private List<DT_CAR_INFO> temps;

        public GetStaticCarByCarCodeAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // strings[0] is the car code passed to execute in GetGpsByCarCode.
            param.put("CarCode", strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetStaticCarByCarCodeProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            // Stores the parsed list in temps for doSuccess to read.
            temps = gson.fromJson(jsonData, new TypeToken<List<DT_CAR_INFO>>() {
            }.getType());
        }

        @Override
        protected void doSuccess() {
            // Only the first match is used. An empty result clears driver, phone and GPS but
            // leaves the ID number as typed.
            if (temps.size() > 0) {
                DT_CAR_INFO carInfo = temps.get(0);
                etDriver.setText(carInfo.getUSER_NAME());
                etTelephone.setText(carInfo.getTELEPHONE());
                etGpsCode.setText(carInfo.getGPSCODE());
            } else {
                etDriver.setText("");
                etTelephone.setText("");
                etGpsCode.setText("");
            }
        }

        @Override
        protected void doerror() {

        }
    }
}
