/*
 * ArrayAdapter for autocomplete that keeps the caller's list as its source and a separate list of
 * the items currently shown. The filter matches each item's toString against the trimmed typed
 * text. Publishing the result replaces the shown list, which getCount and getItem read.
 */
package com.beldato.logilocadmin.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动补全适配器：始终在调用者的列表上按 toString 包含输入内容筛选，
 * 调用者之后修改列表内容再 notifyDataSetChanged 即可显示新数据
 */
public class QuickAdapter<T> extends ArrayAdapter<T> {
    private List<T> datas;
    private List<T> shows;

    public QuickAdapter(Context context, int resource, List<T> datas) {
        super(context, resource, datas);
        this.datas = datas;
        // Until the first filter result is published, the shown list is the caller's list object
        // itself.
        this.shows = datas;
    }

    @Override
    public int getCount() {
        return shows.size();
    }

    @Override
    public T getItem(int position) {
        return shows.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> result = new ArrayList<>();
                // A null constraint becomes "", and since every string contains "", all items
                // match.
                String key = constraint == null ? "" : constraint.toString().trim();
                // Iterating a copy keeps the loop stable if the caller changes datas while
                // filtering runs off the main thread.
                for (T item : new ArrayList<>(datas)) {
                    // This is a case-sensitive substring match: key "12" keeps "A123" and drops
                    // "A213".
                    if (item.toString().contains(key)) {
                        result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // From here on, shows is a new list, so the count and positions follow the
                // filtered result.
                shows = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
