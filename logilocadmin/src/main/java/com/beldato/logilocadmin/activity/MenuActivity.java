/*
 * Main menu shown after login. A grid built by MyGridAdapter opens one of four screens by tapped
 * position: adding a temporary vehicle, deleting vehicles not yet in the station, querying loading
 * photos, or changing the password. Before the grid is set up, any pending app update reported by
 * YkSettings is started.
 */
package com.beldato.logilocadmin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldato.logilocadmin.R;
import com.beldato.logilocadmin.griddemo.MyGridAdapter;
import com.beldato.logilocadmin.griddemo.MyGridView;
import com.beldato.logilocadmin.update.YkSettings;
import com.beldato.logilocadmin.update.YkUpdateManager;
import com.beldato.logilocadmin.utils.toast.RxToast;

import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

/*
 * 它负责显示GridView
 *
 *1.网格显示4个按钮
 *    1.1 临时车辆添加
 *    1.2 未入站车辆删除
 *    1.3 装卸货照片查询
 *    1.4 修改登陆密码
 *2.版本更新
 *    2.1 初始化布局前，有新版本时先做版本更新
 */
public class MenuActivity extends AbstractAppCompatActivity {

    private Intent intent;
    private MyGridView gridview;


    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public void initComponent() {
        // The update check runs before initView, so an available update starts before the grid is
        // shown.
        if (YkSettings.getInstance().isHasNewVersion()) {
            new YkUpdateManager(this).processInstallProgress();
        }
        initView();
    }


    /**
     * 初始化布局
     */
    private void initView() {
        gridview = (MyGridView) findViewById(R.id.gridview);

        //获取主UI页面Adapter
        MyGridAdapter adapter = new MyGridAdapter(this);
        //设置适配器
        gridview.setAdapter(adapter);

        //设置点击监听
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Positions must follow the order of items in MyGridAdapter; reordering one
                // without the other opens the wrong screen.
                switch (position) {
                    case 0:    //普通临时车辆

                        // The application context is enough here because the intent is started
                        // through this activity's startActivity, which keeps the new screen in the
                        // current task.
                        intent = new Intent(getApplicationContext(),
                                AddTempCarActivity.class);
                        break;
                    case 1:    //未入站车辆删除

                        intent = new Intent(getApplicationContext(),
                                DeleteVehicleActivity.class);
                        break;
                    case 2:    //装卸货照片查询

                        intent = new Intent(getApplicationContext(),
                                QueryPhotoActivity.class);
                        break;
                    case 3:    //用户密码修改

                        intent = new Intent(getApplicationContext(),
                                ChangeCustomerActivity.class);
                        break;

                    default:
                        break;
                }
                // While no case has set intent it is null, and a warning is shown instead of
                // starting anything.
                if (intent == null) {
                    RxToast.warning("未找到界面");
                    return;
                }
                startActivity(intent);
            }
        });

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

}
