/*
 * Small UI helpers: one pops a modal dialog with a fixed title, the given message and a single
 * confirm button, and another binds any list to a Spinner through an ArrayAdapter using the
 * platform's simple item and drop-down layouts. The two validators return true for every argument.
 */
package com.beldato.logilocadmin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

public class CarUtils {
    public static boolean isTelPhoneNumber(String RegisterTelPhone){
        return true;
    }
    public static Boolean getIsIdcard(String RegisterIDNumber) {
        return true;
    }
    public static void showAlertInfomation(Context context,String msg){
        // A null listener on the positive button means tapping it just dismisses the dialog, with
        // no callback.
        new AlertDialog.Builder(context).setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定",null)
                .create().show();
    }
    /*
    封装adapter方法：
    该方法为Spinner简洁构造一个Adapter。
        datas：需要传入的数据源，自定义类

         */
    public static <T> void setSpinnerAdapter(List<T> datas, Spinner spinner, Context context){
        //设置适配器
        ArrayAdapter<T> arrayAdapter
                = new ArrayAdapter<T>(context, android.R.layout.simple_spinner_item, 	datas);
        //设置数组适配器的布局样式
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The simple item layouts render each element with toString(), so T should give readable
        // text there.
        spinner.setAdapter(arrayAdapter);
        //为下拉列表设置相应的适配器
    }
}
