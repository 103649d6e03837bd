/*
 * Contract for a business module covering setup, teardown, logout handling, its main fragment and
 * its title.
 */
package com.beldato.logiadmin.base;

import android.app.Activity;
import android.app.Fragment;

public interface IModule {
    void init(Activity context);

    void destroy();

    void onLogout();

    Fragment getMainFragment(); //获取业务模块主界面

    String getModuleTitle();

}
