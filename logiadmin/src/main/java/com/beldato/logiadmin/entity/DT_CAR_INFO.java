/*
 * Holds one car's details as string fields with plain getters and setters, is Serializable with a
 * fixed serialVersionUID, and prints itself as its CAR_CODE.
 */
package com.beldato.logiadmin.entity;

import java.io.Serializable;

public class DT_CAR_INFO implements Serializable {
	/**
	 * Kept fixed so serialized instances stay loadable across compatible changes to the class;
	 * changing it makes earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8707794153722450807L;
	private String CAR_ID;
	private String CAR_CODE;
	private String GPS_ID;
	private String CUSTOMER_ID;
	private String DRIVER_ID;
	private String RFID;
	private String GPSCODE;
	private String CUSTOMER_NAME;
	
	
	/**
	 * USER_NAME and TELEPHONE sit apart from the car's own ids; like the other fields they are
	 * only set and read, never checked.
	 */
	private String USER_NAME;
	private String TELEPHONE;
	
	
	public String getCAR_ID() {
		return CAR_ID;
	}
	public void setCAR_ID(String cAR_ID) {
		CAR_ID = cAR_ID;
	}
	public String getCAR_CODE() {
		return CAR_CODE;
	}
	public void setCAR_CODE(String cAR_CODE) {
		CAR_CODE = cAR_CODE;
	}
	public String getGPS_ID() {
		return GPS_ID;
	}
	public void setGPS_ID(String gPS_ID) {
		GPS_ID = gPS_ID;
	}
	public String getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}
	public void setCUSTOMER_ID(String cUSTOMER_ID) {
		CUSTOMER_ID = cUSTOMER_ID;
	}
	public String getDRIVER_ID() {
		return DRIVER_ID;
	}
	public void setDRIVER_ID(String dRIVER_ID) {
		DRIVER_ID = dRIVER_ID;
	}
	public String getRFID() {
		return RFID;
	}
	public void setRFID(String rFID) {
		RFID = rFID;
	}
	public String getGPSCODE() {
		return GPSCODE;
	}
	public void setGPSCODE(String gPSCODE) {
		GPSCODE = gPSCODE;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public String getTELEPHONE() {
		return TELEPHONE;
	}
	public void setTELEPHONE(String tELEPHONE) {
		TELEPHONE = tELEPHONE;
	}
	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}
	public void setCUSTOMER_NAME(String customer_name) {
		CUSTOMER_NAME = customer_name;
	}
	/**
	 * Returns CAR_CODE alone, so any display or string concatenation that calls toString shows
	 * just that code, and a car with a null CAR_CODE makes toString return null.
	 */
	@Override
	public String toString() {
		return CAR_CODE;
	}
	
	
	
}
