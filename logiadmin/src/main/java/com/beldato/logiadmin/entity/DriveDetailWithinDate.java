/*
 * A TB_CAR_BATCH_RECORD plus a public CreateDate field, read and written directly.
 */
package com.beldato.logiadmin.entity;

import java.util.Date;

public class DriveDetailWithinDate extends TB_CAR_BATCH_RECORD {
	private static final long serialVersionUID = -7059536674069350742L;
	public Date CreateDate;
	
}
