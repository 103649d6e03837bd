/*
 * AutoCompleteTextView whose filter runs whatever the text length, so suggestions can be offered
 * with no characters typed.
 */
package com.beldato.logilocadmin.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 不需输入任何字符即可显示全部提示的自动补全输入框
 */
public class InstantAutoComplete extends AutoCompleteTextView {
    public InstantAutoComplete(Context context) {
        super(context);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true ignores the threshold of typed characters, so an empty field is filtered
        // too; with QuickAdapter an empty key matches every item.
        return true;
    }
}
