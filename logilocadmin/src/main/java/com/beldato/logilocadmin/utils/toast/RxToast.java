/*
 * Shows success, error, warning and info messages alike as a short Toast, using a context stored
 * once by init, so init has to run before any message.
 */
package com.beldato.logilocadmin.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框：成功、错误、警告、信息均以普通 Toast 显示，需先在 Application 中 init
 */
public class RxToast {
    private static Context context;

    public static void init(Context app) {
        // The application context is kept, so the static field holds no activity.
        context = app.getApplicationContext();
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
