package yk.ykandroid.uibase.base;

import android.view.View;

/**
 * getViewId and getMenuId are resource ids. initComponent receives the inflated root before it is
 * returned.
 */
public interface FragmentProvider {

    /**
     * Return the id of the root activity view
     */
    public int getViewId();

    /**
     * Return the id of the menu
     * Must declared {@link AbstractFragment.NO_MENU} NO_MENU if no menu need
     */
    public int getMenuId();

    /**
     * Initialize your params from getArguments()
     */
    public void initParams();

    /**
     * Initialize your components here
     */
    public void initComponent(View root);

}
