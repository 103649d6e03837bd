/*
 * Builds a modal loading dialog in code: a vertical, centred LinearLayout with an indeterminate
 * progress bar above a text label. create constructs it, and the setters each return this so calls
 * can be chained. show and dismiss both check isShowing first, so a repeated show or dismiss does
 * nothing. The dim level is only stored by its setter and is written to the window inside show.
 */
package com.beldato.logiadmin.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal spinner with a label: a plain Dialog holding a ProgressBar and a TextView.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final SpinView spinView;
    private final TextView label;
    /**
     * Kept in a field because show writes it to the window each time the dialog opens. If
     * setDimAmount is never called it stays 0f, which gives no dimming.
     */
    private float dimAmount;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        // Must run before setContentView below, since a window feature cannot be requested once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        spinView = new SpinView(context);
        label = new TextView(context);
        layout.addView(spinView);
        layout.addView(label);
        dialog.setContentView(layout);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Only the indeterminate spinner exists, so every style shows it.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    /**
     * With true, the back key or a touch outside can close the dialog without dismiss being
     * called.
     */
    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setAnimationSpeed(float speed) {
        spinView.setAnimationSpeed(speed);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
            // Applied after show using the value held at this moment. A setDimAmount made while
            // the dialog is open only takes effect on the next show after a dismiss.
            dialog.getWindow().setDimAmount(dimAmount);
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static class SpinView extends ProgressBar implements Indeterminate {
        SpinView(Context context) {
            super(context);
            // Indeterminate mode loops the animation with no progress value, so nothing needs
            // updating while a request runs.
            setIndeterminate(true);
        }

        /**
         * The platform spinner keeps its own speed.
         */
        @Override
        public void setAnimationSpeed(float animSpeed) {
        }
    }
}
