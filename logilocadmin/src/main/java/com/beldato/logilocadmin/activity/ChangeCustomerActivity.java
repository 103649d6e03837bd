/*
 * Screen for changing the logged-in store user's password. The confirm button's listener checks
 * that all three fields are filled and that the new password equals its confirmation. It then runs
 * ChangePwdAsyncTask with the user id from the shared Data singleton plus the old and new
 * passwords. The task sends them through storeUserChangePwdProxy to the StoreUserChangePwd web
 * method; the proxy is built in initComponent, before any click can reach the listener. Only
 * success is acted on, with a toast, and the response body is ignored.
 */
package com.beldato.logilocadmin.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.beldato.logilocadmin.R;
import com.beldato.logilocadmin.entity.Data;
import com.beldato.logilocadmin.set.NetWorkFactory;
import com.beldato.logilocadmin.utils.async.BaseAsyncTask;
import com.beldato.logilocadmin.utils.toast.RxToast;

import java.util.HashMap;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;
import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

/*
 * 用户密码修改
 * 1.校验确认密码
 * 2.StoreUserChangePwd
 */

public class ChangeCustomerActivity extends AbstractAppCompatActivity {

    private EditText etOldPwd;

    private EditText etNewPwd;

    private EditText etCheckPwd;

    private Button btnConfirm;

    private WsProxy storeUserChangePwdProxy;

    @Override
    public void beforeInit() {
        super.beforeInit();
        // ADJUST_PAN shifts the window instead of resizing it, so the focused password field stays
        // visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initComponent() {

        etOldPwd = (EditText) findViewById(R.id.etOldPwd);
        etNewPwd = (EditText) findViewById(R.id.etNewPwd);
        etCheckPwd = (EditText) findViewById(R.id.etCheckPwd);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String old = etOldPwd.getText().toString();
                String newpwd = etNewPwd.getText().toString();
                String checkpwd = etCheckPwd.getText().toString();

                // The empty check runs before the match check, so three empty fields give only the
                // empty warning. Input is not trimmed here, so a trailing space counts as a
                // character.
                if (TextUtils.isEmpty(old) || TextUtils.isEmpty(newpwd) || TextUtils.isEmpty(checkpwd)) {
                    RxToast.warning("密码不能为空！");
                } else if (!newpwd.equals(checkpwd)) {
                    // Example: new password "abc123" with confirmation "abc124" stops here and
                    // nothing is sent.
                    RxToast.warning("确认密码错误！");
                } else {
                    // The login screen puts this user info into Data after a successful
                    // StoreUserLogin.
                    String user_id = Data.getInstence().getUserInfo().getUSER_ID();
                    // The argument order must match getParam: user id, old password, new password.
                    new ChangePwdAsyncTask(context).execute(user_id, old, newpwd);
                }
            }
        });

        storeUserChangePwdProxy = NetWorkFactory.getInstance().getStoreServiceWsProxyFactory().build(
                new WebServiceConfiguration().setMethod("StoreUserChangePwd")
        );
    }

    @Override
    public void setDisplayValue() {

    }

    @Override
    public int getView() {

        return R.layout.activity_changecustomer_navigator;
    }

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public int getMenu() {
        return NO_MENU;
    }

    @Override
    public String subTitle() {
        return "用户密码修改";
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }


    private class ChangePwdAsyncTask extends BaseAsyncTask {

        public ChangePwdAsyncTask(Context context) {
            super(context);
        }

        /**
         * The indices follow the execute call; the keys are the parameter names the web method
         * receives.
         */
        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("UserId", strings[0]);
            param.put("OldPwd", strings[1]);
            param.put("NewPwd", strings[2]);
        }

        @Override
        protected WsProxy getProxy() {
            return storeUserChangePwdProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {

        }

        @Override
        protected void doSuccess() {
            RxToast.success("密码修改成功！");
        }

        @Override
        protected void doerror() {

        }
    }
}
