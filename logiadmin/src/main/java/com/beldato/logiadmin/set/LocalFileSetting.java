/*
 * Shared settings for the locally stored vehicle list. These are the private file name read
 * through openFileInput and the yyyy-MM-dd pattern used to parse each entry's CreateDate.
 */
package com.beldato.logiadmin.set;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LocalFileSetting {
    public static final String STORE_FILE = "usedvehicle";
    /**
     * A single SimpleDateFormat is shared by every caller, and the class is not thread-safe.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
}
