/*
 * Backs a drop-down list with two lists: datas is the caller's list, and shown starts as that same
 * list. Each filter result replaces shown. getCount, getItem and getView all read shown, so after
 * the first filter the adapter displays a snapshot until the next filter runs. Filtering matches
 * each item's toString text without regard to case against a copy of datas. It then publishes the
 * matching items and notifies observers.
 */
package com.beldato.logiadmin.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down adapter over the caller's own list, showing each item's toString(). Until a filter
 * runs it shows that list live, so refilling it in place and notifying is enough.
 */
public class QuickAdapter<T> extends BaseAdapter implements Filterable {
    private Context context;
    private int resource;
    private List<T> datas;
    /**
     * Refers to the same list as datas until the first publishResults; after that it is a new list
     * built by the filter.
     */
    private List<T> shown;

    public QuickAdapter(Context context, int resource, List<T> datas) {
        this.context = context;
        this.resource = resource;
        this.datas = datas;
        this.shown = datas;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index within shown, so the same item can get a different id after a
        // filter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout's root view must be a TextView, because the whole row is cast to
            // TextView below.
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(getItem(position)));
        return convertView;
    }

    /**
     * Keeps the items whose text contains the typed text, ignoring case; empty text keeps all.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> values = new ArrayList<T>();
                // A null constraint becomes empty, and every string contains "", so all items
                // match. For example, "ab" becomes "AB" and matches an item printing as "xAbc".
                String key = constraint == null ? "" : constraint.toString().toUpperCase();
                // Filtering runs on a worker thread, so it walks a copy of datas rather than the
                // caller's list itself.
                for (T item : new ArrayList<T>(datas)) {
                    // String.valueOf turns a null item into "null", so null entries do not throw
                    // here.
                    if (String.valueOf(item).toUpperCase().contains(key)) {
                        values.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = values;
                results.count = values.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, where getCount and getView read shown.
                shown = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
