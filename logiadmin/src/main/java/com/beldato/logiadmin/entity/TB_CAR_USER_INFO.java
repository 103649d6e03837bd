package com.beldato.logiadmin.entity;

/**
 * A user (carrier staff or driver) as the services return it.
 */
public class TB_CAR_USER_INFO {
	private String USER_ID;
	private String USER_NAME;
	private String CUSTOMER_ID;
	private String TELEPHONE;
	private String ID_NUMBER;

	public String getUSER_ID() {
		return USER_ID;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public String getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}
	public String getTELEPHONE() {
		return TELEPHONE;
	}
	public String getID_NUMBER() {
		return ID_NUMBER;
	}

	/**
	 * The name is what the driver auto-complete shows and what its focus check compares.
	 */
	@Override
	public String toString() {
		return USER_NAME;
	}
}
