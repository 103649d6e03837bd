/*
 * Search condition that holds a plate number and a car code, and picks which one to query by.
 */
package com.beldato.logilocadmin.entity;

public class SearchEntity {
    protected String PLATE_NO;
    protected String CAR_CODE;

    public String getPLATE_NO() {
        return PLATE_NO;
    }

    public void setPLATE_NO(String PLATE_NO) {
        this.PLATE_NO = PLATE_NO;
    }

    public String getCAR_CODE() {
        return CAR_CODE;
    }

    public void setCAR_CODE(String CAR_CODE) {
        this.CAR_CODE = CAR_CODE;
    }

    /**
     * CAR_CODE takes priority. With both fields set it returns CAR_CODE, with only PLATE_NO set it
     * returns PLATE_NO, and with neither set it returns null. An empty string counts as set.
     */
    public String getContionValue() {
        if (CAR_CODE != null) {
            return CAR_CODE;
        } else if (PLATE_NO != null) {
            return PLATE_NO;
        }else{
            return null;
        }
    }
}
