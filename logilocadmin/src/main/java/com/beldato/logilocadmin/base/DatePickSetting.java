/*
 * Binds a date picker dialog to an EditText. Clicking the field opens the dialog at the field's
 * current date, and confirming writes the chosen date back in the given format. The same pattern
 * both parses and formats, so text in any other format fails to parse.
 */
package com.beldato.logilocadmin.base;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePickSetting {
    private SimpleDateFormat sdf;
    public DatePickSetting(Context context, int yearLimt, String title, DateType type, String messageFormat,final EditText editText){
        sdf = new SimpleDateFormat(messageFormat);
        final DatePickDialog dpd = new DatePickDialog(context);
        //设置上下年分限制
        dpd.setYearLimt(yearLimt);
        //设置标题
        dpd.setTitle(title);
        //设置类型
        dpd.setType(type);
        //设置消息体的显示格式，日期格式
        dpd.setMessageFormat(messageFormat);
        //设置选择回调
        dpd.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dpd.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                editText.setText(sdf.format(date));
            }
        });
        // If the text can't be parsed, for example when it is empty, the exception is printed and
        // the dialog opens without a start date set.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dpd.setStartDate(sdf.parse((editText.getText().toString())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dpd.show();
            }
        });
    }
    /**
     * With isClick false the click listener is removed, so a tap never shows the picker.
     */
    public DatePickSetting(Context context, int yearLimt, String title, DateType type, String messageFormat,final EditText editText,boolean isClick){
        this(context,yearLimt,title,type,messageFormat,editText);
        if(!isClick)
            editText.setOnClickListener(null);
    }
}
