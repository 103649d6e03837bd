/*
 * Batch record plus its creation date, filled by GetLocalInfoAsyncTask.
 */
package com.beldato.logilocadmin.entity;

import java.util.Date;

public class DriveDetailWithinDate extends TB_GPS_BATCH_RECORD {
    private static final long serialVersionUID = -7059536674069350742L;
    public Date CreateDate;     //添加日期
}
