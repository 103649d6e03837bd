/*
 * One key/value entry with an ordering number SEQ, a PARENT_ID link, a FLAG and REMARK2, shown by
 * toString as its KEY_VALUE.
 */
package com.beldato.logiadmin.entity;

public class TB_CAR_BASE_DICTIONARY {
	private String KEY_ID;
	private String KEY_VALUE;
	private Integer SEQ;
	private String PARENT_ID;
	private Integer FLAG;
	private String REMARK2;

	public String getKEY_ID() {
		return KEY_ID;
	}

	public void setKEY_ID(String kEY_ID) {
		KEY_ID = kEY_ID;
	}

	public String getKEY_VALUE() {
		return KEY_VALUE;
	}

	public void setKEY_VALUE(String kEY_VALUE) {
		KEY_VALUE = kEY_VALUE;
	}

	public Integer getSEQ() {
		return SEQ;
	}

	public void setSEQ(Integer sEQ) {
		SEQ = sEQ;
	}

	public String getPARENT_ID() {
		return PARENT_ID;
	}

	public void setPARENT_ID(String pARENT_ID) {
		PARENT_ID = pARENT_ID;
	}

	public Integer getFLAG() {
		return FLAG;
	}

	public void setFLAG(Integer fLAG) {
		FLAG = fLAG;
	}

	public String getREMARK2() {
		return REMARK2;
	}

	public void setREMARK2(String rEMARK2) {
		REMARK2 = rEMARK2;
	}

	/**
	 * Returns KEY_VALUE only, so any display that calls toString shows the value rather than
	 * KEY_ID, and a null KEY_VALUE yields null.
	 */
	@Override
	public String toString() {
		return KEY_VALUE;
	}

}
