/*
 * Small UI helpers: an information dialog, binding a list to a spinner, and two input checks that
 * accept any value.
 */
package com.beldato.logiadmin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

public class CarUtils
{
    public static void showAlertInfomation(Context context, String msg)
    {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .create().show();
    }

    public static <T> void setSpinnerAdapter(List<T> t, Spinner spinner, Context context)
    {
        // Each item is shown by its toString, using Android's built-in spinner layouts for both
        // the closed view and the dropdown.
        ArrayAdapter<T> spinnerAdapter = new ArrayAdapter<T>(context, android.R.layout.simple_spinner_item, t);
        spinnerAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * 手机号校验（目前未做规则校验，始终返回true）
     * @param value 输入的值
     * @return 始终为 true
     */
    public static boolean isTelPhoneNumber(String value)
    {
        return true;
    }

    /**
     * Returns a boxed Boolean that is true for any argument, including null.
     */
    public static Boolean getIsIdcard(String idcard)
    {
        //TODO 这里没有对身份证的规则做审查 直接返回true
        return true;
    }
}
