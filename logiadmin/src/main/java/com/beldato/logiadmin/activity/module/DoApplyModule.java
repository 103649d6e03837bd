/*
 * Module entry titled "变更申请". A single, lazily created instance builds its main fragment through
 * DoApplyFargment.newInstance() and leaves init, destroy and onLogout empty.
 */
package com.beldato.logiadmin.activity.module;

import android.app.Activity;
import android.app.Fragment;

import com.beldato.logiadmin.activity.fragment.DoApplyFargment;
import com.beldato.logiadmin.base.IModule;

public class DoApplyModule implements IModule {

    public static DoApplyModule instance;

    /**
     * Uses the same locked lazy creation as the other modules: one instance, made on the first
     * call.
     */
    public static DoApplyModule getInstance() {
        synchronized (DoApplyModule.class) {
            if (instance == null) {
                instance = new DoApplyModule();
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
        return DoApplyFargment.newInstance();
    }

    @Override
    public String getModuleTitle() {
        return "变更申请";
    }
}
