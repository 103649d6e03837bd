/*
 * Extends SearchEntity with a batch's customer, driver, photo count and entry status, and adds
 * getCurrENTRY_STATUS, which turns the numeric ENTRY_STATUS into a display label. CAR_CODE and
 * PLATE_NO come from the parent, so getContionValue works on these objects too.
 */
package com.beldato.logiadmin.entity;

public class DT_CAR_LIST_PHOTO extends SearchEntity {
	private String CUSTOMER_NAME;
	private String PASSWORD;
	private String IS_STATIC;
	private String BATCH_ID;
	private String CUSTOMER_ID;
	private String DRIVER_NAME;
	private String LINK_TEL;
	private Integer PHOTO_NUM;
	private Integer ENTRY_STATUS;
	
	public String getBATCH_ID() {
		return BATCH_ID;
	}
	public void setBATCH_ID(String bATCH_ID) {
		BATCH_ID = bATCH_ID;
	}
	public String getIS_STATIC() {
		return IS_STATIC;
	}
	public void setIS_STATIC(String iS_STATIC) {
		IS_STATIC = iS_STATIC;
	}
	public String getDRIVER_NAME() {
		return DRIVER_NAME;
	}
	public void setDRIVER_NAME(String dRIVER_NAME) {
		DRIVER_NAME = dRIVER_NAME;
	}
	public String getLINK_TEL() {
		return LINK_TEL;
	}
	public void setLINK_TEL(String lINK_TEL) {
		LINK_TEL = lINK_TEL;
	}
	public Integer getENTRY_STATUS() {
		return ENTRY_STATUS;
	}
	/**
	 * Maps ENTRY_STATUS to a label: 0, 10, 100 and 110 each have their own, and any value above
	 * 110 gets the same label as 110. For example 120 yields the 110 label, while 5 or 50 yields
	 * an empty string. A null ENTRY_STATUS throws NullPointerException when the switch unboxes it.
	 */
	public String getCurrENTRY_STATUS(){
		String status="";
		switch (ENTRY_STATUS) {
		case 0:
			status="登记";
			break;
		case 10:
			status="入厂";
			break;
		case 100:
			status="在途";
			break;
		case 110:
			status="卸货";
			break;
		}
		if(status.equals("")&&ENTRY_STATUS>110)
			status="卸货";
		return status;
	}
	public void setENTRY_STATUS(Integer eNTRY_STATUS) {
		ENTRY_STATUS = eNTRY_STATUS;
	}
	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}
	public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
		CUSTOMER_NAME = cUSTOMER_NAME;
	}
	public String getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}
	public void setCUSTOMER_ID(String cUSTOMER_ID) {
		CUSTOMER_ID = cUSTOMER_ID;
	}
	public String getPASSWORD() {
		return PASSWORD;
	}
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}
	public Integer getPHOTO_NUM() {
		return PHOTO_NUM;
	}
	public void setPHOTO_NUM(Integer pHOTO_NUM) {
		PHOTO_NUM = pHOTO_NUM;
	}
	
}
