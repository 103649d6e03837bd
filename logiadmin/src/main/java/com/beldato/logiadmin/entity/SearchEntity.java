/*
 * Base for searchable entities, holding CAR_CODE and PLATE_NO as protected fields that subclasses
 * read directly.
 */
package com.beldato.logiadmin.entity;

public class SearchEntity {
	protected String CAR_CODE;
	protected String PLATE_NO;
	
	public String getPLATE_NO() {
		return PLATE_NO;
	}
	public void setPLATE_NO(String pLATE_NO) {
		PLATE_NO = pLATE_NO;
	}
	public String getCAR_CODE() {
		return CAR_CODE;
	}
	public void setCAR_CODE(String cAR_CODE) {
		CAR_CODE = cAR_CODE;
	}
	
	/**
	 * CAR_CODE wins whenever it is non-null, even if empty; otherwise PLATE_NO; otherwise null.
	 */
	public String getContionValue(){
		
		return CAR_CODE!=null?
				CAR_CODE
				:PLATE_NO!=null?
						PLATE_NO
						:null;
	}
}
