// Stand-in for codbking's date picker (com.codbking.widget): not served by any registry reached here.
package com.codbking.widget;

import java.util.Date;

/**
 * Told each date the user turns DatePickDialog to, before confirming.
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
