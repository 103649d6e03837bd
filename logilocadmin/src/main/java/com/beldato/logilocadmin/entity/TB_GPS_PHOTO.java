/*
 * Holds one batch's ID and its image string, read through getters only; no setters.
 */
package com.beldato.logilocadmin.entity;

/**
 * 批次照片，PHONE_IMG 为 base64 图片
 */
public class TB_GPS_PHOTO {
    private String BATCH_ID;
    private String PHONE_IMG;

    public String getBATCH_ID() {
        return BATCH_ID;
    }

    public String getPHONE_IMG() {
        return PHONE_IMG;
    }
}
