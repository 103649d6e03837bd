/*
 * Holds one batch record of a car: customer, driver, GPS, status and flag fields on top of
 * SearchEntity's CAR_CODE and PLATE_NO. Identity is CAR_CODE alone: toString, equals and hashCode
 * all use it, so a hash set or map keeps at most one record per car code, and two records with
 * different BATCH_ID but the same CAR_CODE count as the same. The class is Serializable but
 * SearchEntity is not, so Java deserialization leaves CAR_CODE and PLATE_NO null from
 * SearchEntity's no-arg constructor.
 */
package com.beldato.logiadmin.entity;

import java.io.Serializable;

public class TB_CAR_BATCH_RECORD extends SearchEntity implements Serializable{
	private String BATCH_ID;
	private Integer IS_STATIC;
	private String CAR_BELONG;
	private String CUSTOMER_ID;
	private String CUSTOMER_NAME;
	private String DRIVING_NO;
	private String DRIVER_NAME;
	private String DRIVER_CODE;
	private String LINK_TEL;
	private String GPSCODE;
	private Integer STATUS;
	private String PASSWORD;
	private String RECORD_TYPE;
	private Integer FLAG;
	private String CREATOR;
	private String REMARK;
	private String DL_TYPE;
	private Integer ENTRY_STATUS;
	private String VEHICLE_TYPE;
	private Integer IS_CHECK;
	
	
	public String getBATCH_ID() {
		return BATCH_ID;
	}
	public void setBATCH_ID(String bATCH_ID) {
		BATCH_ID = bATCH_ID;
	}
	public Integer getIS_STATIC() {
		return IS_STATIC;
	}
	public void setIS_STATIC(Integer iS_STATIC) {
		IS_STATIC = iS_STATIC;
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
	public String getDRIVING_NO() {
		return DRIVING_NO;
	}
	public void setDRIVING_NO(String dRIVING_NO) {
		DRIVING_NO = dRIVING_NO;
	}
	public String getDRIVER_NAME() {
		return DRIVER_NAME;
	}
	public void setDRIVER_NAME(String dRIVER_NAME) {
		DRIVER_NAME = dRIVER_NAME;
	}
	public String getDRIVER_CODE() {
		return DRIVER_CODE;
	}
	public void setDRIVER_CODE(String dRIVER_CODE) {
		DRIVER_CODE = dRIVER_CODE;
	}
	public String getLINK_TEL() {
		return LINK_TEL;
	}
	public void setLINK_TEL(String lINK_TEL) {
		LINK_TEL = lINK_TEL;
	}
	public String getGPSCODE() {
		return GPSCODE;
	}
	public void setGPSCODE(String gPSCODE) {
		GPSCODE = gPSCODE;
	}
	public Integer getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(Integer sTATUS) {
		STATUS = sTATUS;
	}
	
	public String getRECORD_TYPE() {
		return RECORD_TYPE;
	}
	public void setRECORD_TYPE(String rECORD_TYPE) {
		RECORD_TYPE = rECORD_TYPE;
	}
	public Integer getFLAG() {
		return FLAG;
	}
	public void setFLAG(Integer fLAG) {
		FLAG = fLAG;
	}
	public String getCREATOR() {
		return CREATOR;
	}
	public void setCREATOR(String cREATOR) {
		CREATOR = cREATOR;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	public Integer getENTRY_STATUS() {
		return ENTRY_STATUS;
	}
	public void setENTRY_STATUS(Integer eNTRY_STATUS) {
		ENTRY_STATUS = eNTRY_STATUS;
	}
	
	public String getPASSWORD() {
		return PASSWORD;
	}
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}
	public String getCAR_BELONG() {
		return CAR_BELONG;
	}
	public void setCAR_BELONG(String cAR_BELONG) {
		CAR_BELONG = cAR_BELONG;
	}
	public String getVEHICLE_TYPE() {
		return VEHICLE_TYPE;
	}
	public void setVEHICLE_TYPE(String vEHICLE_TYPE) {
		VEHICLE_TYPE = vEHICLE_TYPE;
	}
	public String getDL_TYPE() {
		return DL_TYPE;
	}
	public void setDL_TYPE(String dL_TYPE) {
		DL_TYPE = dL_TYPE;
	}
	
	public Integer getIS_CHECK() {
		return IS_CHECK;
	}
	public void setIS_CHECK(Integer iS_CHECK) {
		IS_CHECK = iS_CHECK;
	}
	
	/**
	 * Prints only the car code, so a record with a null CAR_CODE returns null.
	 */
	@Override
	public String toString() {
		return CAR_CODE;
	}
	/**
	 * Only a TB_CAR_BATCH_RECORD, including subclasses such as DriveDetailWithinDate, can be
	 * equal; anything else, null included, gives false. The same object matches at once; otherwise
	 * the CAR_CODE values are compared, e.g. two records both with CAR_CODE "A1" match whatever
	 * their other fields hold.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean b=false;
		if (obj instanceof TB_CAR_BATCH_RECORD) {
			if(obj==this) b=true;
			else{
				TB_CAR_BATCH_RECORD other=(TB_CAR_BATCH_RECORD) obj;
				if(other.CAR_CODE.equals(this.CAR_CODE)) b=true;
			}
		}
		return b;
	}

	/**
	 * Agrees with equals by hashing only CAR_CODE, using 0 for a null code, so equal records share
	 * a hash.
	 */
	@Override
	public int hashCode() {
		return CAR_CODE == null ? 0 : CAR_CODE.hashCode();
	}
	
	
}
