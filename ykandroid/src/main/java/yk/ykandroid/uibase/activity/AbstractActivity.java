/*
 * Base Activity whose onCreate runs the subclass hooks in a fixed order: beforeInit,
 * setContentView with getView's layout, initComponent, and then setDisplayValue.
 */
package yk.ykandroid.uibase.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import yk.ykandroid.uibase.base.ActivityProvider;

/**
 * Enhanced activity for those need no support library.
 */
public abstract class AbstractActivity extends Activity implements ActivityProvider {

    public static final int NO_MENU = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInit();
        setContentView(getView());
        // This runs after the layout is set, so views can be found here.
        initComponent();
        setDisplayValue();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getMenu must return NO_MENU (-1) to skip menu inflation.
        if (getMenu() != NO_MENU)
            getMenuInflater().inflate(getMenu(), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void beforeInit() {}

}
