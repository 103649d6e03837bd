package com.beldato.logiadmin.entity;

/**
 * A carrier unit; shown by its name.
 */
public class TB_CAR_CUSTOMER {
	private String CUSTOMER_ID;
	private String CUSTOMER_NAME;

	public String getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}
	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}

	@Override
	public String toString() {
		return CUSTOMER_NAME;
	}
}
