package com.beldato.logiadmin.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the four kinds of message. init must run first (the Application does it).
 */
public class RxToast {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void error(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void info(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
