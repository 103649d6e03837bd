/*
 * Process-wide holder for the phone's IMEI string and the current user record. The eager static
 * instance and the private constructor make every caller share one object and its values; both
 * fields stay null until set.
 */
package com.beldato.logilocadmin.entity;

/**
 * 用户基本数据对象
 * 基本信息数据
 */

public class Data {
    //实例对象
    public final static Data instence = new Data();
    public static Data getInstence() {
        return instence;
    }
    //手机的IMEI 串码唯一标识
    private String imeiCode;
    //当前用户对象
    private TB_BASE_STORE_USER userInfo;

    public String getImeiCode() {
        return imeiCode;
    }

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    public TB_BASE_STORE_USER getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TB_BASE_STORE_USER userInfo) {
        this.userInfo = userInfo;
    }

    //单例模式
    private Data() {
    }

}
