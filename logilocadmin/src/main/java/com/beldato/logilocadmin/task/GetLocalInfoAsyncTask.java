/*
 * Reads the app-private file LocalFileSetting.STORE_FILE on a background thread and parses it as a
 * JSON array of records. Records whose CreateDate is older than one month are dropped, and the
 * rest become DriveDetailWithinDate objects. The fields ErrMsg, show and temps carry the outcome
 * from doInBackground to onPostExecute. On the UI thread the list goes to the DoOperator on
 * success; otherwise an error toast appears, but only for read or parse errors.
 */
package com.beldato.logilocadmin.task;

import android.content.Context;
import android.os.AsyncTask;

import com.beldato.logilocadmin.base.DoOperator;
import com.beldato.logilocadmin.entity.DriveDetailWithinDate;
import com.beldato.logilocadmin.set.LocalFileSetting;
import com.beldato.logilocadmin.utils.toast.RxToast;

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

/**
 * 读取本地文件，循环遍历查询条件
 */

public class GetLocalInfoAsyncTask extends AsyncTask {
    //返回操作接口
    private DoOperator handle;
    //当前操作的上下文
    private Context context;
    //记录错误消息
    private String ErrMsg;
    //本地存储的数据
    private List<DriveDetailWithinDate> temps;
    //控制显示
    private boolean show;

    public GetLocalInfoAsyncTask(Context context, DoOperator handle) {
        this.context = context;
        // temps is only appended to by doInBackground. An AsyncTask instance runs once, so the
        // list is never cleared.
        temps=new ArrayList<>();
        this.handle = handle;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // temp stays empty when the file is missing or unreadable, and that skips parsing below.
        String temp = "";
        ErrMsg = "";
        // show starts false, so a missing file ends with a false result and no toast.
        show = false;
        //读取文件
        try {
            FileInputStream inputStream = context.openFileInput(LocalFileSetting.STORE_FILE);
            // Chunks of 1024 bytes are gathered whole before one UTF-8 decode. This way a
            // multi-byte character split across two chunks is still decoded correctly.
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int n;
            while ((n = inputStream.read(bytes)) != -1) {
                buffer.write(bytes, 0, n);
            }
            temp = buffer.toString("utf-8");
            inputStream.close();
        } catch (FileNotFoundException e) {
            ErrMsg = "文件未找到!";
        } catch (Exception e) {
            show = true;
            ErrMsg = "文件读写错误!";
        }
        //解析json
        if (!(temp.equals(""))) {
            //解析json
            JSONTokener jsonPar = new JSONTokener(temp);
            try {
                DriveDetailWithinDate tmp ;
                //一个月前的时间
                Calendar calendar = Calendar.getInstance();
                // The cutoff is one calendar month before now, keeping the current time of day. A
                // CreateDate parsed from yyyy-MM-dd is midnight, so a record dated exactly on the
                // cutoff day falls before the cutoff and is dropped.
                calendar.add(Calendar.MONTH,-1);
                // The file's top level must be a JSON array for this cast.
                JSONArray jsonArray = (JSONArray) jsonPar.nextValue();
                int i;
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    /**
                     * 验证日期，只保留最近一个月内的记录
                     */

                    Date tpd =LocalFileSetting.DATE_FORMAT.parse(jsonObject.getString("CreateDate"));
                    // Old records are only skipped in the result; the file itself is not
                    // rewritten.
                    if (tpd.before(calendar.getTime())){
                        continue;
                    }
                    tmp = new DriveDetailWithinDate();
                    // JSON keys map to fields as CarCode to PLATE_NO, Driver to DRIVER_NAME,
                    // Telephone to DRIVER_TEL and CustomerId to CUSTOMER_ID. A missing key makes
                    // getString throw JSONException.
                    tmp.setPLATE_NO(jsonObject.getString("CarCode"));
                    tmp.setDRIVER_NAME(jsonObject.getString("Driver"));
                    tmp.setDRIVER_TEL(jsonObject.getString("Telephone"));
                    tmp.setCUSTOMER_ID(jsonObject.getString("CustomerId"));
                    tmp.CreateDate =LocalFileSetting.DATE_FORMAT.parse(jsonObject.getString("CreateDate"));
                    temps.add(tmp);
                }
            } catch (JSONException | ParseException e) {
                // One bad record or date stops the loop and makes the result false, so records
                // already added to temps are never delivered.
                ErrMsg = "JSON解析错误!";
                show = true;
            }
        }
        // Success means no message was set. For example, an empty file or an empty array yields
        // true and an empty list.
        return "".equals(ErrMsg);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the UI thread, so the handler and the toast can touch views.
        if ((boolean) o) {
            //操作完成
            handle.doOperator(temps);
        } else {
            if (show) RxToast.error(ErrMsg);
        }
    }
}
