/*
 * Registers the change-customer "已申请" list as a module. A single, lazily created instance supplies
 * that title and builds its main fragment through ChangeCustomerApplyFargment.newInstance(). The
 * init, destroy and onLogout hooks do nothing here.
 */
package com.beldato.logiadmin.activity.module;

import android.app.Activity;
import android.app.Fragment;

import com.beldato.logiadmin.activity.fragment.ChangeCustomerApplyFargment;
import com.beldato.logiadmin.base.IModule;

public class ChangeCustomerApplyModule implements IModule {

    public static ChangeCustomerApplyModule instance;

    /**
     * Locking on the class object makes concurrent first calls create only one instance. Every
     * later call returns that same instance.
     */
    public static ChangeCustomerApplyModule getInstance() {
        synchronized (ChangeCustomerApplyModule.class) {
            if (instance == null) {
                instance = new ChangeCustomerApplyModule();
            }
        }
        return instance;
    }
    @Override
    public void init(Activity activity) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public Fragment getMainFragment() {
        return ChangeCustomerApplyFargment.newInstance();
    }

    @Override
    public String getModuleTitle() {
        return "已申请";
    }
}
