/*
 * Builds a plain Android Dialog that shows a spinning ProgressBar above a TextView label. Its
 * setters chain by returning the same instance. The label and cancel flag change the dialog at
 * once, but the dim amount is only stored and is applied in show, once the dialog's window exists.
 * dismiss does nothing unless the dialog is showing.
 */
package com.beldato.logilocadmin.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：转圈的 ProgressBar 加一行文字
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private Dialog dialog;
    private TextView label;
    private float dimAmount;

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView on the next lines.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        label = new TextView(context);
        layout.addView(label);
        dialog.setContentView(layout);
        // The dialog starts non-cancellable; only setCancellable(true) lets back or outside taps
        // close it.
        dialog.setCancelable(false);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        return this;
    }

    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        // This runs after show so the window is in place; if setDimAmount was never called, the
        // field's default of 0 means no dimming.
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
