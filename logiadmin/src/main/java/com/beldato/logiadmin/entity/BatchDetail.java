/*
 * Carries one row of batch data as seven string fields (BATCH_ID, DOC_ID, MATERAIL, MAIN_PARA,
 * SUPPLIER, M_NUM, M_WEIGHT), read and written only through paired getters and setters that do no
 * checking, so any field may be null.
 */
package com.beldato.logiadmin.entity;

public class BatchDetail {
	private String BATCH_ID;
	private String DOC_ID;
	private String MATERAIL;
	private String MAIN_PARA;
	private String SUPPLIER;
	/**
	 * M_NUM and M_WEIGHT are held as strings, so a caller that sums or compares them must parse
	 * them first.
	 */
	private String M_NUM;
	private String M_WEIGHT;
	
	public String getBATCH_ID() {
		return BATCH_ID;
	}
	public void setBATCH_ID(String bATCH_ID) {
		BATCH_ID = bATCH_ID;
	}
	public String getDOC_ID() {
		return DOC_ID;
	}
	public void setDOC_ID(String dOC_ID) {
		DOC_ID = dOC_ID;
	}
	public String getMATERAIL() {
		return MATERAIL;
	}
	public void setMATERAIL(String mATERAIL) {
		MATERAIL = mATERAIL;
	}
	public String getMAIN_PARA() {
		return MAIN_PARA;
	}
	public void setMAIN_PARA(String mAIN_PARA) {
		MAIN_PARA = mAIN_PARA;
	}
	public String getSUPPLIER() {
		return SUPPLIER;
	}
	public void setSUPPLIER(String sUPPLIER) {
		SUPPLIER = sUPPLIER;
	}
	public String getM_NUM() {
		return M_NUM;
	}
	public void setM_NUM(String m_NUM) {
		M_NUM = m_NUM;
	}
	public String getM_WEIGHT() {
		return M_WEIGHT;
	}
	public void setM_WEIGHT(String m_WEIGHT) {
		M_WEIGHT = m_WEIGHT;
	}
	
}
