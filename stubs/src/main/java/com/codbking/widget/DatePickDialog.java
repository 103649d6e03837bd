// Stand-in for codbking's date picker (com.codbking.widget): not served by any registry reached here.
// Built in code from the framework's DatePicker and TimePicker.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog to pick a date (and a time for TYPE_YMDHM); the confirm button hands the picked date to
 * the OnSureLisener and closes the dialog.
 */
public class DatePickDialog extends Dialog {

    private int yearLimt = 10;
    private DateType type = DateType.TYPE_YMDHM;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private Date startDate = new Date();
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    private TextView messageView;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public DatePickDialog(Context context) {
        super(context);
    }

    /** Years before and after the current year that can be picked. */
    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    /** Pattern (SimpleDateFormat) of the message that shows the picked date. */
    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    /** The date the pickers show when the dialog is shown. */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        messageView.setPadding(24, 16, 24, 0);
        root.addView(messageView);

        datePicker = new DatePicker(context);
        Calendar limit = Calendar.getInstance();
        int year = limit.get(Calendar.YEAR);
        limit.clear();
        limit.set(year + yearLimt, Calendar.DECEMBER, 31);
        datePicker.setMaxDate(limit.getTimeInMillis());
        limit.set(year - yearLimt, Calendar.JANUARY, 1);
        datePicker.setMinDate(limit.getTimeInMillis());
        root.addView(datePicker);

        if (type == DateType.TYPE_YMDHM) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    onChanged();
                }
            });
            root.addView(timePicker);
        }

        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(getSelectDate());
                }
            }
        });
        root.addView(sure);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        onChanged();
                    }
                });
        if (timePicker != null) {
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));
        }
        messageView.setText(new SimpleDateFormat(messageFormat).format(getSelectDate()));
    }

    private void onChanged() {
        Date date = getSelectDate();
        messageView.setText(new SimpleDateFormat(messageFormat).format(date));
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(date);
        }
    }

    private Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return c.getTime();
    }
}
