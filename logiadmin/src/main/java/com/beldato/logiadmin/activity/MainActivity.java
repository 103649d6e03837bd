/*
 * Runs the login screen. Once the phone and storage permissions are settled, it reads the device
 * id and logs in with it. It then fetches the customer record for the returned user and opens
 * MenuActivity. Each web call is a BaseAsyncTask subclass that uses one of the proxies built in
 * beforeInit. Results go into the Data singleton (device id, user info, customer info) for later
 * screens. An empty or failed login shows the phone-number form, whose button registers the number
 * with the device id and then logs in again.
 */
package com.beldato.logiadmin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.entity.Data;
import com.beldato.logiadmin.entity.TB_CAR_CUSTOMER;
import com.beldato.logiadmin.entity.TB_CAR_USER_INFO;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.update.YkSettings;
import com.beldato.logiadmin.update.YkUpdateManager;
import com.beldato.logiadmin.utils.Utils;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.beldato.logiadmin.utils.toast.RxToast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;
import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

public class MainActivity extends AbstractAppCompatActivity
        implements EasyPermissions.PermissionCallbacks {
    private WsProxy customerLoginProxy;
    private WsProxy GetCustomerByIdProxy;
    private WsProxy customerRegisterProxy;
    private LinearLayout LinearLayoutProgress;
    private LinearLayout LinearLayoutLogin;
    private Button btnRegister;
    private EditText etPhoneNum;
    private Gson gson;
    private static final int PRC_CHECK = 1;

    /**
     * Each proxy is bound to one web-service method name. Login and register go through the
     * customer-service factory, and the customer lookup goes through the base-service factory. The
     * tasks below read these fields, so they must be built before any task starts.
     */
    @Override
    public void beforeInit() {
        customerLoginProxy = NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory()
                .build(new WebServiceConfiguration().setMethod("CustomerLogin"));
        customerRegisterProxy = NetWorkFactory.getInstance().getCustomerServiceWsProxyFactory()
                .build(new WebServiceConfiguration().setMethod("CustomerRegister"));
        GetCustomerByIdProxy = NetWorkFactory.getInstance().getBaseServiceWsProxyFactory()
                .build(new WebServiceConfiguration().setMethod("GetCustomerById"));
        gson = new GsonBuilder().create();
    }


    @Override
    public void initComponent() {
        LinearLayoutProgress = (LinearLayout) this.findViewById(R.id.LinearLayout_Progress);
        LinearLayoutLogin = (LinearLayout) this.findViewById(R.id.LinearLayout_Login);
        // Despite its id, this button's handler registers the entered number rather than logging
        // in.
        btnRegister = (Button) this.findViewById(R.id.Button_Login);
        etPhoneNum = (EditText) this.findViewById(R.id.EditText_DriverPhone);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = etPhoneNum.getText().toString().trim();
                // Both checks must pass before anything is sent. A blank trimmed number only
                // warns, and a null or empty device id shows an error. Otherwise the number and
                // the device id become the two execute arguments, which
                // UserRegisterAsyncTask.getParam reads in that order as PhoneNum and IemCode.
                if (TextUtils.isEmpty(phoneNum)) {
                    RxToast.warning("注册的号码不能为空！");
                } else {
                    String deviceId = Utils.getDeviceId(context);
                    if (deviceId == null || "".equals(deviceId)) {
                        RxToast.error("请授予电话权限用于取本机IMEI码");
                    } else {
                        new UserRegisterAsyncTask(context).execute(phoneNum, deviceId);
                    }
                }
            }
        });
    }

    /**
     * Logs in by device id alone, storing the id in Data before the request starts. A null or
     * empty id stops here with an error toast and sends nothing.
     */
    private void doLogin() {
        String deviceId = Utils.getDeviceId(context);
        if (deviceId == null || "".equals(deviceId)) {
            RxToast.error("请授予电话权限用于取本机IMEI码");
        } else {
            Data.getInstence().setImeiCode(deviceId);
            new UserLoginAsyncTask(context).execute(deviceId);
        }
    }

    /**
     * Runs from setDisplayValue, and again through the annotation when both permissions end up
     * granted. It calls doLogin directly only when both are already held; otherwise it asks for
     * them and leaves the next step to the callbacks.
     */
    @AfterPermissionGranted(PRC_CHECK)
    private void checkPermission() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            doLogin();
        } else {
            String appName = this.getResources().getString(R.string.app_name);
            EasyPermissions.requestPermissions(this,
                    appName + "\n应用需要以下权限:\n1.电话\n2.存储"
                    , PRC_CHECK, permissions);
        }
    }

    /**
     * Comes with checkPermission run again (all granted) or onPermissionsDenied (some denied), and
     * each of those logs in.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Login still goes ahead when a permission is refused, because doLogin rejects a null or empty
     * device id itself.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        doLogin();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions is what triggers the granted/denied callbacks and
        // the @AfterPermissionGranted method for PRC_CHECK.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void setDisplayValue() {
        // Starting the permission check here is what begins the whole login chain.
        checkPermission();
    }

    @Override
    public int getView() {
        return R.layout.activity_login;
    }

    @Override
    public int getMenu() {
        return NO_MENU;
    }

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }


    /**
     * Sends the device id as IemCode and parses the reply into one TB_CAR_USER_INFO. A null parse
     * result is handled the same way as an error.
     */
    private class UserLoginAsyncTask extends BaseAsyncTask {
        private TB_CAR_USER_INFO userInfo;

        public UserLoginAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("IemCode", strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return customerLoginProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            userInfo = gson.fromJson(jsonData, TB_CAR_USER_INFO.class);
        }

        @Override
        protected void doSuccess() {
            // A parsed user leads straight into the customer lookup with its CUSTOMER_ID, and the
            // login form is not revealed on this path.
            if (userInfo != null) {
                Data.getInstence().setUserInfo(userInfo);
                new GetCustomerByIdAsyncTask(context).execute(userInfo.getCUSTOMER_ID());
            } else {// 登录失败
                LinearLayoutProgress.setVisibility(View.GONE);
                LinearLayoutLogin.setVisibility(View.VISIBLE);

                // Both failure paths end the same way. They hide the progress view, show the form,
                // and start installing an update if YkSettings reports a newer version.
                if (YkSettings.getInstance().isHasNewVersion()) {
                    new YkUpdateManager(context).processInstallProgress();
                }
            }
        }

        @Override
        protected void doerror() {
            LinearLayoutProgress.setVisibility(View.GONE);
            LinearLayoutLogin.setVisibility(View.VISIBLE);

            if (YkSettings.getInstance().isHasNewVersion()) {
                new YkUpdateManager(context).processInstallProgress();
            }
        }
    }

    /**
     * Register success carries no payload to parse. It just runs doLogin again, which reads the
     * device id afresh.
     */
    private class UserRegisterAsyncTask extends BaseAsyncTask {
        public UserRegisterAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("PhoneNum", strings[0]);
            param.put("IemCode", strings[1]);
        }

        @Override
        protected WsProxy getProxy() {
            return customerRegisterProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
        }

        @Override
        protected void doSuccess() {
            doLogin(); // 注册成功后 重新登录
        }

        @Override
        protected void doerror() {

        }
    }


    private class GetCustomerByIdAsyncTask extends BaseAsyncTask {
        private TB_CAR_CUSTOMER customerInfo;

        public GetCustomerByIdAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("CustomerId", strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetCustomerByIdProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            // Parses with a new Gson instead of the shared field. The result is a TB_CAR_CUSTOMER
            // or null.
            customerInfo = new Gson().fromJson(jsonData, TB_CAR_CUSTOMER.class);
        }

        @Override
        protected void doSuccess() {
            // Only a parsed customer completes login: it is saved to Data, MenuActivity starts,
            // and this activity finishes, so going back does not return here. A null customer only
            // shows a warning.
            if (customerInfo != null) {
                Data.getInstence().setCustomeInfo(customerInfo);
                RxToast.success("登录成功");
                Intent intent = new Intent(context, MenuActivity.class);
                startActivity(intent);
                finish();
            } else {
                RxToast.warning("获取承运单位信息失败！");
            }
        }

        @Override
        protected void doerror() {
            LinearLayoutProgress.setVisibility(View.GONE);
            LinearLayoutLogin.setVisibility(View.VISIBLE);
        }
    }
}
