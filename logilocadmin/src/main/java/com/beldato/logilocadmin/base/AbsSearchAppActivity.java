/*
 * Base for list screens with a RecyclerView and a search box that filters the loaded rows by plate
 * number. Subclasses must fill viewDatas and saveDatas and set adapter. viewDatas is what the
 * adapter shows, and saveDatas is the full set that each keystroke filters from.
 */
package com.beldato.logilocadmin.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import com.beldato.logilocadmin.R;
import com.beldato.logilocadmin.entity.SearchEntity;
import com.beldato.logilocadmin.utils.RecycleViewDivider;
import com.beldato.logilocadmin.utils.Utils;

import java.util.List;

import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

public abstract class AbsSearchAppActivity extends AbstractAppCompatActivity {
    protected RecyclerView recyclerView;
    protected SearchView searchCarCode;
    protected List<SearchEntity> viewDatas;
    protected List<SearchEntity> saveDatas;
    protected RecyclerView.Adapter adapter;

    @Override
    public void initComponent() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchCarCode = findViewById(R.id.searchCarcode);
        searchCarCode.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on every text change.
                return false;
            }

            /**
             * 当输入框内容改变的时候回调
             * 根据关键字筛选已加载的数据
             */
            @Override
            public boolean onQueryTextChange(String newText) {
                // While no adapter exists or no records are loaded, typing changes nothing.
                if (saveDatas != null && adapter != null && saveDatas.size() > 0) {
                    //当输入框内容为空的时候显示全部
                    //否则按车牌号模糊匹配筛选
                    if (newText.length() == 0) {
                        viewDatas.clear();
                        viewDatas.addAll(saveDatas);
                        adapter.notifyDataSetChanged();
                    } else {
                        viewDatas.clear();
                        // Filtering always starts from saveDatas, so deleting characters widens
                        // the match again instead of narrowing an already filtered list.
                        viewDatas.addAll(Utils.GetContainsCarCode(saveDatas, newText));
                        adapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });
    }

}
