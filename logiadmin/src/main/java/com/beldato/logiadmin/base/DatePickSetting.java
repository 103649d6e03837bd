/*
 * Attaches a DatePickDialog to an EditText. Tapping the field opens the picker, and confirming
 * writes the chosen date back as text in the given format. One SimpleDateFormat both formats the
 * chosen date and parses the current text to preset the dialog's start date.
 */
package com.beldato.logiadmin.base;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设置日期选择
 */
public class DatePickSetting {
    private SimpleDateFormat sdf;
    public DatePickSetting(Context context, int yearLimt, String title, DateType type,
                           String format, final EditText editText, boolean doClick) {
        this(context, yearLimt, title, type, format, editText);
        // With doClick false, the click listener set by the other constructor is removed. Tapping
        // then opens no picker, though the dialog is still built.
        if (!doClick) {
            editText.setOnClickListener(null);
        }
    }
    public DatePickSetting(Context context, int yearLimt, String title, DateType type,
                           String format, final EditText editText) {
        sdf=new SimpleDateFormat(format);
        final DatePickDialog dpd = new DatePickDialog(context);
        dpd.setYearLimt(yearLimt);
        dpd.setTitle(title);
        dpd.setType(type);
        dpd.setMessageFormat(format);

        dpd.setOnChangeLisener(null);
        dpd.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                editText.setText(sdf.format(date));
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Empty or unparsable text throws ParseException, which is only printed. The
                    // dialog then opens without a new start date.
                    dpd.setStartDate(sdf.parse(editText.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dpd.show();
            }
        });
    }
}
