/*
 * Base activity for screens that list SearchEntity items in a vertical RecyclerView and narrow
 * them with a SearchView. Subclasses call initComponent, then set saveDatas to the full list,
 * viewDatas to the list the adapter reads, and adapter. Each text change rebuilds viewDatas from
 * saveDatas. No filtering happens until both saveDatas and adapter are set.
 */
package com.beldato.logiadmin.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.entity.SearchEntity;
import com.beldato.logiadmin.utils.RecycleViewDivider;
import com.beldato.logiadmin.utils.Utils;

import java.util.List;

import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

/**
 * 主要用于查询货车的界面
 */
public abstract class AbsSearchAppActivity extends AbstractAppCompatActivity {
    protected RecyclerView.Adapter adapter;
    protected RecyclerView recyclerView;
    protected SearchView searchCarCode;
    /**
     * The list the adapter shows. It is cleared and refilled in place, so it must be the same
     * instance the adapter reads.
     */
    protected List<SearchEntity> viewDatas ;
    /**
     * The full list, which is never changed here. Every filter pass starts from it.
     */
    protected List<SearchEntity> saveDatas;

    @Override
    public void initComponent() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchCarCode = (SearchView) findViewById(R.id.searchCarcode);

        searchCarCode.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text restores every saved item. Other text keeps only what
                // Utils.GetContainsCarCode returns for saveDatas and that text. An empty saveDatas
                // leaves the shown list untouched.
                if (saveDatas != null&&adapter!=null) {
                    if (saveDatas.size() > 0) {
                        if (newText.length()==0) {
                            viewDatas.clear();
                            viewDatas.addAll(saveDatas);
                            adapter.notifyDataSetChanged();
                        } else {
                            viewDatas.clear();
                            viewDatas.addAll(Utils.GetContainsCarCode(saveDatas, newText));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                return true;
            }
        });
    }
}
