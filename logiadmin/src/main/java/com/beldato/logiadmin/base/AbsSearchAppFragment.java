/*
 * Base fragment for screens that list SearchEntity items in a vertical RecyclerView and narrow
 * them with a SearchView. Subclasses call initComponent with the inflated root view, then set
 * saveDatas, viewDatas and adapter. Each text change rebuilds viewDatas from saveDatas. Views are
 * looked up under the given root rather than the activity, so both ids must exist in this
 * fragment's layout.
 */
package com.beldato.logiadmin.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.entity.SearchEntity;
import com.beldato.logiadmin.utils.RecycleViewDivider;
import com.beldato.logiadmin.utils.Utils;

import java.util.List;

import yk.ykandroid.uibase.activity.AbstractFragment;

/**
 * 主要用于查询货车的界面
 */
public abstract class AbsSearchAppFragment extends AbstractFragment {
    protected RecyclerView.Adapter adapter;
    /**
     * The host activity, captured in initComponent. It stays null until that call.
     */
    protected Context context;
    protected RecyclerView recyclerView;
    protected SearchView searchCarCode;
    /**
     * The list the adapter shows. It is cleared and refilled in place, so it must be the instance
     * the adapter reads.
     */
    protected List<SearchEntity> viewDatas;
    protected List<SearchEntity> saveDatas;


    @Override
    public void initComponent(View view) {
        context=this.getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecycleViewDivider(this.getActivity(), LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        searchCarCode = (SearchView) view.findViewById(R.id.searchCarcode);
        searchCarCode.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Does nothing until saveDatas and adapter are both set and saveDatas has items.
                // Empty text then restores all saved items. Other text shows what
                // Utils.GetContainsCarCode returns for saveDatas and that text.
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
