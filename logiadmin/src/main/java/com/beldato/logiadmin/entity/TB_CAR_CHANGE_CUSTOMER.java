/*
 * Records one change of customer for a batch: OLD_CUSTOMER_ID and OLD_CUSTOMER_NAME before,
 * CUSTOMER_ID and CUSTOMER_NAME after, the APPLER and CONFIRM people with their times, plus STATE
 * and FLAG. It extends SearchEntity, so it also carries CAR_CODE and PLATE_NO and answers
 * getContionValue. All fields go through plain accessors with no checks, and times are kept as
 * strings.
 */
package com.beldato.logiadmin.entity;

public class TB_CAR_CHANGE_CUSTOMER extends SearchEntity{
	private Integer RECORD_ID;
	private String BATCH_ID;
	private String OLD_CUSTOMER_ID;
	private String OLD_CUSTOMER_NAME;
	private String CUSTOMER_ID;
	private String CUSTOMER_NAME;
	/**
	 * The APPLER_* fields and APPLY_TIME describe one side and the CONFIRM_* fields the other;
	 * nothing here links them or requires one to be set before the other.
	 */
	private String APPLER_ID;
	private String APPLER_NAME;
	private String APPLY_TIME;
	private String CONFIRM_ID;
	private String CONFIRM_NAME;
	private String CONFIRM_TIME;
	/**
	 * STATE and FLAG are boxed Integers that stay null until set.
	 */
	private Integer STATE;
	private Integer FLAG;
	public Integer getRECORD_ID() {
		return RECORD_ID;
	}
	public void setRECORD_ID(Integer rECORD_ID) {
		RECORD_ID = rECORD_ID;
	}
	public String getBATCH_ID() {
		return BATCH_ID;
	}
	public void setBATCH_ID(String bATCH_ID) {
		BATCH_ID = bATCH_ID;
	}
	public String getOLD_CUSTOMER_ID() {
		return OLD_CUSTOMER_ID;
	}
	public void setOLD_CUSTOMER_ID(String oLD_CUSTOMER_ID) {
		OLD_CUSTOMER_ID = oLD_CUSTOMER_ID;
	}
	public String getOLD_CUSTOMER_NAME() {
		return OLD_CUSTOMER_NAME;
	}
	public void setOLD_CUSTOMER_NAME(String oLD_CUSTOMER_NAME) {
		OLD_CUSTOMER_NAME = oLD_CUSTOMER_NAME;
	}
	public String getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}
	public void setCUSTOMER_ID(String cUSTOMER_ID) {
		CUSTOMER_ID = cUSTOMER_ID;
	}
	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}
	public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
		CUSTOMER_NAME = cUSTOMER_NAME;
	}
	public String getAPPLER_ID() {
		return APPLER_ID;
	}
	public void setAPPLER_ID(String aPPLER_ID) {
		APPLER_ID = aPPLER_ID;
	}
	public String getAPPLER_NAME() {
		return APPLER_NAME;
	}
	public void setAPPLER_NAME(String aPPLER_NAME) {
		APPLER_NAME = aPPLER_NAME;
	}
	public String getAPPLY_TIME() {
		return APPLY_TIME;
	}
	public void setAPPLY_TIME(String aPPLY_TIME) {
		APPLY_TIME = aPPLY_TIME;
	}
	public String getCONFIRM_ID() {
		return CONFIRM_ID;
	}
	public void setCONFIRM_ID(String cONFIRM_ID) {
		CONFIRM_ID = cONFIRM_ID;
	}
	public String getCONFIRM_NAME() {
		return CONFIRM_NAME;
	}
	public void setCONFIRM_NAME(String cONFIRM_NAME) {
		CONFIRM_NAME = cONFIRM_NAME;
	}
	public String getCONFIRM_TIME() {
		return CONFIRM_TIME;
	}
	public void setCONFIRM_TIME(String cONFIRM_TIME) {
		CONFIRM_TIME = cONFIRM_TIME;
	}
	public Integer getSTATE() {
		return STATE;
	}
	public void setSTATE(Integer sTATE) {
		STATE = sTATE;
	}
	public Integer getFLAG() {
		return FLAG;
	}
	public void setFLAG(Integer fLAG) {
		FLAG = fLAG;
	}
	
	
}
