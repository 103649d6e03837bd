/*
 * Reads the locally stored vehicle list from the app's private file off the main thread. It keeps
 * only the entries whose CreateDate falls within the last month and turns each one into a
 * DriveDetailWithinDate. doInBackground fills temps and ErrMsg and returns whether ErrMsg stayed
 * empty. onPostExecute then either passes temps to the DoOperator or shows a toast. A missing file
 * fails quietly, while read and parse errors show a toast.
 */
package com.beldato.logiadmin.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beldato.logiadmin.base.DoOperator;
import com.beldato.logiadmin.entity.DriveDetailWithinDate;
import com.beldato.logiadmin.set.LocalFileSetting;
import com.beldato.logiadmin.utils.toast.RxToast;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
从保存的文件中读取数据
 */
public class GetLocalInfoAsyncTask extends AsyncTask {
    private Context context;
    private List<DriveDetailWithinDate> temps;
    /**
     * Set in the background thread and read in onPostExecute. An empty string means success.
     */
    private String ErrMsg;
    /**
     * Separates errors worth a toast from the missing-file case, which fails without a message.
     */
    private boolean show;
    private DoOperator handle;
    public GetLocalInfoAsyncTask(Context context, DoOperator handle) {
        this.context = context;
        temps = new ArrayList<>();
        this.handle = handle;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        String jsonString = "";
        // Reset at the start of each run so that a stale error from an earlier value does not
        // decide this result.
        ErrMsg = "";
        show = false;
        try {
            // openFileInput opens the file from the app's private storage and throws
            // FileNotFoundException when it has never been written.
            FileInputStream inputStream = context.openFileInput(LocalFileSetting.STORE_FILE);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            // The bytes are decoded as UTF-8 only after the whole file has been collected, so
            // multi-byte characters split across 1024-byte reads decode correctly.
            jsonString = outputStream.toString("utf-8");
        } catch (FileNotFoundException e) {
            // A missing file leaves show false, so the caller sees neither data nor a toast.
            ErrMsg = "文件未找到!";
        } catch (Exception e) {
            ErrMsg = "文件读写错误!";
            show = true;
        }
        // Parsing is skipped when the file was empty or unreadable. An empty but existing file
        // leaves ErrMsg empty, so it counts as success with an empty list.
        if (!jsonString.equals("")) {
            JSONTokener jsonTokener = new JSONTokener(jsonString);
            JSONObject jsonObject;
            try {
                Calendar today = Calendar.getInstance();
                // The cutoff is now minus one month, keeping the current time of day. Calendar
                // clamps the day, so on March 31 it gives the last day of February.
                today.add(Calendar.MONTH, -1);//减去一个月
                // Throws ClassCastException if the top-level value is not an array. That lands in
                // neither catch clause below.
                JSONArray jsonArray = (JSONArray) jsonTokener.nextValue();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    Date date = LocalFileSetting.DATE_FORMAT.parse(jsonObject.getString("CreateDate"));
                    // CreateDate parses to midnight, while the cutoff keeps the current time. Run
                    // on the 15th at 09:00, the cutoff is the 15th of the previous month at 09:00,
                    // so an entry dated that 15th is dropped and one dated the 16th is kept.
                    if (!date.before(today.getTime())) {//判断是否为一个月以内的日期
                        DriveDetailWithinDate dd = new DriveDetailWithinDate();
                        dd.setCAR_CODE(jsonObject.getString("CarCode"));
                        dd.setDRIVER_NAME(jsonObject.getString("Driver"));
                        dd.setLINK_TEL(jsonObject.getString("Telephone"));
                        dd.setDRIVER_CODE(jsonObject.getString("DriverCode"));
                        dd.setGPSCODE(jsonObject.getString("GpsCode"));
                        // The same string is parsed a second time, giving a Date equal to the one
                        // used in the check above.
                        dd.CreateDate=LocalFileSetting.DATE_FORMAT.parse(jsonObject.getString("CreateDate"));
                        temps.add(dd);
                    }
                }
            } catch (JSONException | ParseException e) {
                // One bad entry stops the loop. Entries already added stay in temps, but the
                // failed result means they are never handed over.
                ErrMsg = "JSON解析错误!";
                show = true;
            }
        }
        // Boxed into a Boolean, which onPostExecute casts back to decide between the callback and
        // the error path.
        return "".equals(ErrMsg);
    }

    @Override
    protected void onPostExecute(Object o) {
        if ((Boolean) o) {
            // Runs on the main thread, so the handler may touch views.
            handle.doOperator(temps);
        } else {
            if(show) RxToast.error(ErrMsg);
        }
    }
}
