/*
 * Shows three modules as swipeable tabs: DoApplyModule, ChangeCustomerApplyModule and
 * ChangeCustomerConfirmModule, in that order. ModulePageAdapter asks each module for its fragment
 * and tab title, and the TabLayout is linked to the ViewPager so tabs and pages stay in step.
 */
package com.beldato.logiadmin.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.activity.module.ChangeCustomerApplyModule;
import com.beldato.logiadmin.activity.module.ChangeCustomerConfirmModule;
import com.beldato.logiadmin.activity.module.DoApplyModule;
import com.beldato.logiadmin.base.IModule;

import java.util.ArrayList;
import java.util.List;

import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

public class ChangeCustomerActivity extends AbstractAppCompatActivity {
    private TabLayout tabs;
    private ViewPager pager;
    /**
     * The order of insertion fixes both the page order and the tab order.
     */
    private List<IModule> mList;

    @Override
    public void beforeInit() {
        super.beforeInit();
        // Pans the window instead of resizing it when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public void initComponent() {
        mList = new ArrayList<>();
        mList.add(DoApplyModule.getInstance());
        mList.add(ChangeCustomerApplyModule.getInstance());
        mList.add(ChangeCustomerConfirmModule.getInstance());

        tabs = (TabLayout) findViewById(R.id.tablayout_tabs);
        pager = (ViewPager) findViewById(R.id.viewpager_tabcontent);

        pager.setAdapter(new ModulePageAdapter(getFragmentManager()));
        // setupWithViewPager builds one tab per adapter page, titled by getPageTitle.
        tabs.setupWithViewPager(pager);

    }

    @Override
    public void setDisplayValue() {

    }

    @Override
    public int getView() {
        return R.layout.activity_changecustomer_navigator;
    }

    @Override
    public int getMenu() {
        return NO_MENU;
    }

    @Override
    public String subTitle() {
        return "承运单位变更";
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }

    private class ModulePageAdapter extends FragmentStatePagerAdapter {

        public ModulePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter may destroy far pages and call getItem again, so each
            // module's getMainFragment is asked whenever its page is recreated.
            return mList.get(position).getMainFragment();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getModuleTitle();
        }
    }
}
