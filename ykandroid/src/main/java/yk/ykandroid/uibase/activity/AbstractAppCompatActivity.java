/*
 * AppCompat base activity that sets a layout, installs a toolbar as the action bar, and then calls
 * the subclass hooks. onCreate runs beforeInit, setContentView(getView()), looks up getToolbar()
 * and installs it, sets the up arrow from showHomeAction, and then runs initComponent and
 * setDisplayValue. The up button pops the framework fragment back stack, or it finishes the
 * activity when the stack is empty. The subtitle from subTitle is applied in onPostCreate.
 */
package yk.ykandroid.uibase.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import yk.ykandroid.uibase.base.ToolbarActivityProvider;

/**
 * Enhanced activity for those need a toolbar.
 */
public abstract class AbstractAppCompatActivity extends AppCompatActivity implements ToolbarActivityProvider {

    public static final int NO_MENU = -1;

    protected Context context;
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        beforeInit();
        setContentView(getView());
        // getToolbar must name a Toolbar inside the layout that was just set, because the lookup
        // runs after setContentView.
        toolbar = (Toolbar) findViewById(getToolbar());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAction());
        initComponent();
        setDisplayValue();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenu() != NO_MENU)
            getMenuInflater().inflate(getMenu(), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is the framework FragmentManager, so only framework fragment transactions
                // count toward the back stack.
                FragmentManager fm = getFragmentManager();
                if (fm.getBackStackEntryCount() == 0)
                    finish();
                else
                    fm.popBackStack();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A null subTitle leaves the toolbar's own subtitle untouched.
        if (toolbar != null && subTitle() != null)
            toolbar.setSubtitle(subTitle());
    }

    @Override
    public void beforeInit() {}

    /**
     * Override this to return true to show the up arrow. The default hides it.
     */
    public boolean showHomeAction() {
        return false;
    }

    public String subTitle() {
        return null;
    }
}
