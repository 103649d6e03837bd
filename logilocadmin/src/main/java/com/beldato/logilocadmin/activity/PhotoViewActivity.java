/*
 * Shows every photo of one vehicle batch. initComponent reads carCode and batchId from the
 * starting intent. It then builds a proxy on the photo service for GetPhotoByBatchId and
 * immediately runs a task with the batch id. The JSON reply is parsed into a list of TB_GPS_PHOTO.
 * On success each photo's image string is decoded to a bitmap and added as an ImageView to the
 * container; on error the container is emptied.
 */
package com.beldato.logilocadmin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldato.logilocadmin.R;
import com.beldato.logilocadmin.entity.TB_GPS_PHOTO;
import com.beldato.logilocadmin.set.NetWorkFactory;
import com.beldato.logilocadmin.utils.Util;
import com.beldato.logilocadmin.utils.async.BaseAsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import yk.ykandroid.network.WebService.WebServiceConfiguration;
import yk.ykandroid.network.WebService.WsProxy;
import yk.ykandroid.uibase.activity.AbstractAppCompatActivity;

/*
 * 照片显示
 * GetPhotoByBatchId
 *    参数  BatchId
 * 返回
 *   照片列表
 */
public class PhotoViewActivity extends AbstractAppCompatActivity {

    private String carCode;
    private String batchId;

    private WsProxy GetPhotoByBatchIdProxy;

    private LinearLayout llPhotoImage;

    @Override
    public int getToolbar() {
        return R.id.toolbar;
    }

    @Override
    public void initComponent() {
        llPhotoImage = (LinearLayout) findViewById(R.id.LinearLayout_photoImage);

        Intent intent = getIntent();
        // The caller must put both extras under these keys; a missing extra is null.
        carCode = intent.getStringExtra("carCode");
        batchId = intent.getStringExtra("batchId");

        GetPhotoByBatchIdProxy = NetWorkFactory.getInstance().getPhotoServiceWsProxyFactory().build(
                new WebServiceConfiguration().setMethod("GetPhotoByBatchId")
        );

        // The request starts as soon as the screen is set up; no user action is needed to trigger
        // it.
        new GetPhotoByBatchIdAsyncTask(context).execute(batchId);
    }

    private class GetPhotoByBatchIdAsyncTask extends BaseAsyncTask {

        public GetPhotoByBatchIdAsyncTask(Context context) {
            super(context);
        }

        private List<TB_GPS_PHOTO> temps;

        @Override
        protected void getParam(HashMap<String, String> param, String... strings) {
            param.put("BatchId", strings[0]);
        }

        @Override
        protected WsProxy getProxy() {
            return GetPhotoByBatchIdProxy;
        }

        @Override
        protected void doJsonResult(String jsonData) {
            // The TypeToken subclass keeps the generic List<TB_GPS_PHOTO> type that erasure would
            // otherwise lose, so gson builds TB_GPS_PHOTO elements rather than maps.
            temps = new Gson().fromJson(jsonData, new TypeToken<List<TB_GPS_PHOTO>>() {
            }.getType());
        }

        @Override
        protected void doSuccess() {
            // Clearing first means a repeated success replaces the images instead of appending to
            // them.
            llPhotoImage.removeAllViews();
            Bitmap bitmap;
            String photoString;
            // One ImageView is added per photo, in the order the service returned them.
            for (TB_GPS_PHOTO photo : temps) {
                ImageView iv = new ImageView(context);
                photoString = photo.getPHONE_IMG();
                bitmap = Util.convertStringToBitmap(photoString);
                iv.setImageBitmap(bitmap);
                llPhotoImage.addView(iv);
            }
        }

        @Override
        protected void doerror() {
            llPhotoImage.removeAllViews();
        }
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
    public String subTitle() {
        // String concatenation turns a missing carCode into the text "null" before the suffix.
        return carCode + "照片信息";
    }

    @Override
    public boolean showHomeAction() {
        return true;
    }
}
