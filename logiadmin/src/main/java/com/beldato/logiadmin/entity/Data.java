/*
 * Process-wide holder created once as instence and reachable through that field or getInstence;
 * the private constructor stops a second instance, so the value passed to each setter is what
 * every later getter in the same class loader reads until it is overwritten.
 */
package com.beldato.logiadmin.entity;

public class Data {
	public static final Data instence=new Data();
	private String imeiCode;
	private TB_CAR_USER_INFO userInfo;
	private TB_CAR_BATCH_RECORD record;
	private TB_CAR_CUSTOMER customeInfo;
	private Data(){}
	public static Data getInstence(){
		return instence;
	}
	public String getImeiCode() {
		return imeiCode;
	}
	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}
	public TB_CAR_USER_INFO getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(TB_CAR_USER_INFO userInfo) {
		this.userInfo = userInfo;
	}
	public TB_CAR_BATCH_RECORD getRecord() {
		return record;
	}
	public void setRecord(TB_CAR_BATCH_RECORD record) {
		this.record = record;
	}
	public TB_CAR_CUSTOMER getCustomeInfo() {
		return customeInfo;
	}
	public void setCustomeInfo(TB_CAR_CUSTOMER customeInfo) {
		this.customeInfo = customeInfo;
	}
}
