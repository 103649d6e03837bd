/*
 * Attaches a suggestion dropdown built from a list to an InstantAutoComplete field and tracks
 * which entry was picked. The default item listener writes the pick's text into the field and
 * stores the pick in select. With checkInput, losing focus clears any text that no longer equals
 * the stored pick's toString. Touching an empty field rebuilds the adapter from the full list and
 * opens the dropdown.
 */
package com.beldato.logilocadmin.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 模糊匹配组件
 */
public class AutoCompleteSetting {
    /**
     * Holds the last picked entry, or null. Only the default click listener and setSelect assign
     * it, so a custom onItemClickListener must call setSelect or the focus check will clear the
     * text.
     */
    private Object select;
    private QuickAdapter adapter;

    /**
     * Uses the default click listener and turns input checking on.
     */
    public <T> AutoCompleteSetting(Context context, InstantAutoComplete instantAutoComplete, List<T> datas) {
        this(context, instantAutoComplete, datas, null, true);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param instantAutoComplete
     * @param datas
     * @param onItemClickListener
     * @param checkInput          是否校验输入值
     * @param <T>
     */
    public <T> AutoCompleteSetting(final Context context, final InstantAutoComplete instantAutoComplete, final List<T> datas, AdapterView.OnItemClickListener onItemClickListener, boolean checkInput) {
        //自动补全
        adapter = new QuickAdapter<>(context, android.R.layout.simple_dropdown_item_1line, datas);
        //绑定适配器
        instantAutoComplete.setAdapter(adapter);
        //绑定监听器
        if (onItemClickListener == null) {
            instantAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //获取你选中了那个信息，并设置在AutoCompleteTextView上   adapterview.getItemAtPosition(position).tostring()也可
                    String info = adapter.getItem(position).toString();
                    instantAutoComplete.setText(info);
                    select = adapter.getItem(position);
                }
            });
        } else {
            instantAutoComplete.setOnItemClickListener(onItemClickListener);
        }
        //校验值
        if (checkInput) {
            // Example: pick "abc", then edit the text to "ab" and move focus away; the trimmed
            // text no longer equals select.toString(), so the text is cleared and select is reset
            // to null. With nothing picked, any typed text is cleared.
            instantAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        String content = instantAutoComplete.getText().toString().trim();
                        if (select == null) {
                            instantAutoComplete.setText("");
                        } else if (!content.equals(select.toString())) {
                            instantAutoComplete.setText("");
                            select = null;
                        }
                    }
                }
            });
        }
        //显示所有提示
        instantAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                String content = instantAutoComplete.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    // The new adapter replaces the field's adapter, so getAdapter and the default
                    // click listener use it from then on; returning false lets the touch still
                    // reach the field.
                    adapter = new QuickAdapter<>(context, android.R.layout.simple_dropdown_item_1line, datas);
                    instantAutoComplete.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    instantAutoComplete.showDropDown();
                }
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
