/*
 * A LinearLayout base that builds itself from a subclass-chosen layout resource, then calls
 * initComponent and then setDisplayValue. The shorter constructors chain down with null attributes
 * and style 0.
 */
package yk.ykandroid.uibase.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import yk.ykandroid.uibase.base.ComponentProvider;

public abstract class AbstractLinearLayoutComponent extends LinearLayout implements ComponentProvider {

    public AbstractLinearLayoutComponent(Context context) {
        this(context, null);
    }

    public AbstractLinearLayoutComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getView, initComponent and setDisplayValue run during construction, before subclass field
     * initialisers have run.
     */
    public AbstractLinearLayoutComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated views as children of this layout, so they exist
        // before initComponent runs.
        LayoutInflater.from(context).inflate(getView(), this, true);
        initComponent();
        setDisplayValue();
    }

    public AbstractLinearLayoutComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Repeats the same three steps, in the same order, for callers that supply a style
        // resource.
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(getView(), this, true);
        initComponent();
        setDisplayValue();
    }
}
