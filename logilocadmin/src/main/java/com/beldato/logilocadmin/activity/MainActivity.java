/*
 * Login screen for store users. When values are displayed it asks for phone-state and storage
 * permissions. Logging in requires the device id from Utils.getDeviceId, so without it the login
 * button only shows an error. doLogin validates the trimmed phone and password, stores the device
 * id in Data and runs UserLoginAsyncTask, which calls StoreUserLogin through loginProxy and parses
 * the reply with gson into a TB_BASE_STORE_USER. A parsed user leads to saving the credentials,
 * storing the user in Data and opening MenuActivity; otherwise the login form is shown again and a
 * pending app update may be installed.
 */
package com.beldato.logilocadmin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldato.logilocadmin.R;
import com.beldato.logilocadmin.entity.Data;
import com.beldato.logilocadmin.entity.TB_BASE_STORE_USER;
import com.beldato.logilocadmin.set.NetWorkFactory;
import com.beldato.logilocadmin.update.YkSettings;
import com.beldato.logilocadmin.update.YkUpdateManager;
import com.beldato.logilocadmin.utils.Utils;
import com.beldato.logilocadmin.utils.async.BaseAsyncTask;
import com.beldato.logilocadmin.utils.toast.RxToast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;
import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

public class MainActivity extends AbstractAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private EditText etPhoneNum;
    private EditText etPassword;
    private Button btnLogin;

    /**
     * These are two alternate panels, the progress one and the login form; both failure paths hide
     * the first and show the second.
     */
    private LinearLayout LinearLayoutProgress;
    private LinearLayout LinearLayoutLogin;

    private WsProxy loginProxy;
    private Gson gson;

    private static final int PRC_CHECK = 1;
    /**
     * Name of the private SharedPreferences file that holds the last phone and password that
     * logged in successfully.
     */
    private static final String SHARDUSERNAME="LOCUSERINFO";//用户信息

    @Override
    public void beforeInit() {

        // Built once here, so the task's getProxy returns the same proxy for every login attempt.
        loginProxy = NetWorkFactory.getInstance().getStoreServiceWsProxyFactory().build(
                new WebServiceConfiguration().setMethod("StoreUserLogin")
        );
        gson = new GsonBuilder().create();
    }

    @Override
    public void initComponent() {
        LinearLayoutProgress = (LinearLayout) findViewById(R.id.LinearLayout_Progress);
        LinearLayoutLogin = (LinearLayout) findViewById(R.id.LinearLayout_Login);
        btnLogin = (Button) findViewById(R.id.Button_Login);
        etPhoneNum = (EditText) findViewById(R.id.EditText_DriverPhone);
        etPassword = (EditText) findViewById(R.id.EditText_DriverPassword);


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doLogin();
            }
        });
        // Missing keys give "", so on first start both fields stay empty.
        SharedPreferences UserInfo=getSharedPreferences(SHARDUSERNAME,MODE_PRIVATE);
        String phone = UserInfo.getString("phone",""); //如果不存在就返回默认值""
        String password = UserInfo.getString("password","");
        etPhoneNum.setText(phone);
        etPassword.setText(password);

    }

    private void doLogin() {

        String phoneNum = etPhoneNum.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(password)) {
            RxToast.warning("登录账号密码不能为空！");
            return;
        }
        // A null or empty id means it could not be read, which the message ties to the phone
        // permission; in that case the login is not sent.
        String deviceId = Utils.getDeviceId(context);
        if (deviceId == null || "".equals(deviceId)) {
            RxToast.error("请授予电话权限用于取本机IMEI码");
            return;
        }
        // The id is stored in Data before the request is sent, so other code reading Data sees the
        // same value that is sent.
        Data.getInstence().setImeiCode(deviceId);

        new UserLoginAsyncTask(context).execute(phoneNum, password, deviceId);
    }

    /**
     * EasyPermissions calls this method again once every permission of request PRC_CHECK is
     * granted; when all are already held it does nothing.
     */
    @AfterPermissionGranted(PRC_CHECK)
    private void checkPermission() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            String appName = getResources().getString(R.string.app_name);
            // 尚未申请权限，请求权限
            // 第二个参数是被拒绝后再次申请该权限的解释
            // 第三个参数是请求码
            // 第四个参数是要申请的权限
            EasyPermissions.requestPermissions(this, appName + "\n应用需要以下权限:\n1.电话\n2.存储", PRC_CHECK, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions fire the PermissionCallbacks and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    @Override
    public void setDisplayValue() {
        // Permissions are requested when values are displayed, so the prompt appears before the
        // user can press login.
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



    private class UserLoginAsyncTask extends BaseAsyncTask {

        /**
         * These are remembered from the request arguments, so doSuccess saves exactly the values
         * that were sent.
         */
        private String phone;
        private String password;

        public UserLoginAsyncTask(Context context) {
            super(context);
        }

        private TB_BASE_STORE_USER userInfo;

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // The index order matches doLogin's execute call: phone, password, device id.
            phone = strings[0];
            password = strings[1];
            param.put("Telephone",phone);
            param.put("PassWord",password);
            param.put("IemCode", strings[2]);
        }

        @Override
        protected WsProxy getProxy() {
            return loginProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            // A reply that gson parses to null leaves userInfo null, which doSuccess treats as a
            // failed login.
            userInfo = gson.fromJson(jsonData, TB_BASE_STORE_USER.class);
        }

        @Override
        protected void doSuccess() {
            // Only a parsed user counts as logged in; a completed call without a user gets the
            // same handling as an error.
            if (userInfo != null) {
                SharedPreferences sp=getSharedPreferences(SHARDUSERNAME, MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("phone", phone); //用putString的方法保存数据
                edit.putString("password", password);
                // commit writes synchronously and overwrites the earlier values, so only the
                // latest credentials are kept.
                edit.commit(); //数据覆盖
                Data.getInstence().setUserInfo(userInfo);
                Intent intent = new Intent(context, MenuActivity.class);
                startActivity(intent);
                // finish removes the login screen, so pressing back in the menu does not return
                // here.
                finish();
            } else {

                LinearLayoutProgress.setVisibility(View.GONE);
                LinearLayoutLogin.setVisibility(View.VISIBLE);

                // A pending version is installed only on these failure paths, which leave the user
                // at the login form.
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

}
