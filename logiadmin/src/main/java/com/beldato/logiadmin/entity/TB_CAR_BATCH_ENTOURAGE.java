/*
 * Holds one person tied to a batch by BATCH_ID, with an Integer ID, PERSON_NAME, ID_NUMBER,
 * TELEPHONE, FLAG and a CREATEDATE kept as text; all access is plain get and set.
 */
package com.beldato.logiadmin.entity;

public class TB_CAR_BATCH_ENTOURAGE {
	private Integer ID;
    private String BATCH_ID;
    private String PERSON_NAME;
    private String ID_NUMBER;
    private String TELEPHONE;
    private Integer FLAG;
    /**
     * CREATEDATE is a String, not a date, so ordering or comparing by it depends on the text
     * format the caller stores.
     */
    private String CREATEDATE;
   
	public Integer getID() {
		return ID;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public String getBATCH_ID() {
		return BATCH_ID;
	}
	public void setBATCH_ID(String bATCH_ID) {
		BATCH_ID = bATCH_ID;
	}
	public String getPERSON_NAME() {
		return PERSON_NAME;
	}
	public void setPERSON_NAME(String pERSON_NAME) {
		PERSON_NAME = pERSON_NAME;
	}
	public String getID_NUMBER() {
		return ID_NUMBER;
	}
	public void setID_NUMBER(String iD_NUMBER) {
		ID_NUMBER = iD_NUMBER;
	}
	public String getTELEPHONE() {
		return TELEPHONE;
	}
	public void setTELEPHONE(String tELEPHONE) {
		TELEPHONE = tELEPHONE;
	}
	public Integer getFLAG() {
		return FLAG;
	}
	public void setFLAG(Integer fLAG) {
		FLAG = fLAG;
	}
	public String getCREATEDATE() {
		return CREATEDATE;
	}
	public void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}
	
    
}
