/*
 * Vehicle batch record with customer, driver and creator details. It implements Serializable, so
 * it can be passed, for example, as an Intent extra. toString returns the plate number, so
 * adapters show and match records by plate.
 */
package com.beldato.logilocadmin.entity;

import java.io.Serializable;

/**
 * 车辆批次记录，车牌号在 PLATE_NO，以车牌号显示
 */
public class TB_GPS_BATCH_RECORD extends SearchEntity implements Serializable {
    /**
     * BATCH_ID has only a getter here, so its value comes from whatever fills the object, not from
     * this class's setters.
     */
    private String BATCH_ID;
    private String CUSTOMER_ID;
    private String CUSTOMER_NAME;
    private String DRIVER_NAME;
    private String DRIVER_TEL;
    private String PASSWORD;
    private Integer FLAG;
    private Integer STATUS;
    private String REMARK;
    private String CREATOR_ID;
    private String CREATOR_NAME;

    public String getBATCH_ID() {
        return BATCH_ID;
    }

    public String getCUSTOMER_ID() {
        return CUSTOMER_ID;
    }

    public void setCUSTOMER_ID(String CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public void setCUSTOMER_NAME(String CUSTOMER_NAME) {
        this.CUSTOMER_NAME = CUSTOMER_NAME;
    }

    public String getDRIVER_NAME() {
        return DRIVER_NAME;
    }

    public void setDRIVER_NAME(String DRIVER_NAME) {
        this.DRIVER_NAME = DRIVER_NAME;
    }

    public String getDRIVER_TEL() {
        return DRIVER_TEL;
    }

    public void setDRIVER_TEL(String DRIVER_TEL) {
        this.DRIVER_TEL = DRIVER_TEL;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    /**
     * FLAG, STATUS, REMARK and the creator fields have setters but no getters in this class.
     */
    public void setFLAG(Integer FLAG) {
        this.FLAG = FLAG;
    }

    public void setSTATUS(Integer STATUS) {
        this.STATUS = STATUS;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public void setCREATOR_ID(String CREATOR_ID) {
        this.CREATOR_ID = CREATOR_ID;
    }

    public void setCREATOR_NAME(String CREATOR_NAME) {
        this.CREATOR_NAME = CREATOR_NAME;
    }

    @Override
    public String toString() {
        // PLATE_NO is not declared here, so it comes from SearchEntity; a null plate makes
        // toString return null.
        return PLATE_NO;
    }
}
