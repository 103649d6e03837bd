/*
 * Shows the photos recorded for one batch. initComponent reads carCode and batchId from the
 * launching Intent, builds a web service proxy for the "GetPhotoByBatchId" method and starts
 * GetPhotoByBatchIdAsyncTask with the batch id. The task sends that id as "BatchId" and parses the
 * JSON reply into a list of TB_GPS_PHOTO records. On success it fills the layout with one
 * ImageView per record, decoded from the record's image string; on error it empties the layout.
 */
package com.beldato.logiadmin.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldato.logiadmin.R;
import com.beldato.logiadmin.entity.TB_GPS_PHOTO;
import com.beldato.logiadmin.set.NetWorkFactory;
import com.beldato.logiadmin.utils.Util;
import com.beldato.logiadmin.utils.async.BaseAsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;
import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

/**
 * 监控图像
 */
public class PhotoViewActivity extends AbstractAppCompatActivity {

    private LinearLayout llPhotoImage;
    private String carCode,batchId;
    private WsProxy GetPhotoByBatchIdProxy;

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public String subTitle() {
        // carCode is only assigned in initComponent, so the title shows whatever value it holds
        // when the toolbar is built.
        return carCode+"照片信息";
    }

    @Override
    public void initComponent() {
        llPhotoImage=(LinearLayout) findViewById(R.id.LinearLayout_photoImage);
        Intent intent=getIntent();
        carCode=intent.getStringExtra("carCode");
        batchId=intent.getStringExtra("batchId");

        // The proxy must exist before the task on the next line starts, because getProxy simply
        // returns this field.
        GetPhotoByBatchIdProxy= NetWorkFactory.getInstance().getPhotoServiceWsProxyFactory().build(new WebServiceConfiguration().setMethod("GetPhotoByBatchId"));

        new GetPhotoByBatchIdAsyncTask(context).execute(batchId);
    }

    @Override
    public void setDisplayValue() {

    }

    @Override
    public int getView() {
        return R.layout.activity_photoview;
    }

    @Override
    public int getMenu() {
        return NO_MENU;
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }

    private class GetPhotoByBatchIdAsyncTask extends BaseAsyncTask{

        /**
         * Set by doJsonResult and read by doSuccess, so doSuccess depends on a parsed list being
         * stored here first.
         */
        private List<TB_GPS_PHOTO> temps;

        public GetPhotoByBatchIdAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            // strings[0] is the batchId passed to execute in initComponent.
            param.put("BatchId",strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetPhotoByBatchIdProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            temps=new Gson().fromJson(jsonData,new TypeToken<List<TB_GPS_PHOTO>>(){}.getType());
        }

        @Override
        protected void doSuccess() {
            // Clearing first means a repeated load replaces the earlier images instead of
            // appending to them.
            llPhotoImage.removeAllViews();
            for (TB_GPS_PHOTO photo:temps){
                ImageView iv=new ImageView(context);
                String photoString=photo.getPHONE_IMG();
                // Images are added in list order, one view per record; for example, a reply with
                // three records gives three stacked images.
                iv.setImageBitmap(Util.convertStringToBitmap(photoString));
                llPhotoImage.addView(iv);
            }
        }

        @Override
        protected void doerror() {
            llPhotoImage.removeAllViews();
        }
    }

}
