/*
 * Wires an InstantAutoComplete field to a QuickAdapter over a fixed list and tracks the picked
 * item in select. Picking an item copies its toString into the field and stores the item, unless a
 * custom click listener replaces that handling. With check on, leaving the field clears any text
 * that does not match the picked item, so only listed values remain. Touching an empty field
 * rebuilds the adapter over the full list and opens the dropdown.
 */
package com.beldato.logiadmin.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * autocompletetextview的设置
 */
public class AutoCompleteSetting {
    /**
     * The last item picked by the default click listener or set through setSelect. Null means no
     * valid choice is held.
     */
    private Object select;
    private QuickAdapter adapter;

    public <T> AutoCompleteSetting(final Context context, final InstantAutoComplete instantAutoComplete,
                                   final List<T> datas) {
        // Short form that uses the default pick handling and turns the leave-field check on.
        this(context, instantAutoComplete, datas, null, true);
    }

    public <T> AutoCompleteSetting(final Context context, final InstantAutoComplete instantAutoComplete,
                                   final List<T> datas, final AdapterView.OnItemClickListener clickListener , boolean check) {
        this.adapter = new QuickAdapter<T>(context, android.R.layout.simple_dropdown_item_1line, datas);
        instantAutoComplete.setAdapter(adapter);
        // A custom listener does not set select. With check on, the field is therefore cleared
        // when it loses focus unless the caller calls setSelect.
        if (clickListener == null) {
            instantAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String item = adapter.getItem(position).toString();
                    instantAutoComplete.setText(item);
                    select = adapter.getItem(position);
                }
            });
        } else {
            instantAutoComplete.setOnItemClickListener(clickListener);
        }
        if (check) {
            instantAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Runs only when focus is lost. Example: select prints as "A1" and the user
                    // edits the text to "A12". The trimmed text no longer equals "A1", so both the
                    // text and select are cleared.
                    if (!b) {
                        String content = instantAutoComplete.getText().toString().trim();
                        if (select == null) {
                            instantAutoComplete.setText("");
                        } else {
                            if (!content.equals(select.toString())) {
                                instantAutoComplete.setText("");
                                select = null;
                            }
                        }

                    }
                }
            });
        }

        instantAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TextUtils.isEmpty(instantAutoComplete.getText().toString())) {
                    //重新创建适配器并显示全部下拉项
                    adapter = new QuickAdapter<T>(context, android.R.layout.simple_dropdown_item_1line, datas);
                    instantAutoComplete.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    instantAutoComplete.showDropDown();
                }
                // Returning false lets the field still handle the touch itself, for example taking
                // focus and placing the cursor.
                return false;
            }
        });
    }



    public Object getSelect() {
        return select;
    }

    public QuickAdapter getAdapter() {
        return adapter;
    }

    public void setSelect(Object select) {
        this.select = select;
    }
}
