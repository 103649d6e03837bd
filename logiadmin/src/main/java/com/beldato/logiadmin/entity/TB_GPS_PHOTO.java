/*
 * Holds one photo record for a batch: PHOTO_ID, BATCH_ID, two coordinate pairs, PHONE_IMG,
 * LOCATION_INFO, MODULE_ID, FLAG and creation data, all through plain accessors.
 */
package com.beldato.logiadmin.entity;

public class TB_GPS_PHOTO {
	private Integer PHOTO_ID;
	private String BATCH_ID;
    /**
     * LNG and LAT are strings, so a caller must parse them before any distance or map math; the
     * TURE_LNG and TURE_LAT pair below is set independently of these.
     */
    private String LNG;
    private String LAT;
    private String PHONE_IMG;
    private Integer FLAG;
    /**
     * CREATEDATE is text, so sorting by it follows the stored string format rather than time.
     */
    private String CREATEDATE;
    private String CREATOR;
    private String TURE_LNG;
    private String TURE_LAT;
    private String LOCATION_INFO;
    private String MODULE_ID;
	
    public Integer getPHOTO_ID() {
		return PHOTO_ID;
	}
	public void setPHOTO_ID(Integer pHOTO_ID) {
		PHOTO_ID = pHOTO_ID;
	}
	public String getBATCH_ID() {
		return BATCH_ID;
	}
	public void setBATCH_ID(String bATCH_ID) {
		BATCH_ID = bATCH_ID;
	}
	public String getLNG() {
		return LNG;
	}
	public void setLNG(String lNG) {
		LNG = lNG;
	}
	public String getLAT() {
		return LAT;
	}
	public void setLAT(String lAT) {
		LAT = lAT;
	}
	public String getPHONE_IMG() {
		return PHONE_IMG;
	}
	public void setPHONE_IMG(String pHONE_IMG) {
		PHONE_IMG = pHONE_IMG;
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
	public String getCREATOR() {
		return CREATOR;
	}
	public void setCREATOR(String cREATOR) {
		CREATOR = cREATOR;
	}
	
	public String getTURE_LNG() {
		return TURE_LNG;
	}
	public void setTURE_LNG(String tURE_LNG) {
		TURE_LNG = tURE_LNG;
	}
	public String getTURE_LAT() {
		return TURE_LAT;
	}
	public void setTURE_LAT(String tURE_LAT) {
		TURE_LAT = tURE_LAT;
	}
	public String getLOCATION_INFO() {
		return LOCATION_INFO;
	}
	public void setLOCATION_INFO(String lOCATION_INFO) {
		LOCATION_INFO = lOCATION_INFO;
	}
	public String getMODULE_ID() {
		return MODULE_ID;
	}
	public void setMODULE_ID(String mODULE_ID) {
		MODULE_ID = mODULE_ID;
	}
	
	
}
