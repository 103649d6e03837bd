/*
 * Declares what a module supplies: a title, a main fragment, and init, destroy and logout hooks.
 */
package com.beldato.logilocadmin.base;

import android.app.Activity;
import android.app.Fragment;

public interface IModule {
    String getModuleTitle();

    void init(Activity context);

    Fragment getMainFragment();

    void destroy();

    void onLogout();
}
