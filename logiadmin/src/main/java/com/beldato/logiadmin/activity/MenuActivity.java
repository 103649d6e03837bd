/*
 * Builds the main menu screen. On startup it first shows the update dialog if the stored
 * pending-update flag is set, then fills a grid whose clicks at positions 0 to 5 each open one
 * screen. The getters hand the toolbar id, the layout and NO_MENU to the base activity class.
 */
package com.beldato.logiadmin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.griddemo.MyGridAdapter;
import com.beldato.logiadmin.griddemo.MyGridView;
import com.beldato.logiadmin.update.YkSettings;
import com.beldato.logiadmin.update.YkUpdateManager;

import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

/**
 * Description: 主菜单
 */

public class MenuActivity extends AbstractAppCompatActivity {
    /**
     * Main menu. Each grid cell position opens one screen.
     */
    private MyGridView gridview;
    /**
     * This field is kept between clicks, and each matched position assigns it a fresh Intent
     * before startActivity.
     */
    private Intent intent;

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public void initComponent() {
        // Any pending update is installed before the grid is built.
        if (YkSettings.getInstance().isHasNewVersion()) {
            // The manager gets the activity rather than the application context because
            // processInstallProgress shows dialogs from it.
            new YkUpdateManager(this).processInstallProgress();
        }
        initView();
    }

    @Override
    public void setDisplayValue() {

    }

    @Override
    public int getView() {
        return R.layout.activity_menu;
    }

    @Override
    public int getMenu() {
        return NO_MENU;
    }

    private void initView() {
        gridview = (MyGridView) findViewById(R.id.gridview);
        // MyGridAdapter supplies the cells. MyGridView measures to its full content height, so the
        // grid does not scroll inside itself.
        gridview.setAdapter(new MyGridAdapter(this));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions are adapter indices, so this mapping must follow the order of cells in
                // MyGridAdapter. A reorder there must be mirrored here.
                switch (position) {
                    case 0:
                        // The application context only names the package for the target component;
                        // the launch itself goes through this activity's startActivity.
                        intent = new Intent(getApplicationContext(), AddRegularCarActivity.class);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), AddTempCarActivity.class);
                        break;
                    case 2:
                        intent = new Intent(getApplicationContext(), UnloadActivity.class);
                        break;
                    case 3:
                        intent = new Intent(getApplicationContext(), UpdateDriverActivity.class);
                        break;
                    case 4:
                        intent = new Intent(getApplicationContext(), PhotoListActivity.class);
                        break;
                    case 5:
                        intent = new Intent(getApplicationContext(), ChangeCustomerActivity.class);
                        break;
                    default:
                        // Any position above 5 only gets a toast in this switch.
                        Toast.makeText(getApplicationContext(), "未找到界面", Toast.LENGTH_LONG).show();
                        break;
                }
                startActivity(intent);
            }
        });

    }
}
