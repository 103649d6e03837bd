/*
 * Module entry for change confirmation. A single, lazily created instance gives the title "变更确认"
 * and builds its main fragment with ChangeCustomerConfirmFargment.newInstance(). Its init, destroy
 * and onLogout hooks are empty, so the module keeps no state of its own.
 */
package com.beldato.logiadmin.activity.module;

import android.app.Activity;
import android.app.Fragment;

import com.beldato.logiadmin.activity.fragment.ChangeCustomerConfirmFargment;
import com.beldato.logiadmin.base.IModule;

public class ChangeCustomerConfirmModule implements IModule {

    public static ChangeCustomerConfirmModule instance;

    /**
     * Creation is guarded by the class lock, so only the first call constructs the instance and
     * later calls reuse it.
     */
    public static ChangeCustomerConfirmModule getInstance() {
        synchronized (ChangeCustomerConfirmModule.class) {
            if (instance == null) {
                instance = new ChangeCustomerConfirmModule();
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
        return ChangeCustomerConfirmFargment.newInstance();
    }

    @Override
    public String getModuleTitle() {
        return "变更确认";
    }
}
