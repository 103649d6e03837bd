/*
 * Base framework Fragment that drives the subclass hooks. preInit runs before super.onCreate,
 * initParams runs only when arguments were set, and initComponent receives the root inflated from
 * getViewId.
 */
package yk.ykandroid.uibase.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import yk.ykandroid.uibase.base.FragmentProvider;

public abstract class AbstractFragment extends Fragment implements FragmentProvider {

    public static final int NO_MENU = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preInit();
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            initParams();
        // Without setHasOptionsMenu, onCreateOptionsMenu is not called. NO_MENU (-1) opts out.
        if (getMenuId() != NO_MENU)
            setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View root = inflater.inflate(getViewId(), container, false);
        initComponent(root);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getMenuId() != NO_MENU)
            inflater.inflate(getMenuId(), menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    protected void preInit(){}

}
